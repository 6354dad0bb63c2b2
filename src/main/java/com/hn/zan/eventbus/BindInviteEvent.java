/*
 * Holds the immutable outcome of a bind attempt: a boolean result and a message string.
 */
package com.hn.zan.eventbus;

public class BindInviteEvent {
    private final boolean bound;
    private final String msg;

    public BindInviteEvent(boolean bound, String msg) {
        this.bound = bound;
        this.msg = msg;
    }

    /**
     * Returns the bound flag that was passed to the constructor.
     */
    public boolean isB() {
        return bound;
    }

    public String getMsg() {
        return msg;
    }
}
