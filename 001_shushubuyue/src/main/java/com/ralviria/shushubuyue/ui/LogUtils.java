/*
 * Thin static wrappers that pass a tag and a message straight to android.util.Log at debug, error
 * and info level.
 */
package com.ralviria.shushubuyue.ui;

import android.util.Log;

/**
 * Log shorthands.
 */
public class LogUtils {

    public static void debug(String tag, String msg) {
        Log.d(tag, msg);
    }

    public static void error(String tag, String msg) {
        Log.e(tag, msg);
    }

    public static void logInfo(String tag, String msg) {
        Log.i(tag, msg);
    }
}
