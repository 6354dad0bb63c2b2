// Stand-in for the app's backend server: live rooms and lists, gifts and the wallet (coins, recharge, income,
// withdrawals).
package stubserver;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

final class LiveApi {

    /** Cash value of one income point (dot) in yuan. */
    static final double RATE = 0.1;

    /** Coins one laba (a danmaku line) costs in every room, as 1/enterroom tells the room. */
    static final long LABA_PRICE = 10;

    private LiveApi() {
    }

    static void register(StubServer s) {
        s.route("1/getHotAnchors", r -> liveList(r, living(r.st, Comparator.comparingLong(x -> -x.l("onlines")))));
        s.route("1/getNewAnchors", r -> liveList(r, living(r.st, Comparator.comparingLong(x -> -x.l("start")))));
        s.route("1/getFollowedAnchor", r -> {
            String me = r.myId();
            List<Rec> rooms = living(r.st, Comparator.comparingLong(x -> -x.l("onlines")));
            rooms.removeIf(x -> !Api.follows(r.st, me, x.s("uid")));
            return liveList(r, rooms);
        });
        s.route("1/getNearbyAnchor", r -> {
            double lat = r.has("lat") ? Double.parseDouble(r.s("lat")) : 0;
            double lng = r.has("lng") ? Double.parseDouble(r.s("lng")) : 0;
            List<Rec> rooms = living(r.st, Comparator.comparingDouble(x -> AccountApi.km(lat, lng, r.st.t("users").get(x.s("uid")))));
            Rec page = liveList(r, rooms);
            for (Object o : page.list("items")) {
                Rec it = (Rec) o;
                double km = AccountApi.km(lat, lng, r.st.t("users").get(it.s("uid")));
                it.put("distance", Math.round(km * 100) / 100.0);
            }
            return page;
        });
        s.route("1/getHomePlayBackList", LiveApi::homePlaybacks);
        s.route("1/getUserPlayBackList", r -> {
            String uid = r.has("uid") ? r.s("uid") : r.myId();
            return Api.page(r, r.st.t("playbacks").newest(p -> p.s("uid").equals(uid)), 20, p -> playbackItem(r.st, p));
        });
        s.route("1/enterroom", LiveApi::enterRoom);
        s.route("1/enterPlaybackRoom", r -> {
            Rec p = r.st.t("playbacks").get(r.need("playbackid", "回放不存在"));
            if (p == null) {
                throw new Req.Fail("回放已删除");
            }
            p.add("liveonlines", 1);
            Rec me = r.meOrNull();
            Rec anchor = r.st.t("users").get(p.s("uid"));
            return Rec.of("live", r.st.url(p.s("url")), "notify", "room_" + p.s("uid"), "ownerid", p.s("uid"),
                    "followed", me != null && Api.follows(r.st, me.s("id"), p.s("uid")),
                    "anchor", Rec.of("id", anchor.s("id"), "nick", anchor.s("nick"), "live_id", p.s("live_id"),
                            "avator", r.st.url(anchor.s("avatar")), "avatar", r.st.url(anchor.s("avatar")),
                            "anchorlvl", anchor.s("richlvl"), "dot", String.valueOf(anchor.l("dot")),
                            "liveonlines", String.valueOf(p.l("liveonlines"))));
        });
        s.route("1/delPlayBack", r -> {
            String me = r.myId();
            if (r.st.t("playbacks").removeAll("id", r.need("id", "回放不存在"), "uid", me) == 0) {
                throw new Req.Fail("回放不存在");
            }
            r.msg = "删除成功";
            return "";
        });
        s.route("1/getLiveClass", r -> Api.page(r, r.st.t("live_classes").rows, 100,
                c -> Rec.of("id", c.s("id"), "name", c.s("name"), "ctime", c.s("ctime"))));
        s.route("1/genLive", r -> {
            Rec room = room(r.st, r.myId());
            room.put("stream_key", Store.md5(room.s("uid") + System.nanoTime()).substring(0, 12));
            return Rec.of("up_url", upUrl(room));
        });
        s.route("1/couldStartLive", r -> {
            Rec me = r.me();
            Rec room = room(r.st, me.s("id"));
            return Rec.of("couldStartLive", !me.b("guest"), "uid", me.s("id"), "livelogo", r.st.url(room.s("livelogo")),
                    "livetitle", room.s("livetitle"), "url", upUrl(room));
        });
        s.route("1/startLive", LiveApi::startLive);
        s.route("1/stopLive", LiveApi::stopLive);
        s.route("1/heartbeatAnchor", r -> {
            room(r.st, r.myId()).put("heartbeat", Store.secs());
            return "";
        });
        s.route("1/getRobot", r -> {
            Rec room = liveRoom(r);
            room.add("robots", 3);
            room.put("onlines", room.list("viewers").size() + room.l("robots"));
            return "";
        });
        s.route("1/readexp", r -> {
            Rec anchor = Api.user(r, r.need("rid", "房间不存在"));
            anchor.add("exp", 1);
            return "";
        });
        s.route("1/getOnlines", r -> {
            Rec room = liveRoom(r);
            List<String> viewers = RoomChat.viewers(r.st, room);
            room.list("viewers").clear();
            room.list("viewers").addAll(viewers);
            room.put("onlines", viewers.size() + room.l("robots"));
            List<Object> onlines = new ArrayList<>();
            for (String id : viewers) {
                onlines.add(Rec.of("uid", id, "avatar", Api.avatar(r.st, id)));
            }
            // The list itself reaches the room's screens as a room message.
            RoomChat.say(r.st, room.s("uid"), "roomonlines", null, "count", String.valueOf(room.l("onlines")), "onlines", onlines);
            return String.valueOf(room.l("onlines"));
        });
        s.route("1/getRoomUserInfo", r -> {
            Rec u = Api.user(r, r.need("uid", "用户不存在"));
            Rec me = r.meOrNull();
            String myId = me == null ? "" : me.s("id");
            List<Object> admins = admins(r.st, r.s("rid"));
            return Api.brief(r.st, u).with("followers", String.valueOf(r.st.t("follows").count("to", u.s("id"))))
                    .with("followings", String.valueOf(r.st.t("follows").count("from", u.s("id"))))
                    .with("is_follow", Api.follows(r.st, myId, u.s("id")) ? "1" : "0")
                    .with("admin", admins.contains(u.s("id")) ? "1" : "0")
                    .with("dialog_id", me == null ? "" : Api.dialog(r.st, myId, u.s("id")).s("id"));
        });
        s.route("1/addKick", r -> roomList(r, "kicked", true, "已踢出房间"));
        s.route("1/addMute", r -> roomList(r, "muted", true, "已禁言"));
        s.route("1/addAdmin", r -> roomList(r, "admins", true, "已设为管理员"));
        s.route("1/cancelAdmin", r -> roomList(r, "admins", false, "已取消管理员"));
        s.route("1/getRoomAdmins", r -> AccountApi.usersPage(r, strings(room(r.st, r.myId()).list("admins"))));
        s.route("1/sendPubmsg", r -> roomMessage(r, "pub"));
        s.route("1/sendLaba", r -> roomMessage(r, "laba"));

        // gifts
        s.route("1/getGifts", r -> {
            Rec me = r.meOrNull();
            List<Object> types = new ArrayList<>();
            for (Rec t : r.st.t("gift_types").rows) {
                List<Object> items = new ArrayList<>();
                for (Rec g : r.st.t("gifts").all("type_id", t.s("id"))) {
                    long bag = me == null ? 0 : r.st.t("bags").count("uid", me.s("id"), "gid", g.s("id"));
                    items.add(Rec.of("id", g.s("id"), "name", g.s("name"), "icon", r.st.url(g.s("icon")),
                            "consume", g.s("consume"), "num", String.valueOf(bag), "bag", bag > 0));
                }
                types.add(Rec.of("id", t.s("id"), "name", t.s("name"), "items", items));
            }
            return types;
        });
        s.route("1/sendGift", LiveApi::sendGift);
        s.route("1/getGiftByLiveId", r -> giftPage(r, r.st.t("gifts_sent").newest(g -> g.s("live_id").equals(r.s("live_id")))));
        s.route("3/getSocialGift", r -> Api.page(r, r.st.t("social_gifts").rows, 40, g -> Rec.of("id", g.s("id"),
                "name", g.s("name"), "icon", r.st.url(g.s("icon")), "price", g.s("price"))));
        s.route("3/sendGift", r -> {
            String me = r.myId();
            String to = Api.user(r, r.need("rid", "用户不存在")).s("id");
            Rec g = r.st.t("social_gifts").get(r.need("gid", "礼物不存在"));
            if (g == null) {
                throw new Req.Fail("礼物不存在");
            }
            pay(r, g.l("price"), "送礼物：" + g.s("name"));
            earn(r.st, to, g.l("price"), "收到礼物：" + g.s("name"));
            r.st.t("social_gifts_sent").insert(Rec.of("from", me, "to", to, "gid", g.s("id"), "num", 1, "coin", g.l("price"),
                    "ctime", Store.now()));
            Api.im(r.st, to, me, "sendGift", Api.nick(r.st, me) + " 送给你 " + g.s("name"), Rec.of("gid", g.s("id")));
            r.msg = "赠送成功";
            return "";
        });
        s.route("3/getGiftList", r -> {
            // a user's gift records: received (type receive) or sent (type send), friends' gifts (gift_type social)
            // or radio gifts (gift_type radio)
            String uid = r.has("uid") ? r.s("uid") : r.myId();
            boolean sent = r.s("type").equals("send");
            String side = sent ? "from" : "to";
            String other = sent ? "to" : "from";
            boolean radio = r.s("gift_type").equals("radio");
            List<Rec> rows = radio
                    ? r.st.t("gifts_sent").newest(x -> x.s(side).equals(uid) && x.s("type").equals("radio"))
                    : r.st.t("social_gifts_sent").newest(x -> x.s(side).equals(uid));
            return Api.page(r, rows, 20, x -> {
                Rec g = r.st.t(radio ? "gifts" : "social_gifts").get(x.s("gid"));
                return Rec.of("id", x.s("id"), "name", g == null ? "" : g.s("name"), "icon", g == null ? "" : r.st.url(g.s("icon")),
                        "price", x.s("coin"), "num", x.s("num", "1"), "uid", x.s(other), "nick", Api.nick(r.st, x.s(other)),
                        "avatar", Api.avatar(r.st, x.s(other)), "ctime", x.s("ctime"));
            });
        });

        // wallet
        s.route("1/getAccountInfo", r -> Rec.of("coin", String.valueOf(r.me().l("coin"))));
        s.route("1/coinList", r -> Api.map(r.st.t("coin_packages").rows,
                c -> Rec.of("product_id", c.s("product_id", c.s("id")), "money", c.s("money"), "coin", c.s("coin"))));
        s.route("payment/wechatRecharge", r -> {
            Rec me = r.me();
            recharge(r, me, r.need("money", "请选择充值金额"), "weixin");
            return wxPay(r, "recharge_" + me.s("id"));
        });
        s.route("3/myIncome", r -> {
            Rec me = r.me();
            double can = canDot(r.st, me);
            double dyjx = me.l("dyjx_dot") - withdrawn(r.st, me.s("id"), "dyjx_withdrawals") / RATE;
            // coin and coin_cash are what is left to withdraw (the income screen's figures and its limit).
            return Rec.of("coin", fmt(can), "coin_cash", can * RATE,
                    "dot", String.valueOf(me.l("dot")), "can_dot", fmt(can), "can_dot_cash", can * RATE,
                    "dyjx_dot", String.valueOf(me.l("dyjx_dot")), "dyjx_can_dot_cash", fmt(Math.max(0, dyjx) * RATE));
        });
        s.route("1/getFinancilAccountInfo", r -> {
            String me = r.myId();
            List<Rec> list = r.st.t("withdrawals").newest(w -> w.s("uid").equals(me) && w.s("withdrawType").equals(r.s("type", "0")));
            Rec w = list.isEmpty() ? null : list.get(0);
            return Rec.of("item", w == null ? null : w.pick("alipay", "card_num", "name", "bank", "id_number", "wechat"));
        });
        s.route("1/withdrawals", r -> {
            Rec me = r.me();
            double money = money(r);
            if (money > canDot(r.st, me) * RATE + 1e-9) {
                throw new Req.Fail("可提现金额不足");
            }
            String wt = r.s("withdrawType", "0");
            r.st.t("withdrawals").insert(Rec.of("uid", me.s("id"), "withdrawType", wt,
                    "type", wt.equals("1") ? "1" : wt.equals("2") ? "2" : "3", "money", fmt(money), "name", r.s("name"),
                    "card_num", r.s("card_num"), "bank", r.s("bank"), "id_number", r.s("id_number"),
                    "wechat", r.s("wechat_code"), "alipay", wt.equals("0") ? r.s("card_num") : "", "status", 1,
                    "reason", "", "ctime", Store.now()));
            r.msg = "提交审核成功";
            return "";
        });
        s.route("3/dyjxWithdrawals", r -> {
            Rec me = r.me();
            double money = money(r);
            double can = me.l("dyjx_dot") * RATE - withdrawn(r.st, me.s("id"), "dyjx_withdrawals");
            if (money > can + 1e-9) {
                throw new Req.Fail("可提现金额不足");
            }
            String type = r.s("extract_type", "alipay_code");
            r.st.t("dyjx_withdrawals").insert(Rec.of("uid", me.s("id"), "type", type.equals("bank_code") ? "1"
                    : type.equals("weixin") ? "2" : "3", "money", fmt(money), "name", me.s("nick"), "bank", "", "card_num", "",
                    "wechat", "", "alipay", "", "id_number", "", "status", 1, "reason", "", "ctime", Store.now()));
            r.msg = "提交审核成功";
            return "";
        });
        s.route("1/getWithdrawalsLog", r -> withdrawLog(r, "withdrawals"));
        s.route("1/getDyjxWithdrawalsLog", r -> withdrawLog(r, "dyjx_withdrawals"));
        s.route("1/getCashLog", r -> withdrawLog(r, "withdrawals"));
        s.route("1/tradeDetail", r -> {
            String me = r.myId();
            return Api.page(r, r.st.t("coin_log").newest(x -> x.s("uid").equals(me)), 20, x -> x.pick("id", "title",
                    "coin", "type", "ctime").with("money", x.s("coin")).with("content", x.s("title")));
        });
    }

