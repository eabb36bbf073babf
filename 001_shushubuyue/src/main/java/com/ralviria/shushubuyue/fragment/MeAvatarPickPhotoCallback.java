/*
 * Runs when the action sheet's photo-album item is chosen, starting SelectPhotoActivity from
 * MeFragment with both the take-photo and clip-photo extras set to 1.
 */
package com.ralviria.shushubuyue.fragment;

import android.content.Intent;

import com.ralviria.shushubuyue.activity.SelectPhotoActivity;

class MeAvatarPickPhotoCallback
        implements com.ralviria.shushubuyue.actionsheet.ActionSheetDialog.OnItemClickListener {
    final MeAvatarClickListener owner;
    MeAvatarPickPhotoCallback(MeAvatarClickListener meavatarclicklistener)
    {
        owner = meavatarclicklistener;
    }

    @Override
    public void onItemClick(int i)
    {
        Intent intent = new Intent(owner.owner.getContext(), SelectPhotoActivity.class);
        intent.putExtra("isTakePhoto", 1);
        intent.putExtra("isClipPhoto", 1);
        // The result comes back to MeFragment under request code 2000, which is distinct from the
        // 1000 used by MeTakePhotoClickListener.
        owner.owner.startActivityForResult(intent, 2000);
    }
}
