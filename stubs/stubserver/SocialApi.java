// Stand-in for the app's backend server: system messages and private chat, moments, topics and the home page.
package stubserver;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

final class SocialApi {

    private SocialApi() {
    }

    static void register(StubServer s) {
        // messages
        s.route("1/getMsg", r -> {
            String me = r.myId();
            String type = r.s("type", "system");
            List<Rec> msgs = r.st.t("msgs").newest(m -> m.s("tid").equals(me) && m.s("category").equals(type));
            int unread = 0;
            for (Rec m : msgs) {
                unread += m.b("read") ? 0 : 1;
            }
            return Api.page(r, msgs, 20, m -> m.pick("id", "fid", "sid", "tid", "title", "msg", "msg_type", "state", "ctime")
                    .with("nick", Api.nick(r.st, m.s("fid"))).with("avatar", Api.avatar(r.st, m.s("fid"))))
                    .with("not_read_num", unread);
        });
        s.route("3/updateMsg", r -> {
            String me = r.myId();
            for (Rec m : r.st.t("msgs").all("tid", me, "category", r.s("type", "system"))) {
                m.put("read", true);
            }
            return "";
        });
        s.route("1/delMsgById", r -> {
            if (r.st.t("msgs").removeAll("id", r.need("id", "消息不存在"), "tid", r.myId()) == 0) {
                throw new Req.Fail("消息不存在");
            }
            r.msg = "删除成功";
            return "";
        });
        s.route("1/getPrimsgList", r -> {
            String me = r.myId();
            List<Rec> dialogs = r.st.t("dialogs").where(d -> (d.s("a").equals(me) || d.s("b").equals(me))
                    && r.st.t("chats").find("dialog_id", d.s("id")) != null);
            // newest conversation first: by its last message (ids grow with time)
            dialogs.sort(Comparator.comparingLong((Rec d) -> -lastChatId(r.st, d)));
            return Api.page(r, dialogs, 20, d -> dialogItem(r.st, d, me));
        });
        s.route("1/getPrimsgDetail", r -> {
            String me = r.myId();
            Rec d = myDialog(r, r.need("dialogid", "会话不存在"));
            return Api.page(r, r.st.t("chats").newest(c -> c.s("dialog_id").equals(d.s("id"))), 20, c -> chatItem(r.st, c));
        });
        s.route("1/sendPrimsg", r -> {
            // The app sends the text Base64-encoded and shows what it reads as it is: the text is kept decoded.
            Rec c = chat(r, r.need("uid", "用户不存在"), "1", Api.unb64(r.need("msg", "请输入内容")), null);
            return Rec.of("message_id", c.s("id"), "id", c.s("id"), "dialog_id", c.s("dialog_id"));
        });
        s.route("3/chat", r -> {
            String type = r.s("message_type", "1");
            Rec gift = null;
            String content = r.s("msg");
            if (type.equals("4")) {
                Rec g = r.st.t("social_gifts").get(r.need("gid", "礼物不存在"));
                if (g == null) {
                    throw new Req.Fail("礼物不存在");
                }
                gift = g;
                content = g.s("name");
            } else if (content.isEmpty()) {
                throw new Req.Fail("请输入内容");
            }
            Rec c = chat(r, r.need("id", "用户不存在"), type, content, gift);
            return Rec.of("message_id", c.s("id"), "dialog_id", c.s("dialog_id"));
        });
        s.route("3/updateDialogStatus", r -> {
            String me = r.myId();
            Rec d = myDialog(r, r.need("dialog_id", "会话不存在"));
            for (Rec c : r.st.t("chats").all("dialog_id", d.s("id"), "receiver", me)) {
                c.put("read", true);
            }
            return "";
        });
        s.route("1/delChatMsg", r -> {
            String me = r.myId();
            List<String> ids = r.csv("id");
            int n = r.st.t("chats").remove(c -> ids.contains(c.s("id")) && (c.s("sender").equals(me) || c.s("receiver").equals(me)));
            if (n == 0) {
                throw new Req.Fail("消息不存在");
            }
            r.msg = "删除成功";
            return "";
        });
        s.route("1/delPriMsg", r -> {
            String me = r.myId();
            r.st.t("chats").remove(c -> c.s("id").equals(r.s("id")) && (c.s("sender").equals(me) || c.s("receiver").equals(me)));
            return "";
        });
        s.route("1/delPriMsgList", r -> {
            Rec d = myDialog(r, r.need("id", "会话不存在"));
            r.st.t("chats").removeAll("dialog_id", d.s("id"));
            r.st.t("dialogs").rows.remove(d);
            r.msg = "删除成功";
            return "";
        });
        s.route("3/getLoveChatNum", r -> Rec.of("num", r.st.t("chats").where(c -> c.s("receiver").equals(r.myId())
                && !c.b("read")).size()));

        // moments
        s.route("3/getDynamic", r -> {
            Rec me = r.meOrNull();
            String myId = me == null ? "" : me.s("id");
            List<Rec> list = r.st.t("dynamics").newest(d -> !Api.blacked(r.st, myId, d.s("user_id")) && r.st.user(d.s("user_id")) != null);
            if (r.s("type", "1").equals("1")) {
                list.sort(Comparator.comparingInt((Rec d) -> -(praises(r.st, d) + comments(r.st, d))));
            }
            return Api.page(r, list, 20, d -> dynItem(r.st, d, myId));
        });
        s.route("3/getFavoriteDynamic", r -> {
            String me = r.myId();
            List<Rec> list = new ArrayList<>();
            for (Rec f : r.st.t("dyn_favorites").newest(f -> f.s("uid").equals(me))) {
                Rec d = r.st.t("dynamics").get(f.s("did"));
                if (d != null) {
                    list.add(d);
                }
            }
            return Api.page(r, list, 20, d -> dynItem(r.st, d, me));
        });
        s.route("3/getDynamicByUserId", r -> {
            Rec me = r.meOrNull();
            String myId = me == null ? "" : me.s("id");
            String uid = r.has("uid") ? r.s("uid") : r.myId();
            return Api.page(r, r.st.t("dynamics").newest(d -> d.s("user_id").equals(uid)), 20, d -> dynItem(r.st, d, myId));
        });
        s.route("3/getDynamicById", r -> dynDetail(r, r.need("id", "动态不存在")));
        s.route("3/getCommentById", r -> dynDetail(r, r.need("id", "动态不存在")));
        s.route("3/publishDynamic", r -> {
            String me = r.myId();
            if (!r.has("title") && !r.has("desc") && !r.has("imgUrl") && !r.has("videoUrl")) {
                throw new Req.Fail("请输入内容");
            }
            r.st.t("dynamics").insert(Rec.of("user_id", me, "title", r.s("title"), "desc", r.s("desc"),
                    "img_url", Api.keys(r, "imgUrl"), "video_url", Api.keys(r, "videoUrl"),
                    "video_thumbnail_img", r.s("videoThumlImg"), "add_time", Store.now()));
            r.msg = "发布成功";
            return "";
        });
        s.route("3/delSocialDynamic", r -> {
            Rec d = dynamic(r, r.s("dynamicid"));
            if (!d.s("user_id").equals(r.myId())) {
                throw new Req.Fail("只能删除自己的动态");
            }
            r.st.t("dynamics").rows.remove(d);
            r.st.t("dyn_comments").removeAll("did", d.s("id"));
            r.st.t("dyn_praises").removeAll("did", d.s("id"));
            r.st.t("dyn_favorites").removeAll("did", d.s("id"));
            r.msg = "删除成功";
            return "";
        });
        s.route("3/addSocialDynamicPraise", r -> toggle(r, "dyn_praises", true, "点赞成功"));
        s.route("3/cancelSocialDynamicPraise", r -> toggle(r, "dyn_praises", false, "已取消点赞"));
        s.route("3/addSocialDynamicCollection", r -> toggle(r, "dyn_favorites", true, "收藏成功"));
        s.route("3/cancelSocialDynamicCollection", r -> toggle(r, "dyn_favorites", false, "已取消收藏"));
        s.route("3/addSocialDynamicComment", r -> {
            String me = r.myId();
            Rec d = dynamic(r, r.s("dynamicid"));
            r.st.t("dyn_comments").insert(Rec.of("did", d.s("id"), "userid", me, "content", r.need("content", "请输入评论内容"),
                    "ctime", Store.now()));
            if (!d.s("user_id").equals(me)) {
                Api.sysMsg(r.st, d.s("user_id"), me, "addSocialDynamicComment", "新评论",
                        Api.nick(r.st, me) + " 评论了你的动态", d.s("id"));
            }
            r.msg = "评论成功";
            return "";
        });
        s.route("3/addSocialDynamicCommentReply", r -> {
            String me = r.myId();
            Rec c = r.st.t("dyn_comments").get(r.need("dynamiccommentid", "评论不存在"));
            if (c == null) {
                throw new Req.Fail("评论已删除");
            }
            String content = r.need("content", "请输入回复内容");
            Rec to = replyTarget(r, "dyn_replies", c);
            String target = to == null ? c.s("userid") : to.s("uid");
            r.st.t("dyn_replies").insert(Rec.of("cid", c.s("id"), "uid", me, "to", to == null ? "" : target,
                    "content", content, "ctime", Store.now()));
            if (!target.equals(me) && r.st.user(target) != null) {
                Api.sysMsg(r.st, target, me, "replySocialDynamicComment", "新回复", Api.nick(r.st, me) + " 回复了你的评论", c.s("did"));
            }
            r.msg = "回复成功";
            return "";
        });
        s.route("3/delSocialDynamicComment", r -> {
            String me = r.myId();
            Rec c = r.st.t("dyn_comments").get(r.need("dynamiccommentid", "评论不存在"));
            Rec d = c == null ? null : r.st.t("dynamics").get(c.s("did"));
            if (c == null || !(c.s("userid").equals(me) || (d != null && d.s("user_id").equals(me)))) {
                throw new Req.Fail("不能删除该评论");
            }
            r.st.t("dyn_comments").rows.remove(c);
            r.st.t("dyn_replies").removeAll("cid", c.s("id"));
            r.msg = "删除成功";
            return "";
        });

        // home page and topics
        s.route("1/homePage", SocialApi::homePage);
        s.route("1/getTopicList", r -> Api.page(r, visibleTopics(r), 20, t -> topicItem(r.st, t)));
        s.route("1/addTopicIgnore", r -> {
            r.st.t("topic_ignores").insert(Rec.of("uid", r.myId(), "topicid", r.need("topicid", "话题不存在")));
            return "";
        });
        s.route("1/getTopicDetails", SocialApi::topicDetails);
        s.route("1/TopicCollectionAdd", r -> topicToggle(r, "topic_favorites", true, "收藏成功"));
        s.route("1/TopicCollectionCancel", r -> topicToggle(r, "topic_favorites", false, "已取消收藏"));
        s.route("1/TopicPraiseAdd", r -> topicToggle(r, "topic_praises", true, "点赞成功"));
        s.route("1/TopicPraiseCancel", r -> topicToggle(r, "topic_praises", false, "已取消点赞"));
        s.route("1/addTopicComment", r -> {
            Rec t = topic(r, r.s("topicid"));
            r.st.t("topic_comments").insert(Rec.of("topicid", t.s("id"), "uid", r.myId(),
                    "content", r.need("content", "请输入评论内容"), "ctime", Store.now()));
            r.msg = "评论成功";
            return "";
        });
        s.route("1/addTopicCommentReply", r -> {
            Rec c = r.st.t("topic_comments").get(r.need("topiccontentid", "评论不存在"));
            if (c == null) {
                throw new Req.Fail("评论已删除");
            }
            String content = r.need("content", "请输入回复内容");
            Rec to = replyTarget(r, "topic_replies", c);
            r.st.t("topic_replies").insert(Rec.of("cid", c.s("id"), "uid", r.myId(), "to", to == null ? "" : to.s("uid"),
                    "content", content, "ctime", Store.now()));
            r.msg = "回复成功";
            return "";
        });
        s.route("1/delTopicComment", r -> {
            if (r.st.t("topic_comments").removeAll("id", r.need("topiccontentid", "评论不存在"), "uid", r.myId()) == 0) {
                throw new Req.Fail("只能删除自己的评论");
            }
            r.st.t("topic_replies").removeAll("cid", r.s("topiccontentid"));
            r.msg = "删除成功";
            return "";
        });
        s.route("1/delTopicCommentReply", r -> {
            if (r.st.t("topic_replies").removeAll("id", r.need("topiccontentid", "回复不存在"), "uid", r.myId()) == 0) {
                throw new Req.Fail("只能删除自己的回复");
            }
            r.msg = "删除成功";
            return "";
        });
    }

