/*
 * Resets per-session state by expiring a fixed list of cookies through CookieHelper and
 * overwriting a fixed set of AppPrefs keys with empty strings. Nothing is read or returned, so
 * calling it twice has the same effect as calling it once.
 */
package com.ralviria.shushubuyue.ui;

import android.content.Context;

import com.ralviria.shushubuyue.prefs.AppPrefs;
import com.ralviria.shushubuyue.cookie.CookieHelper;

/**
 * 清除所有会话相关数据
 */
public class SessionCleaner {

    /**
     * 清除所有与会话相关的数据：
     * 1、COOKIE
     * 2、AppPrefs中的缓存数据
     */
    public static void clearSessionData(Context context) {
        AppPrefs mAppPrefs = AppPrefs.getInstance(context);
        // The match and photo-match cookies are listed first and the user profile cookies after
        // them. A new session cookie is cleared only if its name is added to this list.
        CookieHelper.expireCookie("matchsex", context);
        CookieHelper.expireCookie("photomatchnickname", context);
        CookieHelper.expireCookie("photomatchbirthday", context);
        CookieHelper.expireCookie("photomatchchatusername", context);
        CookieHelper.expireCookie("photomatchsex", context);
        CookieHelper.expireCookie("photomatchuserid", context);
        CookieHelper.expireCookie("matchnickname", context);
        CookieHelper.expireCookie("matchbirthday", context);
        CookieHelper.expireCookie("matchchatusername", context);
        CookieHelper.expireCookie("photomatch_suyanalbumid", context);
        CookieHelper.expireCookie("photomatch_meiyanalbumid", context);

        CookieHelper.expireCookie("sex", context);
        CookieHelper.expireCookie("age", context);
        CookieHelper.expireCookie("uid", context);
        CookieHelper.expireCookie("nickname", context);
        CookieHelper.expireCookie("cityname", context);
        CookieHelper.expireCookie("phone", context);
        CookieHelper.expireCookie("albumType", context);

        // These keys are overwritten with empty strings instead of being removed, so later readers
        // get "" rather than a missing entry.
        mAppPrefs.put("whichMatch", "");
        mAppPrefs.put("match_scuess_type", "");
        mAppPrefs.put("suyanID", "");
        mAppPrefs.put("meiyanID", "");
        mAppPrefs.put("pic1", "");
        mAppPrefs.put("pic2", "");
        mAppPrefs.put("look_photo_type", "");
    }
}
