/*
 * Launches GameActivity under Robolectric and checks that the first UCGameSdk log line, the init
 * call's params, carries two values: the app key that the shadow native library returns for
 * platform 3, and a pullup_info taken from the intent's data URI when there is one, else from its
 * "data" extra.
 */
package com.zx.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.net.Uri;

import com.zx.lib.ZxSDKHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class GameActivityTest {

	@Test
	public void startInitsTheSdkWithTheManifestsKeyAndThePullupInfoFromDataOrExtra() {
		Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("game://pull?x=1")).putExtra("data", "extra");
		Robolectric.buildActivity(GameActivity.class, intent).setup();

		assertEquals(">> 初始化成功", ShadowToast.getTextOfLatestToast());
		String init = ShadowLog.getLogsForTag("UCGameSdk").get(0).msg;
		assertTrue(init, init.contains("app_key=" + new String(ZxSDKHelper.getSDKAppKey(3))));
		assertTrue(init, init.contains("pullup_info=game://pull?x=1"));

		// Without clearing, get(0) would read the first launch's init line again.
		ShadowLog.clear();
		Robolectric.buildActivity(GameActivity.class, new Intent().putExtra("data", "extra")).setup();
		init = ShadowLog.getLogsForTag("UCGameSdk").get(0).msg;
		assertTrue(init, init.contains("pullup_info=extra"));
	}
}
