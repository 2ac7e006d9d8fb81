package org.cocos2dx.lib;

import android.util.Log;

/**
 * Stand-in for the Cocos2d-x engine's Lua bridge, which is not rebuilt here: it stands for the
 * game's Lua and logs, under the tag "Lua", each function handle it calls with its value and each
 * handle it releases.
 */
public class Cocos2dxLuaJavaBridge {

	public static void callLuaFunctionWithString(int luaFunctionId, String value) {
		Log.d("Lua", "call " + luaFunctionId + " " + value);
	}

	public static void releaseLuaFunction(int luaFunctionId) {
		Log.d("Lua", "release " + luaFunctionId);
	}
}
