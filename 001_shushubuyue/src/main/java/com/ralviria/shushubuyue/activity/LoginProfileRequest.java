/*
 * Handles a QQ token received during login by storing it and then asking the activity to load the
 * QQ user's profile.
 */
package com.ralviria.shushubuyue.activity;

import org.json.JSONObject;

class LoginProfileRequest extends LoginActivity.QQLoginListener {
    private final LoginActivity activity;

    LoginProfileRequest(LoginActivity activity) {
        // The superclass is an inner class of LoginActivity, so its constructor is called on the
        // given activity instance.
        activity.super();
        this.activity = activity;
    }

    @Override
    protected void onTokenReceived(JSONObject object) {
        LoginActivity.saveQQToken(object);
        activity.loadQQUserInfo();
    }
}
