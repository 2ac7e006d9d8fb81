/*
 * Application subclass that adds nothing to the Android Application base.
 */
package com.zx.sdk;

import android.app.Application;

public class GameApplication extends Application {
	
}
