/*
 * Guards the my-photos entry in MeFragment. With no uid it builds a login prompt wired to
 * MePhotoLoginCallback; otherwise it opens MyPhotoActivity.
 */
package com.ralviria.shushubuyue.fragment;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.ralviria.shushubuyue.activity.MyPhotoActivity;
import com.ralviria.shushubuyue.ui.ConfirmDialog;

class MePhotoClickListener implements android.view.View.OnClickListener {

    final MeFragment owner;
     MePhotoClickListener(MeFragment mefragment)
    {
        owner = mefragment;
    }

    @Override
    public void onClick(View view)
    {

        // A null or empty uid is treated as not logged in. The field is read at tap time, so a
        // later login takes effect without rebuilding the listener.
        if(TextUtils.isEmpty(owner.uid))
        {
             new ConfirmDialog(owner.getContext(), "您还没有登陆，请先登录？", "是", "否")
                    .setListener(new MePhotoLoginCallback(this));
        }else {
        Intent intent = new Intent(owner.getContext(), MyPhotoActivity.class);
        owner.startActivity(intent);}
    }
}
