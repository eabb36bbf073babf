/*
 * Switches the album screen to its first tab, albumType 1. It restyles both tab buttons, saves the
 * choice in the albumType cookie, shows the first list and hides the other views, and loads the
 * first page only when this tab holds no photos yet. AlbumRightTabListener mirrors it, and both
 * share the activity's single page counter, so each switch recomputes page from the size of the
 * list being shown.
 */
package com.ralviria.shushubuyue.activity;

import android.view.View;

import com.ralviria.shushubuyue.R;
import com.ralviria.shushubuyue.cookie.CookieHelper;

class AlbumLeftTabListener implements View.OnClickListener {
    final MyPhotoActivity activity;

    AlbumLeftTabListener(MyPhotoActivity myPhotoActivity) {
        this.activity = myPhotoActivity;
    }

    @Override
    public void onClick(View v) {
        this.activity.suyanTab.setBackgroundResource(R.drawable.album_top_shape_left);
        this.activity.meiyanTab.setBackgroundResource(0);
        this.activity.suyanTab.setTextColor(this.activity.getResources().getColor(R.color.titlecolor));
        this.activity.meiyanTab.setTextColor(this.activity.getResources().getColor(R.color.bottomcolor));
        // Later photo adds and uploads read albumType to choose camera or picker and to choose
        // which list a new photo joins.
        this.activity.albumType = 1;
        CookieHelper.saveCookie("albumType", this.activity.albumType + "", this.activity);
        this.activity.recyclerView.setVisibility(View.VISIBLE);
        this.activity.meiyanRecyclerView.setVisibility(View.GONE);
        this.activity.noDataLayout.setVisibility(View.GONE);
        // The shared page is set to the pages this tab already holds (1 when empty).
        this.activity.page = Math.max(1, (this.activity.suyanPhotos.size() + this.activity.pageSize - 1) / this.activity.pageSize);
        // With pageSize 10 and 25 photos held, page became (25+9)/10 = 3 and no request is made;
        // with none held it is 1 and page 1 is fetched.
        if (this.activity.suyanPhotos.size() == 0) {
            this.activity.loadPhotos(this.activity.suyanId, this.activity.albumType, this.activity.page, this.activity.pageSize);
        }
        // Register the tab attributes so a skin change keeps the selected state
        this.activity.addSkinAttr(this.activity.suyanTab, "background", R.drawable.album_top_shape_left);
        this.activity.addSkinAttr(this.activity.suyanTab, "textColor", R.color.titlecolor);
        this.activity.addSkinAttr(this.activity.meiyanTab, "background", R.drawable.album_top_shape_left_unselect);
        this.activity.addSkinAttr(this.activity.meiyanTab, "textColor", R.color.bottomcolor);
    }
}
