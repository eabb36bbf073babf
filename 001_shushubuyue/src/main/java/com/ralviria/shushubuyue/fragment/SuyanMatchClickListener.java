package com.ralviria.shushubuyue.fragment;

import android.text.TextUtils;
import android.view.View;

import com.ralviria.shushubuyue.ui.ConfirmDialog;

/**
 * A logged-in click calls requestMatch with the user id; a logged-out click only offers
 * login.
 */
class SuyanMatchClickListener implements View.OnClickListener {
    final SuyanFragment owner;

    SuyanMatchClickListener(SuyanFragment suyanFragment) {
        owner = suyanFragment;
    }

    @Override
    public void onClick(View v) {
        if (TextUtils.isEmpty(owner.userId)) {
            new ConfirmDialog(owner.getActivity(), "您还没有登录，请先登录", "是", "否")
                .setListener(new SuyanMatchLoginListener(this));
        } else {
            owner.requestMatch(owner.userId);
        }
    }
}
