package com.renritia;

public final class BuildConfig {
    public final static boolean DEBUG = true;
}
