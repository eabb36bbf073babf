/*
 * Turns a confirmed login prompt into navigation to the login screen, reaching the hosting
 * fragment through the listener that created it.
 */
package com.ralviria.shushubuyue.fragment;

import android.content.Intent;

import com.ralviria.shushubuyue.activity.LoginActivity;
import com.ralviria.shushubuyue.ui.ConfirmDialog;

/**
 * Login prompt handler owned by MeAccountClickListener. Confirm opens LoginActivity from
 * host.owner; cancel does nothing.
 */
class SuyanChatLoginCallback implements ConfirmDialog.ConfirmDialogListener {
    final MeAccountClickListener host;

    SuyanChatLoginCallback(MeAccountClickListener meAccountClickListener) {
        host = meAccountClickListener;
    }

    @Override
    public void onConfirm() {
        // Both the context and startActivity come from the owner fragment, which has to be
        // attached to its activity when confirm fires.
        Intent intent = new Intent(host.owner.getContext(), LoginActivity.class);
        host.owner.startActivity(intent);
    }

    @Override
    public void onCancel() {

    }
}
