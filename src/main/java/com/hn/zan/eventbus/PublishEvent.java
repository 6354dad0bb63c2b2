/*
 * Carries a single result flag, set by its only constructor.
 */
package com.hn.zan.eventbus;

public class PublishEvent {
    public boolean result;

    public PublishEvent(boolean result) {
        this.result = result;
    }
}
