package com.hn.zan.radio;

import com.hn.zan.AppHost;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.Map;

import stubserver.StubServer;

/** Another user, using the app elsewhere: calls the server stand-in with that user's session. */
final class Server {

    private Server() {
    }

    /** Calls path (below app/) as the user with the given parameters (name, value, ...); returns the answer. */
    static String call(String uid, String path, String... kv) throws Exception {
        String token = AppHost.server().store().openSession(uid);
        StringBuilder q = new StringBuilder();
        for (int i = 0; i + 1 < kv.length; i += 2) {
            q.append(q.length() == 0 ? "?" : "&").append(kv[i]).append('=').append(URLEncoder.encode(kv[i + 1], "UTF-8"));
        }
        HttpURLConnection c = (HttpURLConnection) new URL(AppHost.server().baseUrl() + "app/" + path + q).openConnection();
        c.setRequestProperty("Cookie", "PHPSESSID=" + token);
        try (InputStream in = c.getInputStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    /** The server answers path with the handler (e.g. a refusal) until the returned closer runs, then as before. */
    static AutoCloseable answer(String path, StubServer.Handler handler) throws Exception {
        java.lang.reflect.Field f = StubServer.class.getDeclaredField("routes");
        f.setAccessible(true);
        @SuppressWarnings("unchecked")
        Map<String, StubServer.Handler> routes = (Map<String, StubServer.Handler>) f.get(AppHost.server());
        Object store = AppHost.server().store();
        synchronized (store) {
            StubServer.Handler before = routes.put(path, handler);
            return () -> {
                synchronized (store) {
                    routes.put(path, before);
                }
            };
        }
    }
}
