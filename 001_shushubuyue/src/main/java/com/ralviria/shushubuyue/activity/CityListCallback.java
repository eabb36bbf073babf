/*
 * Handles the city list response for the city picker. On status "ok" the whole JSON text is cached
 * in prefs under "cityStr" and parsed into the shown list; on any other status, the server's msg
 * is toasted.
 */
package com.ralviria.shushubuyue.activity;

import android.content.Context;
import android.widget.Toast;

import com.ralviria.shushubuyue.callback.JsonCallback;
import com.ralviria.shushubuyue.result.CityResult;

import org.json.JSONException;
import org.json.JSONObject;

class CityListCallback extends JsonCallback<CityResult> {
    final SelectCityActivity activity;

    CityListCallback(SelectCityActivity selectCityActivity, Context context, Class resultClass, boolean showProgress, boolean showError) {
        super(context, resultClass, showProgress, showError);
        this.activity = selectCityActivity;
    }

    @Override
    public void onRawResponse(String response) {
        super.onRawResponse(response);
        try {
            JSONObject object = new JSONObject(response);
            // Text that is not JSON, or a reply without status or msg, throws JSONException, which
            // is only logged, so the screen shows nothing new.
            if (object.getString("status").equals("ok")) {
                // Cache the city list for seven days
                this.activity.prefs.put("cityStr", object.toString(), 86400 * 7);
                // The same string that was just cached is parsed, so the cached copy and the shown
                // list match.
                this.activity.parseCities(object.toString());
                return;
            }
            Toast.makeText(this.activity, object.getString("msg"), Toast.LENGTH_SHORT).show();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void showError(String message) {
        super.showError(message);
        Toast.makeText(this.activity, message, Toast.LENGTH_SHORT).show();
    }
}
