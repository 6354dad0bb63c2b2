/*
 * Has the same shape as OpenGlCallBackEvent: one immutable boolean.
 */
package com.hn.zan.eventbus;

public class OpenGlEvent {
    private final boolean isOpenGl;

    public OpenGlEvent(boolean isOpenGl) {
        this.isOpenGl = isOpenGl;
    }

    public boolean isOpenGl() {
        return isOpenGl;
    }
}
