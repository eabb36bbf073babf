/*
 * Answers the login prompt raised by the photo-album click listener: confirming starts
 * LoginActivity from that listener's owning fragment, and cancelling does nothing.
 */
package com.ralviria.shushubuyue.fragment;

import android.content.Intent;

import com.ralviria.shushubuyue.activity.LoginActivity;
import com.ralviria.shushubuyue.ui.ConfirmDialog;

class LookPhotoLoginListener implements ConfirmDialog.ConfirmDialogListener {
    final SuyanLookPhotoClickListener listener;

    LookPhotoLoginListener(SuyanLookPhotoClickListener suyanLookPhotoClickListener) {
        listener = suyanLookPhotoClickListener;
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
