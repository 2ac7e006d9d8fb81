package com.zx.sdk;

import com.zx.lib.ZxSDKHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

/**
 * The README's start: launches GameActivity under Robolectric and, as the game's Lua would, logs in
 * and charges one item, printing the app's log. Not a test: `mvn test` does not pick it up.
 */
@RunWith(RobolectricTestRunner.class)
public class Example {

	@Test
	public void run() {
		ShadowLog.stream = System.out;
		Robolectric.buildActivity(GameActivity.class).setup();
		ZxSDKHelper.sdkDoLogin(1);
		ZxSDKHelper.sdkCharge("gem", "6", "order-1", "99", "hero", 2);
	}
}