    // ---- chat

    static Rec myDialog(Req r, String id) {
        String me = r.myId();
        Rec d = r.st.t("dialogs").get(id);
        if (d == null || !(d.s("a").equals(me) || d.s("b").equals(me))) {
            throw new Req.Fail("会话不存在");
        }
        return d;
    }

    /** Appends a message from me to the user (paying for a gift), updating the dialog. */
    static Rec chat(Req r, String to, String type, String content, Rec gift) {
        String me = r.myId();
        Api.user(r, to);
        if (to.equals(me)) {
            throw new Req.Fail("不能给自己发消息");
        }
        if (Api.blacked(r.st, to, me)) {
            throw new Req.Fail("对方已将你拉黑");
        }
        if (gift != null) {
            LiveApi.pay(r, gift.l("price"), "送礼物：" + gift.s("name"));
            LiveApi.earn(r.st, to, gift.l("price"), "收到礼物：" + gift.s("name"));
            r.st.t("social_gifts_sent").insert(Rec.of("from", me, "to", to, "gid", gift.s("id"), "num", 1,
                    "coin", gift.l("price"), "ctime", Store.now()));
        }
        Rec d = Api.dialog(r.st, me, to);
        String now = String.valueOf(Store.secs());
        Rec c = r.st.t("chats").insert(Rec.of("dialog_id", d.s("id"), "sender", me, "receiver", to, "content", content,
                "message_type", type, "gift", gift == null ? null : Rec.of("name", gift.s("name"), "num", 1,
                        "icon", r.st.url(gift.s("icon"))), "create_time", now, "read", false));
        d.with("last_content", content).with("last_type", Integer.parseInt(type.matches("\\d+") ? type : "1"))
                .with("update_time", now);
        Api.im(r.st, to, me, "loveChat", gift != null ? "[礼物]" + content : type.equals("1") ? content : "[消息]",
                Rec.of("id", c.s("id"), "dialog_id", d.s("id"), "message_type", type, "is_img", type, "time", now,
                        "gift", c.get("gift")));
        return c;
    }

