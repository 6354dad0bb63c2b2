// Stand-in for the app's backend server: one API request (GET query and POST form merged, multipart files,
// cookie session) and what the handler sets on the reply (message, code, session cookie).
package stubserver;

import java.util.Collections;
import java.util.List;
import java.util.Map;

public class Req {

    /** A business error: answered with HTTP 200 and {"c": code, "m": message}. */
    public static class Fail extends RuntimeException {
        public final int code;

        public Fail(int code, String message) {
            super(message);
            this.code = code;
        }

        public Fail(String message) {
            this(0, message);
        }
    }

    public static final int NOT_LOGGED_IN = 10000;

    public final String method;
    /** Path below app/, e.g. "1/login". */
    public final String path;
    public final Map<String, String> p;
    public final Map<String, Store.Blob> files;
    public final Map<String, String> fileNames;
    public final String remote;
    public final Store st;
    /** Session cookie value sent by the client, or null. */
    public String token;
    /** Set by a handler: message m and code c of the reply. */
    public String msg = "";
    public int code = 1;
    /** Extra top-level fields of the reply besides c, m and d. */
    public final Rec extra = new Rec();
    /** Session cookie value to send with Set-Cookie, or null. */
    String newToken;
    boolean dropCookie;

    Req(String method, String path, Map<String, String> p, Map<String, Store.Blob> files,
        Map<String, String> fileNames, String remote, Store st, String token) {
        this.method = method;
        this.path = path;
        this.p = p;
        this.files = files == null ? Collections.emptyMap() : files;
        this.fileNames = fileNames == null ? Collections.emptyMap() : fileNames;
        this.remote = remote;
        this.st = st;
        this.token = token;
    }

    public boolean has(String k) {
        String v = p.get(k);
        return v != null && !v.isEmpty() && !v.equals("null");
    }

    /** Parameter text, "" when absent (the client drops empty values). */
    public String s(String k) {
        String v = p.get(k);
        return v == null ? "" : v.trim();
    }

    public String s(String k, String def) {
        return has(k) ? s(k) : def;
    }

    public int i(String k, int def) {
        if (!has(k)) {
            return def;
        }
        try {
            return (int) Double.parseDouble(s(k));
        } catch (NumberFormatException e) {
            return def;
        }
    }

    /** A required parameter; a missing one is a business error. */
    public String need(String k, String message) {
        if (!has(k)) {
            throw new Fail(message);
        }
        return s(k);
    }

    /** Comma list parameter without empty parts. */
    public List<String> csv(String k) {
        return Api.split(s(k));
    }

    /** The logged-in user, or null. */
    public Rec meOrNull() {
        if (token == null) {
            return null;
        }
        String uid = st.sessions.get(token);
        return uid == null ? null : st.user(uid);
    }

    /** The logged-in user; answers c=10000 when there is no valid session. */
    public Rec me() {
        Rec u = meOrNull();
        if (u == null) {
            throw new Fail(NOT_LOGGED_IN, "请先登录");
        }
        return u;
    }

    public String myId() {
        return me().s("id");
    }

    /** Starts a session for the user; the reply carries its cookie. */
    public void login(Rec user) {
        if (token != null) {
            st.sessions.remove(token);
        }
        token = st.openSession(user.s("id"));
        newToken = token;
        dropCookie = false;
    }

    public void logout() {
        if (token != null) {
            st.sessions.remove(token);
        }
        token = null;
        dropCookie = true;
    }
}
