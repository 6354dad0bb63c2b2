/*
 * Keeps an optional in-memory cookie list and wraps loopj's PersistentCookieStore, which keeps
 * cookies in the app's shared preferences. Each static helper builds its own store over the given
 * context.
 */
package com.hn.zan.http;

import android.content.Context;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.PersistentCookieStore;

import cz.msebera.android.httpclient.cookie.Cookie;

import java.util.ArrayList;
import java.util.List;

public class CookieUtils {

	private static List<Cookie> cookies;

	/**
	 * When nothing was set, a fresh empty list is returned and not stored, so adding to it changes
	 * nothing.
	 */
	public static List<Cookie> getCookies() {
		if (cookies == null) {
			return new ArrayList<Cookie>();
		}
		return cookies;
	}

	public static void setCookies(List<Cookie> cookies) {
		CookieUtils.cookies = cookies;
	}

	public static void saveCookie(AsyncHttpClient client, Context context) {
		PersistentCookieStore myCookieStore = new PersistentCookieStore(context);
		client.setCookieStore(myCookieStore);
	}

	public static List<Cookie> getCookie(Context context) {
		PersistentCookieStore myCookieStore = new PersistentCookieStore(context);
		return myCookieStore.getCookies();
	}

	public static void clearCookie(Context context) {
		PersistentCookieStore myCookieStore = new PersistentCookieStore(context);
		myCookieStore.clear();
	}
}
