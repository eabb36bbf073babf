package com.ralviria.shushubuyue.activity;

import android.view.View;

/**
 * Saves "meiyan" under "match_scuess_type" on the match result screen, then shows its no-photo
 * tab.
 */
class MatchSuccessMeiyanClickListener implements View.OnClickListener {
    private final MatchScuessActivity activity;

    MatchSuccessMeiyanClickListener(MatchScuessActivity activity){
        this.activity=activity;
    }

    @Override
    public void onClick(View v) {
        // The saved value is written before the tab changes.
        activity.prefs.put("match_scuess_type", "meiyan");
        activity.showNoPhotoTab();
    }
}
