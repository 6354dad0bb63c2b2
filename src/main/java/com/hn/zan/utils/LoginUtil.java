package com.hn.zan.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.text.TextUtils;
import android.webkit.CookieManager;
import android.widget.Toast;

import com.hn.library.utils.PrefUtils;
import com.hn.zan.activity.HnLoginActivity;
import com.orhanobut.hawk.Hawk;

import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.util.Collections;
import java.util.List;

/**
 * Login state and the device facts sent with a login.
 * <p>
 * The session is kept where the login screens store it: Hawk "login" is true once an account (a
 * registered user or a guest from "look around") has logged in, Hawk "user_hy" holds its user id,
 * and PrefUtils "is_login" is true only for a registered user. isLogin() is what gates the
 * features a guest may not use.
 */
public class LoginUtil {

    private static final String KEY_LOGIN = "login";
    private static final String KEY_USER_ID = "user_hy";
    private static final String KEY_IS_USER = "is_login";

    /**
     * Address of the shop site the "dyjx" token is stored for.
     */
    static final String DYJX_COOKIE_URL = "http://shop.example/";

    private LoginUtil() {
    }

    /**
     * True when a registered user (not a guest) is logged in.
     */
    public static boolean isLogin() {
        boolean session;
        String userId;
        try {
            session = Hawk.get(KEY_LOGIN, false);
            userId = Hawk.get(KEY_USER_ID, "");
        } catch (RuntimeException e) {
            // Hawk not initialised: nobody is logged in.
            return false;
        }
        return session && !TextUtils.isEmpty(userId) && PrefUtils.getBoolean(KEY_IS_USER, false);
    }

    /**
     * Tells the user that this needs a login and offers to open the login screen.
     */
    public static void loginTip(final Context context) {
        if (context == null) {
            return;
        }
        if (context instanceof Activity && !((Activity) context).isFinishing()) {
            new AlertDialog.Builder(context)
                    .setTitle("提示")
                    .setMessage("该功能需要登录后才能使用，是否去登录？")
                    .setNegativeButton("取消", null)
                    .setPositiveButton("去登录", (dialog, which) -> openLogin(context))
                    .show();
        } else {
            Toast.makeText(context, "请先登录", Toast.LENGTH_SHORT).show();
            openLogin(context);
        }
    }

    private static void openLogin(Context context) {
        Intent intent = new Intent(context, HnLoginActivity.class);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /**
     * Keeps the shop site's login token (from 3/loginDyjx) as a cookie for its web pages, valid
     * until expiresTime (seconds since 1970; empty for a session cookie).
     */
    public static void saveDyjxCookie(Context context, String token, String expiresTime) {
        if (TextUtils.isEmpty(token)) {
            return;
        }
        StringBuilder cookie = new StringBuilder("token=").append(token).append("; path=/");
        try {
            long seconds = Long.parseLong(expiresTime);
            if (seconds > 0) {
                java.text.SimpleDateFormat format = new java.text.SimpleDateFormat(
                        "EEE, dd MMM yyyy HH:mm:ss 'GMT'", java.util.Locale.US);
                format.setTimeZone(java.util.TimeZone.getTimeZone("GMT"));
                cookie.append("; expires=").append(format.format(new java.util.Date(seconds * 1000)));
            }
        } catch (NumberFormatException ignored) {
            // no expiry given: a session cookie
        }
        CookieManager cookieManager = CookieManager.getInstance();
        cookieManager.setAcceptCookie(true);
        cookieManager.setCookie(DYJX_COOKIE_URL, cookie.toString());
        cookieManager.flush();
    }

    /**
     * Maker and model of the phone, e.g. "Xiaomi MI 8".
     */
    public static String getDeviceName() {
        String manufacturer = Build.MANUFACTURER == null ? "" : Build.MANUFACTURER;
        String model = Build.MODEL == null ? "" : Build.MODEL;
        if (model.toLowerCase().startsWith(manufacturer.toLowerCase())) {
            return model;
        }
        return (manufacturer + " " + model).trim();
    }

    /**
     * The device's own IPv4 address on its network, or "" when it has none.
     */
    public static String getLocalIpAddress() {
        try {
            List<NetworkInterface> interfaces = Collections.list(NetworkInterface.getNetworkInterfaces());
            for (NetworkInterface networkInterface : interfaces) {
                if (!networkInterface.isUp() || networkInterface.isLoopback()) {
                    continue;
                }
                for (InetAddress address : Collections.list(networkInterface.getInetAddresses())) {
                    if (!address.isLoopbackAddress() && address instanceof Inet4Address) {
                        return address.getHostAddress();
                    }
                }
            }
        } catch (Exception e) {
            // no network information
        }
        return "";
    }

    /**
     * MAC address of the Wi-Fi interface ("aa:bb:cc:dd:ee:ff"), or "" when the system does not
     * tell it.
     */
    public static String getNewMac() {
        try {
            List<NetworkInterface> interfaces = Collections.list(NetworkInterface.getNetworkInterfaces());
            for (NetworkInterface networkInterface : interfaces) {
                if (!"wlan0".equalsIgnoreCase(networkInterface.getName())) {
                    continue;
                }
                byte[] mac = networkInterface.getHardwareAddress();
                if (mac == null || mac.length == 0) {
                    return "";
                }
                StringBuilder sb = new StringBuilder();
                for (byte b : mac) {
                    if (sb.length() > 0) {
                        sb.append(':');
                    }
                    sb.append(String.format("%02x", b & 0xff));
                }
                return sb.toString();
            }
        } catch (Exception e) {
            // no network information
        }
        return "";
    }

    /**
     * MAC address as the Wi-Fi service reports it, falling back to the interface's.
     */
    public static String getLocalMacAddress(Context context) {
        String mac = null;
        try {
            WifiManager wifi = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
            if (wifi != null) {
                WifiInfo info = wifi.getConnectionInfo();
                if (info != null) {
                    mac = info.getMacAddress();
                }
            }
        } catch (RuntimeException e) {
            // no permission
        }
        // Newer systems answer a fixed placeholder instead of the real address.
        if (TextUtils.isEmpty(mac) || "02:00:00:00:00:00".equals(mac)) {
            mac = getNewMac();
        }
        return mac == null ? "" : mac;
    }
}
