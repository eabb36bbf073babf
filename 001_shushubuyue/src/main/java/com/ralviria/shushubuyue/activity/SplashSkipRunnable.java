/*
 * Goes to the main screen when run, using the same skipToMain as the skip button and countdown.
 */
package com.ralviria.shushubuyue.activity;

/**
 * 跳转到首页的任务
 */
class SplashSkipRunnable implements Runnable {
    private final SplashActivity activity;

    SplashSkipRunnable(SplashActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.skipToMain();
    }
}