    // ---- rooms

    /** The room of an anchor (room id = anchor uid), created on first use. */
    static Rec room(Store st, String uid) {
        Rec room = st.t("rooms").find("uid", uid);
        if (room == null) {
            room = st.t("rooms").insert(Rec.of("id", uid, "uid", uid, "living", false, "livetitle", "", "livelogo", "",
                    "live_class", "", "liveaddress", "", "onlines", 0L, "start", 0L));
        }
        for (String k : new String[]{"viewers", "admins", "kicked", "muted"}) {
            room.list(k);
        }
        return room;
    }

    /** Admin ids of a user's room (empty when the user has no room). */
    static List<Object> admins(Store st, String uid) {
        Rec room = st.t("rooms").find("uid", uid);
        return room == null ? new ArrayList<>() : room.list("admins");
    }

    static Rec liveRoom(Req r) {
        String rid = r.need("rid", "房间不存在");
        if (r.st.t("users").get(rid) == null) {
            throw new Req.Fail("房间不存在");
        }
        return room(r.st, rid);
    }

    static String upUrl(Rec room) {
        return "rtmp://127.0.0.1/live/" + room.s("uid") + "?key=" + room.s("stream_key");
    }

    static List<Rec> living(Store st, Comparator<Rec> order) {
        List<Rec> rooms = st.t("rooms").where(x -> x.b("living") && st.user(x.s("uid")) != null);
        rooms.sort(order);
        return rooms;
    }

