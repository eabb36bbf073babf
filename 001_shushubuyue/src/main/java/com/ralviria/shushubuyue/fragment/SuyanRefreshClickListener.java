/*
 * Handles the refresh button on the same fragment; logged-in means owner.userId is neither null
 * nor empty, per TextUtils.isEmpty. The login prompt's listener receives this click listener and
 * reaches the fragment through its owner field.
 */
package com.ralviria.shushubuyue.fragment;

import android.text.TextUtils;
import android.view.View;

import com.ralviria.shushubuyue.ui.ConfirmDialog;

/**
 * Same behavior as SuyanMatchClickListener: logged-in clicks call requestMatch, logged-out
 * clicks show the login prompt.
 */
class SuyanRefreshClickListener implements View.OnClickListener {
    final SuyanFragment owner;

    SuyanRefreshClickListener(SuyanFragment suyanFragment) {
        owner = suyanFragment;
    }

    @Override
    public void onClick(View v) {
        if (TextUtils.isEmpty(owner.userId)) {
            new ConfirmDialog(owner.getActivity(), "您还没有登录，请先登录", "是", "否")
                .setListener(new SuyanRefreshLoginListener(this));
        } else {
            owner.requestMatch(owner.userId);
        }
    }
}