    static long lastChatId(Store st, Rec d) {
        long last = 0;
        for (Rec c : st.t("chats").all("dialog_id", d.s("id"))) {
            last = Math.max(last, c.l("id"));
        }
        return last;
    }

    static Rec dialogItem(Store st, Rec d, String me) {
        int unread = st.t("chats").where(c -> c.s("dialog_id").equals(d.s("id")) && c.s("receiver").equals(me)
                && !c.b("read")).size();
        Rec a = st.t("users").get(d.s("a"));
        Rec b = st.t("users").get(d.s("b"));
        return Rec.of("id", d.s("id"), "dialog_id", d.s("id"), "last_content", d.s("last_content"),
                "last_content_type", d.i("last_type"), "not_read_num", unread, "update_time", d.s("update_time"),
                "sender_uid", a.s("id"), "sender_name", a.s("nick"), "sender_avatar", st.url(a.s("avatar")),
                "sender_richlvl", a.s("richlvl"), "sender_read", me.equals(a.s("id")) && unread == 0 ? "1" : "0",
                "receiver_uid", b.s("id"), "receiver_name", b.s("nick"), "receiver_avatar", st.url(b.s("avatar")),
                "receiver_richlvl", b.s("richlvl"), "receiver_read", me.equals(b.s("id")) && unread == 0 ? "1" : "0");
    }

