/*
 * Holds a single immutable boolean that is read back through isOpenGl.
 */
package com.hn.zan.eventbus;

public class OpenGlCallBackEvent {
    private final boolean isOpenGl;

    public OpenGlCallBackEvent(boolean isOpenGl) {
        this.isOpenGl = isOpenGl;
    }

    public boolean isOpenGl() {
        return isOpenGl;
    }
}
