// Stand-in for the app's backend server: helpers shared by the endpoint groups (paging, user views,
// relations, dialogs, system messages).
package stubserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.lang.reflect.Method;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Calendar;
import java.util.List;
import java.util.function.Function;

final class Api {

    private static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();

    private Api() {
    }

    static List<String> split(String s) {
        List<String> out = new ArrayList<>();
        if (s == null) {
            return out;
        }
        for (String x : s.split(",")) {
            x = x.trim();
            if (!x.isEmpty() && !x.equals("null")) {
                out.add(x);
            }
        }
        return out;
    }

    /** 1-based page number from page, or from next (radio and video screens); 0 counts as 1. */
    static int pageNo(Req r) {
        int p = r.has("page") ? r.i("page", 1) : r.i("next", 1);
        return Math.max(1, p);
    }

    /** A page of rows: {page,pagesize,pagetotal,total,prev,next,items}; items past the end are []. */
    static <T> Rec page(Req r, List<T> all, int defSize, Function<T, Object> view) {
        int size = r.i("pagesize", defSize);
        if (size <= 0) {
            size = defSize;
        }
        int page = pageNo(r);
        int total = all.size();
        int pagetotal = Math.max(1, (total + size - 1) / size);
        List<Object> items = new ArrayList<>();
        for (int i = (page - 1) * size; i < Math.min(total, page * size); i++) {
            items.add(view.apply(all.get(i)));
        }
        return Rec.of("page", page, "pagesize", size, "pagetotal", pagetotal, "total", total,
                "prev", Math.max(1, page - 1), "next", page < pagetotal ? page + 1 : page, "items", items);
    }

    static <T> List<Object> map(List<T> l, Function<T, Object> f) {
        List<Object> out = new ArrayList<>();
        for (T t : l) {
            out.add(f.apply(t));
        }
        return out;
    }

    // ---- users

    /** The short user view used by list screens. */
    static Rec brief(Store st, Rec u) {
        return Rec.of("id", u.s("id"), "uid", u.s("id"), "nick", u.s("nick"), "avatar", st.url(u.s("avatar")),
                "sex", u.s("sex"), "richlvl", u.s("richlvl"), "intro", u.s("intro"));
    }

    static Rec user(Req r, String id) {
        Rec u = r.st.user(id);
        if (u == null) {
            throw new Req.Fail("用户不存在");
        }
        return u;
    }

    static String nick(Store st, String id) {
        Rec u = st.t("users").get(id);
        return u == null ? "" : u.s("nick");
    }

    static String avatar(Store st, String id) {
        Rec u = st.t("users").get(id);
        return u == null ? "" : st.url(u.s("avatar"));
    }

    static int age(String birth) {
        try {
            int y = Integer.parseInt(birth.substring(0, 4));
            return Math.max(0, Calendar.getInstance().get(Calendar.YEAR) - y);
        } catch (RuntimeException e) {
            return 0;
        }
    }

    static boolean follows(Store st, String from, String to) {
        return st.t("follows").find("from", from, "to", to) != null;
    }

    static boolean blacked(Store st, String from, String to) {
        return st.t("blacks").find("from", from, "to", to) != null;
    }

    static boolean friends(Store st, String a, String b) {
        return st.t("friends").find("a", a, "b", b) != null;
    }

    /** The accepted partnership of the user, or null. */
    static Rec partnership(Store st, String uid) {
        for (Rec p : st.t("partners").rows) {
            if (p.s("status").equals("2") && (p.s("a").equals(uid) || p.s("b").equals(uid))) {
                return p;
            }
        }
        return null;
    }

    static String partnerOf(Store st, String uid) {
        Rec p = partnership(st, uid);
        return p == null ? null : p.s("a").equals(uid) ? p.s("b") : p.s("a");
    }

