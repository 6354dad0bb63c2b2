// Stand-in for the app's backend server: all state in memory (tables of records, sessions, files, SMS outbox),
// seeded from the catalogue file. Tests may read and seed it through StubServer#store().
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.function.Predicate;

public class Store {

    /** One table of records with its own id sequence. */
    public static class Table {
        public final String name;
        public final List<Rec> rows = new ArrayList<>();
        private long seq;

        Table(String name, long firstId) {
            this.name = name;
            this.seq = firstId - 1;
        }

        /** Adds the record, giving it the next id unless it has one. */
        public Rec insert(Rec r) {
            String id = r.s("id");
            if (id.isEmpty()) {
                r.put("id", String.valueOf(++seq));
            } else {
                r.put("id", id);
                try {
                    seq = Math.max(seq, Long.parseLong(id));
                } catch (NumberFormatException ignored) {
                }
            }
            rows.add(r);
            return r;
        }

        public Rec get(String id) {
            return find("id", id);
        }

        /** First row whose fields equal the given key/value pairs (compared as text). */
        public Rec find(Object... kv) {
            for (Rec r : rows) {
                if (matches(r, kv)) {
                    return r;
                }
            }
            return null;
        }

        public List<Rec> all(Object... kv) {
            List<Rec> out = new ArrayList<>();
            for (Rec r : rows) {
                if (matches(r, kv)) {
                    out.add(r);
                }
            }
            return out;
        }

        public List<Rec> where(Predicate<Rec> p) {
            List<Rec> out = new ArrayList<>();
            for (Rec r : rows) {
                if (p.test(r)) {
                    out.add(r);
                }
            }
            return out;
        }

        /** Rows newest first (by insertion). */
        public List<Rec> newest(Predicate<Rec> p) {
            List<Rec> out = where(p);
            Collections.reverse(out);
            return out;
        }

        public int remove(Predicate<Rec> p) {
            int n = rows.size();
            rows.removeIf(p);
            return n - rows.size();
        }

        public int removeAll(Object... kv) {
            return remove(r -> matches(r, kv));
        }

        public int count(Object... kv) {
            return all(kv).size();
        }

        static boolean matches(Rec r, Object[] kv) {
            for (int i = 0; i + 1 < kv.length; i += 2) {
                if (!r.s(String.valueOf(kv[i])).equals(Rec.text(kv[i + 1]))) {
                    return false;
                }
            }
            return true;
        }
    }

    /** A text the server would have sent by SMS. */
    public static class Sms {
        public final String phone;
        public final String type;
        public final String code;
        public final String text;
        public final long time;

        Sms(String phone, String type, String code) {
            this.phone = phone;
            this.type = type;
            this.code = code;
            this.text = "验证码 " + code + "（" + type + "），5分钟内有效。";
            this.time = System.currentTimeMillis();
        }

        @Override
        public String toString() {
            return phone + " " + type + " " + code;
        }
    }

    /** A stored file (upload or OSS object). */
    public static class Blob {
        public final byte[] data;
        public final String type;

        Blob(byte[] data, String type) {
            this.data = data;
            this.type = type;
        }
    }

    /** The OSS bucket name the app writes to (the app's zan.oss.bucket setting, else its default). */
    public static final String BUCKET = System.getProperty("zan.oss.bucket", "YOUR_BUCKET_NAME");

    private final Map<String, Table> tables = new LinkedHashMap<>();
    /** Lists of plain strings from the catalogue (keywords, complaint reasons). */
    public final Map<String, List<String>> lists = new LinkedHashMap<>();
    /** Session cookie value to user id. */
    public final Map<String, String> sessions = new HashMap<>();
    /** Stored files by key (upload names and OSS object keys). */
    public final Map<String, Blob> files = new LinkedHashMap<>();
    public final List<Sms> outbox = new ArrayList<>();
    private final Map<String, String> codes = new HashMap<>();
    private final Random random = new Random();
    /** Base URL of the server, ending with "/". */
    public String base = "http://127.0.0.1/";

    public synchronized Table t(String name) {
        Table t = tables.get(name);
        if (t == null) {
            t = new Table(name, name.equals("users") ? 10001 : 1);
            tables.put(name, t);
        }
        return t;
    }

    // ---- users and sessions

    public Rec user(String id) {
        Rec u = t("users").get(id);
        return u == null || u.b("deleted") ? null : u;
    }

    public Rec userByPhone(String phone) {
        if (phone == null || phone.isEmpty()) {
            return null;
        }
        for (Rec u : t("users").rows) {
            if (!u.b("deleted") && phone.equals(u.s("phone"))) {
                return u;
            }
        }
        return null;
    }

    /** Creates an account; password is stored as the app sends it (MD5 text). */
    public Rec createUser(String phone, String password, String nick) {
        Rec u = t("users").insert(new Rec());
        String id = u.s("id");
        u.with("phone", phone == null ? "" : phone).with("password", password == null ? "" : password)
                .with("nick", nick == null || nick.isEmpty() ? "用户" + id : nick);
        fillUser(u);
        return u;
    }

