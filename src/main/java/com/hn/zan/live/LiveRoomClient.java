package com.hn.zan.live;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.hn.library.utils.HnLogUtils;
import com.hn.zan.bean.RoomInfo;
import com.hn.zan.play.HnAudienceActivity;
import com.tencent.imsdk.v2.V2TIMGroupListener;
import com.tencent.imsdk.v2.V2TIMGroupMemberInfo;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMMessage;

import de.greenrobot.event.EventBus;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The room-message stream of live rooms. A room's chat is the IM chat room named by its "notify"
 * (the anchor's "chaturl"): while the anchor's or a viewer's room screen is open the user is in
 * that chat room. The server's room messages (JSON text with the fields of LiveMessage) and the
 * IM's member enter/leave notices (types onMemberJoined / onMemberExited) go out on the EventBus
 * as LiveMessage, where the room screens receive them.
 */
public class LiveRoomClient {

    private static final String TAG = "LiveRoomClient";

    private static final Gson GSON = new Gson();

    /**
     * Chat rooms joined, with how many open screens use each.
     */
    private static final Map<String, Integer> sRooms = new HashMap<>();

    private static final Map<Activity, String> sScreens = new HashMap<>();

    /**
     * Watches the room screens and the chat rooms' members; called once from AppInit.
     */
    public static void init(Application application) {
        // A new start of the app is in no room yet.
        sRooms.clear();
        sScreens.clear();
        application.registerActivityLifecycleCallbacks(new RoomScreens());
        V2TIMManager.getInstance().addGroupListener(new V2TIMGroupListener() {
            @Override
            public void onMemberEnter(String groupID, List<V2TIMGroupMemberInfo> memberList) {
                for (V2TIMGroupMemberInfo member : memberList) {
                    LiveMessage message = new LiveMessage();
                    message.type = "onMemberJoined";
                    message.id = member.getUserID();
                    post(groupID, message);
                }
            }

            @Override
            public void onMemberLeave(String groupID, V2TIMGroupMemberInfo member) {
                LiveMessage message = new LiveMessage();
                message.type = "onMemberExited";
                message.exitUserId = member.getUserID();
                post(groupID, message);
            }
        });
    }

    /**
     * Posts a message of a joined room's chat as a LiveMessage. Returns false for any other message,
     * which is left to MessageControl.
     */
    public static boolean handle(V2TIMMessage message) {
        String group = message.getGroupID();
        if (TextUtils.isEmpty(group) || !sRooms.containsKey(group)) {
            return false;
        }
        if (message.getElemType() != V2TIMMessage.V2TIM_ELEM_TYPE_TEXT) {
            return true;
        }
        try {
            LiveMessage liveMessage = GSON.fromJson(message.getTextElem().getText(), LiveMessage.class);
            if (liveMessage != null && !TextUtils.isEmpty(liveMessage.type)) {
                post(group, liveMessage);
            }
        } catch (JsonParseException e) {
            HnLogUtils.e(TAG, "房间消息格式有误: " + e.getMessage());
        }
        return true;
    }

    private static void post(String group, LiveMessage message) {
        if (sRooms.containsKey(group)) {
            EventBus.getDefault().post(message);
        }
    }

    /**
     * The chat room a room screen belongs to, or null for any other screen.
     */
    private static String roomOf(Activity activity) {
        if (activity instanceof HnAnchorActivity) {
            return activity.getIntent().getStringExtra("chaturl");
        }
        if (activity instanceof HnAudienceActivity) {
            RoomInfo room = (RoomInfo) activity.getIntent().getSerializableExtra("roomInfo");
            return room == null ? null : room.getNotify();
        }
        return null;
    }

    private static void enter(Activity activity) {
        String group = roomOf(activity);
        if (TextUtils.isEmpty(group)) {
            return;
        }
        sScreens.put(activity, group);
        Integer screens = sRooms.get(group);
        sRooms.put(group, screens == null ? 1 : screens + 1);
        // Joined again even when another screen of the room is open: the user signed in may have changed since.
        V2TIMManager.getInstance().joinGroup(group, null, null);
    }

    private static void leave(Activity activity) {
        String group = sScreens.remove(activity);
        if (group == null) {
            return;
        }
        Integer screens = sRooms.get(group);
        if (screens == null || screens <= 1) {
            sRooms.remove(group);
            V2TIMManager.getInstance().quitGroup(group, null);
        } else {
            sRooms.put(group, screens - 1);
        }
    }

    private static class RoomScreens implements Application.ActivityLifecycleCallbacks {

        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            enter(activity);
        }

        @Override
        public void onActivityStarted(Activity activity) {
        }

        @Override
        public void onActivityResumed(Activity activity) {
        }

        @Override
        public void onActivityPaused(Activity activity) {
        }

        @Override
        public void onActivityStopped(Activity activity) {
        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        }

        @Override
        public void onActivityDestroyed(Activity activity) {
            leave(activity);
        }
    }
}
