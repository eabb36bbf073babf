/*
 * When CameraSurfaceView reports a saved photo, this returns its path as "photopath" with result
 * code 1000, the same result TakePhotoActivity gives, and closes MyNewTakePhotoActivity.
 */
package com.ralviria.shushubuyue.activity;

import android.content.Intent;

import com.ralviria.shushubuyue.view.camera.CameraSurfaceView;

class TakePhotoFinishedListener implements CameraSurfaceView.HandlePhoto {
    private final MyNewTakePhotoActivity activity;

    TakePhotoFinishedListener(MyNewTakePhotoActivity activity){
        this.activity=activity;
    }

    @Override
    public void onPhotoFinished(String picpath) {
        Intent intent=new Intent();
        intent.putExtra("photopath",picpath);
        activity.setResult(1000,intent);
        // The result is set before finish so the caller receives it.
        activity.finish();
    }
}
