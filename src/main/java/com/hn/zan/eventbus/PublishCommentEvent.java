/*
 * Carries a result flag and an optional error message, which stays null when the one-argument
 * constructor is used.
 */
package com.hn.zan.eventbus;

public class PublishCommentEvent {
    public boolean result;
    public String error;

    public PublishCommentEvent(boolean result) {
        this.result = result;
    }

    public PublishCommentEvent(boolean result, String error) {
        this.result = result;
        this.error = error;
    }
}
