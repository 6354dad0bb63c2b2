package com.hn.library.http;

import android.text.TextUtils;

import com.google.gson.JsonParseException;
import com.hn.library.utils.HnUtil;
import com.hn.library.utils.L;
import com.loopj.android.http.TextHttpResponseHandler;

import cz.msebera.android.httpclient.Header;

import java.lang.ref.WeakReference;
import java.net.UnknownHostException;

/**
 * 统一的json结果处理类
 */
public abstract class HnResponseHandler<T extends BaseResponseModel> extends
        TextHttpResponseHandler {

    public Class<T> cls;

    protected OnRequestErrCallBack errCallBack;
    /**
     * Held weakly so this handler does not keep the listener alive; once it is collected, start
     * and finish notifications are skipped.
     */
    private WeakReference<OnHttpStateCallback> httpStateCallBack;
    /**
     * Set by onSuccess from the second parse of the reply.
     */
    public T model;
    public String mExtData;

    protected HnResponseHandler(Class<T> cls) {
        this.cls = cls;
    }

    protected HnResponseHandler(OnRequestErrCallBack callBack, Class<T> cls) {
        this.cls = cls;
        this.errCallBack = callBack;
    }

    protected HnResponseHandler(OnRequestErrCallBack callBack, Class<T> cls, OnHttpStateCallback stateCallBack) {
        this.cls = cls;
        this.errCallBack = callBack;
        if (stateCallBack != null)
            httpStateCallBack = new WeakReference<OnHttpStateCallback>(stateCallBack);
    }

    public HnResponseHandler<T> setExtData(String extData) {
        mExtData = extData;
        return this;
    }

    /**
     * 将字符串中的 \\uXXXX 转义还原为对应字符
     */
    public static String convert(String utfString) {
        StringBuilder sb = new StringBuilder();
        int i = -1;
        int pos = 0;

        while ((i = utfString.indexOf("\\u", pos)) != -1) {
            sb.append(utfString.substring(pos, i));
            if (i + 5 < utfString.length()) {
                pos = i + 6;
                try {
                    sb.append((char) Integer.parseInt(utfString.substring(i + 2, pos), 16));
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }
            } else {
                // 末尾不足一个完整的转义,原样保留
                pos = i;
                break;
            }
        }
        // Appends the text after the last decoded escape, or from an incomplete marker onward.
        sb.append(utfString.substring(pos, utfString.length()));
        return sb.toString();
    }

    @Override
    public void onStart() {
        super.onStart();
        if (httpStateCallBack != null && httpStateCallBack.get() != null)
            httpStateCallBack.get().requestStart();
    }

    ;

    @Override
    public void onFinish() {
        super.onFinish();
        if (httpStateCallBack != null && httpStateCallBack.get() != null)
            httpStateCallBack.get().requestFinish();
    }

    ;

    @Override
    public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
        // An unknown host reports only the connection message, while any other failure also passes
        // the raw body to hnErr(String).
        if (throwable instanceof UnknownHostException) {
            hnErr(3, "无法连接服务器");
            return;
        }
        hnErr(3, "请求失败，请检查网络！");
        hnErr(responseString);
    }

    ;

    @Override
    public void onSuccess(int statusCode, Header[] headers, String responseString) {
        String rString = convert(responseString);
        // Only the log uses the decoded text, and both parses below read the original string.
        L.i("-请求成功,原始数据-->" + (TextUtils.isEmpty(rString) ? responseString : rString));

        BaseResponseModel m_returnError = null;
        try {
            m_returnError = HnUtil.gson.fromJson(responseString, BaseResponseModel.class);
        } catch (JsonParseException e) {
            // A body that is not valid JSON but contains cip goes unchanged to hnSuccess(String);
            // any other parse failure is error 5.
            if (responseString.contains("cip")) {
                hnSuccess(responseString);
            } else {
                hnErr(5, "获取数据异常(JsonParseException)");
            }
            return;
        }
        if (m_returnError != null
                && String.valueOf(m_returnError.getC()) != null
                && !String.valueOf(m_returnError.getC()).equals(""))// 判断是否为正常结果
        {
            // Status 10000 means not logged in: errCallBack.loginErr gets code 7 and the message,
            // and then hnErr(7) is called as well; status 0 is error 6 and also passes the raw
            // body to hnErr(String).
            if (String.valueOf(m_returnError.getC()).equals("10000")) {// 未登陆
                if (errCallBack != null) {
                    L.i("errCallBack", "没有登录！");
                    errCallBack.loginErr(7, m_returnError.getM());
                }
                hnErr(7, m_returnError.getM());
                return;
            } else if (m_returnError.getC() == 0) {
                hnErr(6, m_returnError.getM());
                hnErr(responseString);
                return;
            }

            try {
                // Second parse, into the caller's class, so that subclasses get their own payload
                // fields.
                model = HnUtil.gson.fromJson(responseString, cls);
            } catch (JsonParseException e) {
                hnErr(5, "获取数据异常(JsonParseException)");
                return;
            }
            if (model != null
                    && String.valueOf(model.getC()) != null
                    && !String.valueOf(model.getC()).equals(""))// 判断是否为正常结果
            {
                // All three success overloads run in this order; subclasses override the ones they
                // need, and the others do nothing except hnSuccess(String), which is abstract.
                hnSuccess(responseString);
                hnSuccess(model, responseString);
                hnSuccess(responseString, headers);
            } else {
                hnErr(5, "获取数据异常(some field is null)");
                return;
            }
        } else {
            hnErr(5, "获取数据异常(some field is null)");
            return;
        }
    }

    ;

    public abstract void hnSuccess(String result);

    public void hnSuccess(Object data) {

    }

    public void hnSuccess(T model, String responseString) {

    }

    public void hnSuccess(String responseString, Header[] headers) {

    }

    ;

    public void hnErr(String result) {

    }

    ;

    /**
     * Categories used here: 3 network failure, 5 unparseable or incomplete reply, 6 status 0, 7
     * not logged in.
     */
    public abstract void hnErr(int stateCode, String msg);
}
