package com.zx.lib;

import android.util.Log;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Stand-in for the game's native library, which is not rebuilt: the native methods of ZxSDKHelper
 * that Java calls, as a Robolectric shadow.
 */
@Implements(ZxSDKHelper.class)
public class ShadowZxSDKHelper {

	@Implementation
	protected static byte[] getSDKAppKey(int platformId) {
		return ("appkey-" + platformId).getBytes();
	}

	@Implementation
	protected static void nativeonSdkQuitApp() {
		Log.d("native", "game quits");
	}
}
