/*
 * Opens the sex and age screen from settings for a user with a stored uid; otherwise it shows a
 * login prompt, which SexAgeLoginPromptListener answers.
 */
package com.ralviria.shushubuyue.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.ralviria.shushubuyue.cookie.CookieHelper;
import com.ralviria.shushubuyue.ui.ConfirmDialog;

class SexAgeClickListener implements View.OnClickListener {
    final SetingActivity activity;

    SexAgeClickListener(SetingActivity setingActivity) {
        this.activity = setingActivity;
    }

    @Override
    public void onClick(View v) {
        if (TextUtils.isEmpty(CookieHelper.getCookieValue("uid", this.activity))) {
            new ConfirmDialog(this.activity, "您还没有登录，请先登录？", "是", "否").setListener(new SexAgeLoginPromptListener(this));
            // The return keeps SexAndAgeActivity from opening behind the prompt when the uid is
            // empty or missing.
            return;
        }
        Intent intent = new Intent(this.activity, SexAndAgeActivity.class);
        this.activity.startActivity(intent);
    }
}
