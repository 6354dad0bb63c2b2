/*
 * Wraps a single PrivateMsgSocket in an immutable holder that is set once in the constructor and
 * read back through getPrivateMsg.
 */
package com.hn.zan.bean;

public class ReceivedPrivateEvent {
    private final PrivateMsgSocket privateMsg;

    public ReceivedPrivateEvent(PrivateMsgSocket privateMsg) {
        this.privateMsg = privateMsg;
    }

    public PrivateMsgSocket getPrivateMsg() {
        return privateMsg;
    }
}
