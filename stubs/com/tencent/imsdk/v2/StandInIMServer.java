// Not part of Tencent IM SDK v2: the entry point of this package's in-memory IM (see
// V2TIMManager) through which the server stand-in, running in the same JVM, sends IM messages.
// Each delivered message is stored in the recipient's conversations (unread +1) and, when the
// recipient is the signed-in user, handed on the main thread to the app's
// V2TIMAdvancedMsgListener.onRecvNewMessage. Any thread may call these methods.
//
//   StandInIMServer.deliverC2C(toUserID, fromUserID, fromNick, fromFaceUrl, text,
//           pushTitle, pushExtJson, cloudCustomData)
//       a one-to-one message from fromUserID; control.MessageControl routes it by the "type" of
//       pushExtJson (invitePartner, agreeInvite, refuseInvite, removePartner, addFriend, loveChat,
//       dayRemind, addDiary, addDay, photoUpload, sendGift, sendRadioGift, addSocialDynamicComment)
//       and uses pushTitle as the sender's nickname. pushTitle, pushExtJson and cloudCustomData
//       may be null.
//   StandInIMServer.deliverGroup(toUserID, groupID, groupName, groupFaceUrl, fromUserID, fromNick, text)
//       a message in group groupID, delivered to member toUserID (call once per member).
//   StandInIMServer.sendToChatRoom(groupID, fromUserID, fromNick, text)
//       a message in chat room groupID (a group joined with V2TIMManager.joinGroup, as a live
//       room), handed to the members signed in at that moment; chat rooms keep no history.
//   StandInIMServer.chatRoomMembers(groupID)
//       the user IDs of the chat room's members, in joining order.
//   StandInIMServer.joinChatRoom(userID, groupID) / quitChatRoom(userID, groupID)
//       a user's client elsewhere (another phone) enters or leaves the chat room; the signed-in
//       members hear of it through their V2TIMGroupListener.
//   StandInIMServer.reset()
//       forgets every conversation and the sign-in (between tests). The sign-in and the listeners
//       belong to the running Application and are dropped by themselves when another one starts.
package com.tencent.imsdk.v2;

import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.concurrent.atomic.AtomicLong;

public final class StandInIMServer {

    private static final AtomicLong sMessageCounter = new AtomicLong();

    private StandInIMServer() {
    }

    public static V2TIMMessage deliverC2C(String toUserID, String fromUserID, String fromNick, String fromFaceUrl,
                                          String text, String pushTitle, String pushExtJson, String cloudCustomData) {
        requireId(toUserID, "toUserID");
        requireId(fromUserID, "fromUserID");
        V2TIMOfflinePushInfo pushInfo = null;
        if (pushTitle != null || pushExtJson != null) {
            pushInfo = new V2TIMOfflinePushInfo();
            pushInfo.setTitle(pushTitle);
            pushInfo.setExt(pushExtJson != null ? pushExtJson.getBytes(StandardCharsets.UTF_8) : null);
        }
        // The conversation's user (getUserID) of a received one-to-one message is its sender.
        boolean self = fromUserID.equals(toUserID);
        V2TIMMessage msg = new V2TIMMessage(nextId(), nowSeconds(), fromUserID, fromNick, fromUserID, null,
                self, text, pushInfo, cloudCustomData);
        V2TIMManager.getInstance().receive(toUserID, msg, fromNick, fromFaceUrl);
        return msg;
    }

    public static V2TIMMessage deliverGroup(String toUserID, String groupID, String groupName, String groupFaceUrl,
                                            String fromUserID, String fromNick, String text) {
        return deliverGroup(toUserID, groupID, groupName, groupFaceUrl, fromUserID, fromNick, text, true);
    }

    /** As deliverGroup; without notify the message is only stored (the sender's own copy). */
    static V2TIMMessage deliverGroup(String toUserID, String groupID, String groupName, String groupFaceUrl,
                                     String fromUserID, String fromNick, String text, boolean notify) {
        requireId(toUserID, "toUserID");
        requireId(groupID, "groupID");
        requireId(fromUserID, "fromUserID");
        V2TIMMessage msg = new V2TIMMessage(nextId(), nowSeconds(), fromUserID, fromNick, null, groupID,
                fromUserID.equals(toUserID), text, null, null);
        V2TIMManager.getInstance().receive(toUserID, msg, groupName, groupFaceUrl, notify);
        return msg;
    }

    public static V2TIMMessage sendToChatRoom(String groupID, String fromUserID, String fromNick, String text) {
        requireId(groupID, "groupID");
        requireId(fromUserID, "fromUserID");
        V2TIMMessage msg = new V2TIMMessage(nextId(), nowSeconds(), fromUserID, fromNick, null, groupID,
                false, text, null, null);
        V2TIMManager.getInstance().receiveInChatRoom(msg);
        return msg;
    }

    public static List<String> chatRoomMembers(String groupID) {
        return V2TIMManager.getInstance().chatRoomMembers(groupID);
    }

    public static void joinChatRoom(String userID, String groupID) {
        requireId(userID, "userID");
        requireId(groupID, "groupID");
        V2TIMManager.getInstance().memberEnter(groupID, userID);
    }

    public static void quitChatRoom(String userID, String groupID) {
        requireId(userID, "userID");
        requireId(groupID, "groupID");
        V2TIMManager.getInstance().memberLeave(groupID, userID);
    }

    public static void reset() {
        V2TIMManager.getInstance().resetAll();
    }

    private static void requireId(String id, String name) {
        if (id == null || id.length() == 0) {
            throw new IllegalArgumentException(name + " is empty");
        }
    }

    private static String nextId() {
        return "msg-" + System.currentTimeMillis() + "-" + sMessageCounter.incrementAndGet();
    }

    private static long nowSeconds() {
        return System.currentTimeMillis() / 1000;
    }
}
