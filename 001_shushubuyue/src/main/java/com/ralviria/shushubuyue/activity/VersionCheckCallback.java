/*
 * Checks the server for a newer app version at startup. The reply's data fields are gathered into
 * a VersionData, and if its version number is higher than the installed versionCode, an update
 * dialog is posted to the UI thread through VersionShowRunnable. A non-ok status shows the
 * server's "msg".
 */
package com.ralviria.shushubuyue.activity;

import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

import com.ralviria.shushubuyue.bean.VersionData;
import com.ralviria.shushubuyue.callback.JsonCallback;
import com.ralviria.shushubuyue.result.VersionResult;

import org.json.JSONException;
import org.json.JSONObject;

class VersionCheckCallback extends JsonCallback<VersionResult> {
    /**
     * Package-private so VersionShowRunnable can reach the splash activity to show the dialog.
     */
    final SplashActivity activity;
    private final int versionCode;

    VersionCheckCallback(SplashActivity activity, Context context, Class resultClass, boolean showProgress, boolean showError, int versionCode) {
        super(context, resultClass, showProgress, showError);
        this.activity = activity;
        this.versionCode = versionCode;
    }

    @Override
    public void showError(String message) {
        super.showError(message);
    }

    @Override
    public void onRawResponse(String response) {
        super.onRawResponse(response);
        try {
            // All five data fields must be present; if any is missing, the JSONException is
            // swallowed and no dialog appears.
            JSONObject result = new JSONObject(response);
            String status = result.getString("status");
            if (status.equals("ok")) {
                JSONObject jsonObject = result.getJSONObject("data");
                String id = jsonObject.getString("id");
                String version = jsonObject.getString("version");
                String link = jsonObject.getString("link");
                String description = jsonObject.getString("description");
                String time = jsonObject.getString("time");
                VersionData versionData = new VersionData(id, version, link, description, time);
                // Versions are compared as whole numbers: a server version "12" against an
                // installed 11 shows the dialog, while "11" or an empty version does not.
                if (!TextUtils.isEmpty(versionData.getVersion()) && Integer.parseInt(versionData.getVersion()) > versionCode) {
                    activity.runOnUiThread(new VersionShowRunnable(this, versionData));
                }
            } else {
                // A non-ok reply without "msg" ends in the empty catch below, silently.
                String msg = result.getString("msg");
                Toast.makeText(activity, msg, Toast.LENGTH_SHORT).show();
            }
        } catch (JSONException ignore) {
        }
    }
}
