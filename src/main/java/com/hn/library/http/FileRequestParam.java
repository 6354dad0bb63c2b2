package com.hn.library.http;

import com.loopj.android.http.RequestParams;

/**
 * Multipart parameters for file uploads; put(String, File) comes from loopj's RequestParams.
 */
public class FileRequestParam extends RequestParams {

    public FileRequestParam() {
        super();
        setForceMultipartEntityContentType(true);
    }
}
