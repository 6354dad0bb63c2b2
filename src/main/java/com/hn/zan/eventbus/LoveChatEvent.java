package com.hn.zan.eventbus;

/**
 * A private ("love chat") message received from the IM connection. Unlike LiveChatEvent (a live-room
 * line with user beans), it carries the sender's avatar, an image flag and an optional gift.
 * The two stay separate types so that a subscriber of one is not also handed the other.
 */
public class LoveChatEvent {

    private String body;
    private String from;
    private String avatar;
    private String time;
    /**
     * "1" when the body is an image address, "0" for text.
     */
    private String is_img = "0";
    private GiftBean gift;

    public LoveChatEvent(String body, String from, String avatar, String time, String is_img, GiftBean gift) {
        this.body = body;
        this.from = from;
        this.avatar = avatar;
        this.time = time;
        this.is_img = is_img;
        this.gift = gift;
    }

    public String getBody() {
        return body;
    }

    public String getFrom() {
        return from;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getTime() {
        return time;
    }

    public String getIs_img() {
        return is_img;
    }

    public GiftBean getGift() {
        return gift;
    }

    public static class GiftBean {
        private String name;
        private String icon;

        public GiftBean(String name, String icon) {
            this.name = name;
            this.icon = icon;
        }

        public String getName() {
            return name;
        }

        public String getIcon() {
            return icon;
        }
    }
}
