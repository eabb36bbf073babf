/*
 * Click handler that starts the QQ login flow on LoginActivity.
 */
package com.ralviria.shushubuyue.activity;

import android.view.View;

class LoginEnterClickListener implements View.OnClickListener {
    private final LoginActivity activity;

    LoginEnterClickListener(LoginActivity activity){
        this.activity=activity;
    }

    @Override
    public void onClick(View v) {
        activity.loginQQ();
    }
}
