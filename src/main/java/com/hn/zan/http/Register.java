/*
 * Builds a RequestParam with four auth values for registration, and declares an empty serializable
 * Bean that fits Model's type bound.
 */
package com.hn.zan.http;

import com.hn.library.http.RequestParam;
import com.hn.zan.application.AppInit;

import java.io.Serializable;

public class Register {


    // 仅构建注册参数，未发出请求
    public static void go(final String authtoken, final String authsecret, final String authtype,
                          final String authcode, final String invitecode) {

        RequestParam params = RequestParam.builder(AppInit.app);
        params.put("authtoken", authtoken);
        params.put("authsecret", authsecret);
        params.put("authtype", authtype);
        params.put("authcode", authcode);
    }

    /**
     * Has no fields, so used as Model's type it carries no payload data.
     */
    public static class Bean implements Serializable {

    }
}
