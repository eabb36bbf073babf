/*
 * Click listener that sends a cancel-match request for the stored uid, without checking that the
 * user is logged in.
 */
package com.ralviria.shushubuyue.fragment;

import android.view.View;

class XinDongPurchaseClick implements View.OnClickListener {
    final XinDongFragment fragment;

    XinDongPurchaseClick(XinDongFragment xinDongFragment) {
        fragment = xinDongFragment;
    }

    @Override
    public void onClick(View view) {
        fragment.requestCancelMatch(fragment.uid);
    }
}
