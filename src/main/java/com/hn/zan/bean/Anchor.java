package com.hn.zan.bean;

import java.io.Serializable;

/**
 * The anchor of a live room (anchor in 1/enterroom). Serializable because RoomInfo, which holds
 * it, travels in Intents and Bundles. AnchorInfoHelper copies it into StartLive.AnthorBean by
 * field name.
 */
public class Anchor implements Serializable {

    private String id;
    private String nick;
    private String avator;// 主播头像 (the server spells it avator)
    private String live_id;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getNick() {
        return nick;
    }

    public void setNick(String nick) {
        this.nick = nick;
    }

    public String getAvator() {
        return avator;
    }

    public void setAvator(String avator) {
        this.avator = avator;
    }

    public String getLive_id() {
        return live_id;
    }

    public void setLive_id(String live_id) {
        this.live_id = live_id;
    }

    @Override
    public String toString() {
        return "Anchor{" +
                "id='" + id + '\'' +
                ", nick='" + nick + '\'' +
                ", avator='" + avator + '\'' +
                ", live_id='" + live_id + '\'' +
                '}';
    }
}
