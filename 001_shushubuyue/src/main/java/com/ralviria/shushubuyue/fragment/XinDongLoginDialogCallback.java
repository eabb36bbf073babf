/*
 * Answers the login prompt that the match button raises when no uid is stored. Confirm opens the
 * login screen through the click's fragment, and cancel closes it with no action.
 */
package com.ralviria.shushubuyue.fragment;

import android.content.Intent;

import com.ralviria.shushubuyue.activity.LoginActivity;
import com.ralviria.shushubuyue.ui.ConfirmDialog;

class XinDongLoginDialogCallback implements ConfirmDialog.ConfirmDialogListener {
    final XinDongMatchClick matchClick;

    XinDongLoginDialogCallback(XinDongMatchClick xinDongMatchClick) {
        matchClick = xinDongMatchClick;
    }

    @Override
    public void onConfirm() {
        Intent intent = new Intent(matchClick.fragment.getActivity(), LoginActivity.class);
        matchClick.fragment.startActivity(intent);
    }

    @Override
    public void onCancel() {

    }
}
