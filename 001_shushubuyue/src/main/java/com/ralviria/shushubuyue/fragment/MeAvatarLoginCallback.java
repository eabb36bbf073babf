/*
 * Answers the login prompt raised from the avatar click: confirming starts LoginActivity through
 * the outer MeFragment, and cancelling does nothing.
 */
package com.ralviria.shushubuyue.fragment;

import android.content.Intent;

import com.ralviria.shushubuyue.activity.LoginActivity;
import com.ralviria.shushubuyue.ui.ConfirmDialog;

class MeAvatarLoginCallback implements ConfirmDialog.ConfirmDialogListener {
    final MeAvatarClickListener owner;
    MeAvatarLoginCallback(MeAvatarClickListener meavatarclicklistener)
    {
        owner = meavatarclicklistener;
    }

    @Override
    public void onCancel()
    {
    }

    @Override
    public void onConfirm()
    {
        // owner.owner reaches the MeFragment held by the avatar click listener.
        Intent intent = new Intent(owner.owner.getContext(), LoginActivity.class);
        owner.owner.startActivity(intent);
    }
}
