/*
 * Answers the login prompt raised when a nickname is saved with no uid stored. Yes opens
 * LoginActivity from the nickname screen, and no leaves that screen as it is.
 */
package com.ralviria.shushubuyue.activity;

import android.content.Intent;

import com.ralviria.shushubuyue.ui.ConfirmDialog;

class NicknameLoginPromptListener implements ConfirmDialog.ConfirmDialogListener {
    final NicknameSaveListener saveListener;

    NicknameLoginPromptListener(NicknameSaveListener nicknameSaveListener) {
        this.saveListener = nicknameSaveListener;
    }

    @Override
    public void onConfirm() {
        Intent intent = new Intent(this.saveListener.activity, LoginActivity.class);
        this.saveListener.activity.startActivity(intent);
    }

    @Override
    public void onCancel() {
    }
}