    static Rec chatItem(Store st, Rec c) {
        Rec from = st.t("users").get(c.s("sender"));
        Rec to = st.t("users").get(c.s("receiver"));
        return Rec.of("id", c.s("id"), "dialog_id", c.s("dialog_id"), "content", c.s("content"),
                "create_time", c.s("create_time"), "message_type", c.s("message_type"), "is_img", c.s("message_type"),
                "sender_uid", from.s("id"), "sender_name", from.s("nick"), "sender_avatar", st.url(from.s("avatar")),
                "sender_richlvl", from.s("richlvl"), "receiver_uid", to.s("id"), "receiver_name", to.s("nick"),
                "receiver_avatar", st.url(to.s("avatar")), "gift", c.get("gift"), "read", c.b("read"));
    }

    // ---- moments

    static Rec dynamic(Req r, String id) {
        Rec d = r.st.t("dynamics").get(id);
        if (d == null) {
            throw new Req.Fail("动态已删除");
        }
        return d;
    }

    static int praises(Store st, Rec d) {
        return st.t("dyn_praises").count("did", d.s("id"));
    }

    static int comments(Store st, Rec d) {
        return st.t("dyn_comments").count("did", d.s("id"));
    }

    static Rec dynItem(Store st, Rec d, String myId) {
        Rec u = st.t("users").get(d.s("user_id"));
        return Rec.of("id", d.s("id"), "user_id", d.s("user_id"), "userid", d.s("user_id"), "nick", u.s("nick"),
                "avatar", st.url(u.s("avatar")), "add_time", d.s("add_time"), "title", d.s("title"), "desc", d.s("desc"),
                "commnet_num", String.valueOf(comments(st, d)), "praise_num", String.valueOf(praises(st, d)),
                "is_praise", st.t("dyn_praises").find("did", d.s("id"), "uid", myId) != null,
                "is_favorite", st.t("dyn_favorites").find("did", d.s("id"), "uid", myId) != null,
                "is_self", d.s("user_id").equals(myId), "img_url", Api.urls(st, d.list("img_url")),
                "video_url", Api.urls(st, d.list("video_url")), "video_thumbnail_img", st.url(d.s("video_thumbnail_img")));
    }

