package com.ralviria.shushubuyue.activity;

import android.content.Intent;

import com.ralviria.shushubuyue.ui.ConfirmDialog;

/**
 * Confirm handler for the login prompt that MainMatchClickListener creates; confirming opens
 * LoginActivity from that listener's MainActivity.
 */
class LoginPromptListener implements ConfirmDialog.ConfirmDialogListener {
    private final MainMatchClickListener listener;

    public LoginPromptListener(MainMatchClickListener listener){
        this.listener=listener;
    }

    @Override
    public void onConfirm() {
        Intent intent=new Intent(listener.activity,LoginActivity.class);
        listener.activity.startActivity(intent);
    }

    @Override
    public void onCancel() {
    }
}
