package cn.uc.gamesdk;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;

import cn.gundam.sdk.shell.even.SDKEventReceiver;
import cn.gundam.sdk.shell.even.Subscribe;
import cn.gundam.sdk.shell.exception.AliLackActivityException;
import cn.gundam.sdk.shell.exception.AliNotInitException;
import cn.gundam.sdk.shell.param.SDKParams;

import java.lang.reflect.Method;
import java.util.UUID;

/**
 * Stand-in for the UC game SDK (a sign-in and billing service, served by no registry). It logs
 * each call's params under the tag "UCGameSdk" and answers through the registered receiver's
 * events: init 1, login 4 with a new session id, pay 8 (unpaid, unless a test set it paid: 7),
 * exit 15 (the player confirms). Login and pay throw before init.
 */
public class UCGameSdk {

	private static final UCGameSdk sdk = new UCGameSdk();
	private SDKEventReceiver receiver;
	private boolean inited;
	private boolean paid;

	public static UCGameSdk defaultSdk() {
		return sdk;
	}

	public void registerSDKEventReceiver(SDKEventReceiver receiver) {
		this.receiver = receiver;
	}

	public void initSdk(Activity activity, SDKParams params) throws AliLackActivityException {
		Log.d("UCGameSdk", "initSdk " + params);
		if (activity == null)
			throw new AliLackActivityException();
		inited = true;
		raiseEvent(1);
	}

	public void login(Activity activity, SDKParams params) throws AliLackActivityException, AliNotInitException {
		Log.d("UCGameSdk", "login " + params);
		if (!inited)
			throw new AliNotInitException();
		raiseEvent(4, UUID.randomUUID().toString());
	}

	/** For tests only: whether the next pays are paid. */
	public void setPaid(boolean paid) {
		this.paid = paid;
	}

	public void pay(Activity activity, SDKParams params) throws AliNotInitException {
		Log.d("UCGameSdk", "pay " + params);
		if (!inited)
			throw new AliNotInitException();
		if (paid) {
			Bundle data = new Bundle();
			data.putString("response", String.valueOf(params.get("cp_order_id")));
			raiseEvent(7, data);
		} else {
			raiseEvent(8, "unpaid");
		}
	}

	public void exit(Activity activity, SDKParams params) {
		Log.d("UCGameSdk", "exit " + params);
		raiseEvent(15, "confirmed");
	}

	/** Hands event number {@code event} with its data to the receiver's methods subscribed to it. */
	public void raiseEvent(int event, Object... data) {
		for (Method method : receiver.getClass().getDeclaredMethods()) {
			Subscribe subscribe = method.getAnnotation(Subscribe.class);
			if (subscribe != null && subscribe.event() == event) {
				try {
					method.setAccessible(true);
					method.invoke(receiver, data);
				} catch (ReflectiveOperationException e) {
					throw new IllegalStateException(e);
				}
			}
		}
	}
}
