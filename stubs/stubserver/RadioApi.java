// Stand-in for the app's backend server: radio albums, programs and anchors and videos.
// Flags in this area are the strings "是"/"否"; pages come from next (or page) and pagesize.
package stubserver;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

final class RadioApi {

    private RadioApi() {
    }

    static String yes(boolean b) {
        return b ? "是" : "否";
    }

    static void register(StubServer s) {
        s.route("r/Homeradio", r -> {
            Rec me = r.meOrNull();
            Rec app = null;
            if (me != null) {
                List<Rec> apps = r.st.t("anchor_applications").newest(a -> a.s("uid").equals(me.s("id")));
                app = apps.isEmpty() ? null : apps.get(0).copy();
                if (app == null && approved(r.st, me.s("id"))) {
                    // An anchor approved without an application on record (the catalogue's anchors).
                    app = Rec.of("uid", me.s("id"), "status", "1", "type", "个人认证", "realname", me.s("nick"),
                            "mobile", me.s("phone"), "id_number", "");
                }
            }
            return Rec.of("singlesStation", section(r.st, "0", 6), "loveTime", section(r.st, "1", 6),
                    "warmFamily", section(r.st, "2", 6), "anchor", app);
        });
        // 1 "wonderful": the most played first; otherwise "recommended": the newest first.
        s.route("r/RadioAll", r -> {
            List<Rec> all = r.st.t("radio_albums").newest(a -> true);
            if (r.s("type").equals("1")) {
                all.sort(Comparator.comparingLong((Rec a) -> playcount(r.st, a)).reversed());
            }
            return Api.page(r, all, 20, a -> albumItem(r.st, a));
        });
        s.route("r/AlbumAll", r -> Api.page(r, bySection(r, r.s("type")), 20, a -> albumItem(r.st, a)));
        s.route("r/radioInfo", r -> {
            Rec a = album(r, r.s("radioalbumid"));
            Rec me = r.meOrNull();
            String myId = me == null ? "" : me.s("id");
            boolean sub = r.st.t("radio_subs").find("uid", myId, "albumid", a.s("id")) != null;
            return Rec.of("rid", a.s("id"), "rname", a.s("name"), "rlogo", r.st.url(a.s("logo")), "rdetail", a.s("detail"),
                    "rplaycount", String.valueOf(playcount(r.st, a)),
                    "rsubscription_count", String.valueOf(r.st.t("radio_subs").count("albumid", a.s("id"))),
                    "isrsubscription", sub ? "1" : "0", "uname", Api.nick(r.st, a.s("userid")), "userid", a.s("userid"),
                    "programlist", programPage(r, a));
        });
        s.route("r/radioProgramList", r -> programPage(r, album(r, r.s("radioalbumid"))));
        s.route("r/playProgram", RadioApi::play);
        s.route("r/addProgramPlay", r -> {
            Rec p = program(r, r.s("programid"));
            p.add("playcount", 1);
            Rec me = r.meOrNull();
            r.st.t("radio_plays").insert(Rec.of("uid", me == null ? "" : me.s("id"), "programid", p.s("id"),
                    "duration", r.s("duration"), "ctime", Store.now()));
            return Rec.of("playcount", p.l("playcount"));
        });
        s.route("r/subscribe", r -> {
            String me = r.myId();
            Rec a = album(r, r.s("radioalbumid"));
            if (r.st.t("radio_subs").find("uid", me, "albumid", a.s("id")) == null) {
                r.st.t("radio_subs").insert(Rec.of("uid", me, "albumid", a.s("id"), "ctime", Store.now()));
            }
            r.msg = "订阅成功";
            return "";
        });
        s.route("r/cancelsubscribe", r -> {
            r.st.t("radio_subs").removeAll("uid", r.myId(), "albumid", r.s("radioalbumid"));
            r.msg = "已取消订阅";
            return "";
        });
        s.route("r/mySubscribe", r -> {
            String me = r.myId();
            List<Rec> list = new ArrayList<>();
            for (Rec x : r.st.t("radio_subs").newest(x -> x.s("uid").equals(me))) {
                Rec a = r.st.t("radio_albums").get(x.s("albumid"));
                if (a != null) {
                    list.add(a);
                }
            }
            return Api.page(r, list, 100, a -> albumItem(r.st, a));
        });
        s.route("r/anchorInfo", r -> {
            Rec u = Api.user(r, r.need("anchorid", "主播不存在"));
            String id = u.s("id");
            Rec me = r.meOrNull();
            List<Rec> albums = r.st.t("radio_albums").all("userid", id);
            List<Rec> programs = published(r.st, p -> p.s("userid").equals(id));
            return Rec.of("anchorname", u.s("nick"), "anchorlogo", r.st.url(u.s("avatar")), "anchorinfo", u.s("intro"),
                    "anchorlvl", u.s("richlvl"), "anchorfocuscount", String.valueOf(r.st.t("radio_follows").count("from", id)),
                    "anchorfanscount", String.valueOf(r.st.t("radio_follows").count("to", id)),
                    "isfollow", yes(me != null && r.st.t("radio_follows").find("from", me.s("id"), "to", id) != null),
                    "anchorprogramlist", Rec.of("total", albums.size(), "items", Api.map(albums, a -> albumItem(r.st, a))),
                    "anchorvoice", Rec.of("total", programs.size(), "items", Api.map(programs, p -> programItem(r.st, p))));
        });
        s.route("r/addAnchorFollow", r -> anchorFollow(r, true));
        s.route("r/cancelAnchorFollow", r -> anchorFollow(r, false));
        s.route("r/getfocuscountList", r -> AccountApi.usersPage(r, AccountApi.ids(r.st.t("radio_follows")
                .newest(f -> f.s("from").equals(r.has("uid") ? r.s("uid") : r.myId())), "to")));
        s.route("r/getFanscountList", r -> AccountApi.usersPage(r, AccountApi.ids(r.st.t("radio_follows")
                .newest(f -> f.s("to").equals(r.has("uid") ? r.s("uid") : r.myId())), "from")));
        s.route("r/anchorAlbumAll", r -> {
            String id = r.has("anchorid") ? r.s("anchorid") : r.myId();
            boolean byType = r.s("type").equals("2");
            return Api.page(r, r.st.t("radio_albums").where(a -> a.s("userid").equals(id)
                    && (!byType || a.s("albumtype").equals(r.s("albumtype")))), 100, a -> albumItem(r.st, a));
        });
        s.route("r/anchorProgramAll", r -> {
            String id = r.has("anchorid") ? r.s("anchorid") : r.myId();
            return Api.page(r, published(r.st, p -> p.s("userid").equals(id)), 100, p -> programItem(r.st, p));
        });
        s.route("r/getRadioAlbumTypeList", r -> Api.map(r.st.t("radio_album_types").rows,
                t -> t.pick("id", "name", "englishname")));
        s.route("r/addAlbum", r -> {
            String me = r.myId();
            if (!approved(r.st, me)) {
                throw new Req.Fail("请先完成主播认证");
            }
            Rec a = r.st.t("radio_albums").insert(Rec.of("name", r.need("name", "请输入专辑名称"), "logo", r.s("logo"),
                    "detail", r.s("detail"), "albumtype", r.s("albumtype"), "type", "2",
                    "section", r.s("albumtype").matches("[012]") ? r.s("albumtype") : "0", "userid", me, "playcount", 0L,
                    "ctime", Store.now()));
            r.msg = "创建成功";
            return albumItem(r.st, a);
        });
        s.route("r/addProgram", r -> {
            String me = r.myId();
            if (!approved(r.st, me)) {
                throw new Req.Fail("请先完成主播认证");
            }
            Rec a = album(r, r.need("albumid", "请选择专辑"));
            if (!a.s("userid").equals(me)) {
                throw new Req.Fail("只能上传到自己的专辑");
            }
            Rec p = r.st.t("radio_programs").insert(Rec.of("albumid", a.s("id"), "name", r.need("name", "请输入音频名称"),
                    "logo", r.s("logo", a.s("logo")), "detail", r.s("detail"), "voicepath", r.need("voicepath", "请先上传音频"),
                    "voicesize", r.s("voicesize"), "voiceduration", r.s("voiceduration"), "status", r.s("status", "2"),
                    "userid", me, "playcount", 0L, "ctime", Store.now()));
            r.msg = p.s("status").equals("2") ? "发布成功" : "已存入草稿";
            return programItem(r.st, p);
        });
        s.route("r/getMyProgram", r -> {
            String me = r.myId();
            String status = r.s("status", "2");
            return Api.page(r, r.st.t("radio_programs").newest(p -> p.s("userid").equals(me) && p.s("status").equals(status)),
                    100, p -> programItem(r.st, p));
        });
        s.route("r/delProgram", r -> {
            if (r.st.t("radio_programs").removeAll("id", r.need("soundID", "音频不存在"), "userid", r.myId()) == 0) {
                throw new Req.Fail("只能删除自己的音频");
            }
            r.msg = "删除成功";
            return "";
        });
        s.route("r/programComment", r -> {
            Rec p = program(r, r.s("programid"));
            r.st.t("radio_comments").insert(Rec.of("programid", p.s("id"), "uid", r.myId(), "info", r.need("info", "请输入评论内容"),
                    "rinfo", "", "ctime", Store.now()));
            r.msg = "评论成功";
            return "";
        });
        s.route("r/replyProgramComment", r -> {
            Rec c = comment(r, r.s("programcommenid", r.s("commentid")));
            Rec p = r.st.t("radio_programs").get(c.s("programid"));
            if (p == null || !p.s("userid").equals(r.myId())) {
                throw new Req.Fail("只有主播可以回复");
            }
            c.put("rinfo", r.need("rinfo", "请输入回复内容"));
            r.msg = "回复成功";
            return "";
        });
        s.route("r/delProgramComment", r -> {
            Rec c = comment(r, r.s("programcommenid", r.s("commentid", r.s("id"))));
            if (!c.s("uid").equals(r.myId())) {
                throw new Req.Fail("只能删除自己的评论");
            }
            r.st.t("radio_comments").rows.remove(c);
            return "";
        });
        s.route("r/commentFabulous", r -> commentLike(r, true));
        s.route("r/cancelCommentFabulous", r -> commentLike(r, false));
        s.route("r/addProgramLike", r -> programLike(r, true));
        s.route("r/cancelProgramLike", r -> programLike(r, false));
        s.route("r/getComplaintList", r -> r.st.lists.getOrDefault("complaints", new ArrayList<>()));
        s.route("r/addComplaint", r -> {
            Rec p = program(r, r.s("programid"));
            r.st.t("radio_complaints").insert(Rec.of("programid", p.s("id"), "uid", r.myId(), "info", r.need("info", "请选择举报原因"),
                    "ctime", Store.now()));
            r.msg = "举报成功";
            return "";
        });
        s.route("r/addProgramDownload", r -> {
            Rec p = program(r, r.s("programid"));
            Rec me = r.meOrNull();
            Rec d = r.st.t("radio_downloads").insert(Rec.of("uid", me == null ? "" : me.s("id"), "programid", p.s("id"),
                    "radioalbumid", r.s("radioalbumid", p.s("albumid")), "state", "0", "ctime", Store.now()));
            return programItem(r.st, p).with("programDownloadid", d.s("id"));
        });
        s.route("r/completeDownload", r -> downloadState(r, "1"));
        s.route("r/suspendProgramDownload", r -> downloadState(r, "2"));
        s.route("r/batchProgramDownload", r -> {
            Rec me = r.meOrNull();
            for (String id : r.csv("programid")) {
                if (r.st.t("radio_programs").get(id) != null) {
                    r.st.t("radio_downloads").insert(Rec.of("uid", me == null ? "" : me.s("id"), "programid", id, "state", "0",
                            "ctime", Store.now()));
                }
            }
            return "";
        });
        s.route("r/myProgramDownload", r -> {
            String me = r.myId();
            List<Rec> list = new ArrayList<>();
            for (Rec d : r.st.t("radio_downloads").newest(d -> d.s("uid").equals(me))) {
                Rec p = r.st.t("radio_programs").get(d.s("programid"));
                if (p != null) {
                    list.add(programItem(r.st, p).with("programDownloadid", d.s("id")).with("state", d.s("state")));
                }
            }
            return Api.page(r, list, 100, x -> x);
        });
        // The radio gifts an anchor (uid, else me) received, newest first; a row's id is the sender, whose page it opens.
        s.route("r/getRadioGiftList", r -> {
            String to = r.has("uid") ? r.s("uid") : r.myId();
            List<Rec> sent = r.st.t("gifts_sent").newest(g -> g.s("type").equals("radio") && g.s("to").equals(to));
            Rec page = LiveApi.giftPage(r, sent);
            List<Object> items = page.list("items");
            int first = (page.i("page") - 1) * page.i("pagesize");
            for (int i = 0; i < items.size(); i++) {
                ((Rec) items.get(i)).put("id", sent.get(first + i).s("from"));
            }
            return page;
        });
        s.route("r/getSoundtrackList", r -> Api.page(r, r.st.t("soundtracks").rows, 50, m -> Rec.of("id", m.s("id"),
                "title", m.s("title"), "rtroute", r.st.url(m.s("rtroute")), "playtime", m.s("playtime"))));
        s.route("r/AnchorAuthentication", r -> {
            Rec me = r.me();
            String mobile = r.need("mobile", "请输入手机号");
            String realname = r.need("realname", "请输入真实姓名");
            String idnumber = r.need("idnumber", "请输入身份证号");
            if (!r.st.checkCode(mobile, r.s("authcode"), "authentication")) {
                throw new Req.Fail("验证码错误");
            }
            String type = r.s("type", "0");
            // An application waits for review (status 0) until a reviewer decides.
            r.st.t("anchor_applications").insert(Rec.of("uid", me.s("id"), "status", "0",
                    "type", type.equals("0") ? "个人认证" : "机构认证", "realname", realname, "mobile", mobile,
                    "id_number", idnumber, "isphoto", r.st.url(r.s("isphoto")), "business", r.st.url(r.s("business")),
                    "ctime", Store.now()));
            r.msg = "提交成功，正在审核中";
            return "";
        });

        // video
        s.route("v/videolist", r -> Api.page(r, r.st.t("videos").where(v -> !r.has("anchorid")
                || v.s("userid").equals(r.s("anchorid"))), 20, v -> Rec.of("id", v.s("id"), "name", v.s("name"),
                "logo", r.st.url(v.s("logo")), "playcount", v.l("playcount"))));
        s.route("v/videoinfo", r -> {
            Rec v = r.st.t("videos").get(r.need("videoId", "视频不存在"));
            if (v == null) {
                throw new Req.Fail("视频不存在");
            }
            v.add("playcount", 1);
            return Rec.of("id", v.s("id"), "name", v.s("name"), "logo", r.st.url(v.s("logo")),
                    "videopath", r.st.url(v.s("videopath")), "detail", v.s("detail"), "playcount", String.valueOf(v.l("playcount")),
                    "uname", Api.nick(r.st, v.s("userid")), "userid", v.s("userid"), "avatar", Api.avatar(r.st, v.s("userid")));
        });
    }

