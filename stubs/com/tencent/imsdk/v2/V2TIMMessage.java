// Stand-in for Tencent IM SDK v2's V2TIMMessage: one received message, as the in-memory IM of this
// package (V2TIMManager, StandInIMServer) makes it. getUserID() is the peer of a one-to-one
// message, getGroupID() the group of a group message; getTimestamp() is in seconds.
package com.tencent.imsdk.v2;

public class V2TIMMessage {

    /**
     * The SDK also defines other element types, such as custom, location and face, which this stub
     * leaves out.
     */
    public static final int V2TIM_ELEM_TYPE_TEXT = 1;
    public static final int V2TIM_ELEM_TYPE_IMAGE = 3;
    public static final int V2TIM_ELEM_TYPE_SOUND = 4;
    public static final int V2TIM_ELEM_TYPE_VIDEO = 5;
    public static final int V2TIM_ELEM_TYPE_FILE = 6;

    private final String msgID;
    private final long timestamp;
    private final String sender;
    private final String nickName;
    private final String userID;
    private final String groupID;
    private final boolean self;
    private final int elemType;
    private final V2TIMTextElem textElem;
    private final V2TIMOfflinePushInfo offlinePushInfo;
    private final String cloudCustomData;
    private volatile boolean read;

    V2TIMMessage(String msgID, long timestamp, String sender, String nickName, String userID, String groupID,
                 boolean self, String text, V2TIMOfflinePushInfo offlinePushInfo, String cloudCustomData) {
        this.msgID = msgID;
        this.timestamp = timestamp;
        this.sender = sender;
        this.nickName = nickName;
        this.userID = userID;
        this.groupID = groupID;
        this.self = self;
        // Every message in this stub is a text message, while the SDK's messages can also carry
        // image, sound, video, file and other elements.
        this.elemType = V2TIM_ELEM_TYPE_TEXT;
        this.textElem = new V2TIMTextElem(text);
        this.offlinePushInfo = offlinePushInfo;
        this.cloudCustomData = cloudCustomData;
        this.read = self;
    }

    public String getMsgID() {
        return msgID;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public String getSender() {
        return sender;
    }

    public String getNickName() {
        return nickName;
    }

    public String getUserID() {
        return userID;
    }

    public String getGroupID() {
        return groupID;
    }

    public boolean isSelf() {
        return self;
    }

    public boolean isRead() {
        return read;
    }

    void markRead() {
        read = true;
    }

    public int getElemType() {
        return elemType;
    }

    public V2TIMTextElem getTextElem() {
        return textElem;
    }

    public V2TIMOfflinePushInfo getOfflinePushInfo() {
        return offlinePushInfo;
    }

    public String getCloudCustomData() {
        return cloudCustomData;
    }

    @Override
    public String toString() {
        return "V2TIMMessage{" + msgID + " from " + sender + (groupID != null ? " in " + groupID : " to peer " + userID)
                + ": " + textElem.getText() + "}";
    }
}
