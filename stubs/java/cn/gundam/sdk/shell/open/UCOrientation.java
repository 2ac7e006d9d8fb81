package cn.gundam.sdk.shell.open;

/**
 * Stand-in for the UC game SDK (a sign-in and billing service): the screen orientation of the SDK's
 * views.
 */
public enum UCOrientation {
	LANDSCAPE
}
