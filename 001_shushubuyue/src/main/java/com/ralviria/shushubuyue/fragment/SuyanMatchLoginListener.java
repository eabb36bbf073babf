/*
 * Answers the login prompt raised by the match button's click listener: confirming starts
 * LoginActivity through that listener's fragment, and cancelling leaves the screen as it was.
 */
package com.ralviria.shushubuyue.fragment;

import android.content.Intent;

import com.ralviria.shushubuyue.activity.LoginActivity;
import com.ralviria.shushubuyue.ui.ConfirmDialog;

class SuyanMatchLoginListener implements ConfirmDialog.ConfirmDialogListener {
    final SuyanMatchClickListener listener;

    SuyanMatchLoginListener(SuyanMatchClickListener suyanMatchClickListener) {
        listener = suyanMatchClickListener;
    }

    @Override
    public void onConfirm() {
        Intent loginIntent = new Intent(listener.owner.getActivity(),
            LoginActivity.class);
        listener.owner.startActivity(loginIntent);
    }

    @Override
    public void onCancel() {

    }
}
