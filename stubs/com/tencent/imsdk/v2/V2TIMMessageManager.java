// Stand-in for Tencent IM SDK v2's V2TIMMessageManager, over the in-memory IM of V2TIMManager:
// message listeners and marking a conversation read. Answers on the main thread.
package com.tencent.imsdk.v2;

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
}
