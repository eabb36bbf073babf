/*
 * Handles the login prompt raised from the buy dialog: confirming starts the login screen, and
 * cancelling does nothing.
 */
package com.ralviria.shushubuyue.fragment;

import android.content.Intent;

import com.ralviria.shushubuyue.activity.LoginActivity;
import com.ralviria.shushubuyue.ui.ConfirmDialog;

class SuyanLoginDialogCallback implements ConfirmDialog.ConfirmDialogListener {
    final SuyanBuyDialogCallback buyCallback;

    SuyanLoginDialogCallback(SuyanBuyDialogCallback suyanBuyDialogCallback) {
        buyCallback = suyanBuyDialogCallback;
    }

    @Override
    public void onConfirm() {
        // The fragment is reached through two hops, buy dialog callback then match callback.
        Intent intent = new Intent(buyCallback.matchCallback.fragment.getActivity(), LoginActivity.class);
        buyCallback.matchCallback.fragment.startActivity(intent);
    }

    @Override
    public void onCancel() {

    }
}
