/*
 * Handles the reply to a nickname update. Status "ok" toasts success, stores the nickname given at
 * construction in the nickname cookie, and closes the editor. Any other status, or any parse
 * failure, shows the same retry toast and keeps the editor open.
 */
package com.ralviria.shushubuyue.activity;

import android.content.Context;
import android.widget.Toast;

import com.ralviria.shushubuyue.callback.JsonCallback;
import com.ralviria.shushubuyue.result.FeedBackResult;
import com.ralviria.shushubuyue.cookie.CookieHelper;

import org.json.JSONObject;

class NicknameUpdateCallback extends JsonCallback<FeedBackResult> {
    final NicknameActivity activity;
    /**
     * The nickname is held here rather than read back from the activity, so the cookie receives
     * the value that was actually sent.
     */
    final String nickname;

    NicknameUpdateCallback(NicknameActivity nicknameActivity, Context context, Class resultClass, boolean showProgress, boolean showError, String nickname) {
        super(context, resultClass, showProgress, showError);
        this.activity = nicknameActivity;
        this.nickname = nickname;
    }

    @Override
    public void onRawResponse(String response) {
        super.onRawResponse(response);
        try {
            if (new JSONObject(response).getString("status").equals("ok")) {
                Toast.makeText(this.activity, "更新成功", Toast.LENGTH_SHORT).show();
                CookieHelper.saveCookie("nickname", this.nickname, this.activity);
                this.activity.finish();
            } else {
                Toast.makeText(this.activity, "更新失败,请稍后重试", Toast.LENGTH_SHORT).show();
            }
        } catch (Exception e) {
            Toast.makeText(this.activity, "更新失败,请稍后重试", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void showError(String message) {
        super.showError(message);
        Toast.makeText(this.activity, message, Toast.LENGTH_SHORT).show();
    }
}
