package com.ralviria.shushubuyue.activity;

import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import cn.smssdk.SMSSDK;

/**
 * Handles the send-code button on the login screen. It reads the typed phone number and asks
 * SMSSDK to send a verification code to it.
 */
class LoginSendCodeClickListener implements View.OnClickListener {
    private final LoginActivity activity;

    LoginSendCodeClickListener(LoginActivity activity){
        this.activity=activity;
    }

    @Override
    public void onClick(View v) {
        //发送
        activity.phone=activity.phoneEdit.getText().toString().trim();
        SMSSDK.getSupportedCountries();
        if (TextUtils.isEmpty(activity.phone)) {
            Toast.makeText(activity, "请输入手机号码", Toast.LENGTH_SHORT).show();
        }else {
            // The country code is fixed at "86"; the number is sent only when it is not empty.
            SMSSDK.getVerificationCode("86", activity.phone);
        }
    }
}