    static Rec liveList(Req r, List<Rec> rooms) {
        Rec page = Api.page(r, rooms, 20, x -> {
            Rec u = r.st.t("users").get(x.s("uid"));
            return Rec.of("id", x.s("uid"), "uid", x.s("uid"), "nick", u.s("nick"), "avatar", r.st.url(u.s("avatar")),
                    "livetitle", x.s("livetitle"), "livelogo", r.st.url(x.s("livelogo")), "liveonlines", x.l("onlines"),
                    "live_class", x.s("live_class"), "liveaddress", x.s("liveaddress"), "addr", x.s("liveaddress"),
                    "distance", 0, "live_id", x.s("live_id"));
        });
        page.put("ctime", 0);
        return page;
    }

    static Rec playbackItem(Store st, Rec p) {
        Rec u = st.t("users").get(p.s("uid"));
        return Rec.of("id", p.s("id"), "uid", p.s("uid"), "nick", u == null ? "" : u.s("nick"),
                "avatar", u == null ? "" : st.url(u.s("avatar")), "livetitle", p.s("livetitle"),
                "livelogo", st.url(p.s("livelogo")), "liveonlines", p.l("liveonlines"), "live_class", p.s("live_class"),
                "liveaddress", p.s("liveaddress"), "addr", p.s("liveaddress"), "distance", 0, "ctime", p.l("ctime"),
                "live_id", p.s("live_id"));
    }

