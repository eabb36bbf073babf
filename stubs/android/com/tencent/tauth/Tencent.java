// Stand-in for the Tencent (QQ) open SDK. QQ sign-in is a service not rebuilt here and there is no
// QQ app to hand the login to, so login signs in this phone's own stand-in QQ account at once: it
// answers the listener's onComplete with {"openid", "access_token", "expires_in"}. The openid is
// the MD5 (32 upper-case hex digits) of the app id and the phone's Settings.Secure.ANDROID_ID, so it
// stays the same for the same phone and app; the access token is new each time, valid for 90 days.
package com.tencent.tauth;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.provider.Settings;

import com.tencent.connect.auth.QQToken;

import org.json.JSONException;
import org.json.JSONObject;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.UUID;

public class Tencent {
    private QQToken token;

    private Tencent(String appId) {
        token = new QQToken(appId);
    }

    /**
     * The context is ignored in this stub.
     */
    public static Tencent createInstance(String appId, Context context) {
        return new Tencent(appId);
    }

    public boolean isSessionValid() {
        return token.isSessionValid();
    }

    /**
     * The scope is ignored here, while the real SDK asks QQ for the permissions it names.
     */
    public void login(Activity activity, String scope, IUiListener listener) {
        String androidId = Settings.Secure.getString(activity.getContentResolver(), Settings.Secure.ANDROID_ID);
        try {
            byte[] digest = MessageDigest.getInstance("MD5")
                    .digest((token.getAppId() + ":" + androidId).getBytes(StandardCharsets.UTF_8));
            String openId = String.format("%032X", new BigInteger(1, digest));
            String accessToken = UUID.randomUUID().toString().replace("-", "").toUpperCase();
            listener.onComplete(new JSONObject().put("openid", openId)
                    .put("access_token", accessToken).put("expires_in", "7776000"));
        } catch (NoSuchAlgorithmException | JSONException e) {
            listener.onError(new UiError(-1, "QQ登录失败", e.toString()));
        }
    }

    public void logout(Context context) {
        token = new QQToken(token.getAppId());
    }

    public QQToken getQQToken() {
        return token;
    }

    public String getOpenId() {
        return token.getOpenId();
    }

    public void setOpenId(String openId) {
        token.setOpenId(openId);
    }

    public void setAccessToken(String accessToken, String expiresIn) {
        token.setAccessToken(accessToken, expiresIn);
    }

    /** login starts no QQ screen, so no activity result belongs to it: always false. */
    public static boolean onActivityResultData(int requestCode, int resultCode, Intent data, IUiListener listener) {
        return false;
    }
}
