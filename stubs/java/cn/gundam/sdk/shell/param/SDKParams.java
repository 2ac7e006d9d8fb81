package cn.gundam.sdk.shell.param;

import java.util.HashMap;

/**
 * Stand-in for the UC game SDK (a sign-in and billing service): the named params of a call.
 */
public class SDKParams extends HashMap<String, Object> {

}
