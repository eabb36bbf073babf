/*
 * Answers the login prompt raised by the refresh click listener: confirming starts LoginActivity
 * through that listener's fragment, and cancelling does nothing.
 */
package com.ralviria.shushubuyue.fragment;

import android.content.Intent;

import com.ralviria.shushubuyue.activity.LoginActivity;
import com.ralviria.shushubuyue.ui.ConfirmDialog;

class SuyanRefreshLoginListener implements ConfirmDialog.ConfirmDialogListener {
    final SuyanRefreshClickListener listener;

    SuyanRefreshLoginListener(SuyanRefreshClickListener suyanRefreshClickListener) {
        listener = suyanRefreshClickListener;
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
