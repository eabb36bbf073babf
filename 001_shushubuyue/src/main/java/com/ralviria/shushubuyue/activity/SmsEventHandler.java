/*
 * Forwards SMS SDK events to the login screen's handler. Each event becomes a Message carrying the
 * event in arg1, the result in arg2 and the data in obj.
 */
package com.ralviria.shushubuyue.activity;

import android.os.Message;

import cn.smssdk.EventHandler;

class SmsEventHandler extends EventHandler {
    private final SmsRegisterRunnable runnable;

    SmsEventHandler(SmsRegisterRunnable runnable) {
        this.runnable = runnable;
    }

    @Override
    public void afterEvent(int event, int result, Object data) {
        Message msg = new Message();
        msg.arg1 = event;
        msg.arg2 = result;
        msg.obj = data;
        // The handler processes the message on its own thread, not in this callback.
        runnable.activity.handler.sendMessage(msg);
    }
}
