package com.ralviria.shushubuyue.activity;

import android.view.View;

class QQLoginClickListener implements View.OnClickListener {
    private final LoginActivity activity;

    QQLoginClickListener(LoginActivity activity){
        this.activity=activity;
    }

    @Override
    public void onClick(View v) {
        activity.loginQQ();
    }
}
