/*
 * Stores and reads single named cookies in an xUtils PreferencesCookieStore that is rebuilt from
 * the given Context on every call, so this class keeps no state of its own. saveCookie and
 * expireCookie both add a BasicClientCookie whose expiry is a fixed offset after the current time,
 * and getCookieValue looks the name up again in a new store.
 */
package com.ralviria.shushubuyue.cookie;

import android.content.Context;

import com.lidroid.xutils.util.PreferencesCookieStore;

import java.util.Date;

import org.apache.http.cookie.Cookie;
import org.apache.http.impl.cookie.BasicClientCookie;

/**
 * cookie编辑管理 
 */
public class CookieHelper {
	
	//返回一个失效的时间
	private static Date defaultExpiryDate(){
		 Date currentDate = new Date();
		 // The offset is a fixed millisecond count added to now, so every write here gets an
		 // expiry that same distance in the future.
		 return new Date(currentDate.getTime() + 1384828928L);
	}
	
	 /**
	  * 保存cookie
	  */
	public static void  saveCookie(String key,String value,Context context){
		 PreferencesCookieStore store = new PreferencesCookieStore(context);
		 BasicClientCookie cookie = new BasicClientCookie(key,value);
		 Date expDate = CookieHelper.defaultExpiryDate();
		 cookie.setExpiryDate(expDate);
		 store.addCookie(cookie);
	}
	
	/**
	 * 清空cookie的值，使其失效
	 */
	public static void expireCookie(String key,Context context){
		PreferencesCookieStore store = new PreferencesCookieStore(context);
		// Written under the given name with a null value and the same future expiry that
		// saveCookie uses.
		BasicClientCookie cookie = new BasicClientCookie(key, null);
	    Date expiryDate = CookieHelper.defaultExpiryDate();
	    cookie.setExpiryDate(expiryDate);
	    store.addCookie(cookie);
	}
	
	 /**
	  * 获取cookie
	  */
	 public static String getCookieValue(String key,Context context){
		 Cookie cookie = new PreferencesCookieStore(context).getCookie(key);
		 // When the store has no cookie of that name, the result is null rather than an empty
		 // string.
		 if (cookie == null) {
			 return null;
		 }
		 return cookie.getValue();
	 }
}
