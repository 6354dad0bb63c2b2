// Stand-in for the app's backend server: one stored record (a row of a table), serialised as a JSON object.
package stubserver;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class Rec extends LinkedHashMap<String, Object> {

    public Rec() {
    }

    public Rec(Map<String, ?> from) {
        super(from);
    }

    public static Rec of(Object... kv) {
        Rec r = new Rec();
        for (int i = 0; i + 1 < kv.length; i += 2) {
            r.put(String.valueOf(kv[i]), kv[i + 1]);
        }
        return r;
    }

    public Rec with(String k, Object v) {
        put(k, v);
        return this;
    }

    /** Value as text: "" when absent, whole numbers without ".0". */
    public String s(String k) {
        return text(get(k));
    }

    /** Value as text, or def when absent or empty. */
    public String s(String k, String def) {
        String v = s(k);
        return v.isEmpty() ? def : v;
    }

    public static String text(Object v) {
        if (v == null) {
            return "";
        }
        if (v instanceof Double || v instanceof Float) {
            double d = ((Number) v).doubleValue();
            if (d == Math.rint(d) && !Double.isInfinite(d)) {
                return String.valueOf((long) d);
            }
        }
        return String.valueOf(v);
    }

    public long l(String k) {
        Object v = get(k);
        if (v instanceof Number) {
            return ((Number) v).longValue();
        }
        try {
            return (long) Double.parseDouble(text(v).trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    public int i(String k) {
        return (int) l(k);
    }

    public double d(String k) {
        Object v = get(k);
        if (v instanceof Number) {
            return ((Number) v).doubleValue();
        }
        try {
            return Double.parseDouble(text(v).trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    public boolean b(String k) {
        Object v = get(k);
        if (v instanceof Boolean) {
            return (Boolean) v;
        }
        String s = text(v);
        return s.equals("1") || s.equalsIgnoreCase("true");
    }

    public long add(String k, long delta) {
        long n = l(k) + delta;
        put(k, n);
        return n;
    }

    @SuppressWarnings("unchecked")
    public List<Object> list(String k) {
        Object v = get(k);
        if (v instanceof List) {
            return (List<Object>) v;
        }
        List<Object> l = new ArrayList<>();
        put(k, l);
        return l;
    }

    /** A copy holding only the given keys (absent ones as ""). */
    public Rec pick(String... keys) {
        Rec r = new Rec();
        for (String k : keys) {
            Object v = get(k);
            r.put(k, v == null ? "" : v);
        }
        return r;
    }

    public Rec copy() {
        return new Rec(this);
    }
}
