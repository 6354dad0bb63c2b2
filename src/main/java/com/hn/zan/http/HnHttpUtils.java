/*
 * Sends the app's HTTP traffic through one shared loopj AsyncHttpClient with 30-second timeouts.
 * GET and POST first check connectivity and report failure through the handler with code 3. Then
 * they attach a persistent cookie store, resolve relative paths against HnUrl.SERVER, log the URL
 * and cookies, tag the handler and add device headers before dispatching. Uploads and downloads
 * skip the connectivity and cookie steps but still add the headers. Because the client and its
 * headers are static, settings made by one call carry over to later requests.
 */
package com.hn.zan.http;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.text.TextUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.Toast;

import com.hn.commonlibrary.util.DeviceUtil;
import com.hn.library.http.FileRequestParam;
import com.hn.library.http.HnResponseHandler;
import com.hn.library.http.RequestParam;
import com.hn.library.utils.HnLogUtils;
import com.hn.library.utils.HnUiUtils;
import com.hn.zan.application.BaseApplication;
import com.hn.zan.global.HnUrl;
import com.hn.zan.utils.LoginUtil;
import com.hn.zan.utils.SharedPreferencesUtils;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.FileAsyncHttpResponseHandler;
import com.loopj.android.http.PersistentCookieStore;
import com.loopj.android.http.RequestParams;

import cz.msebera.android.httpclient.cookie.Cookie;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

public class HnHttpUtils {
    /**
     * Static and shared by every request, so the cookie store and headers set on it apply until
     * they are replaced.
     */
    protected static AsyncHttpClient client = new AsyncHttpClient();

    static {

        client.setTimeout(30000);
        client.setResponseTimeout(30000);
        // getRequest hands over a URL whose query it has encoded; loopj's own pass would decode a %2B to a '+'.
        client.setURLEncodingEnabled(false);
    }

    /**
     * Cancels requests whose handler carries this tag. get and post in Http tag with their path,
     * so passing the same path cancels them; true allows interrupting requests already running.
     */
    public static void cancelRequest(String TAG) {
        client.cancelRequestsByTAG(TAG, true);
    }

    /**
     * A network that is still connecting counts as usable; with no active network the result is
     * false.
     */
    public static boolean checkConnectionOk(Context context) {
        ConnectivityManager connectivity = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connectivity.getActiveNetworkInfo();
        return (networkInfo != null && networkInfo.isConnectedOrConnecting());
    }

    public static void ToastShow(String text) {
        Toast.makeText(HnUiUtils.getContext(), text, Toast.LENGTH_SHORT).show();
    }

