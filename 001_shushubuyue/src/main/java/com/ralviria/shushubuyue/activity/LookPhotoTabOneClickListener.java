/*
 * Switches the photo viewer to its first tab (photoType 1) and saves that choice under
 * "look_photo_type". It restyles both tab headers, shows the first tab's list and hides the other
 * list and the empty view. Photos are fetched only when this tab has none yet.
 */
package com.ralviria.shushubuyue.activity;

import android.view.View;

import com.ralviria.shushubuyue.R;

class LookPhotoTabOneClickListener implements View.OnClickListener {
    private final LookPhotoActivity activity;

    LookPhotoTabOneClickListener(LookPhotoActivity activity){
        this.activity=activity;
    }

    @Override
    public void onClick(View v) {
        activity.suyanTab.setBackgroundResource(R.drawable.album_top_shape_left);
        // Resource 0 clears the other tab's background.
        activity.meiyanTab.setBackgroundResource(0);
        activity.suyanTab.setTextColor(activity.getResources().getColor(R.color.titlecolor));
        activity.meiyanTab.setTextColor(activity.getResources().getColor(R.color.bottomcolor));
        activity.photoType = 1;
        // The type is stored as a string, e.g. "1".
        activity.sharedPrefs.put("look_photo_type", "" + activity.photoType);
        activity.suyanRecycler.setVisibility(View.VISIBLE);
        activity.meiyanRecycler.setVisibility(View.GONE);
        activity.noDataLayout.setVisibility(View.GONE);
        // pageNum is one field for both tabs: it is set to the pages this tab already holds (1 when empty).
        activity.pageNum = Math.max(1, (activity.suyanPhotos.size() + activity.pageSize - 1) / activity.pageSize);
        // A list that is already loaded is not fetched again. For example, 25 photos with pageSize
        // 10 give pageNum 3.
        if (activity.suyanPhotos.size()==0) {
            activity.requestPhotos(activity.uid, activity.suyanAlbumId, activity.photoType, activity.pageNum, activity.pageSize);
        }
        // Records the same resources through addSkinAttr so they match what was just set.
        activity.addSkinAttr(activity.suyanTab,"background",R.drawable.album_top_shape_left);
        activity.addSkinAttr(activity.suyanTab,"textColor",R.color.titlecolor);
        activity.addSkinAttr(activity.meiyanTab,"background",R.drawable.album_top_shape_left_unselect);
        activity.addSkinAttr(activity.meiyanTab,"textColor",R.color.bottomcolor);
    }
}
