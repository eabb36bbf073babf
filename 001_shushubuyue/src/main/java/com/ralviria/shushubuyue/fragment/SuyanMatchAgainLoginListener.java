package com.ralviria.shushubuyue.fragment;

import android.content.Intent;

import com.ralviria.shushubuyue.activity.LoginActivity;
import com.ralviria.shushubuyue.ui.ConfirmDialog;

/**
 * Confirm starts LoginActivity through the outer listener's fragment. After login the match-again
 * click has to be made again, since nothing retries it.
 */
class SuyanMatchAgainLoginListener implements ConfirmDialog.ConfirmDialogListener {
    final SuyanMatchAgainClickListener listener;

    SuyanMatchAgainLoginListener(SuyanMatchAgainClickListener suyanMatchAgainClickListener) {
        listener = suyanMatchAgainClickListener;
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
