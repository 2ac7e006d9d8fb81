package com.zx.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;

import cn.uc.gamesdk.UCGameSdk;

import com.zx.lib.ZxSDKHelper;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

/** The calls that the game's Lua makes on ZxSDKHelper, with GameActivity started. */
@RunWith(RobolectricTestRunner.class)
public class LuaBridgeTest {

	private ActivityController<GameActivity> controller;

	@Before
	public void start() {
		UCGameSdk.defaultSdk().setPaid(false);
		controller = Robolectric.buildActivity(GameActivity.class).setup();
		ShadowLog.clear();
	}

	/** What the game's Lua received: the Lua bridge stand-in's log. */
	private static List<String> lua() {
		List<String> calls = new ArrayList<>();
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("Lua"))
			calls.add(item.msg);
		return calls;
	}

	private static void idle() {
		// Runs the messages queued on the main looper, such as those ZxSDKHandler handles; the
		// checks on posted work depend on it.
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** SDKImp's own record of whether its floating ball is shown. */
	private static boolean ballShown() {
		// Reads the private static msdkImp and its mHasShowSprite field by reflection, so renaming
		// either field breaks these tests.
		return ReflectionHelpers.getField(ReflectionHelpers.getStaticField(ZxSDKHelper.class, "msdkImp"), "mHasShowSprite");
	}

	/** Lua calls Java from the game's GL thread, not the UI thread. */
	private static void onGlThread(Runnable call) throws InterruptedException {
		Thread thread = new Thread(call);
		thread.start();
		// join makes the call finish before the test goes on, but work it posts to the main looper
		// still waits for idle().
		thread.join();
	}

	@Test
	public void loginHandsTheTokenToLuaOnce() {
		ZxSDKHelper.sdkDoLogin(5);
		List<String> calls = lua();
		// Takes what follows "call 5 ": for example "abc|abc|abc" splits into three parts, which
		// must be non-empty and equal.
		String[] token = calls.get(0).substring("call 5 ".length()).split("\\|");
		assertEquals(3, token.length);
		assertFalse(token[0].isEmpty());
		assertEquals(token[0], token[1]);
		assertEquals(token[0], token[2]);
		assertEquals("release 5", calls.get(1));

		// A second login event after the handle was released adds no Lua entry, so the callback
		// fires once.
		UCGameSdk.defaultSdk().raiseEvent(4, "again");
		assertEquals(2, lua().size());
	}

	@Test
	public void offlineLoginKeepsTheCallbackPendingAndFailureOnlyToasts() throws InterruptedException {
		// An empty session id in event 4 gives a toast and no Lua call, and a later failure event
		// also only toasts.
		onGlThread(() -> ZxSDKHelper.sdkDoLogin(6));
		UCGameSdk.defaultSdk().raiseEvent(4, "");
		assertEquals(">> 离线登录成功", ShadowToast.getTextOfLatestToast());
		assertTrue(lua().isEmpty());

		UCGameSdk.defaultSdk().raiseEvent(5, "failed");
		assertEquals(">> 登录失败", ShadowToast.getTextOfLatestToast());
		assertTrue(lua().isEmpty());

		idle();
		// The release of handle 6 shows up only after idle(), as the second Lua entry.
		assertEquals("release 6", lua().get(1));
	}

	@Test
	public void chargeHandsUnpaidPaidOrFailedToLua() {
		ZxSDKHelper.sdkCharge("gem", "6", "order-1", "99", "hero", 7);
		// The attach_info is URL-encoded: channel%3D12%7Cuin%3D99 decodes to channel=12|uin=99 and
		// carries the uin passed as the fourth argument.
		assertTrue(ShadowLog.getLogsForTag("UCGameSdk").get(0).msg.contains("attach_info=channel%3D12%7Cuin%3D99"));
		assertEquals(Arrays.asList("call 7 1", "release 7"), lua());

		ShadowLog.clear();
		UCGameSdk.defaultSdk().setPaid(true);
		ZxSDKHelper.sdkCharge("gem", "6", "order-2", "99", "hero", 8);
		// A paid charge hands Lua "0|" and an unpaid one hands it "1".
		assertEquals(Arrays.asList("call 8 0|", "release 8"), lua());

		ShadowLog.clear();
		// Clearing the private inited flag makes pay throw AliNotInitException, and Lua still gets
		// "1" and a release.
		ReflectionHelpers.setField(UCGameSdk.defaultSdk(), "inited", false);
		ZxSDKHelper.sdkCharge("gem", "6", "order-3", "99", "hero", 9);
		assertEquals(Arrays.asList("call 9 1", "release 9"), lua());
	}

	@Test
	public void shownBallIsHiddenByPauseOrStopAndShownAgainByResume() {
		ZxSDKHelper.sdkShowSprite();
		idle();
		assertTrue(ballShown());
		ZxSDKHelper.sdkHideSprite();
		idle();
		assertFalse(ballShown());

		ZxSDKHelper.sdkShowSprite();
		idle();
		// Pausing hides a shown ball, and resuming shows it again.
		controller.pause();
		assertFalse(ballShown());
		controller.resume();
		assertTrue(ballShown());

		controller.pause();
		// Shown while already paused: stop hides it, and restart followed by resume brings it
		// back.
		ZxSDKHelper.sdkShowSprite();
		idle();
		controller.stop();
		assertFalse(ballShown());
		controller.restart().resume();
		assertTrue(ballShown());
	}

	@Test
	public void exitFinishesTheActivityAndGoesHome() {
		ZxSDKHelper.sdkExit();
		// Exit needs no idle(): the activity is already finishing and the home screen has been
		// started.
		assertTrue(controller.get().isFinishing());
		Intent home = shadowOf(controller.get()).getNextStartedActivity();
		assertTrue(home.hasCategory(Intent.CATEGORY_HOME));
	}

	@Test
	public void quitDialogQuitsTheGameOnlyOnItsPositiveButton() {
		ZxSDKHelper.sdkQuitApp();
		idle();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		// The negative button only closes the dialog, and no native quit is logged.
		dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		idle();
		assertFalse(dialog.isShowing());
		assertTrue(ShadowLog.getLogsForTag("native").isEmpty());

		ZxSDKHelper.sdkQuitApp();
		idle();
		// Only the positive button reaches the native quit, which the shadow logs as "game quits".
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		idle();
		assertEquals("game quits", ShadowLog.getLogsForTag("native").get(0).msg);
	}

	@Test
	public void logoutAndChangeAccountReachSDKImpThroughTheHandler() {
		Object sdkImp = ReflectionHelpers.getStaticField(ZxSDKHelper.class, "msdkImp");
		List<String> calls = new ArrayList<>();
		// Replaces msdkImp with a proxy over the ZxSDKImp interface that records each method name
		// and forwards the call to the real object.
		ReflectionHelpers.setStaticField(ZxSDKHelper.class, "msdkImp", Proxy.newProxyInstance(
				getClass().getClassLoader(), new Class<?>[] { ZxSDKHelper.ZxSDKImp.class }, (proxy, method, args) -> {
					calls.add(method.getName());
					return method.invoke(sdkImp, args);
				}));
		ZxSDKHelper.skdLoginOut();
		ZxSDKHelper.sdkChangeAccount();
		idle();
		// Both calls arrive only after idle(), in the order they were posted.
		assertEquals(Arrays.asList("sdkLoginOut", "sdkChangeAccount"), calls);
	}

	@Test
	public void matcherGivesGroupOneOfTheLastMatch() {
		// With two matches, group 1 of the second one is returned; with no match the result is the
		// empty string.
		assertEquals("2", SDKImp.getMatcher("id=(\\d+)", "id=1 id=2"));
		assertEquals("", SDKImp.getMatcher("id=(\\d+)", "none"));
	}
}
