package com.ralviria.shushubuyue.activity;

import android.view.View;

import com.ralviria.shushubuyue.R;

/**
 * Switches the photo viewer to its second tab (photoType 2) and saves that choice under
 * "look_photo_type". It restyles both tab headers, shows the second tab's list and hides the first
 * list and the empty view. Photos are fetched only when this tab has none yet.
 */
class LookPhotoTabTwoClickListener implements View.OnClickListener{
    private final LookPhotoActivity activity;

    LookPhotoTabTwoClickListener(LookPhotoActivity activity){
        this.activity=activity;
    }

    @Override
    public void onClick(View v) {
        activity.meiyanTab.setBackgroundResource(R.drawable.album_top_shape_right);
        // Resource 0 clears the first tab's background.
        activity.suyanTab.setBackgroundResource(0);
        activity.meiyanTab.setTextColor(activity.getResources().getColor(R.color.titlecolor));
        activity.suyanTab.setTextColor(activity.getResources().getColor(R.color.bottomcolor));
        activity.photoType = 2;
        // The type is stored as a string, e.g. "2".
        activity.sharedPrefs.put("look_photo_type", "" + activity.photoType);
        activity.meiyanRecycler.setVisibility(View.VISIBLE);
        activity.suyanRecycler.setVisibility(View.GONE);
        activity.noDataLayout.setVisibility(View.GONE);
        // pageNum is one field for both tabs: it is set to the pages this tab already holds (1 when empty).
        activity.pageNum = Math.max(1, (activity.meiyanPhotos.size() + activity.pageSize - 1) / activity.pageSize);
        // A list that is already loaded is not fetched again. For example, 7 photos with pageSize
        // 10 give pageNum 1.
        if (activity.meiyanPhotos.size() == 0) {
            activity.requestPhotos(activity.uid, activity.meiyanAlbumId, activity.photoType, activity.pageNum, activity.pageSize);
        }
        // Records the same resources through addSkinAttr so they match what was just set.
        activity.addSkinAttr(activity.meiyanTab,"background",R.drawable.album_top_shape_right);
        activity.addSkinAttr(activity.meiyanTab,"textColor",R.color.titlecolor);
        activity.addSkinAttr(activity.suyanTab,"background",R.drawable.album_top_shape_left_unselect);
        activity.addSkinAttr(activity.suyanTab,"textColor",R.color.bottomcolor);
    }
}
