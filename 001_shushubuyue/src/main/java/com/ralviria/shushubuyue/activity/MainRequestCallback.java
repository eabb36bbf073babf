package com.ralviria.shushubuyue.activity;

import android.content.Context;
import android.widget.Toast;

import com.ralviria.shushubuyue.result.FeedBackResult;
import com.ralviria.shushubuyue.callback.JsonCallback;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Response callback for a FeedBackResult request sent from the main screen. It parses the raw text
 * as JSON, and errors appear as a short toast.
 */
class MainRequestCallback extends JsonCallback<FeedBackResult> {
    private final MainActivity activity;

    MainRequestCallback(MainActivity activity,Context context, Class<FeedBackResult> resultClass, boolean showProgress, boolean showError){
        super(context,resultClass,showProgress,showError);
        this.activity=activity;
    }

    @Override
    public void onRawResponse(String responseString) {
        super.onRawResponse(responseString);
        try {
            final JSONObject json = new JSONObject(responseString);
            // A body that is not valid JSON, or that has no "status" key, throws a JSONException;
            // it is caught below and only its stack trace is printed.
            String status = json.getString("status");
            if (status.equals("ok")) {
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void showError(final String message) {
        super.showError(message);
        // The toast appears after the base class has handled the error.
        Toast.makeText(activity,message, Toast.LENGTH_SHORT).show();
    }
}
