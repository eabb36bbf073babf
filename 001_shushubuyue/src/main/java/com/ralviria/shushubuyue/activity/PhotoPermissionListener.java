/*
 * Once the photo permission is granted, starts loading album photos on the picker screen; no other
 * permission outcome is handled here.
 */
package com.ralviria.shushubuyue.activity;

import com.ralviria.shushubuyue.util.PermissionHelper;

class PhotoPermissionListener implements PermissionHelper.PermissionCallback {
    final SelectPhotoActivity activity;

    PhotoPermissionListener(SelectPhotoActivity selectPhotoActivity) {
        this.activity = selectPhotoActivity;
    }

    @Override
    public void onPermissionGranted() {
        this.activity.loadAlbumPhotos();
    }
}
