/*
 * Models one chat message that can be passed between Android components as a Parcelable. The
 * is_img string code sets the kind of message. The isXxxMsg predicates test that code, and
 * getShowBody uses it to choose what preview to show. Chainable setters return the same instance,
 * so a message can be built in one expression. writeToParcel and the Parcel constructor must list
 * the fields in exactly the same order. Equality depends on the id field alone.
 */
package com.hn.zan.eventbus;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import java.util.UUID;

public class ChatEvent implements Parcelable {

    public boolean isBlack;
    public String is_img;
    public String nick;
    public String from;
    public String avatar;
    public boolean isMe;
    public String time;
    public String id;
    public boolean isFri;
    public String dialog_id;
    /**
     * body is private and can be reached only through the getBody/setBody and Raw accessor pairs.
     */
    private String body;
    public boolean isPriLove = false;

    public static final int STATE_SUCCESS = 1;
    public static final int STATE_FAILED = 0;
    public static final int STATE_SEND_IN = 2;
    /**
     * Starts as STATE_SUCCESS (1); setMsgState can replace it with any int, including the three
     * STATE_ constants.
     */
    public int msgState = STATE_SUCCESS;

    public int no_read_num;
    /**
     * Each new instance gets a fresh random UUID, so two messages built from identical data still
     * differ here. The Parcel constructor overwrites this value with the one that was sent, which
     * keeps it stable across a parcel round trip.
     */
    public String uuid = UUID.randomUUID().toString();

    /**
     * The read state is a string code that starts at "0".
     */
    public String read_state = "0";
    private String giftName;
    private int giftNum;
    private String giftIcon;
    private boolean isLocalVideo; //是否本地视频消息


    public ChatEvent() {
        is_img = "1";//默认是文本内容
    }

    /**
     * Reads the fields in the exact order writeToParcel writes them, and any nonzero byte becomes
     * true. If a field is added or moved here without the same change in writeToParcel, every
     * later read is misaligned.
     */
    protected ChatEvent(Parcel in) {
        id = in.readString();
        from = in.readString();
        nick = in.readString();
        avatar = in.readString();
        time = in.readString();
        dialog_id = in.readString();
        isMe = in.readByte() != 0;
        isFri = in.readByte() != 0;
        isBlack = in.readByte() != 0;
        isPriLove = in.readByte() != 0;
        msgState = in.readInt();
        uuid = in.readString();
        read_state = in.readString();
        no_read_num = in.readInt();
        is_img = in.readString();
        body = in.readString();
        giftName = in.readString();
        giftNum = in.readInt();
        giftIcon = in.readString();
        isLocalVideo = in.readByte() != 0;
    }

    /**
     * Android uses this when it rebuilds single instances or arrays from a Parcel;
     * createFromParcel hands the work to the protected constructor.
     */
    public static final Creator<ChatEvent> CREATOR = new Creator<ChatEvent>() {
        @Override
        public ChatEvent createFromParcel(Parcel in) {
            return new ChatEvent(in);
        }

        @Override
        public ChatEvent[] newArray(int size) {
            return new ChatEvent[size];
        }
    };

    public ChatEvent(String from, String nick) {
        this.from = from;
        this.nick = nick;
        is_img = "1";//默认是文本内容
    }


    public ChatEvent(String from, String nick, String dialog_id) {
        this.from = from;
        this.nick = nick;
        this.dialog_id = dialog_id;
        is_img = "1";//默认是文本内容
    }

    public ChatEvent(String from, String nick, String dialog_id, boolean isPriLove) {
        this.from = from;
        this.nick = nick;
        this.dialog_id = dialog_id;
        this.isPriLove = isPriLove;
        is_img = "1";//默认是文本内容
    }

    /**
     * The fullest constructor. Like every constructor except the Parcel one, it sets is_img to the
     * text code.
     */
    public ChatEvent(String from, String nick, String dialog_id, boolean isFri, boolean isBlack, boolean isPriLove) {
        this.from = from;
        this.nick = nick;
        this.dialog_id = dialog_id;
        this.isFri = isFri;
        this.isBlack = isBlack;
        this.isPriLove = isPriLove;
        is_img = "1";//默认是文本内容
    }

    /**
     * Returns this so calls can be chained, for example new ChatEvent(from,
     * nick).setDialog_id(id).setBody(text).setMe(true).
     */
    public ChatEvent setDialog_id(String dialog_id) {
        this.dialog_id = dialog_id;
        return this;
    }

