/*
 * Click listener that sends a cancel-match request for the fragment's current userId, with no
 * login check first.
 */
package com.ralviria.shushubuyue.fragment;

import android.view.View;

class SuyanRefreshClick implements View.OnClickListener {
    final SuyanFragment fragment;

    SuyanRefreshClick(SuyanFragment suyanFragment) {
        fragment = suyanFragment;
    }

    @Override
    public void onClick(View view) {
        fragment.requestCancelMatch(fragment.userId);
    }
}
