/*
 * Saves the nickname typed on the nickname screen for the logged-in user, or shows a login prompt
 * when no uid is stored.
 */
package com.ralviria.shushubuyue.activity;

import android.text.TextUtils;
import android.view.View;

import com.ralviria.shushubuyue.cookie.CookieHelper;
import com.ralviria.shushubuyue.ui.ConfirmDialog;

class NicknameSaveListener implements View.OnClickListener {
    final NicknameActivity activity;

    NicknameSaveListener(NicknameActivity nicknameActivity) {
        this.activity = nicknameActivity;
    }

    @Override
    public void onClick(View v) {
        String uid = CookieHelper.getCookieValue("uid", this.activity);
        if (TextUtils.isEmpty(uid)) {
            new ConfirmDialog(this.activity, "您还没有登陆，请先登录？", "是", "否").setListener(new NicknameLoginPromptListener(this));
        } else {
            // Surrounding whitespace is trimmed, and the value is kept on the activity as well as
            // sent, so an entry that trims to empty is still submitted.
            this.activity.nickname = this.activity.nicknameEdit.getText().toString().trim();
            this.activity.updateNickname(uid, this.activity.nickname);
        }
    }
}