    // ---- views

    static Rec albumItem(Store st, Rec a) {
        return Rec.of("id", a.s("id"), "radioalbumid", a.s("id"), "name", a.s("name"), "logo", st.url(a.s("logo")),
                "detail", a.s("detail"), "playcount", String.valueOf(playcount(st, a)), "type", a.s("type", "2"),
                "albumtype", a.s("albumtype"), "userid", a.s("userid"));
    }

    static long playcount(Store st, Rec a) {
        long n = a.l("playcount");
        for (Rec p : st.t("radio_programs").all("albumid", a.s("id"))) {
            n += p.l("playcount");
        }
        return n;
    }

    static Rec programItem(Store st, Rec p) {
        Rec a = st.t("radio_albums").get(p.s("albumid"));
        Rec album = a == null ? new Rec() : a;
        return Rec.of("id", p.s("id"), "name", p.s("name"), "logo", st.url(p.s("logo")), "detail", p.s("detail"),
                "playcount", String.valueOf(p.l("playcount")),
                "commentcount", String.valueOf(st.t("radio_comments").count("programid", p.s("id"))),
                "likecount", String.valueOf(st.t("radio_likes").count("programid", p.s("id"))), "ctime", p.s("ctime"),
                "userid", p.s("userid"), "albumid", p.s("albumid"), "radioalbumid", p.s("albumid"), "type", album.s("type", "2"),
                "status", p.s("status", "2"), "voicepath", st.url(p.s("voicepath")), "voicesize", p.s("voicesize"),
                "voiceduration", p.s("voiceduration"), "albumname", album.s("name"), "albumLogo", st.url(album.s("logo")),
                "albumPlayCount", String.valueOf(a == null ? 0 : playcount(st, a)), "albumDetial", album.s("detail"),
                "recordid", p.s("id"));
    }

