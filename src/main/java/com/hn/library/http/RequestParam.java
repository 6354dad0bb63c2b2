package com.hn.library.http;

import android.content.Context;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Query parameters of a GET request, kept in insertion order. httpFormat turns them into a
 * url-encoded query string such as {@code page=1&name=a%20b}.
 */
public class RequestParam {

    private final LinkedHashMap<String, String> params = new LinkedHashMap<>();

    private RequestParam() {
    }

    /**
     * The context is accepted for the callers' convenience; no default parameters are added.
     */
    public static RequestParam builder(Context context) {
        return new RequestParam();
    }

    /**
     * A later value for the same key replaces the earlier one. A null key is ignored.
     */
    public RequestParam put(String key, String value) {
        if (key != null) {
            params.put(key, value);
        }
        return this;
    }

    public int size() {
        return params.size();
    }

    /**
     * Keys and values are url-encoded as UTF-8; a null value is sent as an empty string.
     */
    public static String httpFormat(RequestParam param) {
        if (param == null) {
            return "";
        }
        StringBuilder sb = new StringBuilder();
        for (Map.Entry<String, String> entry : param.params.entrySet()) {
            if (sb.length() > 0) {
                sb.append('&');
            }
            sb.append(encode(entry.getKey()));
            sb.append('=');
            sb.append(encode(entry.getValue() == null ? "" : entry.getValue()));
        }
        return sb.toString();
    }

    private static String encode(String s) {
        try {
            return URLEncoder.encode(s, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            return s;
        }
    }

    @Override
    public String toString() {
        return httpFormat(this);
    }
}
