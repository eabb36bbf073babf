/*
 * Listener for the login prompt raised by the like button. Confirming opens the login screen from
 * the fragment reached through the click listener, and cancelling leaves the user where they are.
 */
package com.ralviria.shushubuyue.fragment;

import android.content.Intent;

import com.ralviria.shushubuyue.activity.LoginActivity;
import com.ralviria.shushubuyue.ui.ConfirmDialog;

class XinDongLikeLoginCallback implements ConfirmDialog.ConfirmDialogListener {
    final XinDongLikeClick likeClick;

    XinDongLikeLoginCallback(XinDongLikeClick xinDongLikeClick) {
        likeClick = xinDongLikeClick;
    }

    @Override
    public void onConfirm() {
        Intent intent = new Intent(likeClick.fragment.getActivity(), LoginActivity.class);
        likeClick.fragment.startActivity(intent);
    }

    @Override
    public void onCancel() {

    }
}
