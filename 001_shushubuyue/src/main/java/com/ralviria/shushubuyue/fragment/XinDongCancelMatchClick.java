package com.ralviria.shushubuyue.fragment;

import android.view.View;

class XinDongCancelMatchClick implements View.OnClickListener {
    final XinDongFragment fragment;

    XinDongCancelMatchClick(XinDongFragment xinDongFragment) {
        fragment = xinDongFragment;
    }

    @Override
    public void onClick(View view) {
        // The uid is passed unchecked, unlike in the match and match-again clicks.
        fragment.requestCancelMatch(fragment.uid);
    }
}
