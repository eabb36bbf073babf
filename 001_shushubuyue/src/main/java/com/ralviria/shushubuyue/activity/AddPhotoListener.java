/*
 * Starts the photo source that matches the album tab now shown: the camera screen for albumType 1
 * or the gallery picker for albumType 2. Each is started for a result that the album activity
 * tells apart by request code.
 */
package com.ralviria.shushubuyue.activity;

import android.content.Intent;
import android.view.View;

class AddPhotoListener implements View.OnClickListener {
    final MyPhotoActivity activity;

    AddPhotoListener(MyPhotoActivity myPhotoActivity) {
        this.activity = myPhotoActivity;
    }

    @Override
    public void onClick(View v) {
        Intent intent;
        // An albumType other than 1 or 2 makes the click do nothing.
        if (this.activity.albumType == 1) {
            intent = new Intent(this.activity, MyNewTakePhotoActivity.class);
            this.activity.startActivityForResult(intent, 1000);
        } else if (this.activity.albumType == 2) {
            intent = new Intent(this.activity, SelectPhotoActivity.class);
            // Sets the picker's isTakePhoto flag to 1 and isClipPhoto to 0; its result comes back
            // under request code 2000, against 1000 for the camera.
            intent.putExtra("isTakePhoto", 1);
            intent.putExtra("isClipPhoto", 0);
            this.activity.startActivityForResult(intent, 2000);
        }
    }
}