    /** Playbacks newest first, paged by the ctime cursor (0 = from the newest). */
    static Object homePlaybacks(Req r) {
        List<Rec> all = r.st.t("playbacks").where(p -> r.st.user(p.s("uid")) != null);
        all.sort(Comparator.comparingLong((Rec p) -> -p.l("ctime")));
        long cursor = r.has("ctime") ? Long.parseLong(r.s("ctime")) : 0;
        int size = r.i("pagesize", 20);
        int skip = 0;
        if (cursor > 0) {
            while (skip < all.size() && all.get(skip).l("ctime") >= cursor) {
                skip++;
            }
        }
        List<Object> items = new ArrayList<>();
        for (int i = skip; i < Math.min(all.size(), skip + size); i++) {
            items.add(playbackItem(r.st, all.get(i)));
        }
        int total = all.size();
        int pagetotal = Math.max(1, (total + size - 1) / size);
        int page = Math.min(pagetotal, skip / size + 1);
        long last = items.isEmpty() ? cursor : ((Rec) items.get(items.size() - 1)).l("ctime");
        return Rec.of("ctime", last, "page", page, "pagesize", size, "pagetotal", pagetotal, "total", total,
                "prev", Math.max(1, page - 1), "next", page < pagetotal ? page + 1 : page, "items", items);
    }

