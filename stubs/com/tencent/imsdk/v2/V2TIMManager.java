// Stand-in for Tencent IM SDK v2's V2TIMManager. The IM service can't be had here, so this is a
// small in-memory IM inside the app's process: login signs a user in (no network; any non-empty
// userID and userSig are accepted), every user's conversations (one-to-one and group) are kept in
// memory with their last message and unread count, and a message delivered to the signed-in user
// goes, on the main thread, to each V2TIMAdvancedMsgListener registered with
// addAdvancedMsgListener (here or on getMessageManager()). Groups joined with joinGroup are chat
// rooms (as a live room's AVChatRoom): their members are known, each V2TIMGroupListener hears of
// other members entering and leaving, and their messages reach the members signed in at that
// moment, with no conversation or history kept. Messages come in through StandInIMServer, which
// the server stand-in calls. Callbacks are always posted on the main Looper.
package com.tencent.imsdk.v2;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;

public class V2TIMManager {

    public static final int V2TIM_STATUS_LOGINED = 1;
    public static final int V2TIM_STATUS_LOGINING = 2;
    public static final int V2TIM_STATUS_LOGOUT = 3;

    static final int ERR_INVALID_PARAMETERS = 6017;
    static final int ERR_SDK_NOT_LOGGED_IN = 6014;

    private static final V2TIMManager sInstance = new V2TIMManager();

    private final V2TIMConversationManager mConversationManager = new V2TIMConversationManager(this);
    private final V2TIMMessageManager mMessageManager = new V2TIMMessageManager(this);
    private final List<V2TIMAdvancedMsgListener> mMsgListeners = new CopyOnWriteArrayList<>();
    private final List<V2TIMGroupListener> mGroupListeners = new CopyOnWriteArrayList<>();

    /** Chat room groupID -> its members' user IDs, in joining order; guarded by this. */
    private final Map<String, Set<String>> mChatRooms = new HashMap<>();

    /** userID -> conversationID -> conversation state; guarded by this. */
    private final Map<String, Map<String, ConversationState>> mConversations = new HashMap<>();
    private String mLoginUser;
    private int mLoginStatus = V2TIM_STATUS_LOGOUT;
    private long mOrderCounter;
    /**
     * The Application the sign-in and the listeners belong to. When another one is running (a new
     * process, or a new test under Robolectric), they are dropped, as a restarted app would lose
     * them; the conversations, kept by the IM service, stay.
     */
    private Object mClientApp;

    /** The mutable state behind a V2TIMConversation snapshot. */
    private static final class ConversationState {
        final String id;
        final int type;
        final String peerOrGroupId;
        String showName;
        String faceUrl;
        int unread;
        V2TIMMessage lastMessage;
        long order;
        /** Every message of the conversation, oldest first. */
        final List<V2TIMMessage> messages = new ArrayList<>();

        ConversationState(String id, int type, String peerOrGroupId) {
            this.id = id;
            this.type = type;
            this.peerOrGroupId = peerOrGroupId;
        }

        V2TIMConversation snapshot() {
            boolean group = type == V2TIMConversation.V2TIM_GROUP;
            return new V2TIMConversation(id, type, group ? null : peerOrGroupId, group ? peerOrGroupId : null,
                    showName, faceUrl, unread, lastMessage);
        }
    }

    V2TIMManager() {
    }

    public static V2TIMManager getInstance() {
        return sInstance;
    }

    public static V2TIMConversationManager getConversationManager() {
        return sInstance.mConversationManager;
    }

    public static V2TIMMessageManager getMessageManager() {
        return sInstance.mMessageManager;
    }