    static List<Object> section(Store st, String section, int max) {
        List<Object> out = new ArrayList<>();
        for (Rec a : st.t("radio_albums").all("section", section)) {
            if (out.size() < max) {
                out.add(albumItem(st, a));
            }
        }
        return out;
    }

    static List<Rec> bySection(Req r, String section) {
        List<Rec> l = r.st.t("radio_albums").all("section", section);
        return l.isEmpty() && section.isEmpty() ? r.st.t("radio_albums").where(a -> true) : l;
    }

    static List<Rec> published(Store st, java.util.function.Predicate<Rec> p) {
        return st.t("radio_programs").newest(x -> x.s("status", "2").equals("2") && p.test(x));
    }

    static Rec programPage(Req r, Rec a) {
        List<Rec> list = published(r.st, p -> p.s("albumid").equals(a.s("id")));
        if (r.s("sort").equals("0")) {
            list.sort(Comparator.comparingLong(p -> Long.parseLong(p.s("id").replaceAll("\\D", "0"))));
        }
        return Api.page(r, list, 20, p -> programItem(r.st, p));
    }

    static Rec album(Req r, String id) {
        Rec a = r.st.t("radio_albums").get(id);
        if (a == null) {
            throw new Req.Fail("专辑不存在");
        }
        return a;
    }