    static Object enterRoom(Req r) {
        Rec room = liveRoom(r);
        Rec anchor = r.st.t("users").get(room.s("uid"));
        if (!room.b("living")) {
            throw new Req.Fail("主播暂未开播");
        }
        Rec me = r.meOrNull();
        String myId = me == null ? "" : me.s("id");
        if (room.list("kicked").contains(myId)) {
            throw new Req.Fail("你已被踢出该房间");
        }
        if (me != null && !room.list("viewers").contains(myId) && !myId.equals(room.s("uid"))) {
            room.list("viewers").add(myId);
        }
        if (me != null && !myId.equals(room.s("uid"))) {
            RoomChat.say(r.st, room.s("uid"), "join", myId);
        }
        room.put("onlines", room.list("viewers").size() + room.l("robots"));
        return Rec.of("liveId", room.s("live_id"), "live_id", room.s("live_id"),
                "admin", room.list("admins").contains(myId) ? "1" : "0", "superadmin", "0",
                "avatar", r.st.url(anchor.s("avatar")), "richlvl", me == null ? "1" : me.s("richlvl"),
                "live_notice", room.s("live_notice", "欢迎来到直播间，请文明发言"),
                "anchor", Rec.of("id", anchor.s("id"), "nick", anchor.s("nick"), "avator", r.st.url(anchor.s("avatar")),
                        "avatar", r.st.url(anchor.s("avatar")), "live_id", room.s("live_id")),
                "notify", "room_" + room.s("uid"), "live", r.st.url(room.s("pull_url", "static/live/" + room.s("uid") + ".mp4")),
                "followed", Api.follows(r.st, myId, anchor.s("id")), "ownerid", anchor.s("id"),
                "coin", String.valueOf(anchor.l("dot")), "flower", 0, "logintype", me == null ? "0" : "1",
                "laba_price", LABA_PRICE, "song_price", 20, "flyword_price", 5);
    }

