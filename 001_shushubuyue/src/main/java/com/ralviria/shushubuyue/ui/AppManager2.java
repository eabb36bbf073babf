/*
 * Lazily created singleton whose only state is its own instance. release drops it, so the next
 * getInstance builds a fresh one, and clearAll and finishAll change nothing.
 */
package com.ralviria.shushubuyue.ui;

/**
 * Called by screens from onDestroy. No activity ever registers with it (activities register with
 * AppManager), so it holds none and closes none: leaving one screen must not close the others.
 */
public class AppManager2 {

    private static AppManager2 instance;

    public static synchronized AppManager2 getInstance() {
        if (instance == null) {
            instance = new AppManager2();
        }
        return instance;
    }

    public void release() {
        instance = null;
    }

    public void clearAll() {
    }

    public void finishAll() {
    }
}
