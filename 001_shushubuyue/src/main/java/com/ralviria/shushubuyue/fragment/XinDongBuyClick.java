package com.ralviria.shushubuyue.fragment;

import android.view.View;

class XinDongBuyClick implements View.OnClickListener {
    final XinDongFragment fragment;

    XinDongBuyClick(XinDongFragment xinDongFragment) {
        fragment = xinDongFragment;
    }

    @Override
    public void onClick(View view) {
        // Forwards uid to requestMatchStatus with no login check.
        fragment.requestMatchStatus(fragment.uid);
    }
}
