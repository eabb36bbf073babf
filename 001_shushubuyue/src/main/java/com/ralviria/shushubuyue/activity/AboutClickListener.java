/*
 * Opens AboutActivity from the settings screen on click, with the string extra "type" set to
 * "about"; nothing else is passed.
 */
package com.ralviria.shushubuyue.activity;

import android.content.Intent;
import android.view.View;

class AboutClickListener implements View.OnClickListener {
    final SetingActivity activity;

    AboutClickListener(SetingActivity setingActivity) {
        this.activity = setingActivity;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(this.activity, AboutActivity.class);
        intent.putExtra("type", "about");
        this.activity.startActivity(intent);
    }
}
