package com.hn.library.http;

/**
 * Envelope shared by every server answer: c is the status code (0 error, 1 ok, 10000 not logged
 * in), m the message. Subclasses add the payload d. result is set by the app before a model is
 * posted, so screens can tell a finished request from a failed one; it defaults to true.
 */
public class BaseResponseModel {
    private int c;
    private String m;
    public boolean result = true;

    public int getC() {
        return c;
    }

    public void setC(int c) {
        this.c = c;
    }

    public String getM() {
        return m;
    }

    public void setM(String m) {
        this.m = m;
    }

    public boolean isResult() {
        return result;
    }

    /** Returns this model, so that a failed request can be posted in one expression. */
    public BaseResponseModel setResult(boolean result) {
        this.result = result;
        return this;
    }
}
