/*
 * Holds a result flag with an optional data string; the one-argument constructor leaves the string
 * null.
 */
package com.hn.zan.eventbus;

public class LovePhotoEvent {

    public boolean result;
    public String data;

    public LovePhotoEvent(boolean result) {
        this.result = result;
    }

    public LovePhotoEvent(boolean result, String data) {
        this.result = result;
        this.data = data;
    }
}
