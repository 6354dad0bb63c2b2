package com.hn.zan.utils;

import android.util.Base64;

import com.hn.zan.global.Constant;

import org.json.JSONException;
import org.json.JSONObject;

import java.nio.charset.StandardCharsets;
import java.util.zip.Deflater;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

/**
 * The user signature that Tencent IM asks for at login (TLS signature version 2): an
 * HMAC-SHA256, keyed with the app's IM secret, over the user id, the SDKAppID, the time and the
 * validity, packed with those fields into JSON, compressed and base64-encoded in the URL-safe
 * variant the IM server expects.
 */
public class TencentImUserSig {

    /**
     * Validity of a signature: 7 days.
     */
    static final long EXPIRE_SECONDS = 7 * 24 * 60 * 60;

    private TencentImUserSig() {
    }

    public static String genUserSig(String userId) {
        return genUserSig(Constant.TENCENT_IM_SDK_APPID, Constant.TENCENT_IM_SECRET, userId,
                System.currentTimeMillis() / 1000, EXPIRE_SECONDS);
    }

    static String genUserSig(long sdkAppId, String secret, String userId, long time, long expire) {
        String sig = hmacSha256(secret, sdkAppId, userId, time, expire);
        JSONObject json = new JSONObject();
        try {
            json.put("TLS.ver", "2.0");
            json.put("TLS.identifier", userId);
            json.put("TLS.sdkappid", sdkAppId);
            json.put("TLS.expire", expire);
            json.put("TLS.time", time);
            json.put("TLS.sig", sig);
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        Deflater deflater = new Deflater();
        deflater.setInput(json.toString().getBytes(StandardCharsets.UTF_8));
        deflater.finish();
        java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
        byte[] buffer = new byte[1024];
        while (!deflater.finished()) {
            out.write(buffer, 0, deflater.deflate(buffer));
        }
        deflater.end();
        String encoded = Base64.encodeToString(out.toByteArray(), Base64.NO_WRAP);
        return encoded.replace('+', '*').replace('/', '-').replace('=', '_');
    }

    private static String hmacSha256(String secret, long sdkAppId, String userId, long time, long expire) {
        String content = "TLS.identifier:" + userId + "\n"
                + "TLS.sdkappid:" + sdkAppId + "\n"
                + "TLS.time:" + time + "\n"
                + "TLS.expire:" + expire + "\n";
        try {
            Mac mac = Mac.getInstance("HmacSHA256");
            mac.init(new SecretKeySpec(secret.getBytes(StandardCharsets.UTF_8), "HmacSHA256"));
            byte[] digest = mac.doFinal(content.getBytes(StandardCharsets.UTF_8));
            return Base64.encodeToString(digest, Base64.NO_WRAP);
        } catch (Exception e) {
            throw new IllegalStateException("HmacSHA256 unavailable", e);
        }
    }
}