    /**
     * Signs userID in; a user already signed in is replaced. Answers on the main thread.
     */
    public void login(final String userID, String userSig, final V2TIMCallback callback) {
        if (TextUtils.isEmpty(userID) || TextUtils.isEmpty(userSig)) {
            postError(callback, ERR_INVALID_PARAMETERS, "userID or userSig is empty");
            return;
        }
        String replaced;
        synchronized (this) {
            checkProcess();
            replaced = userID.equals(mLoginUser) ? null : mLoginUser;
            mLoginUser = userID;
            mLoginStatus = V2TIM_STATUS_LOGINING;
        }
        // A user signed out by another one's sign-in is no longer in any chat room.
        leaveAllChatRooms(replaced);
        post(new Runnable() {
            @Override
            public void run() {
                synchronized (V2TIMManager.this) {
                    if (!userID.equals(mLoginUser)) {
                        return;
                    }
                    mLoginStatus = V2TIM_STATUS_LOGINED;
                }
                if (callback != null) {
                    callback.onSuccess();
                }
            }
        });
    }

    /** The same as getMessageManager().addAdvancedMsgListener(listener). */
    public synchronized void addAdvancedMsgListener(V2TIMAdvancedMsgListener listener) {
        checkProcess();
        if (listener != null && !mMsgListeners.contains(listener)) {
            mMsgListeners.add(listener);
        }
    }

    public synchronized void removeAdvancedMsgListener(V2TIMAdvancedMsgListener listener) {
        mMsgListeners.remove(listener);
    }

    public synchronized void addGroupListener(V2TIMGroupListener listener) {
        checkProcess();
        if (listener != null && !mGroupListeners.contains(listener)) {
            mGroupListeners.add(listener);
        }
    }

    /** The signed-in user joins the chat room groupID. Answers on the main thread. */
    public void joinGroup(String groupID, String message, V2TIMCallback callback) {
        String user = loggedInUserOrNull();
        if (user == null) {
            postError(callback, ERR_SDK_NOT_LOGGED_IN, "not logged in");
        } else if (TextUtils.isEmpty(groupID)) {
            postError(callback, ERR_INVALID_PARAMETERS, "groupID is empty");
        } else {
            memberEnter(groupID, user);
            postSuccess(callback);
        }
    }

    /** The signed-in user leaves the chat room groupID. Answers on the main thread. */
    public void quitGroup(String groupID, V2TIMCallback callback) {
        String user = loggedInUserOrNull();
        if (user == null) {
            postError(callback, ERR_SDK_NOT_LOGGED_IN, "not logged in");
        } else if (TextUtils.isEmpty(groupID)) {
            postError(callback, ERR_INVALID_PARAMETERS, "groupID is empty");
        } else {
            memberLeave(groupID, user);
            postSuccess(callback);
        }
    }

    public synchronized int getLoginStatus() {
        checkProcess();
        return mLoginStatus;
    }

    /** The user ID signed in (or signing in), null when nobody is. */
    public synchronized String getLoginUser() {
        checkProcess();
        return mLoginUser;
    }

    // ---- used by the conversation and message managers ----

    synchronized String loggedInUserOrNull() {
        checkProcess();
        return mLoginStatus == V2TIM_STATUS_LOGINED ? mLoginUser : null;
    }

    /** The signed-in user's conversations of the filter's type, newest first. */
    synchronized List<V2TIMConversation> conversations(int typeFilter) {
        List<ConversationState> states = new ArrayList<>();
        Map<String, ConversationState> mine = mLoginUser == null ? null : mConversations.get(mLoginUser);
        if (mine != null) {
            for (ConversationState state : mine.values()) {
                if (typeFilter == 0 || state.type == typeFilter) {
                    states.add(state);
                }
            }
        }
        Collections.sort(states, new Comparator<ConversationState>() {
            @Override
            public int compare(ConversationState a, ConversationState b) {
                return Long.compare(b.order, a.order);
            }
        });
        List<V2TIMConversation> out = new ArrayList<>(states.size());
        for (ConversationState state : states) {
            out.add(state.snapshot());
        }
        return out;
    }

    /** Clears the unread count of the signed-in user's conversation; false when there is none. */
    synchronized boolean markRead(String conversationID) {
        Map<String, ConversationState> mine = mLoginUser == null ? null : mConversations.get(mLoginUser);
        ConversationState state = mine == null ? null : mine.get(conversationID);
        if (state == null) {
            return false;
        }
        state.unread = 0;
        if (state.lastMessage != null) {
            state.lastMessage.markRead();
        }
        return true;
    }