    /** The user and partner ids of my couple space; a business error without a partner. */
    static String[] couple(Req r) {
        String me = r.myId();
        String other = partnerOf(r.st, me);
        if (other == null) {
            throw new Req.Fail("你还没有另一半");
        }
        return new String[]{me, other};
    }

    static boolean isLive(Store st, String uid) {
        Rec room = st.t("rooms").find("uid", uid);
        return room != null && room.b("living");
    }

    // ---- dialogs and system messages

    /** The chat dialog between two users, created on first use. */
    static Rec dialog(Store st, String a, String b) {
        for (Rec d : st.t("dialogs").rows) {
            if ((d.s("a").equals(a) && d.s("b").equals(b)) || (d.s("a").equals(b) && d.s("b").equals(a))) {
                return d;
            }
        }
        return st.t("dialogs").insert(Rec.of("a", a, "b", b, "update_time", String.valueOf(Store.secs()),
                "last_content", "", "last_type", 1));
    }

    /** Writes a system message to a user (read by 1/getMsg) and sends it on through the IM. */
    static Rec sysMsg(Store st, String to, String from, String type, String title, String text, String sid) {
        Rec m = st.t("msgs").insert(Rec.of("fid", from, "tid", to, "sid", sid == null ? "" : sid, "title", title,
                "msg", text, "msg_type", type, "state", "0", "read", false, "ctime", Store.now(),
                "category", type.equals("buyShop") ? "shipping" : "system"));
        String imType = type.equals("replySocialDynamicComment") ? "addSocialDynamicComment" : type;
        im(st, to, from, imType, text, Rec.of("msg_id", m.s("id"), "sid", m.s("sid"), "title", title));
        return m;
    }

    private static Method deliver;
    private static boolean deliverLooked;

    /**
     * Sends an event to a user through the IM stand-in (com.tencent.imsdk.v2.StandInIMServer.deliverC2C)
     * when it is on the class path, as the real backend pushes through Tencent IM: the offline-push
     * extension carries type, nick, avatar and from, which control.MessageControl dispatches on.
     */
    static void im(Store st, String to, String from, String type, String text, Rec ext) {
        if (!deliverLooked) {
            deliverLooked = true;
            try {
                deliver = Class.forName("com.tencent.imsdk.v2.StandInIMServer").getMethod("deliverC2C", String.class,
                        String.class, String.class, String.class, String.class, String.class, String.class, String.class);
            } catch (ReflectiveOperationException | LinkageError e) {
                deliver = null;
            }
        }
        if (deliver == null || to == null || to.isEmpty() || st.user(to) == null) {
            return;
        }
        String sender = from == null || from.isEmpty() || st.t("users").get(from) == null ? "admin" : from;
        String nick = sender.equals("admin") ? "系统消息" : nick(st, sender);
        Rec json = Rec.of("type", type, "nick", nick, "avatar", sender.equals("admin") ? "" : avatar(st, sender),
                "from", sender, "msg", text);
        json.putAll(ext);
        try {
            deliver.invoke(null, to, sender, nick, json.s("avatar"), text, nick, GSON.toJson(json), null);
        } catch (ReflectiveOperationException | RuntimeException | LinkageError e) {
            // Outside the app's process (no main looper) the IM cannot deliver: stop trying.
            System.err.println("[stub] IM delivery off: " + (e.getCause() != null ? e.getCause() : e));
            deliver = null;
        }
    }

    static String unb64(String s) {
        try {
            return new String(Base64.getMimeDecoder().decode(s), StandardCharsets.UTF_8);
        } catch (IllegalArgumentException e) {
            return s;
        }
    }

    /** Image list for a record field that holds keys: absolute URLs. */
    static List<Object> urls(Store st, List<Object> keys) {
        List<Object> out = new ArrayList<>();
        if (keys != null) {
            for (Object k : keys) {
                out.add(st.url(Rec.text(k)));
            }
        }
        return out;
    }

    static List<Object> keys(Req r, String param) {
        return new ArrayList<>(split(r.s(param)));
    }
}
