/*
 * On click, opens LoginActivity from the settings screen directly, without checking whether a uid
 * is already stored.
 */
package com.ralviria.shushubuyue.activity;

import android.content.Intent;
import android.view.View;

class SettingLoginListener implements View.OnClickListener {
    final SetingActivity activity;

    SettingLoginListener(SetingActivity setingActivity) {
        this.activity = setingActivity;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(this.activity, LoginActivity.class);
        this.activity.startActivity(intent);
    }
}
