package com.ralviria.shushubuyue.activity;

import android.os.CountDownTimer;

/**
 * Countdown for the verification-code button on the login screen, which keeps it unclickable while
 * time remains.
 */
class LoginCodeCountDownTimer extends CountDownTimer{
    private final LoginActivity activity;

    LoginCodeCountDownTimer(LoginActivity activity, long millisInFuture, long countDownInterval){
        super(millisInFuture,countDownInterval);
        this.activity=activity;
    }

    @Override
    public void onTick(long l) {
        activity.sendCodeView.setClickable(false);
        // Remaining time is shown in whole seconds by integer division, e.g. 59500 ms gives
        // "(59S)".
        activity.sendCodeView.setText("(" + l / 1000 + "S)");
    }

    @Override
    public void onFinish() {
        // Re-enables the button and restores the "发送" label when the countdown ends.
        activity.sendCodeView.setClickable(true);
        activity.sendCodeView.setText("发送");
    }
}