    static Object startLive(Req r) {
        Rec me = r.me();
        if (me.b("guest")) {
            throw new Req.Fail("游客不能开播");
        }
        Rec room = room(r.st, me.s("id"));
        if (!r.has("livetitle")) {
            throw new Req.Fail("请输入直播标题");
        }
        Rec live = r.st.t("lives").insert(Rec.of("uid", me.s("id"), "livetitle", r.s("livetitle"),
                "livelogo", r.s("livelogo", me.s("avatar")), "live_class", r.s("liveclass"), "liveaddress", r.s("liveaddr"),
                "start", Store.secs(), "ctime", Store.now()));
        room.with("living", true).with("live_id", live.s("id")).with("livetitle", r.s("livetitle"))
                .with("livelogo", live.s("livelogo")).with("live_class", r.s("liveclass")).with("liveaddress", r.s("liveaddr"))
                .with("start", Store.secs()).with("heartbeat", Store.secs()).with("robots", 0L).with("onlines", 0L);
        room.list("viewers").clear();
        me.put("isanchor", true);
        return Rec.of("notify", "room_" + me.s("id"), "live_notice", room.s("live_notice", "欢迎来到直播间，请文明发言"),
                "live_id", live.s("id"), "anthor", Rec.of("id", me.s("id"), "nick", me.s("nick"),
                        "avatar", r.st.url(me.s("avatar")), "coin", String.valueOf(me.l("dot")), "admin", "1",
                        "anchorlvl", me.s("richlvl")));
    }

    static Object stopLive(Req r) {
        Rec me = r.me();
        Rec room = room(r.st, me.s("id"));
        if (!room.b("living")) {
            throw new Req.Fail("当前没有直播");
        }
        String liveId = room.s("live_id");
        long coin = 0;
        int gifts = 0;
        for (Rec g : r.st.t("gifts_sent").all("live_id", liveId, "to", me.s("id"))) {
            coin += g.l("coin");
            gifts += g.i("num");
        }
        long viewers = room.l("onlines");
        long last = 0;
        for (Rec p : r.st.t("playbacks").rows) {
            last = Math.max(last, p.l("ctime"));
        }
        r.st.t("playbacks").insert(Rec.of("uid", me.s("id"), "live_id", liveId, "livetitle", room.s("livetitle"),
                "livelogo", room.s("livelogo"), "live_class", room.s("live_class"), "liveaddress", room.s("liveaddress"),
                "liveonlines", viewers, "ctime", Math.max(Store.secs(), last + 1),
                "url", "static/playback/" + liveId + ".mp4"));
        room.with("living", false).with("onlines", 0L);
        room.list("viewers").clear();
        Rec live = r.st.t("lives").get(liveId);
        if (live != null) {
            live.with("end", Store.secs()).with("coin", coin).with("viewers", viewers);
        }
        return Rec.of("coin", coin, "dot", (double) coin, "livetitle", room.s("livetitle"), "count", String.valueOf(gifts),
                "liveonlines", viewers);
    }

    /** Adds or removes uid in one of my room's lists (kicked, muted, admins). */
    static Object roomList(Req r, String list, boolean add, String message) {
        String me = r.myId();
        String rid = r.s("rid", me);
        Rec room = room(r.st, rid);
        if (!rid.equals(me) && !room.list("admins").contains(me)) {
            throw new Req.Fail("没有权限");
        }
        String uid = Api.user(r, r.need("uid", "用户不存在")).s("id");
        if (uid.equals(rid)) {
            throw new Req.Fail("不能对主播操作");
        }
        List<Object> l = room.list(list);
        l.remove(uid);
        if (add) {
            l.add(uid);
            if (list.equals("kicked")) {
                room.list("viewers").remove(uid);
            }
        }
        String type = list.equals("kicked") ? "addkick" : list.equals("muted") ? "addmute" : add ? "addadmin" : "canceladmin";
        RoomChat.say(r.st, rid, type, me, "tuser", RoomChat.user(r.st, uid));
        r.msg = message;
        return "";
    }

