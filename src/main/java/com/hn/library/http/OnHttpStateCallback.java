package com.hn.library.http;

/**
 * Told when a request starts and when it finishes, whatever its outcome.
 */
public interface OnHttpStateCallback {
    void requestStart();

    void requestFinish();
}
