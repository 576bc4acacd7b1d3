package com.mw.mrmrecharge;

public final class BuildConfig {
    public final static boolean DEBUG = true;
}