    /** The signed-in user's messages of a conversation, oldest first (empty when there is none). */
    synchronized List<V2TIMMessage> history(String conversationID) {
        Map<String, ConversationState> mine = mLoginUser == null ? null : mConversations.get(mLoginUser);
        ConversationState state = mine == null ? null : mine.get(conversationID);
        return state == null ? new ArrayList<V2TIMMessage>() : new ArrayList<>(state.messages);
    }

    /**
     * The users who hold the group's conversation (its members as far as this IM knows: those it
     * has delivered the group's messages to), with the group's name.
     */
    synchronized Map<String, String> groupMembers(String groupID) {
        Map<String, String> members = new LinkedHashMap<>();
        String convId = groupConversationID(groupID);
        for (Map.Entry<String, Map<String, ConversationState>> e : mConversations.entrySet()) {
            ConversationState state = e.getValue().get(convId);
            if (state != null) {
                members.put(e.getKey(), state.showName);
            }
        }
        return members;
    }

    void post(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }

    void postSuccess(final V2TIMCallback callback) {
        if (callback == null) {
            return;
        }
        post(new Runnable() {
            @Override
            public void run() {
                callback.onSuccess();
            }
        });
    }

    void postError(final V2TIMValueCallback<?> callback, final int code, final String desc) {
        if (callback == null) {
            return;
        }
        post(new Runnable() {
            @Override
            public void run() {
                callback.onError(code, desc);
            }
        });
    }

    void postError(final V2TIMCallback callback, final int code, final String desc) {
        if (callback == null) {
            return;
        }
        post(new Runnable() {
            @Override
            public void run() {
                callback.onError(code, desc);
            }
        });
    }

    // ---- used by StandInIMServer ----

    static String c2cConversationID(String peer) {
        return "c2c_" + peer;
    }

    static String groupConversationID(String groupID) {
        return "group_" + groupID;
    }

    /**
     * Stores msg in toUserID's conversation and, when toUserID is signed in, hands it to the
     * registered listeners on the main thread.
     */
    void receive(String toUserID, final V2TIMMessage msg, String showName, String faceUrl) {
        receive(toUserID, msg, showName, faceUrl, true);
    }

    /** As receive; without notify the message is only stored (the sender's own copy of a sent message). */
    void receive(String toUserID, final V2TIMMessage msg, String showName, String faceUrl, boolean notify) {
        boolean group = msg.getGroupID() != null;
        String convId = group ? groupConversationID(msg.getGroupID()) : c2cConversationID(msg.getUserID());
        boolean deliverNow;
        synchronized (this) {
            checkProcess();
            Map<String, ConversationState> mine = mConversations.get(toUserID);
            if (mine == null) {
                mine = new LinkedHashMap<>();
                mConversations.put(toUserID, mine);
            }
            ConversationState state = mine.get(convId);
            if (state == null) {
                state = new ConversationState(convId,
                        group ? V2TIMConversation.V2TIM_GROUP : V2TIMConversation.V2TIM_C2C,
                        group ? msg.getGroupID() : msg.getUserID());
                mine.put(convId, state);
            }
            if (!TextUtils.isEmpty(showName)) {
                state.showName = showName;
            } else if (state.showName == null) {
                state.showName = group ? msg.getGroupID() : msg.getUserID();
            }
            if (!TextUtils.isEmpty(faceUrl)) {
                state.faceUrl = faceUrl;
            }
            state.lastMessage = msg;
            state.messages.add(msg);
            state.order = ++mOrderCounter;
            if (!msg.isSelf()) {
                state.unread++;
            }
            deliverNow = notify && mLoginStatus == V2TIM_STATUS_LOGINED && toUserID.equals(mLoginUser);
        }
        if (deliverNow) {
            post(new Runnable() {
                @Override
                public void run() {
                    for (V2TIMAdvancedMsgListener listener : mMsgListeners) {
                        listener.onRecvNewMessage(msg);
                    }
                }
            });
        }
    }

    // ---- chat rooms, used by joinGroup/quitGroup and StandInIMServer ----

