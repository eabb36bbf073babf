/*
 * Opens account settings for a logged-in user and otherwise offers login first. Logged-in is
 * decided only by the fragment's uid field, and TextUtils.isEmpty treats null and "" alike as
 * logged out.
 */
package com.ralviria.shushubuyue.fragment;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.ralviria.shushubuyue.activity.AccountActivity;
import com.ralviria.shushubuyue.ui.ConfirmDialog;

class MeAccountClickListener implements View.OnClickListener {
    final MeFragment owner;

    MeAccountClickListener(MeFragment meFragment) {
        owner = meFragment;
    }

    @Override
    public void onClick(View view) {

        // 账号设置
        if (TextUtils.isEmpty(owner.uid)) {
            // The dialog's listener is built around this click listener, so the callback can reach
            // the fragment through owner.
            new ConfirmDialog(owner.getContext(), "您还没有登陆，请先登录？", "是", "否")
                .setListener(new SuyanChatLoginCallback(this));
        } else {
            Intent accountIntent = new Intent(owner.getContext(), AccountActivity.class);
            owner.startActivity(accountIntent);
        }
    }
}
