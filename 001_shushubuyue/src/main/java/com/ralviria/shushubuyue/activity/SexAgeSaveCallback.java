/*
 * Handles the server's reply after the user's sex and age are saved. On "status" "ok" it stores
 * age and sex in cookies, shows a toast, switches the skin by sex and closes the screen. Any other
 * status shows the server's "msg" and also closes the screen. A reply that cannot be parsed shows
 * a failure toast and leaves the screen open.
 */
package com.ralviria.shushubuyue.activity;

import android.content.Context;
import android.widget.Toast;

import com.ralviria.shushubuyue.callback.JsonCallback;
import com.ralviria.shushubuyue.cookie.CookieHelper;
import com.ralviria.shushubuyue.result.FeedBackResult;
import com.ralviria.shushubuyue.ui.ToastUtil;

import org.json.JSONException;
import org.json.JSONObject;

import solid.ren.skinlibrary.loader.SkinManager;

class SexAgeSaveCallback extends JsonCallback<FeedBackResult> {
    private final SexAndAgeActivity activity;

    SexAgeSaveCallback(SexAndAgeActivity activity, Context context, Class resultClass, boolean showProgress, boolean showError) {
        super(context, resultClass, showProgress, showError);
        this.activity = activity;
    }

    @Override
    public void showError(String message) {
        super.showError(message);
        Toast.makeText(activity, message, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onRawResponse(String response) {
        super.onRawResponse(response);
        try {
            JSONObject result = new JSONObject(response);
            String status = result.getString("status");
            if (status.equals("ok")) {
                // Age is saved as its decimal text, so an age of 25 becomes "25".
                CookieHelper.saveCookie("age", activity.age + "", activity);
                // Sex 1 is stored as the male label and 2 as the female label; any other value
                // leaves the sex cookie unchanged.
                if (activity.sex == 1) {
                    CookieHelper.saveCookie("sex", "男", activity);
                } else if (activity.sex == 2) {
                    CookieHelper.saveCookie("sex", "女", activity);
                }
                ToastUtil.showToast(activity, "设置成功,正在切换皮肤,请耐心等待!");
                // Only sex 1 restores the default theme; every other value, including 0, loads
                // "girl.skin", so sex 2 with age 25 saves "25", the female label and the girl
                // skin.
                if (activity.sex == 1) {
                    SkinManager.getInstance().restoreDefaultTheme();
                } else {
                    activity.loadSkin("girl.skin");
                }
                activity.finish();
            } else {
                // If the error reply has no "msg", the JSONException path runs instead and the
                // screen stays open.
                String msg = result.getString("msg");
                Toast.makeText(activity, msg, Toast.LENGTH_SHORT).show();
                activity.finish();
            }
        } catch (JSONException e) {
            // Only this path keeps the activity open, so the user can submit again.
            e.printStackTrace();
            Toast.makeText(activity, "设置失败,请稍后重试", Toast.LENGTH_SHORT).show();
        }
    }
}
