/*
 * Answers the login prompt shown when a user without a uid picks a city. Confirming opens
 * LoginActivity from the city screen, which is reached through the confirm and item listeners;
 * cancelling does nothing.
 */
package com.ralviria.shushubuyue.activity;

import android.content.Intent;

import com.ralviria.shushubuyue.ui.ConfirmDialog;

class CityLoginPromptListener implements ConfirmDialog.ConfirmDialogListener {
    final CityConfirmListener confirmListener;

    CityLoginPromptListener(CityConfirmListener cityConfirmListener) {
        this.confirmListener = cityConfirmListener;
    }

    @Override
    public void onConfirm() {
        Intent intent = new Intent(this.confirmListener.itemClickListener.activity, LoginActivity.class);
        this.confirmListener.itemClickListener.activity.startActivity(intent);
    }

    @Override
    public void onCancel() {
    }
}
