package com.torbero.mycar;

public final class BuildConfig {
    public final static boolean DEBUG = false;
}
