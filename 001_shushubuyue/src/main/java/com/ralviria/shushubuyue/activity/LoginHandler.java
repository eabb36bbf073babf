/*
 * Routes SMS SDK events to the login screen on the main thread. Only the get-code and submit-code
 * events pass, and each outcome either shows a toast, starts the countdown or triggers the server
 * login. The result is checked before the event, so a failed get-code never starts the countdown.
 */
package com.ralviria.shushubuyue.activity;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.widget.Toast;

import cn.smssdk.SMSSDK;

/**
 * 短信事件处理: SmsEventHandler sends every SMS SDK event here (arg1 event, arg2 result, obj data).
 * A sent code starts the countdown, a verified code goes on to the server login, and a failed
 * send or check shows the SDK's message.
 */
class LoginHandler extends Handler {
    private final LoginActivity activity;

    LoginHandler(LoginActivity activity) {
        // The main looper lets handleMessage show Toasts and touch the activity, whichever thread
        // posts the message.
        super(Looper.getMainLooper());
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        int event = msg.arg1;
        if (event != SMSSDK.EVENT_GET_VERIFICATION_CODE && event != SMSSDK.EVENT_SUBMIT_VERIFICATION_CODE) {
            return;
        }
        if (msg.arg2 != SMSSDK.RESULT_COMPLETE) {
            String text = msg.obj instanceof Throwable ? ((Throwable) msg.obj).getMessage() : null;
            Toast.makeText(activity, text != null ? text : "验证失败,请稍后重试", Toast.LENGTH_SHORT).show();
        } else if (event == SMSSDK.EVENT_GET_VERIFICATION_CODE) {
            Toast.makeText(activity, "验证码已发送", Toast.LENGTH_SHORT).show();
            activity.countDownTimer.start();
        } else {
            activity.loginWithPhone(activity.phone);
        }
    }
}
