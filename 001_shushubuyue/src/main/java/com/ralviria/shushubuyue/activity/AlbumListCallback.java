/*
 * Receives the album photo list response for the photo screen. After the base JsonCallback
 * handling, the raw JSON text goes to parsePhotoList, and any error message is also shown as a
 * short toast.
 */
package com.ralviria.shushubuyue.activity;

import android.content.Context;
import android.widget.Toast;

import com.ralviria.shushubuyue.callback.JsonCallback;
import com.ralviria.shushubuyue.result.PhotoListResult;

class AlbumListCallback extends JsonCallback<PhotoListResult> {
    final MyPhotoActivity activity;

    AlbumListCallback(MyPhotoActivity myPhotoActivity, Context context, Class resultClass, boolean showProgress, boolean showError) {
        super(context, resultClass, showProgress, showError);
        this.activity = myPhotoActivity;
    }

    @Override
    public void onRawResponse(String response) {
        super.onRawResponse(response);
        this.activity.parsePhotoList(response);
    }

    @Override
    public void showError(String message) {
        super.showError(message);
        Toast.makeText(this.activity, message, Toast.LENGTH_SHORT).show();
    }
}
