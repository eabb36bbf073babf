/*
 * Confirming the login prompt raised by MePhotoClickListener starts LoginActivity through the
 * outer MeFragment; cancel is ignored.
 */
package com.ralviria.shushubuyue.fragment;

import android.content.Intent;

import com.ralviria.shushubuyue.activity.LoginActivity;
import com.ralviria.shushubuyue.ui.ConfirmDialog;

class MePhotoLoginCallback implements ConfirmDialog.ConfirmDialogListener {
    final MePhotoClickListener owner;
    MePhotoLoginCallback(MePhotoClickListener mephotoclicklistener)
    {
        owner = mephotoclicklistener;
    }

    @Override
    public void onCancel()
    {
    }

    @Override
    public void onConfirm()
    {
        // owner.owner is the MeFragment reached through the photo click listener.
        Intent intent = new Intent(owner.owner.getContext(), LoginActivity.class);
        owner.owner.startActivity(intent);
    }
}
