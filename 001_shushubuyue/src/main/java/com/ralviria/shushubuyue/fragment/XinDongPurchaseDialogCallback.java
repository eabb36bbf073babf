/*
 * Listener for the purchase offer shown when a match reply has status 034. It reaches the fragment
 * through the match callback, and cancelling takes no action.
 */
package com.ralviria.shushubuyue.fragment;

import android.text.TextUtils;

import com.ralviria.shushubuyue.ui.ConfirmDialog;

class XinDongPurchaseDialogCallback implements ConfirmDialog.ConfirmDialogListener {
    final XinDongMatchCallback matchCallback;

    XinDongPurchaseDialogCallback(XinDongMatchCallback xinDongAddMatchCallback) {
        matchCallback = xinDongAddMatchCallback;
    }

    @Override
    public void onConfirm() {
        // Confirm on the 034 dialog. Without a uid the login prompt opens; otherwise requestBuyCount
        // is sent.
        if (TextUtils.isEmpty(matchCallback.fragment.uid)) {
            (new ConfirmDialog(matchCallback.fragment.getActivity(), "您还没有登录，请先登录", "是", "否")).setListener(new XinDongPurchaseLoginCallback(this));
        } else {
            // The buy request uses the same uid the login check just tested, so it is non-empty
            // here.
            matchCallback.fragment.requestBuyCount(matchCallback.fragment.uid);
        }
    }

    @Override
    public void onCancel() {
    }
}
