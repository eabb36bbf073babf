/*
 * Opens the matched user's albums, or asks a logged-out user to log in first. The album ids are
 * not fetched here: they come from the photomatch_suyanalbumid and photomatch_meiyanalbumid
 * cookies that SuyanMatchCallback saves on a successful match and SuyanClearMatchCallback expires.
 */
package com.ralviria.shushubuyue.fragment;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.ralviria.shushubuyue.activity.LookPhotoActivity;
import com.ralviria.shushubuyue.cookie.CookieHelper;
import com.ralviria.shushubuyue.ui.ConfirmDialog;

class SuyanLookPhotoClickListener implements View.OnClickListener {
    final SuyanFragment owner;

    SuyanLookPhotoClickListener(SuyanFragment suyanFragment) {
        owner = suyanFragment;
    }

    @Override
    public void onClick(View v) {
// 查看相册
        if (TextUtils.isEmpty(owner.userId)) {
            // The prompt's listener gets this click listener and reaches the fragment through its
            // owner field.
            new ConfirmDialog(owner.getActivity(), "您还没有登录，请先登录", "是", "否")
                .setListener(new LookPhotoLoginListener(this));
        } else {
            String suyanAlbumId = CookieHelper.getCookieValue("photomatch_suyanalbumid", owner.getActivity());
            String meiyanAlbumId = CookieHelper.getCookieValue("photomatch_meiyanalbumid", owner.getActivity());
            Intent lookPhotoIntent = new Intent(owner.getActivity(), LookPhotoActivity.class);
            lookPhotoIntent.putExtra("suyanAlbumId", suyanAlbumId);
            lookPhotoIntent.putExtra("meiyanAlbumId", meiyanAlbumId);
            owner.startActivity(lookPhotoIntent);
        }
    }
}
