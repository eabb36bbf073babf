package com.ralviria.shushubuyue.activity;

import android.view.View;

/**
 * Saves "suyan" under "whichMatch", then shows that tab on the main screen.
 */
class MainSuyanClickListener implements View.OnClickListener {
    private final MainActivity activity;

    MainSuyanClickListener(MainActivity activity){
        this.activity=activity;
    }

    @Override
    public void onClick(View v) {
        // The saved value is written before the tab is shown.
        activity.prefs.put("whichMatch", "suyan");
        activity.showSuyanTab();
    }
}
