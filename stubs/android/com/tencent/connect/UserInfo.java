// Stand-in for the Tencent (QQ) open SDK's user profile request. The QQ profile service is not
// rebuilt here: getUserInfo answers onComplete with the stand-in QQ account's own profile for the
// token's openid, {"ret": 0, "nickname": "QQ用户" + the openid's first six digits, "gender": "男"}.
package com.tencent.connect;

import android.content.Context;

import com.tencent.connect.auth.QQToken;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;

import org.json.JSONException;
import org.json.JSONObject;

public class UserInfo {
    private final QQToken token;

    public UserInfo(Context context, QQToken token) {
        this.token = token;
    }

    public void getUserInfo(IUiListener listener) {
        try {
            listener.onComplete(new JSONObject().put("ret", 0)
                    .put("nickname", "QQ用户" + token.getOpenId().substring(0, 6)).put("gender", "男"));
        } catch (JSONException e) {
            listener.onError(new UiError(-1, "QQ用户信息不可用", e.toString()));
        }
    }
}
