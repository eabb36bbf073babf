/*
 * Opens the nickname editor from settings only for a user with a stored uid. Without one it shows
 * a login prompt, and NicknameEditLoginListener handles that prompt's buttons.
 */
package com.ralviria.shushubuyue.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.ralviria.shushubuyue.cookie.CookieHelper;
import com.ralviria.shushubuyue.ui.ConfirmDialog;

class NicknameClickListener implements View.OnClickListener {
    final SetingActivity activity;

    NicknameClickListener(SetingActivity setingActivity) {
        this.activity = setingActivity;
    }

    @Override
    public void onClick(View v) {
        String uid = CookieHelper.getCookieValue("uid", this.activity);
        CookieHelper.getCookieValue("nickname", this.activity);
        // An empty or missing uid counts as logged out; the return keeps the editor from opening
        // behind the prompt.
        if (TextUtils.isEmpty(uid)) {
            new ConfirmDialog(this.activity, "您还没有登录，请先登录？", "是", "否").setListener(new NicknameEditLoginListener(this));
            return;
        }
        Intent intent = new Intent(this.activity, NicknameActivity.class);
        this.activity.startActivity(intent);
    }
}
