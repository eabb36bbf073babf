package com.ralviria.skingirl;

public final class BuildConfig {
    public final static boolean DEBUG = false;
}
