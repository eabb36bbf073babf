/*
 * Answers the login prompt raised when a user without a uid taps the nickname row in settings. Yes
 * opens LoginActivity from the settings screen, and no does nothing.
 */
package com.ralviria.shushubuyue.activity;

import android.content.Intent;

import com.ralviria.shushubuyue.ui.ConfirmDialog;

class NicknameEditLoginListener implements ConfirmDialog.ConfirmDialogListener {
    final NicknameClickListener nicknameListener;

    NicknameEditLoginListener(NicknameClickListener nicknameClickListener) {
        this.nicknameListener = nicknameClickListener;
    }

    @Override
    public void onConfirm() {
        Intent intent = new Intent(this.nicknameListener.activity, LoginActivity.class);
        this.nicknameListener.activity.startActivity(intent);
    }

    @Override
    public void onCancel() {
    }
}
