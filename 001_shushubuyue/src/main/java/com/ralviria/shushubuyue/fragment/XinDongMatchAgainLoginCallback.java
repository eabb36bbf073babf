package com.ralviria.shushubuyue.fragment;

import android.content.Intent;

import com.ralviria.shushubuyue.activity.LoginActivity;
import com.ralviria.shushubuyue.ui.ConfirmDialog;

/**
 * Confirming the login prompt from XinDongMatchAgainClick opens LoginActivity. Cancel takes no
 * action.
 */
class XinDongMatchAgainLoginCallback implements ConfirmDialog.ConfirmDialogListener {
    final XinDongMatchAgainClick matchAgainClick;

    XinDongMatchAgainLoginCallback(XinDongMatchAgainClick xinDongMatchAgainClick) {
        matchAgainClick = xinDongMatchAgainClick;
    }

    @Override
    public void onConfirm() {
        Intent intent = new Intent(matchAgainClick.fragment.getActivity(), LoginActivity.class);
        matchAgainClick.fragment.startActivity(intent);
    }

    @Override
    public void onCancel() {

    }
}
