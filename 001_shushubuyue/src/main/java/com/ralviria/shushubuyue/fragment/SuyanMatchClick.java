package com.ralviria.shushubuyue.fragment;

import android.view.View;

class SuyanMatchClick implements View.OnClickListener {
    final SuyanFragment fragment;

    SuyanMatchClick(SuyanFragment suyanFragment) {
        fragment = suyanFragment;
    }

    @Override
    public void onClick(View view) {
        // Forwards userId to requestMatchStatus. An empty userId is not checked here.
        fragment.requestMatchStatus(fragment.userId);
    }
}
