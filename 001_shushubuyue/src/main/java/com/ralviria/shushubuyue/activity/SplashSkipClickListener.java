/*
 * Goes to the main screen as soon as the skip button is tapped.
 */
package com.ralviria.shushubuyue.activity;

import android.view.View;

/**
 * 跳过按钮监听器
 */
class SplashSkipClickListener implements View.OnClickListener {
    private final SplashActivity activity;

    SplashSkipClickListener(SplashActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.skipToMain();
    }
}
