/*
 * Holds one private chat message as public fields, all set at once by the constructor: text,
 * sender avatar and uid, time, an isimg marker, and a gift name, icon and count.
 */
package com.hn.zan.bean;

/**
 * 私信东东
 */
public class PrivateChatBean {
    public String message;
    public String avatar;
    public String uid;
    public String time;
    public String isimg;
    public String giftName;
    public String giftIcon;
    public int giftNum;

    public PrivateChatBean(String message, String avatar, String uid, String time, String isimg, String giftName, String giftIcon, int giftNum) {
        this.message = message;
        this.avatar = avatar;
        this.uid = uid;
        this.time = time;
        this.isimg = isimg;
        this.giftName = giftName;
        this.giftIcon = giftIcon;
        this.giftNum = giftNum;

    }
}
