/*
 * Carries an unread count; the constructor always overwrites the zero initializer.
 */
package com.hn.zan.eventbus;

public class MessageNoreadEvent {
    public int messageNum = 0;

    public MessageNoreadEvent(int messageNum) {
        this.messageNum = messageNum;
    }
}
