// Stand-in for the Tencent (QQ) open SDK's user profile request. The QQ profile service is not
// rebuilt here, so the request answers through the listener's onError.
package com.tencent.connect;

import android.content.Context;

import com.tencent.connect.auth.QQToken;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;

public class UserInfo {
    private final QQToken token;

    public UserInfo(Context context, QQToken token) {
        this.token = token;
    }

    public void getUserInfo(IUiListener listener) {
        listener.onError(new UiError(-1, "QQ用户信息不可用", "no QQ profile service for openid " + token.getOpenId()));
    }
}
