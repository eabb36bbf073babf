/*
 * Guards the take-photo entry in MeFragment. Without a uid it builds a login prompt wired to
 * MeTakePhotoLoginCallback; otherwise it starts MyNewTakePhotoActivity for a result.
 */
package com.ralviria.shushubuyue.fragment;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.ralviria.shushubuyue.activity.MyNewTakePhotoActivity;
import com.ralviria.shushubuyue.ui.ConfirmDialog;

class MeTakePhotoClickListener implements android.view.View.OnClickListener {
    final MeFragment owner;
    MeTakePhotoClickListener(MeFragment mefragment)
    {
        owner = mefragment;
    }

    @Override
    public void onClick(View view)
    {
        if(TextUtils.isEmpty(owner.uid))
        {
             new ConfirmDialog(owner.getContext(), "您还没有登陆，请先登录？", "是", "否")
                    .setListener(new MeTakePhotoLoginCallback(this));
        }else {
        Intent intent = new Intent(owner.getContext(), MyNewTakePhotoActivity.class);
        // Request code 1000 keeps this result apart from the 2000 used by the avatar picker when
        // both return to MeFragment.
        owner.startActivityForResult(intent, 1000);}
    }
}
