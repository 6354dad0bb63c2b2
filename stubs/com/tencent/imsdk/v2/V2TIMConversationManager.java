// Stand-in for Tencent IM SDK v2's V2TIMConversationManager, over the in-memory IM of V2TIMManager.
// Answers on the main thread; before login it answers onError(6014).
package com.tencent.imsdk.v2;

import java.util.ArrayList;
import java.util.List;

public class V2TIMConversationManager {

    private final V2TIMManager mManager;

    V2TIMConversationManager(V2TIMManager manager) {
        mManager = manager;
    }

    /**
     * One page of the signed-in user's conversations that match filter, newest first, starting at
     * nextSeq (0 for the first page).
     */
    public void getConversationListByFilter(V2TIMConversationListFilter filter, final long nextSeq, final int count,
                                            final V2TIMValueCallback<V2TIMConversationResult> callback) {
        if (mManager.loggedInUserOrNull() == null) {
            postError(callback, V2TIMManager.ERR_SDK_NOT_LOGGED_IN, "not logged in");
            return;
        }
        if (count <= 0 || nextSeq < 0) {
            postError(callback, V2TIMManager.ERR_INVALID_PARAMETERS, "invalid nextSeq or count");
            return;
        }
        List<V2TIMConversation> all = mManager.conversations(filter != null ? filter.getConversationType() : 0);
        int from = (int) Math.min(nextSeq, all.size());
        int to = Math.min(all.size(), from + count);
        final V2TIMConversationResult result =
                new V2TIMConversationResult(new ArrayList<>(all.subList(from, to)), to, to >= all.size());
        mManager.post(new Runnable() {
            @Override
            public void run() {
                if (callback != null) {
                    callback.onSuccess(result);
                }
            }
        });
    }

    /** The total unread count of the signed-in user's conversations that match filter. */
    public void getUnreadMessageCountByFilter(V2TIMConversationListFilter filter, final V2TIMValueCallback<Long> callback) {
        if (mManager.loggedInUserOrNull() == null) {
            postError(callback, V2TIMManager.ERR_SDK_NOT_LOGGED_IN, "not logged in");
            return;
        }
        long total = 0;
        for (V2TIMConversation conversation : mManager.conversations(filter != null ? filter.getConversationType() : 0)) {
            total += conversation.getUnreadCount();
        }
        final long unread = total;
        mManager.post(new Runnable() {
            @Override
            public void run() {
                if (callback != null) {
                    callback.onSuccess(unread);
                }
            }
        });
    }

    private void postError(final V2TIMValueCallback<?> callback, final int code, final String desc) {
        if (callback == null) {
            return;
        }
        mManager.post(new Runnable() {
            @Override
            public void run() {
                callback.onError(code, desc);
            }
        });
    }
}