    static Rec program(Req r, String id) {
        Rec p = r.st.t("radio_programs").get(id);
        if (p == null) {
            throw new Req.Fail("节目不存在");
        }
        return p;
    }

    static Rec comment(Req r, String id) {
        Rec c = r.st.t("radio_comments").get(id);
        if (c == null) {
            throw new Req.Fail("评论不存在");
        }
        return c;
    }

    static boolean approved(Store st, String uid) {
        return st.t("anchor_applications").find("uid", uid, "status", "1") != null
                || (st.t("users").get(uid) != null && st.t("users").get(uid).b("radio_anchor"));
    }

    static Object play(Req r) {
        Rec p = program(r, r.s("programid"));
        Rec a = r.st.t("radio_albums").get(p.s("albumid"));
        Rec album = a == null ? new Rec() : a;
        Rec me = r.meOrNull();
        String myId = me == null ? "" : me.s("id");
        p.add("playcount", 1);
        Rec anchor = r.st.t("users").get(p.s("userid"));
        List<Rec> comments = r.st.t("radio_comments").newest(c -> c.s("programid").equals(p.s("id")));
        List<Object> items = Api.map(comments, c -> Rec.of("id", c.s("id"), "uname", Api.nick(r.st, c.s("uid")),
                "ulogo", Api.avatar(r.st, c.s("uid")), "info", c.s("info"), "rinfo", c.s("rinfo"), "ctime", c.s("ctime"),
                "likecount", String.valueOf(r.st.t("radio_comment_likes").count("commentid", c.s("id"))),
                "isFabulous", yes(r.st.t("radio_comment_likes").find("commentid", c.s("id"), "uid", myId) != null)));
        List<Rec> siblings = published(r.st, x -> x.s("albumid").equals(p.s("albumid")));
        return Rec.of("programName", p.s("name"), "programLogo", r.st.url(p.s("logo")), "programDetail", p.s("detail"),
                "programPlaycount", String.valueOf(p.l("playcount")),
                "likecount", String.valueOf(r.st.t("radio_likes").count("programid", p.s("id"))),
                "islike", yes(r.st.t("radio_likes").find("programid", p.s("id"), "uid", myId) != null),
                "isreply", yes(p.s("userid").equals(myId)), "ctime", p.s("ctime"),
                "isSubscribe", yes(r.st.t("radio_subs").find("uid", myId, "albumid", p.s("albumid")) != null),
                "radioalbumName", album.s("name"), "radioalbumLogo", r.st.url(album.s("logo")),
                "radioalbumSubscribe", String.valueOf(r.st.t("radio_subs").count("albumid", p.s("albumid"))),
                "anchorId", p.s("userid"), "anchorName", anchor == null ? "" : anchor.s("nick"),
                "anchorLogo", anchor == null ? "" : r.st.url(anchor.s("avatar")),
                "anchorFollow", String.valueOf(r.st.t("radio_follows").count("to", p.s("userid"))),
                "voicepath", r.st.url(p.s("voicepath")), "voiceduration", p.s("voiceduration"),
                "programComment", Rec.of("total", items.size(), "items", items),
                "programList", Rec.of("total", siblings.size(), "items", Api.map(siblings, x -> programItem(r.st, x))));
    }

