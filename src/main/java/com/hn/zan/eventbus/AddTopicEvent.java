/*
 * Holds an immutable pair of strings that is fixed at construction and read back through two
 * getters.
 */
package com.hn.zan.eventbus;

public class AddTopicEvent {
    private final String topicadd;
    private final String id;

    /**
     * Argument order matters: tvAdd becomes topicadd and id becomes id.
     */
    public AddTopicEvent(String tvAdd, String id) {
        this.topicadd = tvAdd;
        this.id = id;
    }

    public String getId() {
        return id;
    }

    public String getTopicadd() {
        return topicadd;
    }
}