    static Object roomMessage(Req r, String kind) {
        Rec room = liveRoom(r);
        String me = r.myId();
        if (room.list("muted").contains(me)) {
            throw new Req.Fail("你已被禁言");
        }
        String msg = r.need("msg", "请输入内容");
        if (kind.equals("laba")) {
            pay(r, LABA_PRICE, "发送喇叭");
        }
        r.st.t("room_msgs").insert(Rec.of("rid", room.s("uid"), "uid", me, "kind", kind, "msg", msg, "ctime", Store.now()));
        RoomChat.say(r.st, room.s("uid"), kind.equals("laba") ? "sendlaba" : "sendpubmsg", me, "msg", msg);
        return "";
    }

    static List<String> strings(List<Object> l) {
        List<String> out = new ArrayList<>();
        for (Object o : l) {
            out.add(Rec.text(o));
        }
        return out;
    }

    // ---- gifts and coins

    static Object sendGift(Req r) {
        Rec me = r.me();
        String to = Api.user(r, r.need("uid", "主播不存在")).s("id");
        Rec g = r.st.t("gifts").get(r.need("gid", "礼物不存在"));
        if (g == null) {
            throw new Req.Fail("礼物不存在");
        }
        int num = Math.max(1, r.i("num", 1));
        long cost = g.l("consume") * num;
        if (me.l("coin") < cost) {
            r.code = 20000;
            r.msg = "余额不足，请充值";
            return Rec.of("coin", String.valueOf(me.l("coin")));
        }
        pay(r, cost, "送礼物：" + g.s("name") + "×" + num);
        earn(r.st, to, cost, "收到礼物：" + g.s("name") + "×" + num);
        r.st.t("gifts_sent").insert(Rec.of("from", me.s("id"), "to", to, "gid", g.s("id"), "num", num, "coin", cost,
                "type", r.s("gift_type", "live"), "live_id", r.s("live_id"), "rid", r.s("rid"), "ctime", Store.now()));
        me.put("richlvl", String.valueOf(1 + spent(r.st, me.s("id")) / 1000));
        Rec room = r.st.t("rooms").find("uid", r.s("rid", to));
        if (r.s("gift_type", "live").equals("live") && room != null && room.b("living")) {
            // The anchor's coin in the message is what the room header shows: the income of gifts.
            RoomChat.say(r.st, room.s("uid"), "sendgift", me.s("id"), "tuser", RoomChat.user(r.st, to).with("coin", String.valueOf(r.st.user(to).l("dot"))),
                    "gift", Rec.of("gid", g.s("id"), "name", g.s("name"), "icon", r.st.url(g.s("icon"))), "num", num);
        }
        if (r.s("gift_type").equals("radio")) {
            Api.im(r.st, to, me.s("id"), "sendRadioGift", me.s("nick") + " 送给你 " + g.s("name") + "×" + num, new Rec());
        }
        return Rec.of("coin", String.valueOf(me.l("coin")));
    }

    static long spent(Store st, String uid) {
        long n = 0;
        for (Rec g : st.t("gifts_sent").all("from", uid)) {
            n += g.l("coin");
        }
        return n;
    }

    /** Debits my coins; c=0 when the balance is short. */
    static void pay(Req r, long coins, String title) {
        Rec me = r.me();
        if (me.l("coin") < coins) {
            throw new Req.Fail("余额不足，请充值");
        }
        me.add("coin", -coins);
        r.st.t("coin_log").insert(Rec.of("uid", me.s("id"), "coin", -coins, "type", "out", "title", title, "ctime", Store.now()));
    }

    /** Credits income points to a receiver of gifts. */
    static void earn(Store st, String uid, long coins, String title) {
        Rec u = st.t("users").get(uid);
        if (u != null) {
            u.add("dot", coins);
            u.add("earned", coins);
            st.t("coin_log").insert(Rec.of("uid", uid, "coin", coins, "type", "income", "title", title, "ctime", Store.now()));
        }
    }

    /** Senders to a user ordered by coins given (optionally within one live). */
    static List<String> giftRank(Store st, String to, String liveId) {
        Map<String, Long> sum = new HashMap<>();
        for (Rec g : st.t("gifts_sent").all("to", to)) {
            if (liveId == null || g.s("live_id").equals(liveId)) {
                sum.merge(g.s("from"), g.l("coin"), Long::sum);
            }
        }
        List<String> ids = new ArrayList<>(sum.keySet());
        ids.sort(Comparator.comparingLong((String id) -> -sum.get(id)));
        ids.removeIf(id -> st.user(id) == null);
        return ids;
    }

