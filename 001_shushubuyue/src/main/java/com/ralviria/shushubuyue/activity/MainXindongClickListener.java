package com.ralviria.shushubuyue.activity;

import android.view.View;

/**
 * Saves "xindong" under "whichMatch", then shows the heartbeat tab on the main screen.
 */
class MainXindongClickListener implements View.OnClickListener {
    private final MainActivity activity;

    MainXindongClickListener(MainActivity activity){
        this.activity=activity;
    }

    @Override
    public void onClick(View v) {
        // The saved value is written before the tab is shown.
        activity.prefs.put("whichMatch", "xindong");
        activity.showXinDongTab();
    }
}