    static Object anchorFollow(Req r, boolean on) {
        String me = r.myId();
        String id = Api.user(r, r.need("anchorid", "主播不存在")).s("id");
        if (id.equals(me)) {
            throw new Req.Fail("不能关注自己");
        }
        r.st.t("radio_follows").removeAll("from", me, "to", id);
        if (on) {
            r.st.t("radio_follows").insert(Rec.of("from", me, "to", id, "ctime", Store.now()));
        }
        r.msg = on ? "关注成功" : "已取消关注";
        return Rec.of("fanscount", String.valueOf(r.st.t("radio_follows").count("to", id)));
    }

    static Object commentLike(Req r, boolean on) {
        String me = r.myId();
        Rec c = comment(r, r.need("commentid", "评论不存在"));
        r.st.t("radio_comment_likes").removeAll("commentid", c.s("id"), "uid", me);
        if (on) {
            r.st.t("radio_comment_likes").insert(Rec.of("commentid", c.s("id"), "uid", me));
        }
        return Rec.of("likecount", String.valueOf(r.st.t("radio_comment_likes").count("commentid", c.s("id"))));
    }

    static Object programLike(Req r, boolean on) {
        String me = r.myId();
        Rec p = program(r, r.s("programid"));
        r.st.t("radio_likes").removeAll("programid", p.s("id"), "uid", me);
        if (on) {
            r.st.t("radio_likes").insert(Rec.of("programid", p.s("id"), "uid", me));
        }
        return Rec.of("likecount", String.valueOf(r.st.t("radio_likes").count("programid", p.s("id"))));
    }

    static Object downloadState(Req r, String state) {
        Rec d = r.st.t("radio_downloads").get(r.s("programDownloadid", r.s("id")));
        if (d == null) {
            throw new Req.Fail("下载记录不存在");
        }
        d.put("state", state);
        return "";
    }
}
