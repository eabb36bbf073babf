/*
 * Answers the login prompt raised when a user without a uid taps the sex and age row in settings.
 * Yes opens LoginActivity from the settings screen, and no does nothing.
 */
package com.ralviria.shushubuyue.activity;

import android.content.Intent;

import com.ralviria.shushubuyue.ui.ConfirmDialog;

class SexAgeLoginPromptListener implements ConfirmDialog.ConfirmDialogListener {
    final SexAgeClickListener sexAgeListener;

    SexAgeLoginPromptListener(SexAgeClickListener sexAgeClickListener) {
        this.sexAgeListener = sexAgeClickListener;
    }

    @Override
    public void onConfirm() {
        Intent intent = new Intent(this.sexAgeListener.activity, LoginActivity.class);
        this.sexAgeListener.activity.startActivity(intent);
    }

    @Override
    public void onCancel() {
    }
}
