/*
 * Carries a single public success flag that is set at construction.
 */
package com.hn.zan.eventbus;

public class DelFindEvent {
    public boolean result;

    public DelFindEvent(boolean result) {
        this.result = result;
    }
}
