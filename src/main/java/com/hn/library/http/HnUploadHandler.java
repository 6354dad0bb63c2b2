package com.hn.library.http;

import com.google.gson.JsonParseException;
import com.hn.library.utils.HnUtil;
import com.hn.library.utils.L;
import com.loopj.android.http.TextHttpResponseHandler;

import cz.msebera.android.httpclient.Header;

/**
 * Response handler for file uploads. The body is parsed with Gson into cls and kept in model
 * before hnSuccess runs; upload progress is reported through hnProgress.
 */
public abstract class HnUploadHandler<T> extends TextHttpResponseHandler {

    public Class<T> cls;
    public T model;

    public HnUploadHandler(Class<T> cls) {
        this.cls = cls;
    }

    @Override
    public void onProgress(long bytesWritten, long totalSize) {
        super.onProgress(bytesWritten, totalSize);
        hnProgress(bytesWritten, totalSize);
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, String responseString) {
        L.i("-上传成功,原始数据-->" + responseString);
        try {
            model = HnUtil.gson.fromJson(responseString, cls);
        } catch (JsonParseException e) {
            hnErr(5, "获取数据异常(JsonParseException)");
            return;
        }
        if (model == null) {
            hnErr(5, "获取数据异常(some field is null)");
            return;
        }
        // A model with the common envelope reports c == 0 as a server error.
        if (model instanceof BaseResponseModel && ((BaseResponseModel) model).getC() == 0
                && responseString.contains("\"c\"")) {
            hnErr(6, ((BaseResponseModel) model).getM());
            return;
        }
        hnSuccess(responseString);
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
        hnErr(3, "上传失败，请检查网络！");
    }

    public void hnProgress(long currentBytes, long totalBytes) {
    }

    public abstract void hnSuccess(String response);

    public abstract void hnErr(int errCode, String msg);
}
