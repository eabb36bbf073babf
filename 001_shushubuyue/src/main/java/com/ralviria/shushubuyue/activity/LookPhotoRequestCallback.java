package com.ralviria.shushubuyue.activity;

import android.content.Context;
import android.widget.Toast;

import com.ralviria.shushubuyue.result.PhotoListResult;
import com.ralviria.shushubuyue.callback.JsonCallback;

class LookPhotoRequestCallback extends JsonCallback<PhotoListResult> {
    private final LookPhotoActivity activity;

    LookPhotoRequestCallback(LookPhotoActivity activity, Context context, Class<PhotoListResult> resultClass, boolean showProgress, boolean showError){
        super(context,resultClass,showProgress,showError);
        this.activity=activity;
    }

    @Override
    public void onRawResponse(String responseString) {
        // The base handling runs first, then the raw text goes to parsePhotoList. A failure is shown
        // as a toast after the base error handling.
        super.onRawResponse(responseString);
        activity.parsePhotoList(responseString);
    }

    @Override
    public void showError(final String message) {
        super.showError(message);
        Toast.makeText(activity, message, Toast.LENGTH_SHORT).show();
    }
}
