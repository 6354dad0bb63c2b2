/*
 * Carries one chat line. The body, sender and time are set through chainable setters. A message
 * string and two LiveMessage.UserBean values, fuser and tuser, are set through plain void setters.
 * No method here changes is_img, so it stays at 0 unless a caller writes the public field.
 */
package com.hn.zan.eventbus;

import com.hn.zan.live.LiveMessage;

public class LiveChatEvent {
    public String body;
    public String from;
    public String time;

    public int is_img = 0;
    private String msg;
    private LiveMessage.UserBean fuser;
    private LiveMessage.UserBean tuser;

    /**
     * setBody, setTime and setFrom return this so they can be chained, unlike the void setters
     * below them.
     */
    public LiveChatEvent setBody(String message) {
        body = message;
        return this;
    }

    public LiveChatEvent setTime(String time) {
        this.time = time;
        return this;
    }

    public LiveChatEvent setFrom(String from) {
        this.from = from;
        return this;
    }

    public LiveMessage.UserBean getFuser() {
        return fuser;
    }

    public void setFuser(LiveMessage.UserBean fuser) {
        this.fuser = fuser;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public LiveMessage.UserBean getTuser() {
        return tuser;
    }

    public void setTuser(LiveMessage.UserBean tuser) {
        this.tuser = tuser;
    }
}
