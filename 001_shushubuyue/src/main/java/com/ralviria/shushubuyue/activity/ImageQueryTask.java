/*
 * Queries shared storage for JPEG and PNG images ordered by date_modified ascending and appends
 * each file path from the _data column to the activity's photoPaths. It then signals the
 * activity's handler, which PhotoScanHandler answers by closing the progress dialog and building
 * the grid.
 */
package com.ralviria.shushubuyue.activity;

import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

class ImageQueryTask implements Runnable {
    final SelectPhotoActivity activity;

    ImageQueryTask(SelectPhotoActivity selectPhotoActivity) {
        this.activity = selectPhotoActivity;
    }

    @Override
    public void run() {
        Uri uri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
        Cursor cursor = this.activity.getContentResolver().query(uri, null, "mime_type=? or mime_type=?", new String[]{"image/jpeg", "image/png"}, "date_modified");
        // Paths are added after any already in photoPaths; the list is not cleared first.
        while (cursor.moveToNext()) {
            this.activity.photoPaths.add(cursor.getString(cursor.getColumnIndex("_data")));
        }
        cursor.close();
        // Tell the handler that the scan has finished
        this.activity.handler.sendEmptyMessage(272);
    }
}
