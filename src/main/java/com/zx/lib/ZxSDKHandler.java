package com.zx.lib;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/**
 * Runs the work that ZxSDKHelper posts on the main thread: msg.obj is the ZxSDKImp, msg.what the
 * call.
 */
public class ZxSDKHandler extends Handler {

	public ZxSDKHandler() {
		super(Looper.getMainLooper());
	}

	@Override
	public void handleMessage(Message msg) {
		ZxSDKHelper.ZxSDKImp sdkImp = (ZxSDKHelper.ZxSDKImp) msg.obj;
		switch (msg.what) {
		case 2:
			sdkImp.sdkLoginOut();
			break;
		case 3:
			sdkImp.sdkShowSprite();
			break;
		case 4:
			sdkImp.sdkHideSprite();
			break;
		case 7:
			sdkImp.sdkChangeAccount();
			break;
		case 8:
			sdkImp.sdkQuitApp();
			break;
		}
	}
}
