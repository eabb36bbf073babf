/*
 * Confirming the login prompt from MeTakePhotoClickListener starts LoginActivity through the outer
 * MeFragment; cancelling does nothing.
 */
package com.ralviria.shushubuyue.fragment;

import android.content.Intent;

import com.ralviria.shushubuyue.activity.LoginActivity;
import com.ralviria.shushubuyue.ui.ConfirmDialog;

class MeTakePhotoLoginCallback implements ConfirmDialog.ConfirmDialogListener
{

    final MeTakePhotoClickListener owner;
    MeTakePhotoLoginCallback(MeTakePhotoClickListener metakephotoclicklistener)
    {
        owner = metakephotoclicklistener;
    }

    @Override
    public void onCancel()
    {
    }

    @Override
    public void onConfirm()
    {
        // owner.owner is the MeFragment reached through the take-photo click listener. It serves
        // both as the intent context and to start the activity.
        Intent intent = new Intent(owner.owner.getContext(), LoginActivity.class);
        owner.owner.startActivity(intent);
    }
}
