/*
 * Opens the login screen when the user confirms the not-logged-in prompt raised by
 * FeedBackSubmitListener; cancel does nothing.
 */
package com.ralviria.shushubuyue.activity;

import android.content.Intent;

import com.ralviria.shushubuyue.ui.ConfirmDialog;

/**
 * 未登录提示监听器
 */
class FeedBackLoginDialogListener implements ConfirmDialog.ConfirmDialogListener {
    private final FeedBackSubmitListener parent;

    FeedBackLoginDialogListener(FeedBackSubmitListener parent) {
        this.parent = parent;
    }

    @Override
    public void onConfirm() {
        // The activity is reached through the parent listener's package-private field, and the
        // feedback screen stays open underneath.
        Intent intent = new Intent(parent.activity, LoginActivity.class);
        parent.activity.startActivity(intent);
    }

    @Override
    public void onCancel() {

    }
}
