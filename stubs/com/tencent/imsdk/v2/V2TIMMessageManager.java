// Stand-in for Tencent IM SDK v2's V2TIMMessageManager, over the in-memory IM of V2TIMManager:
// message listeners, marking a conversation read, a group's history, and sending a text to a
// group (delivered to every user this IM has delivered the group's messages to, the sender
// included). Answers on the main thread.
package com.tencent.imsdk.v2;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

public class V2TIMMessageManager {

    private final V2TIMManager mManager;

    V2TIMMessageManager(V2TIMManager manager) {
        mManager = manager;
    }

    public void addAdvancedMsgListener(V2TIMAdvancedMsgListener listener) {
        mManager.addAdvancedMsgListener(listener);
    }

    public void removeAdvancedMsgListener(V2TIMAdvancedMsgListener listener) {
        mManager.removeAdvancedMsgListener(listener);
    }

    public void markC2CMessageAsRead(String userID, V2TIMCallback callback) {
        markRead(V2TIMManager.c2cConversationID(userID), callback);
    }

    public void markGroupMessageAsRead(String groupID, V2TIMCallback callback) {
        markRead(V2TIMManager.groupConversationID(groupID), callback);
    }

    private void markRead(String conversationID, final V2TIMCallback callback) {
        if (mManager.loggedInUserOrNull() == null) {
            mManager.postError(callback, V2TIMManager.ERR_SDK_NOT_LOGGED_IN, "not logged in");
            return;
        }
        mManager.markRead(conversationID);
        if (callback != null) {
            mManager.post(new Runnable() {
                @Override
                public void run() {
                    callback.onSuccess();
                }
            });
        }
    }

    /** A text message to send with sendMessage. */
    public V2TIMMessage createTextMessage(String text) {
        return new V2TIMMessage(null, 0, null, null, null, null, true, text, null, null);
    }

    /**
     * Sends message to the group groupID (one-to-one sending, receiver, is not offered here: the
     * app's own server carries those). Returns the new message's id, or null on an error.
     */
    public String sendMessage(V2TIMMessage message, String receiver, String groupID, int priority,
                              boolean onlineUserOnly, V2TIMOfflinePushInfo offlinePushInfo,
                              final V2TIMSendCallback<V2TIMMessage> callback) {
        final String me = mManager.loggedInUserOrNull();
        if (me == null) {
            mManager.postError(callback, V2TIMManager.ERR_SDK_NOT_LOGGED_IN, "not logged in");
            return null;
        }
        if (message == null || groupID == null || groupID.length() == 0) {
            mManager.postError(callback, V2TIMManager.ERR_INVALID_PARAMETERS, "only group messages can be sent");
            return null;
        }
        String text = message.getTextElem().getText();
        V2TIMMessage sent = null;
        Map<String, String> members = mManager.groupMembers(groupID);
        if (!members.containsKey(me)) {
            mManager.postError(callback, V2TIMManager.ERR_INVALID_PARAMETERS, "not a member of " + groupID);
            return null;
        }
        for (Map.Entry<String, String> member : members.entrySet()) {
            V2TIMMessage copy = StandInIMServer.deliverGroup(member.getKey(), groupID, member.getValue(), null, me, me, text,
                    !member.getKey().equals(me));
            if (member.getKey().equals(me)) {
                sent = copy;
            }
        }
        final V2TIMMessage result = sent;
        mManager.post(new Runnable() {
            @Override
            public void run() {
                if (callback != null) {
                    callback.onSuccess(result);
                }
            }
        });
        return result.getMsgID();
    }

    /** Up to count of the group's messages before lastMsg (all when null), newest first. */
    public void getGroupHistoryMessageList(String groupID, int count, V2TIMMessage lastMsg,
                                           final V2TIMValueCallback<List<V2TIMMessage>> callback) {
        if (mManager.loggedInUserOrNull() == null) {
            mManager.postError(callback, V2TIMManager.ERR_SDK_NOT_LOGGED_IN, "not logged in");
            return;
        }
        List<V2TIMMessage> all = mManager.history(V2TIMManager.groupConversationID(groupID));
        Collections.reverse(all);
        final List<V2TIMMessage> page = new ArrayList<>();
        boolean started = lastMsg == null;
        for (V2TIMMessage m : all) {
            if (started && page.size() < count) {
                page.add(m);
            }
            if (!started && m.getMsgID().equals(lastMsg.getMsgID())) {
                started = true;
            }
        }
        mManager.post(new Runnable() {
            @Override
            public void run() {
                if (callback != null) {
                    callback.onSuccess(page);
                }
            }
        });
    }
}
