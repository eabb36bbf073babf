/*
 * Click listener that opens the share helper with a fixed title, share page address and
 * match-success message; it reads no fragment state beyond its activity.
 */
package com.ralviria.shushubuyue.fragment;

import android.view.View;

import com.ralviria.shushubuyue.ui.ShareHelper;

class SuyanShareClick implements View.OnClickListener {
    final SuyanFragment fragment;

    SuyanShareClick(SuyanFragment suyanFragment) {
        fragment = suyanFragment;
    }

    @Override
    public void onClick(View view) {
        ShareHelper.share(fragment.getActivity(), "蜀黍不约", "http://app.example/share.html", "我在蜀黍不约匹配成功了，抓紧时间快来试试吧。");
    }
}
