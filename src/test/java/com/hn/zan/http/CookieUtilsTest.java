/*
 * Writes a session cookie through one PersistentCookieStore instance, then reads it and clears it
 * through CookieUtils. The cookie read back proves it was kept outside the instance that wrote it.
 */
package com.hn.zan.http;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.loopj.android.http.PersistentCookieStore;

import cz.msebera.android.httpclient.impl.cookie.BasicClientCookie;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The session cookie that login leaves in the store outlives the client, until logout clears it. */
@RunWith(RobolectricTestRunner.class)
public class CookieUtilsTest {

    @Test
    public void sessionCookieIsKeptUntilCleared() {
        Context context = RuntimeEnvironment.getApplication();
        BasicClientCookie cookie = new BasicClientCookie("PHPSESSID", "abc");
        cookie.setDomain("127.0.0.1");
        cookie.setPath("/");
        // This store instance is discarded at once, so the later read depends on the persisted
        // copy.
        new PersistentCookieStore(context).addCookie(cookie);

        assertEquals("abc", CookieUtils.getCookie(context).get(0).getValue());
        CookieUtils.clearCookie(context);
        // After clearing, the read must return an empty list and not a null one.
        assertTrue(CookieUtils.getCookie(context).isEmpty());
    }
}
