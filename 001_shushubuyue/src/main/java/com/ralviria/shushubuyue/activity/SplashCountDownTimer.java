/*
 * Counts down the splash screen, showing the seconds left on the skip button and going to the main
 * screen at the end.
 */
package com.ralviria.shushubuyue.activity;

import android.os.CountDownTimer;

/**
 * 倒计时逻辑
 */
class SplashCountDownTimer extends CountDownTimer {
    private final SplashActivity activity;

    SplashCountDownTimer(SplashActivity activity, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.activity = activity;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        // The remaining time is cut down to whole seconds, so 2999 ms shows as 2s.
        activity.skipButton.setText("跳过(" + millisUntilFinished / 1000 + "s)");
    }

    @Override
    public void onFinish() {
        // The button is set to 0s before navigating, because the last tick may show 1s or more.
        activity.skipButton.setText("跳过(0s)");
        activity.skipToMain();
    }
}