    static Rec giftPage(Req r, List<Rec> sent) {
        return Api.page(r, sent, 20, x -> {
            Rec g = r.st.t("gifts").get(x.s("gid"));
            Rec u = r.st.t("users").get(x.s("from"));
            return Rec.of("id", x.s("id"), "fname", u == null ? "" : u.s("nick"), "gname", g == null ? "" : g.s("name"),
                    "icon", g == null ? "" : r.st.url(g.s("icon")), "avatar", u == null ? "" : r.st.url(u.s("avatar")),
                    "num", x.s("num"), "richlvl", u == null ? "1" : u.s("richlvl"), "coin", x.s("coin"), "ctime", x.s("ctime"));
        });
    }

    /** Credits a recharge: the package with this money, else 10 coins per yuan. */
    static long recharge(Req r, Rec user, String money, String channel) {
        double yuan;
        try {
            yuan = Double.parseDouble(money);
        } catch (NumberFormatException e) {
            throw new Req.Fail("充值金额不正确");
        }
        if (yuan <= 0) {
            throw new Req.Fail("充值金额不正确");
        }
        long coins = Math.round(yuan * 10);
        for (Rec p : r.st.t("coin_packages").rows) {
            if (Math.abs(p.d("money") - yuan) < 1e-9) {
                coins = p.l("coin");
            }
        }
        // Only the payment provider's notice could mark it paid, and none reaches this machine: it stays unpaid.
        r.st.t("payments").insert(Rec.of("uid", user.s("id"), "type", "recharge", "channel", channel, "money", money,
                "coin", coins, "state", "unpaid", "ctime", Store.now()));
        return coins;
    }

    /**
     * Unlike a real WeChat Pay order, these fields are only made up locally. WeChat issues a real
     * prepayid when the order is placed, and the real sign is computed over the sorted appid,
     * noncestr, package, partnerid, prepayid and timestamp plus the merchant key. Here prepayid is
     * invented and sign is an uppercase MD5 of prepayid, nonce and timestamp alone, so the WeChat
     * client cannot complete a payment with this response.
     */
    static Rec wxPay(Req r, String ref) {
        String nonce = Store.md5(ref + System.nanoTime()).substring(0, 16);
        String ts = String.valueOf(Store.secs());
        String prepay = "wx" + Store.md5(ref + nonce).substring(0, 20);
        return Rec.of("appid", "YOUR_WX_APP_ID", "partnerid", "stub-partner", "prepayid", prepay, "noncestr", nonce,
                "timestamp", ts, "package", "Sign=WXPay", "packageX", "Sign=WXPay", "packageValue", "Sign=WXPay",
                "sign", Store.md5(prepay + nonce + ts).toUpperCase());
    }

    static double money(Req r) {
        try {
            double m = Double.parseDouble(r.need("money", "请输入提现金额"));
            if (m <= 0) {
                throw new Req.Fail("提现金额不正确");
            }
            return m;
        } catch (NumberFormatException e) {
            throw new Req.Fail("提现金额不正确");
        }
    }

    /** Income points still withdrawable: dot minus everything asked for (except rejected). */
    static double canDot(Store st, Rec u) {
        return Math.max(0, u.l("dot") - withdrawn(st, u.s("id"), "withdrawals") / RATE);
    }

    static double withdrawn(Store st, String uid, String table) {
        double sum = 0;
        for (Rec w : st.t(table).all("uid", uid)) {
            if (w.i("status") != 4) {
                sum += w.d("money");
            }
        }
        return sum;
    }

    static String fmt(double v) {
        return v == Math.rint(v) ? String.valueOf((long) v) : String.format("%.2f", v);
    }

    static Object withdrawLog(Req r, String table) {
        String me = r.myId();
        return Api.page(r, r.st.t(table).newest(w -> w.s("uid").equals(me)), 20, w -> w.pick("id", "type", "bank",
                "card_num", "wechat", "alipay", "name", "id_number", "money", "ctime", "reason").with("status", w.i("status")));
    }
}