    /** Adds userID to the chat room; the signed-in members (others than userID) are told. */
    void memberEnter(final String groupID, final String userID) {
        synchronized (this) {
            checkProcess();
            Set<String> members = mChatRooms.get(groupID);
            if (members == null) {
                members = new LinkedHashSet<>();
                mChatRooms.put(groupID, members);
            }
            if (!members.add(userID) || !tellsSignedInMember(groupID, userID)) {
                return;
            }
        }
        post(new Runnable() {
            @Override
            public void run() {
                List<V2TIMGroupMemberInfo> entered = Collections.singletonList(new V2TIMGroupMemberInfo(userID));
                for (V2TIMGroupListener listener : mGroupListeners) {
                    listener.onMemberEnter(groupID, entered);
                }
            }
        });
    }

    /** Removes userID from the chat room; the signed-in members (others than userID) are told. */
    void memberLeave(final String groupID, final String userID) {
        synchronized (this) {
            checkProcess();
            Set<String> members = mChatRooms.get(groupID);
            if (members == null || !members.remove(userID) || !tellsSignedInMember(groupID, userID)) {
                return;
            }
        }
        post(new Runnable() {
            @Override
            public void run() {
                V2TIMGroupMemberInfo left = new V2TIMGroupMemberInfo(userID);
                for (V2TIMGroupListener listener : mGroupListeners) {
                    listener.onMemberLeave(groupID, left);
                }
            }
        });
    }

    private void leaveAllChatRooms(String userID) {
        if (userID == null) {
            return;
        }
        List<String> rooms = new ArrayList<>();
        synchronized (this) {
            for (Map.Entry<String, Set<String>> room : mChatRooms.entrySet()) {
                if (room.getValue().contains(userID)) {
                    rooms.add(room.getKey());
                }
            }
        }
        for (String groupID : rooms) {
            memberLeave(groupID, userID);
        }
    }

    /** True when the signed-in user is a member of the chat room and is not userID. */
    private boolean tellsSignedInMember(String groupID, String userID) {
        Set<String> members = mChatRooms.get(groupID);
        return mLoginStatus == V2TIM_STATUS_LOGINED && mLoginUser != null && !mLoginUser.equals(userID)
                && members != null && members.contains(mLoginUser);
    }

    synchronized List<String> chatRoomMembers(String groupID) {
        Set<String> members = mChatRooms.get(groupID);
        return members == null ? new ArrayList<String>() : new ArrayList<>(members);
    }

    /** Hands msg to the listeners when the signed-in user is a member of its chat room; nothing is kept. */
    void receiveInChatRoom(final V2TIMMessage msg) {
        synchronized (this) {
            checkProcess();
            Set<String> members = mChatRooms.get(msg.getGroupID());
            if (mLoginStatus != V2TIM_STATUS_LOGINED || members == null || !members.contains(mLoginUser)) {
                return;
            }
        }
        post(new Runnable() {
            @Override
            public void run() {
                for (V2TIMAdvancedMsgListener listener : mMsgListeners) {
                    listener.onRecvNewMessage(msg);
                }
            }
        });
    }

    /** Forgets every conversation, chat room and the sign-in; the listeners stay. */
    synchronized void resetAll() {
        mConversations.clear();
        mChatRooms.clear();
        mLoginUser = null;
        mLoginStatus = V2TIM_STATUS_LOGOUT;
    }

    private void checkProcess() {
        Object app = currentApplication();
        if (app != mClientApp) {
            mClientApp = app;
            // The app that went away was in its chat rooms only while it ran.
            for (Set<String> members : mChatRooms.values()) {
                members.remove(mLoginUser);
            }
            mLoginUser = null;
            mLoginStatus = V2TIM_STATUS_LOGOUT;
            mMsgListeners.clear();
            mGroupListeners.clear();
        }
    }

    private static Object currentApplication() {
        try {
            return Class.forName("android.app.ActivityThread").getMethod("currentApplication").invoke(null);
        } catch (ReflectiveOperationException | RuntimeException e) {
            return null;
        }
    }
}
