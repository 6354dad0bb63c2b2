/*
 * Carries a success flag and an id string, both public and set at construction.
 */
package com.hn.zan.eventbus;

public class DelCommentEvent {
    public boolean result;
    public String id;

    public DelCommentEvent(boolean result, String id) {
        this.result = result;
        this.id = id;
    }
}
