/*
 * Handles the server reply to setting the user's city. On status "ok" it toasts success, saves
 * searchText in the cityname cookie, returns it as the "cityname" extra with result code 100, and
 * closes the screen; on any other status it toasts the server's msg.
 */
package com.ralviria.shushubuyue.activity;

import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

import com.ralviria.shushubuyue.callback.JsonCallback;
import com.ralviria.shushubuyue.result.FeedBackResult;
import com.ralviria.shushubuyue.cookie.CookieHelper;

import org.json.JSONException;
import org.json.JSONObject;

class CitySetCallback extends JsonCallback<FeedBackResult> {
    final SelectCityActivity activity;

    CitySetCallback(SelectCityActivity selectCityActivity, Context context, Class resultClass, boolean showProgress, boolean showError) {
        super(context, resultClass, showProgress, showError);
        this.activity = selectCityActivity;
    }

    @Override
    public void onRawResponse(String response) {
        super.onRawResponse(response);
        try {
            JSONObject object = new JSONObject(response);
            if (object.getString("status").equals("ok")) {
                Toast.makeText(this.activity, "设置成功", Toast.LENGTH_SHORT).show();
                CookieHelper.saveCookie("cityname", this.activity.searchText, this.activity);
                Intent intent = new Intent();
                intent.putExtra("cityname", this.activity.searchText);
                // A caller that started this screen for a result can read the chosen name from the
                // "cityname" extra when the code is 100.
                this.activity.setResult(100, intent);
                this.activity.finish();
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
