/*
 * Checks that both sex and age have been chosen before submitting the profile with the uid cookie.
 */
package com.ralviria.shushubuyue.activity;

import android.view.View;
import android.widget.Toast;

import com.ralviria.shushubuyue.cookie.CookieHelper;

/**
 * 性别年龄提交按钮监听器
 */
class SexAgeSubmitListener implements View.OnClickListener {
    private final SexAndAgeActivity activity;

    SexAgeSubmitListener(SexAndAgeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        String userId = CookieHelper.getCookieValue("uid", activity);
        // A value of 0 means not chosen; sex is checked first, so only one prompt appears when
        // both are missing.
        if (activity.sex == 0) {
            Toast.makeText(activity, "请选择性别", Toast.LENGTH_SHORT).show();
        } else if (activity.age == 0) {
            Toast.makeText(activity, "请选择年龄", Toast.LENGTH_SHORT).show();
        } else {
            // The uid is sent as read from the cookie, with no check of its own here.
            activity.submitProfile(userId, activity.sex, activity.age);
        }
    }
}
