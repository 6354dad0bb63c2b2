/*
 * Wraps one gift item bean in a final field; getEvent returns the same reference that was passed
 * in.
 */
package com.hn.zan.eventbus;

import com.hn.zan.bean.model.GiftModel;

public class HnChatSendGiftEvent {
    private final GiftModel.GiftBean.ItemsBean event;

    public HnChatSendGiftEvent(GiftModel.GiftBean.ItemsBean event) {
        this.event = event;
    }

    public GiftModel.GiftBean.ItemsBean getEvent() {
        return event;
    }
}
