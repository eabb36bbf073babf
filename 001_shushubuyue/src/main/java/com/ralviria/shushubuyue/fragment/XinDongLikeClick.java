/*
 * Guards the like action behind a login check: a null or empty uid brings up a yes/no login
 * prompt, and otherwise a match request is sent for that uid.
 */
package com.ralviria.shushubuyue.fragment;

import android.text.TextUtils;
import android.view.View;

import com.ralviria.shushubuyue.ui.ConfirmDialog;

class XinDongLikeClick implements View.OnClickListener {
    final XinDongFragment fragment;

    XinDongLikeClick(XinDongFragment xinDongFragment) {
        fragment = xinDongFragment;
    }

    @Override
    public void onClick(View view) {
        if (TextUtils.isEmpty(fragment.uid)) {
            (new ConfirmDialog(fragment.getActivity(), "您还没有登录，请先登录", "是", "否")).setListener(new XinDongLikeLoginCallback(this));
        } else {
            // This is the same requestMatch call the match button makes.
            fragment.requestMatch(fragment.uid);
        }
    }
}
