/*
 * Opens LoginActivity when the account screen's login reminder is confirmed; cancelling only
 * closes the dialog.
 */
package com.ralviria.shushubuyue.activity;

import android.content.Intent;

import com.ralviria.shushubuyue.ui.ConfirmDialog;

/**
 * 登录提醒监听器
 */
class AccountLoginPromptListener implements ConfirmDialog.ConfirmDialogListener {
    private final AccountActivity activity;

    AccountLoginPromptListener(AccountActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onConfirm() {
        Intent intent = new Intent(activity, LoginActivity.class);
        activity.startActivity(intent);
    }

    /**
     * No action is taken on cancel, so the user stays on the account screen without logging in.
     */
    @Override
    public void onCancel() {

    }
}