    public ChatEvent setMsgState(int msgState) {
        this.msgState = msgState;
        return this;
    }

    public String getRead_state() {
        return read_state;
    }

    public ChatEvent setRead_state(String read_state) {
        this.read_state = read_state;
        return this;
    }

    public ChatEvent setFrom(String from) {
        this.from = from;
        return this;
    }

    public ChatEvent setNick(String nick) {
        this.nick = nick;
        return this;
    }

    /**
     * getBody and setBody only forward to the Raw variants, so both pairs read and write the same
     * body field.
     */
    public String getBody() {
        return getBodyRaw();
    }

    public ChatEvent setBody(String body) {
        return setBodyRaw(body);
    }


    public String getBodyRaw() {
        return body;
    }


    public ChatEvent setBodyRaw(String body) {
        this.body = body;
        return this;
    }


    public ChatEvent setGiftName(String giftName) {
        this.giftName = giftName;
        return this;
    }

    public String getGiftName() {
        return giftName;
    }

    public ChatEvent setGiftNum(int giftNum) {
        this.giftNum = giftNum;
        return this;
    }

    public int getGiftNum() {
        return giftNum;
    }

    public ChatEvent setGiftIcon(String giftIcon) {
        this.giftIcon = giftIcon;
        return this;
    }

    public String getGiftIcon() {
        return giftIcon;
    }


    /**
     * Each type predicate compares is_img, ignoring case, with a fixed code. The literal is the
     * receiver, so a null is_img makes every predicate return false instead of throwing.
     */
    public boolean isTextMsg() {
        return "1".equalsIgnoreCase(is_img);
    }

    public boolean isImageMsg() {
        return "2".equalsIgnoreCase(is_img);
    }

    public boolean isVoiceMsg() {
        return "3".equalsIgnoreCase(is_img);
    }

    public boolean isVoiceCallMsg() {
        return "4".equalsIgnoreCase(is_img);
    }

    public boolean isVideoCallMsg() {
        return "5".equalsIgnoreCase(is_img);
    }

    public boolean isGiftMsg() {
        return "4".equalsIgnoreCase(is_img);
    }

    public boolean isVideoMsg() {
        return "6".equalsIgnoreCase(is_img);
    }

    public boolean isLocalVideo() {
        return isLocalVideo;
    }

    public void setLocalVideo(boolean localVideo) {
        isLocalVideo = localVideo;
    }

    /**
     * Image messages return a fixed placeholder instead of their body. Every other kind returns
     * the body, which may be null.
     */
    public String getShowBody() {
        if (isImageMsg()) {
            return "[图片]";
        }
        return getBody();
    }

    public ChatEvent setAvatar(String avatar) {
        this.avatar = avatar;
        return this;
    }

    public ChatEvent setTime(String time) {
        this.time = time;
        return this;
    }


    public ChatEvent setMe(boolean me) {
        isMe = me;
        return this;
    }

    /**
     * Returns 0 because no file descriptors are written into the parcel.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * This write order is the parcel format: six strings, then four flag bytes, state, uuid, read
     * state, unread count, type code, body, the three gift fields, and finally the local-video
     * byte. The Parcel constructor must match it field for field.
     */
    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(id);
        parcel.writeString(from);
        parcel.writeString(nick);
        parcel.writeString(avatar);
        parcel.writeString(time);
        parcel.writeString(dialog_id);
        parcel.writeByte((byte) (isMe ? 1 : 0));
        parcel.writeByte((byte) (isFri ? 1 : 0));
        parcel.writeByte((byte) (isBlack ? 1 : 0));
        parcel.writeByte((byte) (isPriLove ? 1 : 0));
        parcel.writeInt(msgState);
        parcel.writeString(uuid);
        parcel.writeString(read_state);
        parcel.writeInt(no_read_num);
        parcel.writeString(is_img);
        parcel.writeString(body);
        parcel.writeString(giftName);
        parcel.writeInt(giftNum);
        parcel.writeString(giftIcon);
        parcel.writeByte((byte) (isLocalVideo ? 1 : 0));
    }

    /**
     * Two messages are equal when their ids match by TextUtils.equals, so two null ids also count
     * as equal. Every other field, uuid included, is ignored.
     */
    @Override
    public boolean equals(Object obj) {
        ChatEvent event = (ChatEvent) obj;
        return TextUtils.equals(event.id, id);
    }
}