    static Object dynDetail(Req r, String id) {
        Rec me = r.meOrNull();
        String myId = me == null ? "" : me.s("id");
        Rec d = dynamic(r, id);
        List<Object> list = new ArrayList<>();
        for (Rec c : r.st.t("dyn_comments").newest(c -> c.s("did").equals(d.s("id")))) {
            Rec u = r.st.t("users").get(c.s("userid"));
            list.add(Rec.of("id", c.s("id"), "userid", c.s("userid"), "nick", u.s("nick"), "avatar", r.st.url(u.s("avatar")),
                    "content", c.s("content"), "ctime", c.s("ctime"), "self", c.s("userid").equals(myId),
                    "replylist", replies(r.st, "dyn_replies", c.s("id"))));
        }
        return dynItem(r.st, d, myId).with("commentlist", list);
    }

    /**
     * Replies under a comment, oldest first: pname is who wrote the reply, uname whom it answers when it answers
     * another reply ("" when it answers the comment itself), as the detail screens print "pname回复uname:".
     */
    static List<Object> replies(Store st, String table, String cid) {
        return Api.map(st.t(table).all("cid", cid), x -> Rec.of("id", x.s("id"), "uid", x.s("uid"),
                "pname", Api.nick(st, x.s("uid")), "uname", Api.nick(st, x.s("to")), "content", x.s("content"),
                "ctime", x.s("ctime")));
    }

    /**
     * The reply a new reply answers: sid is the id of a reply under the comment, or the comment's own id (or absent)
     * for an answer to the comment; null then.
     */
    static Rec replyTarget(Req r, String table, Rec comment) {
        if (!r.has("sid") || r.s("sid").equals(comment.s("id"))) {
            return null;
        }
        return r.st.t(table).find("id", r.s("sid"), "cid", comment.s("id"));
    }

    static Object toggle(Req r, String table, boolean on, String message) {
        String me = r.myId();
        Rec d = dynamic(r, r.s("dynamicid"));
        r.st.t(table).removeAll("did", d.s("id"), "uid", me);
        if (on) {
            r.st.t(table).insert(Rec.of("did", d.s("id"), "uid", me, "ctime", Store.now()));
        }
        r.msg = message;
        return "";
    }

    // ---- home page and topics

    static Object homePage(Req r) {
        Store st = r.st;
        Rec me = r.meOrNull();
        String myId = me == null ? "" : me.s("id");
        // The home list has one row for the topic (HomeRecyclerAdapter types its rows by position): the newest.
        List<Object> topics = new ArrayList<>();
        List<Rec> visible = visibleTopics(r);
        visible.sort(Comparator.comparing((Rec t) -> t.s("ctime")).reversed());
        if (!visible.isEmpty()) {
            topics.add(topicItem(st, visible.get(0)));
        }
        List<Object> dyn = new ArrayList<>();
        for (Rec d : st.t("dynamics").newest(d -> st.user(d.s("user_id")) != null && !Api.blacked(st, myId, d.s("user_id")))) {
            if (dyn.size() < 4) {
                dyn.add(dynItem(st, d, myId));
            }
        }
        List<Rec> albums = st.t("radio_albums").where(a -> true);
        albums.sort(Comparator.comparingLong((Rec a) -> -a.l("playcount")));
        List<Object> album = new ArrayList<>();
        for (Rec a : albums) {
            if (album.size() < 6) {
                album.add(RadioApi.albumItem(st, a));
            }
        }
        List<Object> video = new ArrayList<>();
        for (Rec v : st.t("videos").rows) {
            if (video.size() < 6) {
                video.add(Rec.of("id", v.s("id"), "name", v.s("name"), "logo", st.url(v.s("logo"))));
            }
        }
        return Rec.of("topic", topics, "dynamic", dyn, "album", album, "video", video,
                "store", homeGoods(st, "store"), "lifeStore", homeGoods(st, "life"), "dutyFreeStore", homeGoods(st, "dutyfree"),
                "lifeStoreUrl", st.base + "page/lifestore", "dutyFreeStoreUrl", st.base + "page/dutyfree", "live", new ArrayList<>());
    }

