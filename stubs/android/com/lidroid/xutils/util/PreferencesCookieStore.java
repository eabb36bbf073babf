// Stands in for xUtils' PreferencesCookieStore: a cookie store kept in SharedPreferences, one entry
// per cookie name; an expired cookie is dropped instead of returned.
package com.lidroid.xutils.util;

import android.content.Context;
import android.content.SharedPreferences;

import org.apache.http.cookie.Cookie;
import org.apache.http.impl.cookie.BasicClientCookie;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.Date;

/**
 * Unlike xUtils' class, this does not implement Apache's CookieStore, so it has no getCookies or
 * clear and cannot be set on an HTTP client.
 */
public class PreferencesCookieStore {
    private final SharedPreferences prefs;

    public PreferencesCookieStore(Context context) {
        prefs = context.getSharedPreferences("CookiePrefsFile", Context.MODE_PRIVATE);
    }

    public void addCookie(Cookie cookie) {
        try {
            JSONObject json = new JSONObject();
            json.put("value", cookie.getValue() == null ? JSONObject.NULL : cookie.getValue());
            json.put("domain", cookie.getDomain() == null ? JSONObject.NULL : cookie.getDomain());
            json.put("path", cookie.getPath() == null ? JSONObject.NULL : cookie.getPath());
            json.put("expiry", cookie.getExpiryDate() == null ? -1L : cookie.getExpiryDate().getTime());
            prefs.edit().putString(cookie.getName(), json.toString()).commit();
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    public Cookie getCookie(String name) {
        String stored = prefs.getString(name, null);
        if (stored == null) {
            return null;
        }
        try {
            JSONObject json = new JSONObject(stored);
            long expiry = json.getLong("expiry");
            if (expiry >= 0 && expiry < System.currentTimeMillis()) {
                prefs.edit().remove(name).commit();
                return null;
            }
            BasicClientCookie cookie = new BasicClientCookie(name, json.isNull("value") ? null : json.getString("value"));
            cookie.setDomain(json.isNull("domain") ? null : json.getString("domain"));
            cookie.setPath(json.isNull("path") ? null : json.getString("path"));
            cookie.setExpiryDate(expiry >= 0 ? new Date(expiry) : null);
            return cookie;
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }
}
