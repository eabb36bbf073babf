/*
 * Handles the dialog shown after login: confirming opens SexAndAgeActivity, and both choices close
 * the login screen.
 */
package com.ralviria.shushubuyue.activity;

import android.content.Intent;

import com.ralviria.shushubuyue.ui.ConfirmDialog;

class LoginDialogListener implements ConfirmDialog.ConfirmDialogListener {
    private final LoginActivity activity;

    LoginDialogListener(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onConfirm() {
        Intent intent = new Intent(activity, SexAndAgeActivity.class);
        activity.startActivity(intent);
        activity.finish();
    }

    /**
     * Cancel also finishes the activity, so the login screen is closed whichever button is
     * pressed.
     */
    @Override
    public void onCancel() {
        activity.finish();
    }
}