    static List<Object> homeGoods(Store st, String section) {
        List<Object> out = new ArrayList<>();
        for (Rec g : st.t("goods").rows) {
            if (g.s("home").equals(section) && out.size() < 6) {
                out.add(Rec.of("goods_id", g.s("id"), "goods_name", g.s("goods_name"), "default_img", st.url(g.s("default_img")),
                        "goods_price", g.s("goods_price"), "url", st.base + "page/goods/" + g.s("id")));
            }
        }
        return out;
    }

    static List<Rec> visibleTopics(Req r) {
        Rec me = r.meOrNull();
        String myId = me == null ? "" : me.s("id");
        return r.st.t("topics").where(t -> r.st.t("topic_ignores").find("uid", myId, "topicid", t.s("id")) == null);
    }

    static Rec topicItem(Store st, Rec t) {
        return Rec.of("id", t.s("id"), "type", t.s("type"), "logo", st.url(t.s("logo")), "title", t.s("title"),
                "images", st.url(t.s("image", t.s("logo"))), "ctime", t.s("ctime"), "tags", t.s("tags"));
    }

    static Rec topic(Req r, String id) {
        Rec t = r.st.t("topics").get(id);
        if (t == null) {
            throw new Req.Fail("话题不存在");
        }
        return t;
    }

    static Object topicDetails(Req r) {
        Rec t = topic(r, r.need("topicid", "话题不存在"));
        Rec me = r.meOrNull();
        String myId = me == null ? "" : me.s("id");
        String id = t.s("id");
        List<Object> list = new ArrayList<>();
        for (Rec c : r.st.t("topic_comments").newest(c -> c.s("topicid").equals(id))) {
            Rec u = r.st.t("users").get(c.s("uid"));
            list.add(Rec.of("id", c.s("id"), "uid", c.s("uid"), "userid", c.s("uid"), "nick", u.s("nick"),
                    "avatar", r.st.url(u.s("avatar")), "content", c.s("content"), "ctime", c.s("ctime"),
                    "self", c.s("uid").equals(myId), "replylist", replies(r.st, "topic_replies", c.s("id"))));
        }
        boolean collected = r.st.t("topic_favorites").find("topicid", id, "uid", myId) != null;
        return Rec.of("id", id, "title", t.s("title"), "content", t.s("content"), "logo", r.st.url(t.s("logo")),
                "image", Api.urls(r.st, List.of(t.s("image", t.s("logo")))), "type", t.s("type"), "ctime", t.s("ctime"),
                "praise", String.valueOf(r.st.t("topic_praises").count("topicid", id)),
                "comment", String.valueOf(list.size()),
                "collection", String.valueOf(r.st.t("topic_favorites").count("topicid", id)),
                "ispraise", r.st.t("topic_praises").find("topicid", id, "uid", myId) != null ? "是" : "否",
                "iscollection", collected, "commentlist", list);
    }

    static Object topicToggle(Req r, String table, boolean on, String message) {
        String me = r.myId();
        Rec t = topic(r, r.need("topicid", "话题不存在"));
        r.st.t(table).removeAll("topicid", t.s("id"), "uid", me);
        if (on) {
            r.st.t(table).insert(Rec.of("topicid", t.s("id"), "uid", me, "ctime", Store.now()));
        }
        r.msg = message;
        r.extra.put("consume", 0);
        return Rec.of("praisenum", r.st.t("topic_praises").count("topicid", t.s("id")),
                "collectionnum", r.st.t("topic_favorites").count("topicid", t.s("id")));
    }
}
