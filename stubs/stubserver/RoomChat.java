// Stand-in for the app's backend server: the messages of live rooms. A room's chat is the IM chat room
// "room_" + anchor uid (the notify of 1/startLive and 1/enterroom); the server sends its room messages (JSON
// with the fields of the app's live.LiveMessage) to it and reads its members, through the IM stand-in
// (com.tencent.imsdk.v2.StandInIMServer), as the real backend does through the IM's REST API.
package stubserver;

import com.google.gson.Gson;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

final class RoomChat {

    private static final Gson GSON = new Gson();

    private static Method send;
    private static Method members;
    private static boolean looked;

    private RoomChat() {
    }

    static String group(String anchorUid) {
        return "room_" + anchorUid;
    }

    /** A user as the room messages carry one (fuser, tuser). */
    static Rec user(Store st, String uid) {
        Rec u = st.t("users").get(uid);
        if (u == null) {
            return Rec.of("id", uid, "nick", "", "avatar", "", "richlvl", "1", "coin", "0");
        }
        return Rec.of("id", u.s("id"), "nick", u.s("nick"), "avatar", st.url(u.s("avatar")), "richlvl", u.s("richlvl"),
                "coin", String.valueOf(u.l("coin")));
    }

    /** Sends a message of this type from user "from" to the anchor's room; fields are added to it. */
    static void say(Store st, String anchorUid, String type, String from, Object... fields) {
        Rec msg = Rec.of(fields).with("type", type);
        if (from != null && !msg.containsKey("fuser")) {
            msg.put("fuser", user(st, from));
        }
        lookUp();
        if (send == null) {
            return;
        }
        String sender = from == null ? anchorUid : from;
        try {
            send.invoke(null, group(anchorUid), sender, Api.nick(st, sender), GSON.toJson(msg));
        } catch (ReflectiveOperationException | RuntimeException | LinkageError e) {
            System.err.println("[stub] room message off: " + (e.getCause() != null ? e.getCause() : e));
            send = null;
        }
    }

    /** The viewers in the anchor's room now: the chat room's members but the anchor and the kicked. */
    static List<String> viewers(Store st, Rec room) {
        List<String> out = new ArrayList<>();
        List<?> in = null;
        lookUp();
        if (members != null) {
            try {
                in = (List<?>) members.invoke(null, group(room.s("uid")));
            } catch (ReflectiveOperationException | RuntimeException | LinkageError e) {
                members = null;
            }
        }
        if (in == null) {
            // Without the IM (the server on its own): whoever entered.
            in = room.list("viewers");
        }
        for (Object o : in) {
            String id = Rec.text(o);
            if (!id.equals(room.s("uid")) && !room.list("kicked").contains(id) && st.user(id) != null && !out.contains(id)) {
                out.add(id);
            }
        }
        return out;
    }

    private static synchronized void lookUp() {
        if (!looked) {
            looked = true;
            try {
                Class<?> im = Class.forName("com.tencent.imsdk.v2.StandInIMServer");
                send = im.getMethod("sendToChatRoom", String.class, String.class, String.class, String.class);
                members = im.getMethod("chatRoomMembers", String.class);
            } catch (ReflectiveOperationException | LinkageError e) {
                send = null;
                members = null;
            }
        }
    }
}
