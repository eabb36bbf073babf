/*
 * Registers the SMS event handler with the SMS SDK and marks the login screen as registered.
 */
package com.ralviria.shushubuyue.activity;

import cn.smssdk.SMSSDK;

/**
 * 注册短信事件处理器
 */
class SmsRegisterRunnable implements Runnable {
    /**
     * Package-private so SmsEventHandler can reach the activity's handler.
     */
    final LoginActivity activity;

    SmsRegisterRunnable(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        SMSSDK.registerEventHandler(new SmsEventHandler(this));
        // The flag is set only after registration returns, so a throw leaves it unset.
        activity.smsRegistered = true;
    }
}