    /** Gives a user record every field the profile needs. */
    void fillUser(Rec u) {
        String id = u.s("id");
        String[][] defaults = {{"avatar", "static/avatar/" + id + ".png"}, {"sex", "男"}, {"birth", "2000-01-01"},
                {"intro", ""}, {"richlvl", "1"}, {"invitecode", "Z" + id}, {"promote_id", ""}, {"authtype", "phone"},
                {"phone", ""}, {"password", ""}, {"nick", "用户" + id}, {"ctime", now()}, {"secret_user_id", ""},
                {"livebg", ""}, {"img_bg", ""}};
        for (String[] d : defaults) {
            if (!u.containsKey(d[0])) {
                u.put(d[0], d[1]);
            }
        }
        for (String k : new String[]{"coin", "dot", "dyjx_dot", "cash_dot"}) {
            if (!u.containsKey(k)) {
                u.put(k, 0L);
            } else {
                u.put(k, u.l(k));
            }
        }
        if (!u.containsKey("isanchor")) {
            u.put("isanchor", false);
        }
    }

    /** Opens a session for the user and returns its cookie value. */
    public synchronized String openSession(String uid) {
        String token = Long.toHexString(random.nextLong()) + Long.toHexString(System.nanoTime());
        sessions.put(token, uid);
        return token;
    }

    public synchronized void closeSessions(String uid) {
        sessions.values().removeIf(uid::equals);
    }

    // ---- SMS codes

    public synchronized Sms sendCode(String phone, String type) {
        String code = String.format("%06d", random.nextInt(1000000));
        codes.put(phone + "|" + type, code);
        Sms sms = new Sms(phone, type, code);
        outbox.add(sms);
        if (Boolean.getBoolean("stub.log")) {
            System.out.println("[stub] SMS to " + phone + ": " + sms.text);
        }
        return sms;
    }

    /** True when code was the last one sent to phone for one of the types; the code is used up. */
    public synchronized boolean checkCode(String phone, String code, String... types) {
        if (phone == null || code == null || code.isEmpty()) {
            return false;
        }
        for (String type : types) {
            String key = phone + "|" + type;
            if (code.equals(codes.get(key))) {
                codes.remove(key);
                return true;
            }
        }
        return false;
    }

    // ---- helpers

    /** Absolute URL for a stored path, object key or catalogue path. */
    public String url(String path) {
        if (path == null || path.isEmpty() || path.equals("null")) {
            return "";
        }
        if (path.startsWith("http://") || path.startsWith("https://")) {
            return path;
        }
        while (path.startsWith("/")) {
            path = path.substring(1);
        }
        if (path.startsWith("static/") || path.startsWith("upload/") || path.startsWith("page/")) {
            return base + path;
        }
        return base + "upload/" + path;
    }

    public static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }

    public static String date(String pattern) {
        return new SimpleDateFormat(pattern).format(new Date());
    }

    public static long secs() {
        return System.currentTimeMillis() / 1000;
    }

    public static String md5(String s) {
        try {
            byte[] h = MessageDigest.getInstance("MD5").digest(s.getBytes("UTF-8"));
            StringBuilder b = new StringBuilder();
            for (byte x : h) {
                b.append(String.format("%02x", x));
            }
            return b.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    // ---- catalogue

    /** Loads a catalogue: each array of objects becomes a table, each array of strings a list. */
    public void load(String json) {
        JsonObject root = JsonParser.parseString(json).getAsJsonObject();
        for (Map.Entry<String, JsonElement> e : root.entrySet()) {
            if (!e.getValue().isJsonArray()) {
                continue;
            }
            JsonArray arr = e.getValue().getAsJsonArray();
            if (arr.size() > 0 && arr.get(0).isJsonPrimitive()) {
                List<String> l = new ArrayList<>();
                for (JsonElement x : arr) {
                    l.add(x.getAsString());
                }
                lists.put(e.getKey(), l);
            } else {
                Table t = t(e.getKey());
                for (JsonElement x : arr) {
                    Rec r = (Rec) plain(x);
                    if (e.getKey().equals("users")) {
                        t.insert(r);
                        fillUser(r);
                    } else {
                        t.insert(r);
                    }
                }
            }
        }
    }

    /** JSON tree to Rec / ArrayList / String / Long / Double / Boolean. */
    static Object plain(JsonElement x) {
        if (x == null || x.isJsonNull()) {
            return null;
        }
        if (x.isJsonObject()) {
            Rec r = new Rec();
            for (Map.Entry<String, JsonElement> e : x.getAsJsonObject().entrySet()) {
                r.put(e.getKey(), plain(e.getValue()));
            }
            return r;
        }
        if (x.isJsonArray()) {
            List<Object> l = new ArrayList<>();
            for (JsonElement e : x.getAsJsonArray()) {
                l.add(plain(e));
            }
            return l;
        }
        JsonPrimitive p = x.getAsJsonPrimitive();
        if (p.isBoolean()) {
            return p.getAsBoolean();
        }
        if (p.isNumber()) {
            double d = p.getAsDouble();
            return d == Math.rint(d) && Math.abs(d) < 1e15 ? (Object) (long) d : (Object) d;
        }
        return p.getAsString();
    }
}
