package cn.gundam.sdk.shell.exception;

/**
 * Stand-in for the UC game SDK (a sign-in and billing service): a call was made before init.
 */
public class AliNotInitException extends Exception {

}
