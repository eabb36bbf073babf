/*
 * On click, asks the user to confirm logging out; the logout itself happens only in
 * LogoutConfirmListener when the user presses yes.
 */
package com.ralviria.shushubuyue.activity;

import android.view.View;

import com.ralviria.shushubuyue.ui.ConfirmDialog;

class LogoutClickListener implements View.OnClickListener {
    final SetingActivity activity;

    LogoutClickListener(SetingActivity setingActivity) {
        this.activity = setingActivity;
    }

    @Override
    public void onClick(View v) {
        new ConfirmDialog(this.activity, "您确定退出登录么？", "是", "否").setListener(new LogoutConfirmListener(this));
    }
}
