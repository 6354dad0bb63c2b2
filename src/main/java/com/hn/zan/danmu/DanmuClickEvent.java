/*
 * EventBus payload posted when a comment's avatar is tapped, holding the tapped view and its
 * message.
 */
package com.hn.zan.danmu;

import android.view.View;

import com.hn.zan.live.LiveMessage;

public class DanmuClickEvent {

    private final LiveMessage entity;
    private final View v;

    public DanmuClickEvent(View v, LiveMessage entity) {
        this.entity = entity;
        this.v = v;
    }

    public LiveMessage getEntity() {
        return entity;
    }

    public View getV() {
        return v;
    }
}
