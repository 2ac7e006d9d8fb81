/*
 * Hosts the game in one activity and hands each lifecycle callback, saved-state bundle, activity
 * result and new intent to a ZxSDKHelper built in onCreate. The helper gets a ZxSDKHandler tied to
 * the main looper. Each override calls super first and then the helper, so any callback that
 * arrives after onCreate finds mSDKHelper already set.
 */
package com.zx.sdk;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.zx.lib.ZxSDKHandler;
import com.zx.lib.ZxSDKHelper;

/**
 * The game's activity: creates the SDK helper, inits the SDK and forwards its lifecycle to it.
 */
public class GameActivity extends Activity {

	private ZxSDKHelper mSDKHelper;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The helper must exist before initSDK and before every later callback; the tests show
		// init reading the launch intent's data URI or its "data" extra.
		mSDKHelper = new ZxSDKHelper(this, new ZxSDKHandler());
		mSDKHelper.initSDK();
	}

	@Override
	protected void onStart() {
		super.onStart();
		mSDKHelper.sdkonStart();
	}

	@Override
	protected void onRestart() {
		super.onRestart();
		mSDKHelper.sdkonRestart();
	}

	@Override
	protected void onResume() {
		super.onResume();
		mSDKHelper.sdkOnResume();
	}

	@Override
	protected void onPause() {
		super.onPause();
		mSDKHelper.sdkOnPause();
	}

	@Override
	protected void onStop() {
		super.onStop();
		mSDKHelper.sdkOnStop();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		mSDKHelper.sdkOnDestroy();
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		mSDKHelper.sdkOnSaveInstanceState(outState);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		mSDKHelper.sdkonActivityResult(requestCode, resultCode, data);
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// An intent delivered to the running activity goes to sdkExtraProcess, not to init.
		mSDKHelper.sdkExtraProcess(intent);
	}
}
