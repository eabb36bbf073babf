/*
 * Passes the raw login reply to LoginActivity.handleLoginResult and shows any error message as a
 * toast.
 */
package com.ralviria.shushubuyue.activity;

import android.content.Context;
import android.widget.Toast;

import com.ralviria.shushubuyue.callback.JsonCallback;
import com.ralviria.shushubuyue.result.LoginResult;

class LoginCallback extends JsonCallback<LoginResult> {
    private final LoginActivity activity;

    LoginCallback(LoginActivity activity, Context context, Class resultClass, boolean showProgress, boolean showError) {
        super(context, resultClass, showProgress, showError);
        this.activity = activity;
    }

    /**
     * The base class runs first, then the message is also shown as a short toast.
     */
    @Override
    public void showError(String message) {
        super.showError(message);
        Toast.makeText(activity, message, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onRawResponse(String s) {
        super.onRawResponse(s);
        // All parsing and navigation after a login reply happen in the activity, not here.
        activity.handleLoginResult(s);
    }
}
