/*
 * Wraps a V2TIMMessage with a result flag and an optional conversation id. The two-argument
 * constructor leaves conversationId null, so receivers must handle that case.
 */
package com.hn.zan.eventbus;

import com.tencent.imsdk.v2.V2TIMMessage;

public class MessageEvent {
    public V2TIMMessage mMessage;
    public boolean result;
    public String conversationId;

    public MessageEvent(V2TIMMessage message, boolean result) {
        this.mMessage = message;
        this.result = result;
    }

    public MessageEvent(V2TIMMessage message, boolean result, String conversationId) {
        this.mMessage = message;
        this.result = result;
        this.conversationId = conversationId;
    }
}
