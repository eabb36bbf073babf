/*
 * Answers a login prompt raised from the fragment: confirming starts LoginActivity with the
 * fragment's activity as context, and cancelling does nothing.
 */
package com.ralviria.shushubuyue.fragment;

import android.content.Intent;

import com.ralviria.shushubuyue.activity.LoginActivity;
import com.ralviria.shushubuyue.ui.ConfirmDialog;

class SuyanLoginListener implements ConfirmDialog.ConfirmDialogListener {
    final SuyanFragment owner;

    SuyanLoginListener(SuyanFragment suyanFragment) {
        owner = suyanFragment;
    }

    @Override
    public void onConfirm() {
        Intent loginIntent = new Intent(owner.getActivity(),
            LoginActivity.class);
        owner.startActivity(loginIntent);
    }

    @Override
    public void onCancel() {

    }
}
