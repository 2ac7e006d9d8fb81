/*
 * Maps the helper's SDK contract onto UCGameSdk. initSDK registers an event receiver, then starts
 * SDK init with the launch intent's pull-up data and an app key fetched through native code.
 * Login, pay and exit requests go to the SDK singleton, mostly on the UI thread. Results return
 * through the receiver's @Subscribe methods, which switch to the UI thread and report to the
 * helper so the stored Lua callbacks fire. Sprite display is only tracked in two flags, which
 * pause and stop use to hide it and resume uses to restore it.
 */
package com.zx.sdk;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import cn.gundam.sdk.shell.even.SDKEventReceiver;
import cn.gundam.sdk.shell.even.Subscribe;
import cn.gundam.sdk.shell.exception.AliLackActivityException;
import cn.gundam.sdk.shell.exception.AliNotInitException;
import cn.gundam.sdk.shell.open.ParamInfo;
import cn.gundam.sdk.shell.open.UCOrientation;
import cn.gundam.sdk.shell.param.SDKParams;
import cn.uc.gamesdk.UCGameSdk;

import com.zx.lib.ZxSDKHelper;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class SDKImp implements ZxSDKHelper.ZxSDKImp{

	String testUid;
	private Activity mContext = null; // 宿主Activity
	private ZxSDKHelper mSDKHelper = null; // Helper管理类，封装SDK所需方法或回调

	private boolean mHasShowSprite = false; // 标记是否已经显示了球
	/**
	 * Set by sdkOnPause or sdkOnStop only when the sprite was shown; sdkOnResume clears it as it
	 * restores the sprite.
	 */
	private boolean mNeedShowSprite = false; // 标记是否需要显示球
	/**
	 * Keeps the helper so the event methods can report login and pay results to it.
	 */
	public SDKImp(Activity activity, ZxSDKHelper sdkHelper) {
		mContext = activity;
		mSDKHelper = sdkHelper;
	}

	/**
	 * The receiver is registered before init starts, so it is in place for the init result events.
	 */
	@Override
	public void initSDK() {
		Log.d("ucSdkInit------version",
				String.valueOf(Build.VERSION.SDK_INT));
		// SDK 回调接口
		UCGameSdk.defaultSdk().registerSDKEventReceiver(receiver);
		String pullUpInfo = getPullupInfo(mContext.getIntent());
		ucSdkInit(pullUpInfo); // 初始化UC SDK
	}

	// ////////////////////////////////////////////////////////////////////////////////////
	// /////// SDK 事件回调
	private SDKEventReceiver receiver = new SDKEventReceiver() {
		// Each @Subscribe method runs for the given event number; any that touch the UI or the
		// helper do so inside runOnUiThread.
		@Subscribe(event = 15) // 监听退出:成功才退出，否则什么也不干
		private void onExit(String data) {
			 Log.d("=====test===",  "ON_EXIT_SUCC");
			// exitApp finishes the Activity and kills the process, so nothing runs after it.
			SDKImp.this.exitApp();
		}

		@Subscribe(event = 16) // 取消退出
		private void onExitCanceled(String msg) {
			// The Runnable is empty, so a cancelled exit leaves the game running with no other
			// effect.
			SDKImp.this.mContext.runOnUiThread(new Runnable() {
				@Override
				public void run() {
				}
			});
		}

		@Subscribe(event = 4) // 收到登录成功的通知，传sid给cp
		private void onLoginSucc(final String sid) {
			SDKImp.this.mContext.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					// An empty or null sid only shows a toast, and the Lua login callback stays
					// stored in the helper.
					if (TextUtils.isEmpty(sid)) {
						// 显示提示toast
						Toast.makeText(mContext, ">> 离线登录成功", Toast.LENGTH_LONG)
								.show();
					} else {
						// 回调游戏cp的登录函数，并传入sid
						String token= "";
						// Example: sid abc gives the token abc|abc|abc, which sdkLoginSuccess
						// passes to Lua.
						token += sid;
						token += "|";
						token += sid;
						token += "|";
						token += sid;
						mSDKHelper.sdkLoginSuccess(token);
					}
				}
			});
		}

		@Subscribe(event = 5) // 收到登录失败的通知
		private void onLoginFailed(String msg) {
			SDKImp.this.mContext.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					// Only a toast; the helper is not told, so the Lua login callback stays
					// stored.
					Toast.makeText(mContext, ">> 登录失败", Toast.LENGTH_LONG)
							.show();
				}
			});
		}
		@Subscribe(event = 1)
		// SDK 初始化成功回调:
		private void onInitSucc() {
			SDKImp.this.mContext.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					Toast.makeText(mContext, ">> 初始化成功", Toast.LENGTH_LONG).show();
				}
			});
			
			Log.i("alisdk","onInitSucc");
		}
		@Subscribe(event = 2)
		private void onInitFailed(String data) {
			SDKImp.this.mContext.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					Toast.makeText(mContext, ">> 初始化失败", Toast.LENGTH_LONG).show();
				}
			});
			
			Log.i("alisdk","onInitFailed");
		}

		@Subscribe(event = 7) // 支付成功
		private void onPaySucc(final Bundle data) {
			SDKImp.this.mContext.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					// The response is only logged; Lua receives 0| with nothing after it.
					Log.i("alisdk","此处为支付成功回调: callback data = " + data.getString("response"));
					mSDKHelper.sdkPaySuccess("");
				}
			});
			// Stores result 00 in the Bundle the SDK delivered, after the UI work has been
			// scheduled.
			data.putString("result", "00");
			Log.i("alisdk","pay succ" + data);
		}

		@Subscribe(event = 8) // 收到支付退出的回调
		private void onPayFail(final String data) {
			SDKImp.this.mContext.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					// Every pay exit reaches Lua as 1, whatever data the SDK sent.
					mSDKHelper.sdkPayFail("1");
				}
			});

			Log.i("alisdk","pay exit result = " + data);
		}
		
		// Events 20 and 21 are subscribed but ignored.
		@Subscribe(event = 20)
		private void onExecutePrivilegeSucc(String data) {
		}
		
		@Subscribe(event = 21)
		private void onExecutePrivilegeFailed(String msg) {
		}
	};
	/**
	 * Builds the init parameters, including app_id as the decimal text of gameid, so 0 gives 0;
	 * AliLackActivityException is only printed and the helper is not told.
	 */
	private void ucSdkInit(String pullUpInfo) {
		// platformId must already have been read by ZxSDKHelper.initSDK; new String decodes the
		// bytes with the platform default charset.
		String appKey = new String(ZxSDKHelper.getSDKAppKey(mSDKHelper.platformId));

		ParamInfo gameParamInfo = new ParamInfo();
		int gameid = 0; // UC 分配的游戏 ID
		gameParamInfo.setGameId(gameid);

		// 可选，默认为 landscape
		gameParamInfo.setOrientation(UCOrientation.LANDSCAPE);

		SDKParams sdkParams = new SDKParams();
		sdkParams.put("gameParams", gameParamInfo);
		sdkParams.put("pullup_info", pullUpInfo);
		sdkParams.put("app_id", ""+gameid);
		sdkParams.put("app_key", appKey);

		try {
			UCGameSdk.defaultSdk().initSdk(mContext, sdkParams);

		} catch (AliLackActivityException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Uses the intent's data string and falls back to the data extra when it is null or empty; a
	 * null intent gives null.
	 */
	private String getPullupInfo(Intent intent) {
		if (intent == null) {
			return null;
		}

		String data = intent.getDataString();
		if (TextUtils.isEmpty(data)) {
			data = intent.getStringExtra("data");
		}
		return data;
	}

	// 初始化操作提示框
	private void showToast(String msg) {
	}
	
	// //////////////////////////////////////////////////////////////////////////////////////////
	// //////// 实现 ZxSDKHelper.ZxSDKImp 接口方法
	@Override
	public void sdkDoLogin() {
		// The login runs on the UI thread; if either SDK exception is thrown, it is only printed
		// and the Lua callback stays pending.
		mContext.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				try {
						SDKParams params = new SDKParams();
						params.put("offline_login", false);
						UCGameSdk.defaultSdk().login(mContext, params);
				} catch (AliLackActivityException e) {
					e.printStackTrace();
				} catch (AliNotInitException e) {
					e.printStackTrace();
				}
			}
		});
	}

	@Override
	public void sdkShowSprite() {
		// Only records state; this method makes no SDK call.
		mHasShowSprite = true;
	}
	// 暂停SDK，隐退显示球（取消SDK的显示）
	@Override
	public void sdkHideSprite() {
		mHasShowSprite = false;
	}

	@Override
	public void sdkCharge(String productID, String price, String cpOrderID,
			String roleId, String roleName, int callbackFunc) {
		Log.d("sdkcharge","2222222222");
		// SDK 支付调用
		// 计费点（道具）描述
		String data = "";
		// data is only a summary for the log, joined with " | "; it is not sent to the SDK.
		data += productID;
		data += " | ";
		data += price;
		data += " | ";
		data += cpOrderID;
		data += " | ";
		data += roleName;
		Log.d("sdkCharge", "pay................" + data);
		// Example: channelId 5 and roleId 42 give channel=5|uin=42, URL-encoded to
		// channel%3D5%7Cuin%3D42 for attach_info.
		String extStrEncode = "channel=";
		extStrEncode += String.valueOf(mSDKHelper.channelId);
		extStrEncode += "|uin=";
		extStrEncode += roleId;
		String extStr = null;
		try {
			extStr = URLEncoder.encode(extStrEncode, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			// Java guarantees UTF-8 support, so this fallback is not expected to run.
			extStr = "error";
		}
		// 计费点（道具）参数配置初始化
		SDKParams sdkParams = new SDKParams();
		sdkParams.put("app_name", "灵魂岛");// 必要参数
		sdkParams.put("product_name", productID);// 必要参数
		// The price string is passed through unchanged as the order amount.
		sdkParams.put("order_amount", price);// 必要参数
		sdkParams.put("notify_url", "http://pay.example/notify/uc_pay");// 必要参数
		sdkParams.put("attach_info", extStr); // 透传信息
		sdkParams.put("cp_order_id", cpOrderID);
		sdkParams.put("pay_code", "PAY_CODE_PLACEHOLDER");

		// If the call throws, Lua receives "1", as on a pay failure event.
		try {
			UCGameSdk.defaultSdk().pay(mContext, sdkParams);
		} catch (Exception e) {
			e.printStackTrace();
			Log.d("pay", "charge failed - Exception: " + e.toString() + "\n");
			mSDKHelper.sdkPayFail("1");
		}

	}

	@Override
	public void sdkExit() {
		// The SDK exit runs on the UI thread; if it throws, exitApp closes the app at once instead
		// of waiting for an exit event.
		mContext.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				try {
					UCGameSdk.defaultSdk().exit(mContext, null);
				} catch (Exception e) {
					e.printStackTrace();
					SDKImp.this.exitApp();
				}
			}
		});

	}
	/**
	 * Finishes the Activity, shows the home screen, then kills its own process, which must come
	 * last because nothing runs after it.
	 */
	private void exitApp()
	{
		mContext.finish();
		// 回到桌面并结束进程
	     Intent intent = new Intent(Intent.ACTION_MAIN);  
         intent.addCategory(Intent.CATEGORY_HOME);  
         intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);  
         mContext.startActivity(intent);  
		android.os.Process.killProcess(android.os.Process.myPid());
	}

	/**
	 * Logout and account change requests end here, with no SDK call.
	 */
	@Override
	public void sdkLoginOut() {
	}

	@Override
	public void sdkChangeAccount() {
	}

	@Override
	public void sdkQuitApp() { // 自定义退出界面
		// Uses the helper's own confirmation dialog rather than an SDK exit screen.
		ZxSDKHelper.normalQuitApp();
	}

	// 关闭SDK，隐退显示球（取消SDK界面，不影响显示浮标）
	@Override
	public void sdkOnPause() {
		// Example: with the sprite shown, pause sets need to true and shown to false; a later
		// resume clears need and sets shown to true again.
		if(mHasShowSprite)
		{
			mNeedShowSprite = true;
			sdkHideSprite();
		}
	}

	@Override
	public void sdkOnDestroy() {
	}

	@Override
	public void sdkOnResume() {
		if(mNeedShowSprite)
		{
			mNeedShowSprite = false;
			sdkShowSprite();
		}
	}

	@Override
	public void sdkOnStop() {
		// Same rule as pause, so pause followed by stop hides only once, and a single resume
		// restores the sprite.
		if(mHasShowSprite)
		{
			mNeedShowSprite = true;
			sdkHideSprite();
		}
	}
	/**
	 * Returns group 1 of the last match, or an empty string when nothing matches; a regex with no
	 * group makes group(1) throw.
	 */
	public static String getMatcher(String regex, String source) {
		String result = "";
		Pattern pattern = Pattern.compile(regex);
		Matcher matcher = pattern.matcher(source);

		while (matcher.find()) {
			result = matcher.group(1);
		}
		return result;
	}
	

	
	/**
	 * These remaining hooks are empty, so the helper's forwarding of them has no effect here.
	 */
	@Override
	public void sdkExtraProcess(Intent data) {
		
	}

	@Override
	public void sdkonActivityResult(int requestCode, int resultCode, Intent data) {
	}


	@Override
	public void sdkOnSaveInstanceState(Bundle savedInstanceState) {
		
	}

	@Override
	public void sdkonRestart() {
		
	}

	@Override
	public void sdkonStart() {
		
	}
	
}
