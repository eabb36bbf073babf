/*
 * Switches the album screen to its second tab, albumType 2. It restyles both tab buttons, saves
 * the choice in the albumType cookie, shows the second list and hides the other views, and loads
 * the first page only when this tab holds no photos yet. AlbumLeftTabListener mirrors it, and both
 * share the activity's single page counter, so each switch recomputes page from the size of the
 * list being shown.
 */
package com.ralviria.shushubuyue.activity;

import android.view.View;

import com.ralviria.shushubuyue.R;
import com.ralviria.shushubuyue.cookie.CookieHelper;

class AlbumRightTabListener implements View.OnClickListener {
    final MyPhotoActivity activity;

    AlbumRightTabListener(MyPhotoActivity myPhotoActivity) {
        this.activity = myPhotoActivity;
    }

    @Override
    public void onClick(View v) {
        this.activity.meiyanTab.setBackgroundResource(R.drawable.album_top_shape_right);
        // Resource id 0 clears the other tab's background, so only the selected tab is drawn with
        // a shape.
        this.activity.suyanTab.setBackgroundResource(0);
        this.activity.meiyanTab.setTextColor(this.activity.getResources().getColor(R.color.titlecolor));
        this.activity.suyanTab.setTextColor(this.activity.getResources().getColor(R.color.bottomcolor));
        // Later photo adds and uploads read albumType to choose the picker and to choose which
        // list a new photo joins.
        this.activity.albumType = 2;
        CookieHelper.saveCookie("albumType", this.activity.albumType + "", this.activity);
        this.activity.meiyanRecyclerView.setVisibility(View.VISIBLE);
        this.activity.recyclerView.setVisibility(View.GONE);
        this.activity.noDataLayout.setVisibility(View.GONE);
        // The shared page is set to the pages this tab already holds (1 when empty).
        this.activity.page = Math.max(1, (this.activity.meiyanPhotos.size() + this.activity.pageSize - 1) / this.activity.pageSize);
        // With pageSize 10 and 10 photos held, page became (10+9)/10 = 1 and no request is made;
        // with none held it is also 1 and page 1 is fetched.
        if (this.activity.meiyanPhotos.size() == 0) {
            this.activity.loadPhotos(this.activity.meiyanId, this.activity.albumType, this.activity.page, this.activity.pageSize);
        }
        // Register the tab attributes so a skin change keeps the selected state
        this.activity.addSkinAttr(this.activity.meiyanTab, "background", R.drawable.album_top_shape_right);
        this.activity.addSkinAttr(this.activity.meiyanTab, "textColor", R.color.titlecolor);
        this.activity.addSkinAttr(this.activity.suyanTab, "background", R.drawable.album_top_shape_left_unselect);
        this.activity.addSkinAttr(this.activity.suyanTab, "textColor", R.color.bottomcolor);
    }
}
