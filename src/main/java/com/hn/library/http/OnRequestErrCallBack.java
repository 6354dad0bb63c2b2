package com.hn.library.http;

/**
 * Errors the screen itself must react to: the session is gone (loginErr) or the account lacks
 * coins (costErr).
 */
public interface OnRequestErrCallBack {
    void loginErr(int code, String msg);

    void costErr(int code, String msg);
}
