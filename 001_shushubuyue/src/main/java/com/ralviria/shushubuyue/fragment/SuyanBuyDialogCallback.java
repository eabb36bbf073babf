package com.ralviria.shushubuyue.fragment;

import android.text.TextUtils;

import com.ralviria.shushubuyue.ui.ConfirmDialog;

/**
 * Confirm handler for the 034 dialog shown by SuyanAddMatchCallback.
 */
class SuyanBuyDialogCallback implements ConfirmDialog.ConfirmDialogListener {
    final SuyanAddMatchCallback matchCallback;

    SuyanBuyDialogCallback(SuyanAddMatchCallback addMatchCallback) {
        matchCallback = addMatchCallback;
    }

    @Override
    public void onConfirm() {
        // TextUtils.isEmpty covers both null and empty. Either one leads to the login prompt
        // instead of requestBuyCount.
        if (TextUtils.isEmpty(matchCallback.fragment.userId)) {
            (new ConfirmDialog(matchCallback.fragment.getActivity(), "您还没有登录，请先登录", "是", "否")).setListener(new SuyanLoginDialogCallback(this));
        } else {
            matchCallback.fragment.requestBuyCount(matchCallback.fragment.userId);
        }
    }

    @Override
    public void onCancel() {
    }
}
