package com.ralviria.shushubuyue.activity;

import android.content.Context;
import android.widget.Toast;

import com.ralviria.shushubuyue.result.LoginResult;
import com.ralviria.shushubuyue.callback.JsonCallback;

/**
 * Response callback for the login request, wrapping JsonCallback for LoginResult. Successful raw
 * text goes on to LoginActivity.handleLoginResult, and errors also appear as a short toast.
 */
class LoginRequestCallback extends JsonCallback<LoginResult> {
    private final LoginActivity activity;

    LoginRequestCallback(LoginActivity activity, Context context, Class<LoginResult> resultClass, boolean showProgress, boolean showError){
        super(context,resultClass,showProgress,showError);
        this.activity=activity;
    }

    @Override
    public void onRawResponse(String responseString) {
        // The base handling runs before the activity sees the raw text.
        super.onRawResponse(responseString);
        activity.handleLoginResult(responseString);
    }

    @Override
    public void showError(final String message) {
        // The toast appears after whatever the base class does with the error.
        super.showError(message);
        Toast.makeText(activity,message, Toast.LENGTH_SHORT).show();
    }
}
