/*
 * Connects the Lua game scripts to a platform SDK implementation. The constructor stores the
 * Activity and handler in static fields and creates an SDKImp. Static entry points forward work to
 * it and do nothing while msdkImp is null. Login and charge requests store a Lua function handle;
 * the matching success or failure callback calls it once with a string, releases it and resets the
 * field to -1. Show, hide, logout, account change and quit requests are posted as Messages to the
 * handler, carrying the implementation as obj.
 */
package com.zx.lib;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Message;
import android.util.Log;

import com.zx.sdk.SDKImp;

import org.cocos2dx.lib.Cocos2dxLuaJavaBridge;

public class ZxSDKHelper {

	/**
	 * Shared by the static entry points and normalQuitApp, which builds its dialog on it; each new
	 * helper overwrites it.
	 */
	private static Activity mContext = null;
	private static ZxSDKHandler sHandler;
	/**
	 * Null until a helper is constructed; every forwarding method checks it, so earlier calls are
	 * ignored.
	 */
	private static ZxSDKImp msdkImp = null;
	/**
	 * Created at class load and returned by getUserInfo; nothing in this file writes to it.
	 */
	private static SDKUserInfo mUserInfo = new SDKUserInfo();
	private static int mSdkType;
	/**
	 * Lua function handle for the pending login; -1 means none is pending, so a success arriving
	 * without a request is dropped.
	 */
	private static int luaLoginFunc = -1;
	/**
	 * Lua function handle for the pending charge, with the same -1 convention as luaLoginFunc.
	 */
	private static int luaPayFunc = -1;
	/**
	 * Read from the application meta-data in initSDK; SDKImp puts it into the charge attach info.
	 */
	public int channelId;
	public int platformId;
	/**
	 * The SDKImp is created last because it keeps a reference to this helper and reads its ids
	 * later.
	 */
	public ZxSDKHelper(Activity pContext, ZxSDKHandler handler) {
		mContext = pContext;
		sHandler = handler;
		msdkImp = new SDKImp(mContext, this);
		
	}

	public ZxSDKImp getSDKImp() {
		return msdkImp;
	}

	/**
	 * Reads both ids from the app's own meta-data before delegating, because SDKImp.initSDK needs
	 * platformId for the app key; if the lookup throws, the ids keep their previous values and
	 * init still runs.
	 */
	public void initSDK() {
		//channelId 获取自己的meta-data中的channel值
		
			PackageManager manager = mContext.getPackageManager();  
			try {
				ApplicationInfo appInfo = manager.getApplicationInfo(mContext.getPackageName(), PackageManager.GET_META_DATA); 
				// Bundle.getInt returns 0 for a missing key, so an absent entry gives channelId 0.
				channelId = appInfo.metaData.getInt("channelId");
				System.out.println("[alive_java]"+channelId + " ");
				Log.d("[alive_java]"+channelId + " ","out");
				platformId = appInfo.metaData.getInt("platformlId");
			} catch (PackageManager.NameNotFoundException e) {
				e.printStackTrace();
			}  
		
		
		Log.d("ZxSDK Helper.........", " init sdk ");
		if (msdkImp != null)
			msdkImp.initSDK();
	}

	/**
	 * Stores the Lua callback before asking the SDK to log in, so sdkLoginSuccess finds it when
	 * the event arrives.
	 */
	public static void sdkDoLogin(int callbackId) {
		Log.d("ZxSDK Helper.........", " sdk do login");
		luaLoginFunc = callbackId;
		if (msdkImp != null)
			msdkImp.sdkDoLogin();
	}

	/**
	 * The token reaches Lua unchanged, e.g. abc|abc|abc as SDKImp builds it.
	 */
	public void sdkLoginSuccess(String token)
	{
		Log.d("sdkLoginSuccess........", "token == " + token);
		if(luaLoginFunc != -1)
		{
			Cocos2dxLuaJavaBridge.callLuaFunctionWithString(luaLoginFunc,token);
			// Releasing and resetting makes the callback one-shot; a later success with no new
			// request does nothing.
			Cocos2dxLuaJavaBridge.releaseLuaFunction(luaLoginFunc);
			luaLoginFunc = -1;
		}
	}
	/**
	 * The show is not done here: a Message with what 3 and the implementation as obj goes to the
	 * handler.
	 */
	public static void sdkShowSprite() {
		if (msdkImp != null) {
			Message msg = new Message();
			msg.what = 3;
			msg.obj = msdkImp;
			sHandler.sendMessage(msg);
		}
	}

	public static void sdkHideSprite() {
		if (msdkImp != null) {
			Message msg = new Message();
			msg.what = 4;
			msg.obj = msdkImp;
			sHandler.sendMessage(msg);
		}
	}
	
	/**
	 * Empty: the arguments are ignored and callbackFunc is neither called nor released.
	 */
	public static void StartPay(String pProductID, String pCallbackInfo, String pServerID, String pExtrInfo, int callbackFunc) {
	}
	
	/**
	 * The Lua handle is stored only when an implementation exists, then every argument is
	 * forwarded.
	 */
	public static void sdkCharge(String productID, String price, String cpOrderID,
			String roleId,String roleName,int callbackFunc) {
		Log.d("sdkcharge","111111111111");
		if (msdkImp != null) {
			Log.d("sdkCharge",cpOrderID);
			luaPayFunc = callbackFunc;
			msdkImp.sdkCharge(productID, price, cpOrderID,roleId,roleName,callbackFunc);

		}
	}
	public void sdkPaySuccess(String backData) {
		// Example: for the empty backData that SDKImp passes, Lua receives 0|.
		String ret = "0"+"|";
		ret += backData;
		if(luaPayFunc != -1)
		{
			Cocos2dxLuaJavaBridge.callLuaFunctionWithString(luaPayFunc,ret);
			Cocos2dxLuaJavaBridge.releaseLuaFunction(luaPayFunc);
			luaPayFunc = -1;
		}

	}
	/**
	 * Unlike the success path, no prefix is added; SDKImp passes 1.
	 */
	public void sdkPayFail(String backData) {
	
		if(luaPayFunc != -1)
		{
			Cocos2dxLuaJavaBridge.callLuaFunctionWithString(luaPayFunc,backData);
			Cocos2dxLuaJavaBridge.releaseLuaFunction(luaPayFunc);
			luaPayFunc = -1;
		}

	}
	
