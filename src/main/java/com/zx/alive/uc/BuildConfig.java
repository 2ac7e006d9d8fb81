package com.zx.alive.uc;

public final class BuildConfig {
    public final static boolean DEBUG = false;
}
