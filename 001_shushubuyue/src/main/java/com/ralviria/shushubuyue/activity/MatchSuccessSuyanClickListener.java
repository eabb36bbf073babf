package com.ralviria.shushubuyue.activity;

import android.view.View;

/**
 * Saves "suyan" under "match_scuess_type" on the match result screen, then shows its photo tab.
 */
class MatchSuccessSuyanClickListener implements View.OnClickListener {
    private final MatchScuessActivity activity;

    MatchSuccessSuyanClickListener(MatchScuessActivity activity){
        this.activity=activity;
    }

    @Override
    public void onClick(View v) {
        // The saved value is written before the tab changes.
        activity.prefs.put("match_scuess_type", "suyan");
        activity.showPhotoTab();
    }
}
