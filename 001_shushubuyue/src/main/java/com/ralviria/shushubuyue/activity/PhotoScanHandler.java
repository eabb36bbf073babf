/*
 * Handles every message the same way, whatever its code: it closes the scan progress dialog and
 * builds the photo grid adapter, running on the looper of the thread that created it.
 */
package com.ralviria.shushubuyue.activity;

import android.os.Handler;
import android.os.Message;

class PhotoScanHandler extends Handler {
    final SelectPhotoActivity activity;

    PhotoScanHandler(SelectPhotoActivity selectPhotoActivity) {
        super();
        this.activity = selectPhotoActivity;
    }

    @Override
    public void handleMessage(Message msg) {
        this.activity.progressDialog.dismiss();
        this.activity.setupAdapter();
    }
}
