// Stand-in for the app's backend server: partners, anniversaries, the couple space, diaries and love photos.
package stubserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Comparator;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class LoveApi {

    static final int MAX_PHOTOS = 500;
    static final String[] WEEK = {"星期日", "星期一", "星期二", "星期三", "星期四", "星期五", "星期六"};

    private LoveApi() {
    }

    static void register(StubServer s) {
        // partner
        s.route("3/hasPartner", r -> {
            String me = r.myId();
            String other = Api.partnerOf(r.st, me);
            if (other == null) {
                throw new Req.Fail("你还没有另一半");
            }
            Rec u = r.st.t("users").get(other);
            return Rec.of("id", other, "nick", u.s("nick"), "avatar", r.st.url(u.s("avatar")),
                    "dialog_id", Api.dialog(r.st, me, other).s("id"));
        });
        s.route("3/invitePartner", r -> {
            String me = r.myId();
            String id = Api.user(r, r.need("id", "用户不存在")).s("id");
            if (id.equals(me)) {
                throw new Req.Fail("不能邀请自己");
            }
            if (Api.partnerOf(r.st, me) != null) {
                throw new Req.Fail("你已经有另一半了");
            }
            if (Api.partnerOf(r.st, id) != null) {
                throw new Req.Fail("对方已经有另一半了");
            }
            if (r.st.t("partners").find("a", me, "b", id, "status", "1") == null) {
                Rec p = r.st.t("partners").insert(Rec.of("a", me, "b", id, "status", 1, "ctime", Store.now()));
                Rec m = Api.sysMsg(r.st, id, me, "invitePartner", "另一半邀请", Api.nick(r.st, me) + " 邀请你成为TA的另一半", p.s("id"));
                p.put("msg_id", m.s("id"));
            }
            r.msg = "邀请已发送";
            return "";
        });
        s.route("3/agreeInvitation", r -> answer(r, true));
        s.route("3/refuseInvitation", r -> answer(r, false));
        s.route("3/removePartner", r -> {
            String me = r.myId();
            Rec p = Api.partnership(r.st, me);
            if (p == null || !(p.s("a").equals(r.s("id")) || p.s("b").equals(r.s("id")))) {
                throw new Req.Fail("你们不是情侣关系");
            }
            p.with("status", 0).with("end", Store.now());
            Api.im(r.st, r.s("id"), me, "removePartner", Api.nick(r.st, me) + " 解除了和你的情侣关系", new Rec());
            r.msg = "已解除关系";
            return "";
        });
        s.route("3/getPhone", r -> {
            String[] c = Api.couple(r);
            return Rec.of("phone", r.st.t("users").get(c[1]).s("phone"));
        });
        s.route("3/getLoveInfo", r -> {
            Rec p = Api.partnership(r.st, r.myId());
            if (p == null) {
                throw new Req.Fail("你还没有另一半");
            }
            return Rec.of("days", String.valueOf(daysSince(p.s("start")) + 1), "start_date", p.s("start"));
        });

        // anniversaries
        s.route("3/getDays", r -> {
            String key = space(r).s("id");
            List<Rec> days = r.st.t("days").newest(d -> d.s("space").equals(key));
            return Api.page(r, days, 20, d -> dayItem(r.st, d));
        });
        s.route("3/addDay", r -> {
            Rec sp = space(r);
            Rec d = r.st.t("days").insert(Rec.of("space", sp.s("id"), "uid", r.myId(), "content", r.need("content", "请输入纪念日名称"),
                    "day_time", r.need("date", "请选择日期"), "time_type", r.s("time_type", "1"), "remind_type", r.s("remind_type", "0"),
                    "back_ground", "", "add_time", Store.now()));
            toPartner(r, "addDay", "新的纪念日", "添加了纪念日", d.s("id"));
            r.msg = "添加成功";
            return "";
        });
        s.route("3/editDay", r -> {
            Rec d = day(r);
            for (String[] k : new String[][]{{"content", "content"}, {"date", "day_time"}, {"time_type", "time_type"},
                    {"remind_type", "remind_type"}}) {
                if (r.has(k[0])) {
                    d.put(k[1], r.s(k[0]));
                }
            }
            r.msg = "修改成功";
            return "";
        });
        s.route("3/updateDay", r -> {
            day(r).put("utime", Store.now());
            return "";
        });
        s.route("3/delDay", r -> {
            r.st.t("days").rows.remove(day(r));
            r.msg = "删除成功";
            return "";
        });
        s.route("3/updateBackGround", r -> {
            day(r).put("back_ground", r.need("back_ground", "请选择背景图"));
            r.msg = "设置成功";
            return "";
        });
        s.route("3/updateDayImg", r -> {
            space(r).put("day_img", r.need("img", "请选择图片"));
            r.msg = "设置成功";
            return "";
        });

        // couple space
        s.route("3/secretLove", r -> {
            String me = r.myId();
            Rec p = Api.partnership(r.st, me);
            String other = Api.partnerOf(r.st, me);
            Rec sp = space(r);
            r.extra.put("consume", 0);
            return Rec.of("bground", r.st.url(sp.s("bground")), "ownerloog", Api.avatar(r.st, me),
                    "partnerloog", other == null ? "" : Api.avatar(r.st, other),
                    "days", p == null ? "0" : String.valueOf(daysSince(p.s("start")) + 1), "ownerid", me,
                    "partnerid", other == null ? "" : other, "dayimg", r.st.url(sp.s("day_img")));
        });
        s.route("3/uploadSecretLoveBg", r -> {
            space(r).put("bground", r.need("bground", "请选择背景图"));
            r.msg = "设置成功";
            return "";
        });
        s.route("3/getSecretLoveDynamic", LoveApi::spaceFeed);
        s.route("3/delSecretLoveDynamic", r -> {
            // "不看此条状态": hides the item from my timeline; the diary, photos or day itself stays.
            String key = space(r).s("id");
            String type = r.s("type");
            String table = type.equals("日记") ? "diaries" : type.equals("纪念日") ? "days" : "photo_uploads";
            String id = r.need("id", "内容不存在");
            if (r.st.t(table).find("id", id, "space", key) == null) {
                throw new Req.Fail("内容不存在");
            }
            r.st.t("feed_hidden").insert(Rec.of("uid", r.myId(), "type", type, "item", id));
            r.msg = "操作成功";
            return "";
        });

        // diary
        s.route("3/addDiary", r -> {
            Rec sp = space(r);
            Rec d = r.st.t("diaries").insert(Rec.of("space", sp.s("id"), "uid", r.myId(), "content", r.need("content", "请输入日记内容"),
                    "imgs", Api.keys(r, "img"), "add_time", Store.now()));
            toPartner(r, "addDiary", "新的日记", "写了一篇日记", d.s("id"));
            r.msg = "发布成功";
            return "";
        });
        s.route("3/getDiary", r -> {
            String key = space(r).s("id");
            return Api.page(r, r.st.t("diaries").newest(d -> d.s("space").equals(key)), 20, d -> diaryItem(r.st, d));
        });
        s.route("3/getDiaryDetail", r -> diaryItem(r.st, diary(r)));
        s.route("3/editDiary", r -> {
            Rec d = diary(r);
            if (r.has("content")) {
                d.put("content", r.s("content"));
            }
            if (r.p.containsKey("img")) {
                d.put("imgs", Api.keys(r, "img"));
            }
            r.msg = "修改成功";
            return "";
        });
        s.route("3/delDiary", r -> {
            r.st.t("diaries").rows.remove(diary(r));
            r.msg = "删除成功";
            return "";
        });

        // photos and albums
        s.route("3/upload", r -> {
            Rec sp = space(r);
            List<String> keys = r.csv("img_url");
            if (keys.isEmpty()) {
                throw new Req.Fail("请选择照片");
            }
            if (remaining(r.st, sp.s("id")) < keys.size()) {
                throw new Req.Fail("相册空间已满");
            }
            String album = r.has("album_id") ? r.s("album_id") : "";
            Rec up = r.st.t("photo_uploads").insert(Rec.of("space", sp.s("id"), "uid", r.myId(), "album_id", album,
                    "description", r.s("description"), "address", r.s("address"), "add_time", Store.now()));
            for (String k : keys) {
                r.st.t("photos").insert(Rec.of("space", sp.s("id"), "upload_id", up.s("id"), "album_id", album, "img_url", k,
                        "uid", r.myId()));
            }
            toPartner(r, "photoUpload", "新的照片", "上传了" + keys.size() + "张照片", up.s("id"));
            r.msg = "上传成功";
            return "";
        });
        s.route("3/getRemainingPhoto", r -> Rec.of("remaining", remaining(r.st, space(r).s("id"))));
        s.route("3/getPhotoList", LoveApi::photoList);
        s.route("3/getPhoto", r -> {
            String key = space(r).s("id");
            String album = r.has("id") ? r.s("id") : "";
            List<Rec> ups = r.st.t("photo_uploads").newest(u -> u.s("space").equals(key)
                    && (album.isEmpty() || u.s("album_id").equals(album) || r.st.t("albums").get(album) == null));
            ups.removeIf(u -> r.st.t("photos").find("upload_id", u.s("id")) == null);
            return Api.page(r, ups, 20, u -> {
                List<Rec> photos = r.st.t("photos").all("upload_id", u.s("id"));
                return Rec.of("upload_id", u.s("id"), "id", u.s("id"), "uid", u.s("uid"), "nick", Api.nick(r.st, u.s("uid")),
                        "avatar", Api.avatar(r.st, u.s("uid")), "add_time", u.s("add_time"), "address", u.s("address"),
                        "description", u.s("description"), "num", photos.size(),
                        "imgs", Api.map(photos, p -> Rec.of("img_id", p.s("id"), "img_url", r.st.url(p.s("img_url")))));
            });
        });
        s.route("3/getPhotoByUid", r -> {
            // uid: the upload whose photos an album's upload row opens (an album id is read too)
            String key = space(r).s("id");
            String uid = r.s("uid");
            boolean upload = r.st.t("photo_uploads").find("id", uid, "space", key) != null;
            boolean album = !upload && r.st.t("albums").find("id", uid, "space", key) != null;
            // an upload whose photos are all deleted is gone, and so are its photos
            return Api.page(r, r.st.t("photos").where(p -> p.s("space").equals(key)
                    && (upload ? p.s("upload_id").equals(uid) : album && p.s("album_id").equals(uid))), 30,
                    p -> Rec.of("id", p.s("id"), "img_url", r.st.url(p.s("img_url"))));
        });
        s.route("3/deletePhoto", r -> {
            String key = space(r).s("id");
            int n = 0;
            // [["<upload id>","<img url>"],...] as the app sends it; [{"list":[id,url]},...] also read
            for (JsonElement e : JsonParser.parseString(r.need("imgurls", "请选择照片")).getAsJsonArray()) {
                List<String> pair = new ArrayList<>();
                for (JsonElement x : e.isJsonArray() ? e.getAsJsonArray() : e.getAsJsonObject().getAsJsonArray("list")) {
                    pair.add(x.getAsString());
                }
                if (pair.size() >= 2) {
                    String url = pair.get(1);
                    n += r.st.t("photos").remove(p -> p.s("space").equals(key) && p.s("upload_id").equals(pair.get(0))
                            && (p.s("img_url").equals(url) || r.st.url(p.s("img_url")).equals(url)
                            || url.startsWith(r.st.url(p.s("img_url")))));
                }
            }
            if (n == 0) {
                throw new Req.Fail("照片不存在");
            }
            r.st.t("photo_uploads").remove(u -> r.st.t("photos").find("upload_id", u.s("id")) == null);
            r.msg = "删除成功";
            return "";
        });
        s.route("3/delUpload", r -> {
            String key = space(r).s("id");
            if (r.st.t("photo_uploads").removeAll("id", r.need("uploadId", "照片不存在"), "space", key) == 0) {
                throw new Req.Fail("照片不存在");
            }
            r.st.t("photos").removeAll("upload_id", r.s("uploadId"));
            r.msg = "删除成功";
            return "";
        });
        s.route("3/delPhoto", r -> {
            String key = space(r).s("id");
            List<String> ids = r.csv("id");
            if (r.st.t("photos").remove(p -> p.s("space").equals(key) && ids.contains(p.s("id"))) == 0) {
                throw new Req.Fail("照片不存在");
            }
            r.st.t("photo_uploads").remove(u -> r.st.t("photos").find("upload_id", u.s("id")) == null);
            r.msg = "删除成功";
            return "";
        });
        s.route("3/createAlbum", r -> {
            Rec sp = space(r);
            r.st.t("albums").insert(Rec.of("space", sp.s("id"), "uid", r.myId(), "name", r.need("name", "请输入相册名称"),
                    "desc", r.s("desc"), "cover", r.s("cover"), "ctime", Store.now()));
            r.msg = "创建成功";
            return "";
        });
        s.route("3/getAlbum", r -> {
            String key = space(r).s("id");
            return Api.page(r, r.st.t("albums").newest(a -> a.s("space").equals(key)), 20, a -> Rec.of("id", a.s("id"),
                    "name", a.s("name"), "desc", a.s("desc"), "cover", r.st.url(a.s("cover")), "ctime", a.s("ctime"),
                    "num", r.st.t("photos").count("album_id", a.s("id"))));
        });
        s.route("3/delAlbum", r -> {
            String key = space(r).s("id");
            List<String> ids = r.csv("id");
            r.st.t("albums").remove(a -> a.s("space").equals(key) && ids.contains(a.s("id")));
            r.msg = "删除成功";
            return "";
        });
        s.route("3/isAlbumMax", r -> Rec.of("max", r.st.t("albums").count("space", space(r).s("id")) >= 20));
    }

    // ---- partners

    static Object answer(Req r, boolean agree) {
        String me = r.myId();
        String from = r.need("id", "邀请不存在");
        Rec p = r.st.t("partners").find("a", from, "b", me, "status", "1");
        if (p == null) {
            throw new Req.Fail("邀请已失效");
        }
        if (agree && (Api.partnerOf(r.st, me) != null || Api.partnerOf(r.st, from) != null)) {
            throw new Req.Fail("已经有另一半了");
        }
        p.with("status", agree ? 2 : 3).with("start", Store.date("yyyy-MM-dd"));
        for (Rec m : r.st.t("msgs").rows) {
            if (m.s("id").equals(r.s("msg_id")) || m.s("id").equals(p.s("msg_id"))) {
                m.with("state", agree ? "1" : "2").with("read", true);
            }
        }
        Api.im(r.st, from, me, agree ? "agreeInvite" : "refuseInvite",
                Api.nick(r.st, me) + (agree ? " 接受了你的邀请" : " 拒绝了你的邀请"), new Rec());
        r.msg = agree ? "你们已成为情侣" : "已拒绝";
        return "";
    }

    /** My couple space (shared with my partner; my own space without a partner). */
    static Rec space(Req r) {
        String me = r.myId();
        Rec p = Api.partnership(r.st, me);
        String key = p == null ? "u" + me : "p" + p.s("id");
        Rec sp = r.st.t("spaces").get(key);
        return sp != null ? sp : r.st.t("spaces").insert(Rec.of("id", key, "bground", "", "day_img", ""));
    }

    static void toPartner(Req r, String type, String title, String text, String sid) {
        String me = r.myId();
        String other = Api.partnerOf(r.st, me);
        if (other != null) {
            Api.sysMsg(r.st, other, me, type, title, Api.nick(r.st, me) + " " + text, sid);
        }
    }

    static long daysSince(String date) {
        try {
            Date d = new SimpleDateFormat("yyyy-MM-dd").parse(date);
            return Math.max(0, (System.currentTimeMillis() - d.getTime()) / 86400000L);
        } catch (ParseException e) {
            return 0;
        }
    }

    // ---- anniversaries and diaries

    static Rec day(Req r) {
        String key = space(r).s("id");
        Rec d = r.st.t("days").find("id", r.need("id", "纪念日不存在"), "space", key);
        if (d == null) {
            throw new Req.Fail("纪念日不存在");
        }
        return d;
    }

    static Rec dayItem(Store st, Rec d) {
        String week = "";
        long days = 0;
        Calendar date = parseDay(d.s("day_time"));
        if (date != null) {
            week = WEEK_SHORT[date.get(Calendar.DAY_OF_WEEK) - 1];
            days = countdown(date, d.i("remind_type"), today());
        }
        return Rec.of("id", d.s("id"), "content", d.s("content"), "day_time", d.s("day_time"), "time_type", d.s("time_type"),
                "remind_type", d.s("remind_type"), "week", week, "time", String.valueOf(days),
                "back_ground", st.url(d.s("back_ground")), "uid", d.s("uid"), "add_time", d.s("add_time"));
    }

    static final String[] WEEK_SHORT = {"周日", "周一", "周二", "周三", "周四", "周五", "周六"};

    /** An anniversary's date as the app sends it ("yyyy.M.d"; "yyyy-MM-dd" also read), or null. */
    static Calendar parseDay(String text) {
        String[] p = text.trim().split("[.\\-]");
        if (p.length < 3) {
            return null;
        }
        try {
            Calendar c = Calendar.getInstance();
            c.clear();
            c.set(Integer.parseInt(p[0].trim()), Integer.parseInt(p[1].trim()) - 1, Integer.parseInt(p[2].trim()));
            return c;
        } catch (NumberFormatException e) {
            return null;
        }
    }

    static Calendar today() {
        Calendar now = Calendar.getInstance();
        Calendar c = Calendar.getInstance();
        c.clear();
        c.set(now.get(Calendar.YEAR), now.get(Calendar.MONTH), now.get(Calendar.DAY_OF_MONTH));
        return c;
    }

    /**
     * The days the list shows for an anniversary: until its date while that is ahead; once passed, until its next
     * weekly, monthly or yearly return (remind_type 1, 2, 3), or the days since it when it does not repeat (0).
     */
    static long countdown(Calendar date, int remindType, Calendar today) {
        long diff = daysBetween(today, date);
        if (diff >= 0 || remindType < 1 || remindType > 3) {
            return Math.abs(diff);
        }
        Calendar next = (Calendar) date.clone();
        int day = date.get(Calendar.DAY_OF_MONTH);
        for (int n = 1; daysBetween(today, next) < 0; n++) {
            next = (Calendar) date.clone();
            if (remindType == 1) {
                next.add(Calendar.DAY_OF_YEAR, 7 * n);
            } else {
                next.set(Calendar.DAY_OF_MONTH, 1);
                next.add(remindType == 2 ? Calendar.MONTH : Calendar.YEAR, n);
                next.set(Calendar.DAY_OF_MONTH, Math.min(day, next.getActualMaximum(Calendar.DAY_OF_MONTH)));
            }
        }
        return daysBetween(today, next);
    }

    static long daysBetween(Calendar from, Calendar to) {
        long a = from.getTimeInMillis() + from.get(Calendar.ZONE_OFFSET) + from.get(Calendar.DST_OFFSET);
        long b = to.getTimeInMillis() + to.get(Calendar.ZONE_OFFSET) + to.get(Calendar.DST_OFFSET);
        return Math.floorDiv(b, 86400000L) - Math.floorDiv(a, 86400000L);
    }

    static Rec diary(Req r) {
        String key = space(r).s("id");
        Rec d = r.st.t("diaries").find("id", r.need("id", "日记不存在"), "space", key);
        if (d == null) {
            throw new Req.Fail("日记不存在");
        }
        return d;
    }

    static Rec diaryItem(Store st, Rec d) {
        String at = d.s("add_time");
        String week = "";
        try {
            Calendar c = Calendar.getInstance();
            c.setTime(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(at));
            week = WEEK[c.get(Calendar.DAY_OF_WEEK) - 1];
        } catch (ParseException ignored) {
        }
        // The diary book groups its entries by the year and month of a "yyyy.MM.dd" date.
        return Rec.of("id", d.s("id"), "content", d.s("content"), "date", (at.length() >= 10 ? at.substring(0, 10) : at).replace('-', '.'),
                "time", at.length() >= 16 ? at.substring(11, 16) : "", "week", week, "avatar", Api.avatar(st, d.s("uid")),
                "userid", d.s("uid"), "nick", Api.nick(st, d.s("uid")), "back_ground", Api.urls(st, d.list("imgs")));
    }

    // ---- feed and photos

    static Object spaceFeed(Req r) {
        String key = space(r).s("id");
        List<Rec> all = new ArrayList<>();
        for (Rec u : r.st.t("photo_uploads").all("space", key)) {
            List<Object> imgs = new ArrayList<>();
            for (Rec p : r.st.t("photos").all("upload_id", u.s("id"))) {
                imgs.add(r.st.url(p.s("img_url")));
            }
            all.add(feedItem(r.st, u, "相册", "", u.s("description"), imgs));
        }
        for (Rec d : r.st.t("diaries").all("space", key)) {
            all.add(feedItem(r.st, d, "日记", d.s("content"), "", Api.urls(r.st, d.list("imgs"))));
        }
        for (Rec d : r.st.t("days").all("space", key)) {
            List<Object> bg = new ArrayList<>();
            if (!d.s("back_ground").isEmpty()) {
                bg.add(r.st.url(d.s("back_ground")));
            }
            all.add(feedItem(r.st, d, "纪念日", d.s("content"), d.s("day_time"), bg));
        }
        String me = r.myId();
        all.removeIf(x -> r.st.t("feed_hidden").find("uid", me, "type", x.s("type"), "item", x.s("id")) != null);
        all.sort(Comparator.comparing((Rec x) -> x.s("sort")).reversed());
        return Api.page(r, all, 30, x -> {
            x.remove("sort");
            return x;
        });
    }

    static Rec feedItem(Store st, Rec src, String type, String content, String description, List<Object> imgs) {
        String at = src.s("add_time");
        return Rec.of("id", src.s("id"), "type", type, "userid", src.s("uid"), "nick", Api.nick(st, src.s("uid")),
                "avatar", Api.avatar(st, src.s("uid")), "add_time", at.length() >= 10 ? at.substring(0, 10) : at,
                "time", at.length() >= 16 ? at.substring(11, 16) : "", "content", content, "description", description,
                "img_url", imgs, "sort", at + String.format("%08d", Long.parseLong(src.s("id").replaceAll("\\D", "0"))));
    }

    static int remaining(Store st, String key) {
        return Math.max(0, MAX_PHOTOS - st.t("photos").count("space", key));
    }

    static Object photoList(Req r) {
        String key = space(r).s("id");
        Map<String, List<Object>> days = new LinkedHashMap<>();
        for (Rec u : r.st.t("photo_uploads").newest(u -> u.s("space").equals(key))) {
            List<Object> imgs = new ArrayList<>();
            for (Rec p : r.st.t("photos").all("upload_id", u.s("id"))) {
                imgs.add(r.st.url(p.s("img_url")));
            }
            if (imgs.isEmpty()) {
                continue;
            }
            String at = u.s("add_time");
            days.computeIfAbsent(at.substring(0, 10), k -> new ArrayList<>()).add(Rec.of("id", u.s("id"), "img_url", imgs,
                    "year", at.substring(0, 4), "month", at.substring(5, 7), "day", at.substring(8, 10),
                    "description", u.s("description"), "time", at.substring(11, 16), "add_time", at.substring(0, 10)));
        }
        List<Object> items = new ArrayList<>();
        for (Map.Entry<String, List<Object>> e : days.entrySet()) {
            String[] ymd = e.getKey().split("-");
            items.add(Rec.of("year", ymd[0], "month", ymd[1], "day", ymd[2], "item", e.getValue()));
        }
        return Rec.of("items", items);
    }
}
