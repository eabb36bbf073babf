/*
 * Handles the reply to a feedback submission. A server "status" of "ok" shows a success toast and
 * closes the feedback screen; anything else, including an unreadable reply, shows a failure toast
 * and keeps the screen open so the user can try again.
 */
package com.ralviria.shushubuyue.activity;

import android.content.Context;
import android.widget.Toast;

import com.ralviria.shushubuyue.callback.JsonCallback;
import com.ralviria.shushubuyue.result.FeedBackResult;

import org.json.JSONObject;

class FeedBackCallback extends JsonCallback<FeedBackResult> {
    private final FeedBackActivity activity;

    FeedBackCallback(FeedBackActivity activity, Context context, Class resultClass, boolean showProgress, boolean showError) {
        super(context, resultClass, showProgress, showError);
        this.activity = activity;
    }

    /**
     * The error message is also shown to the user as a toast, after the base class has handled it.
     */
    @Override
    public void showError(String message) {
        super.showError(message);
        Toast.makeText(activity, message, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onRawResponse(String s) {
        super.onRawResponse(s);
        try {
            JSONObject result = new JSONObject(s);
            String status = result.getString("status");
            // Only an exact "ok" counts as success, and only then is the activity finished.
            if (status.equals("ok")) {
                Toast.makeText(activity, "反馈成功", Toast.LENGTH_SHORT).show();
                activity.finish();
            } else {
                Toast.makeText(activity, "反馈失败,请稍后重试", Toast.LENGTH_SHORT).show();
            }

        } catch (Exception e) {
            // A parse failure gets the same failure message as a non-ok status, so the user cannot
            // tell the two apart.
            Toast.makeText(activity, "反馈失败,请稍后重试", Toast.LENGTH_SHORT).show();
        }
    }
}
