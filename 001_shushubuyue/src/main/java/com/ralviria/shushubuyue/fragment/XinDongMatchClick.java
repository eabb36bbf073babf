/*
 * Guards the match button: a null or empty uid opens a yes/no login prompt answered by
 * XinDongLoginDialogCallback, and otherwise a match request is sent for that uid.
 */
package com.ralviria.shushubuyue.fragment;

import android.text.TextUtils;
import android.view.View;

import com.ralviria.shushubuyue.ui.ConfirmDialog;

class XinDongMatchClick implements View.OnClickListener {
    final XinDongFragment fragment;

    XinDongMatchClick(XinDongFragment xinDongFragment) {
        fragment = xinDongFragment;
    }

    @Override
    public void onClick(View view) {
        if (TextUtils.isEmpty(fragment.uid)) {
            (new ConfirmDialog(fragment.getActivity(), "您还没有登录，请先登录", "是", "否")).setListener(new XinDongLoginDialogCallback(this));
        } else {
            fragment.requestMatch(fragment.uid);
        }
    }
}
