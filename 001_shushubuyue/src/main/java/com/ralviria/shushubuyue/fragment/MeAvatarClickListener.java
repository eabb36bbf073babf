/*
 * Handles taps on MeFragment's avatar. With no uid it builds a login-prompt ConfirmDialog wired to
 * MeAvatarLoginCallback. Otherwise it shows a cancellable action sheet with one photo-album item,
 * handled by MeAvatarPickPhotoCallback.
 */
package com.ralviria.shushubuyue.fragment;

import android.text.TextUtils;
import android.view.View;

import com.ralviria.shushubuyue.actionsheet.ActionSheetDialog;
import com.ralviria.shushubuyue.ui.ConfirmDialog;

class MeAvatarClickListener
        implements android.view.View.OnClickListener {
    final MeFragment owner;
    MeAvatarClickListener(MeFragment mefragment)
    {
        owner = mefragment;
    }

    @Override
    public void onClick(View view)
    {
        // A null or empty uid counts as not signed in.
        if(TextUtils.isEmpty(owner.uid))
        {
             new ConfirmDialog(owner.getContext(), "您还没有登陆，请先登录？", "是", "否")
                    .setListener(new MeAvatarLoginCallback(this));
        }else {
        new ActionSheetDialog(owner.getContext()).build().setCancelable(true).setCanceledOnTouchOutside(true).addItem("从手机相册选择", com.ralviria.shushubuyue.actionsheet.ActionSheetDialog.SheetColor.Blue, new MeAvatarPickPhotoCallback(this)).show();}
    }
}
