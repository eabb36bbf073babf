/*
 * Receives events from the photo picker grid. The add tile starts the camera, which writes to a
 * new timestamped file. A selection change either returns a single photo at once or stores the
 * list for the submit button.
 */
package com.ralviria.shushubuyue.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.widget.Toast;

import com.ralviria.shushubuyue.adapter.PhotoPickerAdapter;

import java.io.File;
import java.util.ArrayList;

class PhotoPickerCallback implements PhotoPickerAdapter.OnPhotoSelectListener {
    final SelectPhotoActivity activity;

    PhotoPickerCallback(SelectPhotoActivity selectPhotoActivity) {
        this.activity = selectPhotoActivity;
    }

    @Override
    public void onAddClick() {
        // currentPhotoPath holds only a file name such as JPEG_<timestamp>.jpg; it is joined with
        // cameraDir below, and photoFile keeps the full file for when the camera returns under
        // request code 1000.
        this.activity.currentPhotoPath = "JPEG_" + SelectPhotoActivity.formatTimestamp(System.currentTimeMillis()) + ".jpg";
        // Without external storage only a toast is shown.
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            this.activity.photoFile = new File(this.activity.cameraDir, this.activity.currentPhotoPath);
            Uri uri = Uri.fromFile(this.activity.photoFile);
            intent.putExtra("orientation", 0);
            // The camera writes the full image to this file.
            intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
            this.activity.startActivityForResult(intent, 1000);
            return;
        }
        Toast.makeText(this.activity, "请插入SD卡", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onSelectionChanged(ArrayList<String> paths) {
        // With maxCount 1 the first path is returned at once, so paths must hold at least one
        // entry; otherwise the list goes into the static selectedPhotos that PhotoSubmitListener
        // reads.
        if (this.activity.maxCount == 1) {
            this.activity.returnClipPhoto(paths.get(0));
        } else {
            SelectPhotoActivity.selectedPhotos = paths;
        }
    }
}
