/*
 * Returns the photos held in the static selectedPhotos when submit is tapped; a null or empty
 * selection makes the tap do nothing.
 */
package com.ralviria.shushubuyue.activity;

import android.view.View;

class PhotoSubmitListener implements View.OnClickListener {
    final SelectPhotoActivity activity;

    PhotoSubmitListener(SelectPhotoActivity selectPhotoActivity) {
        this.activity = selectPhotoActivity;
    }

    @Override
    public void onClick(View v) {
        if (SelectPhotoActivity.selectedPhotos != null && SelectPhotoActivity.selectedPhotos.size() > 0) {
            this.activity.returnSelectedPhotos(SelectPhotoActivity.selectedPhotos);
        }
    }
}
