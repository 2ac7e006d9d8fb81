package com.zx.lib;

/**
 * The signed-in user handed to the native layer; this channel fills in nothing.
 */
public class SDKUserInfo {

}
