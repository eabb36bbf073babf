/*
 * Process-wide wrapper over one private SharedPreferences file named app_prefs, built lazily from
 * the application context. Each value may have a companion long under its key plus #expiry,
 * holding an end time in epoch milliseconds. The plain put removes that companion, the timed put
 * sets it, and getString checks it on every read.
 */
package com.ralviria.shushubuyue.prefs;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Small key/value cache on SharedPreferences. A value put with a time to live is gone once that
 * many seconds have passed; getString returns null for a key that is absent or expired.
 */
public class AppPrefs {

    private static final String EXPIRY_SUFFIX = "#expiry";
    private static AppPrefs instance;
    private final SharedPreferences prefs;

    private AppPrefs(Context context) {
        prefs = context.getApplicationContext().getSharedPreferences("app_prefs", Context.MODE_PRIVATE);
    }

    public static synchronized AppPrefs getInstance(Context context) {
        if (instance == null) {
            instance = new AppPrefs(context);
        }
        return instance;
    }

    public void put(String key, String value) {
        prefs.edit().putString(key, value).remove(key + EXPIRY_SUFFIX).apply();
    }

    /**
     * ttlSeconds is widened with 1000L before the multiply, so large values don't overflow int;
     * e.g. 60 at time T stores T + 60000.
     */
    public void put(String key, String value, int ttlSeconds) {
        prefs.edit().putString(key, value)
                .putLong(key + EXPIRY_SUFFIX, System.currentTimeMillis() + ttlSeconds * 1000L).apply();
    }

    public String getString(String key) {
        // 0 means no expiry. The check is strict, so a read in the same millisecond as the end
        // still returns the value.
        long expiry = prefs.getLong(key + EXPIRY_SUFFIX, 0);
        if (expiry != 0 && System.currentTimeMillis() > expiry) {
            // Removes the value and its expiry together, so later reads find the key absent
            // without checking again.
            prefs.edit().remove(key).remove(key + EXPIRY_SUFFIX).apply();
            return null;
        }
        return prefs.getString(key, null);
    }
}