	/**
	 * Called directly rather than through the handler; SDKImp.sdkExit moves its own work to the UI
	 * thread.
	 */
	public static void sdkExit() {
		if (msdkImp != null)
			msdkImp.sdkExit();
	}

	public static void skdLoginOut() {
		if (msdkImp != null) {
			Message msg = new Message();
			msg.what = 2;
			msg.obj = msdkImp;
			sHandler.sendMessage(msg);
		}
	}

	public static void sdkChangeAccount() {
		if (msdkImp != null) {
			Message msg = new Message();
			msg.what = 7;
			msg.obj = msdkImp;
			sHandler.sendMessage(msg);
		}
	}

	public static SDKUserInfo getUserInfo() {
		return mUserInfo;
	}

	public static void sdkQuitApp() {
		if (msdkImp != null) {
			Message msg = new Message();
			msg.what = 8;
			msg.obj = msdkImp;
			sHandler.sendMessage(msg);
		}
	}

	/**
	 * Needs a thread with a Looper, such as the UI thread, because it shows a dialog; the negative
	 * button only dismisses it.
	 */
	public static void normalQuitApp() {
		new AlertDialog.Builder(mContext).setTitle("\u95c1\ue0ac\u62f7\u95b8\u6223\u6ae3\u9225\u6a3c\u62cb\u951f\ufffd")
				.setMessage("\u95b9\ue1ba\u528e\u9225\u6a3c\ufffd\u89c4\u5cb8\u951f\u65a4\u62f7\u95b8\u6220\u5124\u9416\u5815\u5e4b\u8e47\u30e7\u5439")
				.setNegativeButton("\u95b8\u6b10\u7257\u7ec9\ufffd",
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int which) {
							}
						}).setPositiveButton("\u7efe\ue167\u5596\u9423\ufffd", new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int whichButton) {
								nativeonSdkQuitApp();
							}
						}).show();
	}

	/**
	 * Each lifecycle method passes the call to the implementation when one exists.
	 */
	public void sdkOnStop() {
		if (msdkImp != null)
			msdkImp.sdkOnStop();
	}

	public void sdkOnPause() {
		if (msdkImp != null)
			msdkImp.sdkOnPause();
	}

	public void sdkOnDestroy() {
		if (msdkImp != null)
			msdkImp.sdkOnDestroy();
	}

	public void sdkOnResume() {
		if (msdkImp != null)
			msdkImp.sdkOnResume();
	}

	public void sdkExtraProcess(Intent data) {
		if (msdkImp != null)
			msdkImp.sdkExtraProcess(data);
	}

	public void sdkonActivityResult(int requestCode, int resultCode, Intent data) {
		if (msdkImp != null)
			msdkImp.sdkonActivityResult(requestCode, resultCode, data);
	}

	public void sdkOnSaveInstanceState(Bundle savedInstanceState) {
		if (msdkImp != null)
			msdkImp.sdkOnSaveInstanceState(savedInstanceState);
	}

	public void sdkonRestart() {
		if (msdkImp != null)
			msdkImp.sdkonRestart();
	}

	public void sdkonStart() {
		if (msdkImp != null)
			msdkImp.sdkonStart();
	}
	
	/**
	 * Contract for a platform SDK adapter; the helper calls some methods directly and passes the
	 * implementation as Message obj for the others.
	 */
	public interface ZxSDKImp {
		public void initSDK();
		public void sdkDoLogin();
		public void sdkShowSprite();
		public void sdkHideSprite();
		/**
		 * callbackFunc is the same Lua handle that the helper has already stored in luaPayFunc.
		 */
		public void sdkCharge(String productID,String price, String cpOrderID,String roleId,String roleName,int callbackFunc);
		public void sdkExit();
		public void sdkLoginOut();
		public void sdkChangeAccount();
		public void sdkQuitApp();
		public void sdkOnPause();
		public void sdkOnDestroy();
		public void sdkOnResume();
		public void sdkOnStop();
		
		public void sdkOnSaveInstanceState(Bundle savedInstanceState);
		public void sdkonActivityResult(int requestCode, int resultCode, Intent data);
		public void sdkonRestart();
		public void sdkonStart();
		public void sdkExtraProcess(Intent data);
	}

	/* 分发方法 */
	public static native void nativeonInitSDKNotify(String successorFail,int code,int cpCode);
	/**
	 * Native methods; in this file only nativeonSdkQuitApp is called, from the quit dialog.
	 */
	public static native void nativeonChargeNotify(String successorFail,int code,int cpCode);
	public static native void nativeonSDKLoginoutNotify(String successorFail,int code,int cpCode);
	public static native void nativeonLoginSuccess(SDKUserInfo userInfo);
	public static native void nativeonLoginFailedNotify(String successorFail,int code,int cpCode);
	public static native void nativeonSdkQuitApp();
	public static native void nativeonSDKOpenLogin();
	public static native int nativeSDKType();
	/**
	 * Returns raw bytes for the platform id; SDKImp turns them into the app key string.
	 */
	public static native byte[] getSDKAppKey(int platformId);
	public static native byte[] getSDKAppSecret(int platformId);
}
