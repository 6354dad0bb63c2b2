/*
 * Turns key:value strings into request parameters, either the library's RequestParam bound to the
 * application context or loopj's RequestParams. Both go through one shared parsing loop that feeds
 * each pair to a callback.
 */
package com.hn.zan.http;

import com.hn.library.http.RequestParam;
import com.hn.zan.application.AppInit;
import com.loopj.android.http.RequestParams;

public class P {

    public static RequestParam build(String... param) {
        final RequestParam params = RequestParam.builder(AppInit.app);

        foreach(new OnPutValue() {
            @Override
            public void onValue(String key, String value) {
                params.put(key, value);
            }
        }, param);

        return params;
    }

    public static RequestParams builds(String... param) {
        final RequestParams params = new RequestParams();

        foreach(new OnPutValue() {
            @Override
            public void onValue(String key, String value) {
                params.put(key, value);
            }
        }, param);

        return params;
    }

    /**
     * Splits only at the first colon: time:12:30 gives key time and value 12:30, and :x gives an
     * empty key. Strings without a colon, or like a: with nothing after it, are skipped; null
     * arguments do nothing.
     */
    static void foreach(OnPutValue onPutValue, String... param) {
        if (onPutValue == null || param == null) {
            return;
        }

        for (String s : param) {
            String[] strings = s.split(":");

            if (strings.length >= 2) {
                String key = strings[0];
                String value = s.substring(key.length() + 1);
                onPutValue.onValue(key, value);
            }
        }
    }

    public interface OnPutValue {

        void onValue(String key, String value);
    }
}
