/*
 * Opens the share helper with a fixed title, share page address and match-success message; it
 * reads no fragment state except the activity used as context.
 */
package com.ralviria.shushubuyue.fragment;

import android.view.View;

import com.ralviria.shushubuyue.ui.ShareHelper;

class XinDongShareClick implements View.OnClickListener {
    final XinDongFragment fragment;

    XinDongShareClick(XinDongFragment xinDongFragment) {
        fragment = xinDongFragment;
    }

    @Override
    public void onClick(View view) {
        ShareHelper.share(fragment.getActivity(), "蜀黍不约", "http://app.example/share.html", "我在蜀黍不约匹配成功了，抓紧时间快来试试吧。");
    }
}
