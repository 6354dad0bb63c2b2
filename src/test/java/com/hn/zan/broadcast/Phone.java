package com.hn.zan.broadcast;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.hn.zan.AppHost;
import com.tencent.imsdk.v2.StandInIMServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;

import stubserver.Rec;

/**
 * Another user's phone in the same room: the requests its app makes, with its own session, and its IM client
 * entering and leaving the room's chat room. The app under test is the one on the screen; this is the other side.
 */
class Phone {

    final Rec user;
    private final String session;

    Phone(Rec user) {
        this.user = user;
        session = AppHost.server().store().openSession(user.s("id"));
    }

    /** A GET to the server as this user's app makes it; answers the reply's JSON text. */
    String get(String path, String... kv) {
        StringBuilder url = new StringBuilder(AppHost.server().baseUrl()).append("app/").append(path);
        for (int i = 0; i + 1 < kv.length; i += 2) {
            url.append(i == 0 ? '?' : '&').append(kv[i]).append('=').append(URLEncoder.encode(kv[i + 1], StandardCharsets.UTF_8));
        }
        try {
            HttpURLConnection c = (HttpURLConnection) new URL(url.toString()).openConnection();
            c.setRequestProperty("Cookie", "PHPSESSID=" + session);
            try (InputStream in = c.getInputStream()) {
                return new String(in.readAllBytes(), StandardCharsets.UTF_8);
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /** Enters the anchor's room: 1/enterroom, then the IM client joins the room's chat room. Answers the live id. */
    String enter(Rec anchor) {
        JsonObject reply = JsonParser.parseString(get("1/enterroom", "rid", anchor.s("id"))).getAsJsonObject();
        if (reply.get("c").getAsInt() != 1) {
            throw new AssertionError(reply.toString());
        }
        StandInIMServer.joinChatRoom(user.s("id"), "room_" + anchor.s("id"));
        return reply.getAsJsonObject("d").get("live_id").getAsString();
    }

    /** Sends num of the gift gid to the anchor in the room, as the room's gift panel does. */
    void sendGift(Rec anchor, String liveId, String gid, int num) {
        ok("1/sendGift", "rid", anchor.s("id"), "uid", anchor.s("id"), "gid", gid, "num", String.valueOf(num),
                "live_id", liveId, "gift_type", "live");
    }

    /** A request that must succeed. */
    String ok(String path, String... kv) {
        String reply = get(path, kv);
        if (!reply.contains("\"c\":1")) {
            throw new AssertionError(path + " " + reply);
        }
        return reply;
    }

    /** Leaves the anchor's room: the IM client quits its chat room. */
    void leave(Rec anchor) {
        StandInIMServer.quitChatRoom(user.s("id"), "room_" + anchor.s("id"));
    }
}
