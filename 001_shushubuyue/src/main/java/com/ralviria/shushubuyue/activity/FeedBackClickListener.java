/*
 * On click, opens FeedBackActivity from the settings screen with no extras and no result expected;
 * no login check is made here.
 */
package com.ralviria.shushubuyue.activity;

import android.content.Intent;
import android.view.View;

class FeedBackClickListener implements View.OnClickListener {
    final SetingActivity activity;

    FeedBackClickListener(SetingActivity setingActivity) {
        this.activity = setingActivity;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(this.activity, FeedBackActivity.class);
        this.activity.startActivity(intent);
    }
}
