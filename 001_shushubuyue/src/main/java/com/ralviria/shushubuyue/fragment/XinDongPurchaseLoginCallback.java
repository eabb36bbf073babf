/*
 * Login prompt listener for the purchase path. Confirm reaches the fragment through the purchase
 * dialog callback and its match callback, then opens the login screen; cancel does nothing.
 */
package com.ralviria.shushubuyue.fragment;

import android.content.Intent;

import com.ralviria.shushubuyue.activity.LoginActivity;
import com.ralviria.shushubuyue.ui.ConfirmDialog;

class XinDongPurchaseLoginCallback implements ConfirmDialog.ConfirmDialogListener {
    final XinDongPurchaseDialogCallback purchaseClick;

    XinDongPurchaseLoginCallback(XinDongPurchaseDialogCallback xinDongPurchaseDialogCallback) {
        purchaseClick = xinDongPurchaseDialogCallback;
    }

    @Override
    public void onConfirm() {
        Intent intent = new Intent(purchaseClick.matchCallback.fragment.getActivity(), LoginActivity.class);
        purchaseClick.matchCallback.fragment.startActivity(intent);
    }

    @Override
    public void onCancel() {

    }
}
