package com.ralviria.shushubuyue.activity;

import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import cn.smssdk.SMSSDK;

/**
 * Handles the submit button on the login screen. It checks that both phone number and code are
 * filled in, then asks SMSSDK to verify the code.
 */
class LoginSubmitClickListener implements View.OnClickListener {
    private final LoginActivity activity;

    LoginSubmitClickListener(LoginActivity activity){
        this.activity=activity;
    }

    @Override
    public void onClick(View v) {
        // Both fields are copied to the activity, even when empty, before any check runs.
        activity.phone=activity.phoneEdit.getText().toString().trim();
        /**提交验证码**/
        SMSSDK.getSupportedCountries();
        activity.code=activity.codeEdit.getText().toString().trim();
        // The phone number is checked first. If both fields are empty, only the phone-number toast
        // shows.
        if (TextUtils.isEmpty(activity.phone)) {
            Toast.makeText(activity, "请输入手机号码", Toast.LENGTH_SHORT).show();
        } else if (TextUtils.isEmpty(activity.code)) {
            Toast.makeText(activity, "请输入手机验证码", Toast.LENGTH_SHORT).show();
        } else {
            // Uses the same fixed country code "86" as the send step.
            SMSSDK.submitVerificationCode("86", activity.phone, activity.code);
        }
    }
}
