/*
 * Click handler on the login screen that opens AboutActivity with extra "type" set to "xieyi", so
 * it shows that content.
 */
package com.ralviria.shushubuyue.activity;

import android.content.Intent;
import android.view.View;

class LoginAgreementClickListener implements View.OnClickListener {
    private final LoginActivity activity;

    LoginAgreementClickListener(LoginActivity activity){
        this.activity=activity;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(activity, AboutActivity.class);
        intent.putExtra("type", "xieyi");
        activity.startActivity(intent);
    }
}