    public static void getRequest(Context context, String url, RequestParam params, String TAG,
                                  HnResponseHandler httpResponseHandler) {

        // Without a network the request is not sent: the user sees a toast and the handler gets
        // error code 3 at once.
        if (!checkConnectionOk(context)) {
            ToastShow("无网络服务,请检查您的网络！");
            httpResponseHandler.hnErr(
                    3, "请求失败，请检查网络！");
            return;
        }

        CookieUtils.saveCookie(client, context);
        // Only relative paths are prefixed. For a path such as 1/sendSms with params, the result
        // is SERVER + 1/sendSms? + the formatted query; an absolute URL is used as given and
        // params are not appended.
        if (url.startsWith("http") == false) {
            if (params != null && params.size() > 0) {
                url = HnUrl.SERVER + url + "?"
                        + RequestParam.httpFormat(params);
            } else {
                url = HnUrl.SERVER + url;
            }
        }
        HnLogUtils.i(TAG, "请求:" + url);
        // Only logs the cookie names; the built string is discarded.
        getCookieText(CookieUtils.getCookie(context));
        // The tag is what cancelRequest matches on later.
        httpResponseHandler.setTag(TAG);
        try {
            addRequestHeader(context);
            client.get(url, httpResponseHandler);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Device headers are added only once the stored user-agreement flag is true; a missing flag
     * counts as not agreed.
     */
    private static void addRequestHeader(Context mContext) {
        Boolean isAgree = SharedPreferencesUtils.getObject("KEY_START_USER_AGREEMENT", Boolean.class);
        if(isAgree != null && isAgree){
            client.addHeader("X-Device-Model", DeviceUtil.getModel());//设备型号
            client.addHeader("X-Device-Brand", DeviceUtil.getBrandName());//品牌
            client.addHeader("X-Mac-Address", LoginUtil.getLocalMacAddress(mContext));//mac地址
            client.addHeader("X-Device-OS", "android");//手机类型android|ios
        }

    }

    public static void postRequest(Context context, String url,
                                   RequestParams params, String TAG,
                                   HnResponseHandler httpResponseHandler) {
        if (!checkConnectionOk(context)) {
            ToastShow("无网络服务,请检查您的网络！");
            httpResponseHandler.hnErr(
                    3, "请求失败，请检查网络！");
            return;
        }

        // Same cookie setup as getRequest, done inline.
        PersistentCookieStore myCookieStore = new PersistentCookieStore(context);
        client.setCookieStore(myCookieStore);
        // Unlike getRequest, the path is always prefixed, so callers must pass a relative path.
        url = HnUrl.SERVER + url;
        HnLogUtils.i(TAG, "请求:" + url);
        getCookieText(myCookieStore.getCookies());
        httpResponseHandler.setTag(TAG);

        if (params != null) {
            HnLogUtils.d("====post请求参数====  " + params.toString());
        }
        // Not wrapped in try/catch, so an exception from header setup or dispatch reaches the
        // caller.
        addRequestHeader(context);
        client.post(url, params, httpResponseHandler);
    }

    /**
     * 文件上传
     */
    public static void uploadFile(String path, AsyncHttpResponseHandler httpResponseHandler) {
        // A missing file fails through the handler with status 0, and no request is sent.
        FileRequestParam params = new FileRequestParam();
        try {
            params.put("file", new File(path));
        } catch (FileNotFoundException e) {
            httpResponseHandler.sendFailureMessage(0, null, null, e);
            return;
        }

        addRequestHeader(BaseApplication.getContext());

        client.post(HnUrl.FILE_UPLOAD_API, params, httpResponseHandler);
    }
    /**
     * 电台文件上传
     */
    public static void uploadRadioFile(String path, AsyncHttpResponseHandler httpResponseHandler) {
        FileRequestParam params = new FileRequestParam();
        try {
            params.put("file", new File(path));
        } catch (FileNotFoundException e) {
            httpResponseHandler.sendFailureMessage(0, null, null, e);
            return;
        }

        addRequestHeader(BaseApplication.getContext());

        client.post(HnUrl.FILE_UPLOAD_RADIO_API, params, httpResponseHandler);
    }

    /**
     * 文件下载
     */
    public static void downloadFile(String path, FileAsyncHttpResponseHandler httpResponseHandler) {
        // Absolute URLs pass through; anything else is resolved against HnUrl.SERVER.
        String url = path.startsWith("http") ? path : HnUrl.SERVER + path;
        addRequestHeader(BaseApplication.getContext());
        client.get(url, httpResponseHandler);
    }

    /**
     * Joins each cookie that has a non-empty name and value as name=value with a trailing
     * separator. For example, a=1 and b=2 give a=1; b=2; while cookies with an empty part are
     * skipped. The list must not be null.
     */
    public static String getCookieText(List<Cookie> cookies) {
        HnLogUtils.d("Cookie", "cookies.size() = " + cookies.size());
        for (Cookie cookie : cookies) {
            HnLogUtils.d("cookie", cookie.getName());
        }

        StringBuffer sb = new StringBuffer();
        for (int i = 0; i < cookies.size(); i++) {
            Cookie cookie = cookies.get(i);
            String key = cookie.getName();
            String val = cookie.getValue();

            if (!TextUtils.isEmpty(key) && !TextUtils.isEmpty(val)) {
                sb.append(key + "=");
                sb.append(val + "; ");
            }
        }
        return sb.toString();
    }

    /**
     * Later cookies with the same name overwrite earlier ones in the map; an absent or empty
     * logintype yields null.
     */
    public static String getCookieLoginType(List<Cookie> cookies) {
        Map<String, String> cookiesMap = new HashMap<String, String>();
        for (Cookie cookie : cookies) {
            cookiesMap.put(cookie.getName(), cookie.getValue());
        }
        String type = cookiesMap.get("logintype");
        if (TextUtils.isEmpty(type) == false) {
            return type;
        } else {
            return null;
        }
    }

    public static void openSoftKeyBoard(final Context context, final EditText editText) {
        editText.setFocusable(true);
        editText.setFocusableInTouchMode(true);
        editText.requestFocus();
        // A one-shot timer waits 200 ms after focus is requested before asking the input method to
        // show the keyboard. Cancelling inside run ends the timer's thread.
        final Timer timer = new Timer();
        timer.schedule(new TimerTask() {
            public void run() {
                timer.cancel();
                InputMethodManager imm = (InputMethodManager) context
                        .getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.showSoftInput(editText, 0);
            }
        }, 200);
    }
}
