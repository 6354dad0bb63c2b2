// Stand-in for the app's backend server: accounts and sessions, users and the social graph, and the misc
// endpoints (upload token, keywords, help, banners).
package stubserver;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;

final class AccountApi {

    private AccountApi() {
    }

    static void register(StubServer s) {
        // account
        s.route("1/login", AccountApi::login);
        s.route("1/register", AccountApi::registerUser);
        s.route("1/getGuestId", AccountApi::guest);
        s.route("1/sendSms", AccountApi::sendSms);
        s.route("3/bindUser", AccountApi::bindUser);
        s.route("3/loginDyjx", r -> Rec.of("status", 200, "data", Rec.of("token", Store.md5((r.has("zan_id") ? user(r, r.s("zan_id")) : r.me()).s("id") + Store.secs()),
                "expires_time", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(System.currentTimeMillis() + 7 * 86400000L)))));
        s.route("1/logout", r -> {
            r.logout();
            r.msg = "已退出登录";
            return "";
        });
        s.route("1/cancelAccount", r -> {
            Rec me = r.me();
            me.with("deleted", true).with("phone", "").with("password", "");
            me.keySet().removeIf(k -> k.startsWith("auth_"));
            r.st.closeSessions(me.s("id"));
            r.logout();
            r.msg = "注销成功";
            return "";
        });
        s.route("1/modifyPwd", r -> {
            Rec me = r.me();
            String phone = r.need("phone", "请输入手机号");
            if (!phone.equals(me.s("phone"))) {
                throw new Req.Fail("手机号与绑定的手机号不一致");
            }
            return setPassword(r, me, phone, "modify");
        });
        s.route("1/forgetPwd", r -> {
            String phone = r.need("phone", "请输入手机号");
            Rec u = r.st.userByPhone(phone);
            if (u == null) {
                throw new Req.Fail("该手机号未注册");
            }
            return setPassword(r, u, phone, "find");
        });
        s.route("1/bindMobile", r -> {
            Rec me = r.me();
            bindPhoneTo(r, me, "该手机号已被其他账号绑定");
            r.msg = "绑定成功";
            return "";
        });
        s.route("3/bindPhone", AccountApi::bindPhone);
        s.route("1/changeBind", r -> {
            Rec me = r.me();
            String phone = r.need("phone", "请输入新手机号");
            Rec other = r.st.userByPhone(phone);
            if (other != null && other != me) {
                throw new Req.Fail("该手机号已被其他账号绑定");
            }
            if (!r.st.checkCode(phone, r.s("mcode"), "change_bind", "bind")) {
                throw new Req.Fail("验证码错误");
            }
            me.put("phone", phone);
            r.msg = "更换成功";
            return "";
        });
        s.route("1/isBindMobile", r -> {
            Rec me = r.me();
            return Rec.of("isbind", !me.s("phone").isEmpty(), "phone", me.s("phone"));
        });
        s.route("1/isBindWechat", r -> {
            Rec me = r.me();
            return Rec.of("isBindWechat", !me.s("wechat_openid").isEmpty(), "url", r.st.base + "page/wechat?uid=" + me.s("id"));
        });
        s.route("1/bindWechat", r -> {
            Rec me = r.me();
            me.put("wechat_openid", r.need("openid", "微信授权失败"));
            return Rec.of("url", r.st.base + "page/wechat?uid=" + me.s("id"));
        });
        s.route("1/loginLog", r -> {
            Rec me = r.meOrNull();
            r.st.t("login_logs").insert(Rec.of("uid", me != null ? me.s("id") : r.s("uid"), "ip", r.s("ip", r.remote),
                    "mac", r.s("mac"), "device_model", r.s("device_model"), "ctime", Store.now()));
            if (me != null) {
                me.put("logintime", Store.now());
            }
            return "";
        });
        s.route("3/bindInviteCode", r -> {
            Rec me = r.me();
            String code = r.need("invite_code", "请输入邀请码");
            Rec inviter = inviter(r.st, code);
            if (inviter == null) {
                throw new Req.Fail("邀请码不存在");
            }
            if (inviter == me) {
                throw new Req.Fail("不能绑定自己的邀请码");
            }
            if (!me.s("promote_id").isEmpty()) {
                throw new Req.Fail("已绑定过邀请人");
            }
            me.put("promote_id", inviter.s("id"));
            r.msg = "绑定成功";
            return profile(r.st, me);
        });
        s.route("3/isHasInviteCode", r -> Rec.of("has", !r.me().s("promote_id").isEmpty()));
        s.route("1/invitedShare", r -> r.st.base + "page/invite?code=" + r.me().s("invitecode"));

        // users
        s.route("1/getProfile", r -> r.has("uid") && (r.meOrNull() == null || !r.s("uid").equals(r.myId()))
                ? anchorProfile(r) : profile(r.st, r.me()));
        s.route("1/saveUserInfo", r -> {
            Rec me = r.me();
            if (r.p.containsKey("nick") && r.s("nick").isEmpty()) {
                throw new Req.Fail("昵称不能为空");
            }
            for (String k : new String[]{"nick", "intro", "sex", "birth", "avatar"}) {
                if (r.has(k)) {
                    me.put(k, r.s(k));
                }
            }
            r.msg = "保存成功";
            return "";
        });
        s.route("1/addFollow", r -> {
            String me = r.myId();
            String uid = user(r, r.need("uid", "用户不存在")).s("id");
            if (uid.equals(me)) {
                throw new Req.Fail("不能关注自己");
            }
            if (!Api.follows(r.st, me, uid)) {
                r.st.t("follows").insert(Rec.of("from", me, "to", uid, "ctime", Store.now()));
                Rec room = r.st.t("rooms").find("uid", uid);
                if (room != null && room.b("living") && room.list("viewers").contains(me)) {
                    RoomChat.say(r.st, uid, "sendpubmsg", me, "msg", "关注了主播");
                }
            }
            r.msg = "关注成功";
            return "";
        });
        s.route("1/cancelFollow", r -> {
            r.st.t("follows").removeAll("from", r.myId(), "to", r.s("uid"));
            r.msg = "已取消关注";
            return "";
        });
        s.route("1/getUserFollowers", r -> follows(r, "to", "from"));
        s.route("1/getUserFollowings", r -> follows(r, "from", "to"));
        s.route("1/getUserBlacklist", r -> usersPage(r, ids(r.st.t("blacks").newest(b -> b.s("from").equals(r.myId())), "to")));
        s.route("1/delBlacklist", r -> {
            r.st.t("blacks").removeAll("from", r.myId(), "to", r.s("uid"));
            r.msg = "已移出黑名单";
            return "";
        });
        s.route("1/setBlacklist", r -> black(r, r.s("uid")));
        s.route("3/blackFriend", r -> black(r, r.s("id")));
        s.route("3/removeBlack", r -> {
            r.st.t("blacks").removeAll("from", r.myId(), "to", r.s("id"));
            r.msg = "已移出黑名单";
            return "";
        });
        s.route("1/searchUser", r -> {
            String me = r.myId();
            List<Object> admins = LiveApi.admins(r.st, me);
            return Api.page(r, search(r.st, r.s("skey"), me, false), 20, u -> Api.brief(r.st, u)
                    .with("isadmin", admins.contains(u.s("id")) ? 1 : 0).with("followed", Api.follows(r.st, me, u.s("id"))));
        });
        s.route("1/searchAnchors", r -> {
            Rec me = r.meOrNull();
            String myId = me == null ? "" : me.s("id");
            return Api.page(r, search(r.st, r.s("skey"), myId, true), 20, u -> Api.brief(r.st, u)
                    .with("isfollow", Api.follows(r.st, myId, u.s("id"))));
        });
        s.route("1/reportUser", r -> {
            r.st.t("reports").insert(Rec.of("from", r.myId(), "uid", r.need("uid", "举报对象不存在"), "word", r.s("word"),
                    "img", r.s("img"), "ctime", Store.now()));
            r.msg = "举报成功";
            return "";
        });
        s.route("1/feedback", r -> {
            r.st.t("feedbacks").insert(Rec.of("uid", r.myId(), "content", r.need("content", "请输入反馈内容"),
                    "linkman", r.s("linkman"), "img", r.s("img"), "ctime", Store.now()));
            r.msg = "提交成功";
            return "";
        });
        s.route("3/getNearbyPeople", AccountApi::nearby);
        s.route("3/getInfoById", AccountApi::infoById);
        s.route("3/addFriend", r -> {
            String me = r.myId();
            String id = user(r, r.need("id", "用户不存在")).s("id");
            if (id.equals(me)) {
                throw new Req.Fail("不能添加自己为好友");
            }
            if (Api.friends(r.st, me, id)) {
                throw new Req.Fail("你们已经是好友了");
            }
            if (r.st.t("friend_requests").find("from", me, "to", id, "state", "0") == null) {
                r.st.t("friend_requests").insert(Rec.of("from", me, "to", id, "state", "0", "ctime", Store.now()));
                Api.sysMsg(r.st, id, me, "addFriend", "好友申请", Api.nick(r.st, me) + " 请求添加你为好友", me);
            }
            r.msg = "好友申请已发送";
            return "";
        });
        s.route("3/removeFriend", r -> {
            String me = r.myId();
            String id = r.need("id", "用户不存在");
            r.st.t("friends").remove(f -> (f.s("a").equals(me) && f.s("b").equals(id)) || (f.s("a").equals(id) && f.s("b").equals(me)));
            r.msg = "已删除好友";
            return "";
        });
        s.route("3/getMyFriends", AccountApi::myFriends);
        s.route("3/searchFriend", r -> {
            String me = r.myId();
            return Api.map(search(r.st, r.need("keyword", "请输入关键字"), me, false),
                    u -> Rec.of("id", u.s("id"), "nick", u.s("nick"), "avatar", r.st.url(u.s("avatar"))));
        });
        s.route("3/getApplyFriend", r -> usersPage(r, ids(r.st.t("friend_requests").newest(
                f -> f.s("to").equals(r.myId()) && f.s("state").equals("0")), "from")));
        s.route("3/confirmFriend", r -> answerFriend(r, "1"));
        s.route("3/neglectFriend", r -> answerFriend(r, "2"));
        s.route("1/inviteUsers", r -> usersPage(r, ids(r.st.t("users").where(u -> !u.b("deleted")
                && u.s("promote_id").equals(r.myId())), "id")));
        s.route("1/getRankTotal", AccountApi::rankTotal);
        s.route("1/getFansRank", r -> {
            List<String> ids = LiveApi.giftRank(r.st, r.need("rid", "房间不存在"), r.has("liveid") ? r.s("liveid") : null);
            return usersPage(r, ids).list("items");
        });
        s.route("1/getNewVersion", r -> new Rec());

        // misc
        s.route("1/getUploadToken", AccountApi::uploadToken);
        s.route("1/getKeywords", r -> r.st.lists.getOrDefault("keywords", new ArrayList<>()));
        s.route("4/msgCheck", r -> {
            for (Map.Entry<String, String> e : r.p.entrySet()) {
                String word = sensitive(r.st, e.getValue());
                if (word == null && e.getValue().length() >= 4) {
                    word = sensitive(r.st, Api.unb64(e.getValue()));
                }
                if (word != null) {
                    throw new Req.Fail("内容包含敏感词：" + word);
                }
            }
            return "";
        });
        s.route("1/help", r -> r.st.base + "page/help");
        s.route("1/getImgs", r -> Api.map(r.st.t("banners").all("type", r.s("type", "1")),
                b -> Rec.of("id", b.s("id"), "logo", r.st.url(b.s("logo")), "href", b.s("href").contains(":") ? b.s("href")
                        : r.st.url(b.s("href")), "title", b.s("title"))));
    }

    // ---- account

    static Object login(Req r) {
        String type = r.s("authtype", "phone");
        String token = r.need("authtoken", type.equals("phone") ? "请输入手机号" : "授权失败");
        Rec u;
        if (type.equals("phone")) {
            u = r.st.userByPhone(token);
            if (u == null) {
                throw new Req.Fail("该账号不存在");
            }
            String secret = r.need("authsecret", "请输入密码");
            String stored = u.s("password");
            if (stored.isEmpty() || !(stored.equals(secret) || stored.equals(Store.md5(secret)))) {
                throw new Req.Fail("密码错误");
            }
        } else {
            u = r.st.t("users").find("auth_" + type, token);
            if (u == null || u.b("deleted")) {
                u = r.st.createUser("", "", r.s("nick", r.s("nickname")));
                u.with("auth_" + type, token).with("authtype", type);
                if (type.equals("wechat") || type.equals("weixin")) {
                    u.put("unionid", token);
                }
                String avatar = r.s("avatar", r.s("iconurl"));
                if (!avatar.isEmpty()) {
                    u.put("avatar", avatar);
                }
            }
        }
        r.login(u);
        r.msg = "登录成功";
        return loginUser(r.st, u);
    }

    static Object registerUser(Req r) {
        String phone = r.need("authtoken", "请输入手机号");
        if (!phone.matches("^1[0-9]{10}$")) {
            throw new Req.Fail("手机号格式不正确");
        }
        if (r.st.userByPhone(phone) != null) {
            throw new Req.Fail("该手机号已注册");
        }
        String secret = r.need("authsecret", "请输入密码");
        Rec inviter = null;
        if (r.has("invitecode")) {
            inviter = inviter(r.st, r.s("invitecode"));
            if (inviter == null) {
                throw new Req.Fail("邀请码不存在");
            }
        }
        if (!r.st.checkCode(phone, r.s("authcode"), "register")) {
            throw new Req.Fail("验证码错误");
        }
        Rec u = r.st.createUser(phone, secret, "");
        if (inviter != null) {
            u.put("promote_id", inviter.s("id"));
        }
        r.msg = "注册成功";
        return "";
    }

    static Object guest(Req r) {
        Rec u = r.st.createUser("", "", "");
        u.with("guest", true).with("nick", "游客" + u.s("id")).with("authtype", "guest");
        r.login(u);
        return Rec.of("guest_id", u.s("id"));
    }

    static Object sendSms(Req r) {
        String phone = r.need("phone", "请输入手机号");
        String type = r.s("type", "register");
        if (!phone.matches("^1[0-9]{10}$")) {
            throw new Req.Fail("手机号格式不正确");
        }
        Rec owner = r.st.userByPhone(phone);
        if (type.equals("register") && owner != null) {
            throw new Req.Fail("该手机号已注册");
        }
        if ((type.equals("find") || type.equals("modify")) && owner == null) {
            throw new Req.Fail("该手机号未注册");
        }
        Rec me = r.meOrNull();
        if (type.equals("change_bind") && owner != null && owner != me) {
            throw new Req.Fail("该手机号已被其他账号绑定");
        }
        r.st.sendCode(phone, type);
        r.msg = "验证码已发送";
        return "";
    }

    /** 3/bindUser: binds a WeChat unionid to the account (forced re-bind with phone and SMS code). */
    static Object bindUser(Req r) {
        String unionid = r.need("unionid", "微信授权失败");
        Rec u = r.has("zan_id") ? r.st.user(r.s("zan_id")) : null;
        Rec holder = r.st.t("users").find("unionid", unionid);
        if (holder != null && holder.b("deleted")) {
            holder = null;
        }
        if (u == null) {
            u = holder;
        }
        if (u == null) {
            u = r.st.createUser("", "", r.s("nick"));
        }
        boolean conflict = (holder != null && holder != u)
                || (!u.s("unionid").isEmpty() && !u.s("unionid").equals(unionid));
        if (conflict) {
            if (!r.s("forceBind").equals("1")) {
                throw new Req.Fail("bind_user_by_other");
            }
            String phone = r.need("phone", "请输入手机号");
            if (!r.st.checkCode(phone, r.s("mcode"), "bind")) {
                throw new Req.Fail("验证码错误");
            }
            Rec phoneOwner = r.st.userByPhone(phone);
            if (phoneOwner != null && phoneOwner != u) {
                phoneOwner.put("phone", "");
            }
            u.put("phone", phone);
            if (holder != null && holder != u) {
                holder.remove("unionid");
                holder.remove("auth_wechat");
            }
        }
        u.with("unionid", unionid).with("auth_wechat", unionid);
        if (r.has("nick") && u.s("nick").isEmpty()) {
            u.put("nick", r.s("nick"));
        }
        if (r.has("birthday")) {
            u.put("birth", r.s("birthday"));
        }
        if (r.has("mark") && u.s("intro").isEmpty()) {
            u.put("intro", r.s("mark"));
        }
        r.st.t("login_logs").insert(Rec.of("uid", u.s("id"), "ip", r.s("ip", r.remote), "mac", r.s("mac"),
                "device_model", r.s("device_model"), "ctime", Store.now()));
        r.login(u);
        r.msg = "绑定成功";
        return loginUser(r.st, u);
    }

    /** 3/bindPhone: binds a phone to the social-login account (zanid/openid), merging on forceBind=1. */
    static Object bindPhone(Req r) {
        Rec u = r.has("zanid") ? r.st.user(r.s("zanid")) : null;
        if (u == null && r.has("openid")) {
            u = r.st.t("users").find("unionid", r.s("openid"));
        }
        if (u == null) {
            u = r.me();
        }
        bindPhoneTo(r, u, "phone_login_app");
        if (r.has("openid") && u.s("unionid").isEmpty()) {
            u.with("unionid", r.s("openid")).with("auth_wechat", r.s("openid"));
        }
        r.login(u);
        r.msg = "绑定成功";
        return "";
    }

    /** Checks phone/mcode/forceBind and sets the phone; a phone held by another account needs forceBind=1. */
    static void bindPhoneTo(Req r, Rec u, String conflictMessage) {
        String phone = r.need("phone", "请输入手机号");
        Rec owner = r.st.userByPhone(phone);
        boolean conflict = owner != null && owner != u;
        if (conflict && !r.s("forceBind").equals("1")) {
            throw new Req.Fail(conflictMessage);
        }
        if (!r.st.checkCode(phone, r.s("mcode"), "bind", "change_bind")) {
            throw new Req.Fail("验证码错误");
        }
        if (conflict) {
            owner.put("phone", "");
        }
        u.put("phone", phone);
    }

    static Object setPassword(Req r, Rec u, String phone, String smsType) {
        String pw = r.need("password", "请输入新密码");
        if (!r.st.checkCode(phone, r.s("mcode"), smsType)) {
            throw new Req.Fail("验证码错误");
        }
        u.put("password", pw);
        r.msg = "密码修改成功";
        return "";
    }

    static Rec inviter(Store st, String code) {
        for (Rec u : st.t("users").rows) {
            if (!u.b("deleted") && (code.equalsIgnoreCase(u.s("invitecode")) || code.equals(u.s("id")))) {
                return u;
            }
        }
        return null;
    }

    /** The user object the login answer carries (passed on to the bind screens). */
    static Rec loginUser(Store st, Rec u) {
        return Rec.of("id", u.s("id"), "nick", u.s("nick"), "phone", u.s("phone"), "intro", u.s("intro"),
                "birthday", u.s("birth"), "birth", u.s("birth"), "avatar", st.url(u.s("avatar")), "sex", u.s("sex"),
                "authtype", u.s("authtype"), "openid", u.s("unionid"), "unionid", u.s("unionid"),
                "isBindWechat", !u.s("unionid").isEmpty(), "isbind", !u.s("phone").isEmpty(), "invitecode", u.s("invitecode"));
    }

    // ---- profiles

    /** 1/getProfile for the logged-in user (UserInfoModel). */
    static Rec profile(Store st, Rec u) {
        String id = u.s("id");
        int[] orders = new int[5];
        for (Rec o : st.t("orders").all("uid", id)) {
            int state = o.i("order_state");
            if (state >= 0 && state < 4) {
                orders[state]++;
            }
        }
        int refunds = st.t("orders").where(o -> o.s("uid").equals(id) && o.s("refund_status").equals("1")).size();
        int unread = st.t("msgs").where(m -> m.s("tid").equals(id) && !m.b("read")).size();
        return Rec.of("id", id, "nick", u.s("nick"), "avatar", st.url(u.s("avatar")), "sex", u.s("sex"),
                "birth", u.s("birth"), "intro", u.s("intro"), "coin", u.l("coin"), "richlvl", u.s("richlvl"),
                "followers", String.valueOf(st.t("follows").count("to", id)),
                "followings", String.valueOf(st.t("follows").count("from", id)),
                "favorites", st.t("goods_favorites").count("uid", id), "livecount", st.t("playbacks").count("uid", id),
                "isanchor", isAnchor(st, u), "message", unread, "invitecode", u.s("invitecode"),
                "promote_id", u.s("promote_id"), "phone", u.s("phone"), "authtype", u.s("authtype"),
                "value", u.s("phone"), "cash_type", 0, "szanchor", isAnchor(st, u) ? "1" : "0",
                "secret_user_id", Rec.text(Api.partnerOf(st, id)), "appIcon", "", "mp_rest_name", "", "mp_path", "",
                "mp_program_type", "0", "specificPermission", false, "is_android_audit", 1, "guest", u.b("guest"),
                "wait_pay", orders[0], "wait_send", orders[1], "wait_receive", orders[2], "wait_comment", orders[3],
                "refund", refunds);
    }

    static boolean isAnchor(Store st, Rec u) {
        return u.b("isanchor") || Api.isLive(st, u.s("id"));
    }

    /** 1/getProfile?uid= (AnchorUserInfoModel). */
    static Object anchorProfile(Req r) {
        Rec u = user(r, r.s("uid"));
        Rec me = r.meOrNull();
        String myId = me == null ? "" : me.s("id");
        String id = u.s("id");
        return Api.brief(r.st, u).with("followers", String.valueOf(r.st.t("follows").count("to", id)))
                .with("followings", String.valueOf(r.st.t("follows").count("from", id)))
                .with("isanchor", isAnchor(r.st, u)).with("is_followed", Api.follows(r.st, myId, id) ? "1" : "0")
                .with("is_blacklist", Api.blacked(r.st, myId, id) ? "1" : "0")
                .with("dialog_id", me == null ? "" : Api.dialog(r.st, myId, id).s("id"))
                .with("birth", u.s("birth")).with("age", Api.age(u.s("birth")));
    }

    static Rec user(Req r, String id) {
        return Api.user(r, id);
    }

    // ---- graph

    /** Followers (edge to=uid, list from) or followings (edge from=uid, list to). */
    static Object follows(Req r, String side, String other) {
        Rec me = r.meOrNull();
        String uid = r.has("uid") ? r.s("uid") : r.myId();
        String myId = me == null ? "" : me.s("id");
        List<String> ids = ids(r.st.t("follows").newest(f -> f.s(side).equals(uid)), other);
        return Api.page(r, live(r.st, ids), 20, id -> Api.brief(r.st, r.st.t("users").get(id))
                .with("followed", Api.follows(r.st, myId, id)).with("isfollow", Api.follows(r.st, myId, id))
                .with("isadmin", LiveApi.admins(r.st, myId).contains(id) ? 1 : 0));
    }

    /**
     * 1/getRankTotal: who gave the user (uid, else me) most, in coins, over the period date (d day, w week, m month,
     * t all); type 3 counts friends' gifts, the other types the gifts of live rooms and the radio.
     */
    static Object rankTotal(Req r) {
        String uid = r.has("uid") ? r.s("uid") : r.myId();
        String table = r.s("type").equals("3") ? "social_gifts_sent" : "gifts_sent";
        int days = r.s("date").equals("d") ? 1 : r.s("date").equals("w") ? 7 : r.s("date").equals("m") ? 30 : 0;
        String since = days == 0 ? "" : new SimpleDateFormat("yyyy-MM-dd").format(
                new Date(System.currentTimeMillis() - (days - 1) * 86400000L));
        Map<String, Long> sum = new LinkedHashMap<>();
        for (Rec g : r.st.t(table).all("to", uid)) {
            if (g.s("ctime").compareTo(since) >= 0) {
                sum.merge(g.s("from"), g.l("coin"), Long::sum);
            }
        }
        List<String> ids = new ArrayList<>(sum.keySet());
        ids.sort(Comparator.comparingLong((String id) -> -sum.get(id)));
        return usersPage(r, ids);
    }

    static List<String> ids(List<Rec> rows, String field) {
        List<String> out = new ArrayList<>();
        for (Rec x : rows) {
            if (!out.contains(x.s(field))) {
                out.add(x.s(field));
            }
        }
        return out;
    }

    /** Ids whose user still exists. */
    static List<String> live(Store st, List<String> ids) {
        List<String> out = new ArrayList<>();
        for (String id : ids) {
            if (st.user(id) != null) {
                out.add(id);
            }
        }
        return out;
    }

    /** A UsersModel page of the given user ids. */
    static Rec usersPage(Req r, List<String> ids) {
        Rec me = r.meOrNull();
        String myId = me == null ? "" : me.s("id");
        List<Object> admins = LiveApi.admins(r.st, myId);
        return Api.page(r, live(r.st, ids), 20, id -> Api.brief(r.st, r.st.t("users").get(id))
                .with("followed", Api.follows(r.st, myId, id)).with("isadmin", admins.contains(id) ? 1 : 0));
    }

    static Object black(Req r, String uid) {
        String me = r.myId();
        user(r, uid);
        if (uid.equals(me)) {
            throw new Req.Fail("不能拉黑自己");
        }
        if (!Api.blacked(r.st, me, uid)) {
            r.st.t("blacks").insert(Rec.of("from", me, "to", uid, "ctime", Store.now()));
        }
        r.msg = "已加入黑名单";
        return "";
    }

    static List<Rec> search(Store st, String key, String myId, boolean anchorsFirst) {
        List<Rec> out = st.t("users").where(u -> !u.b("deleted") && !u.b("guest") && !u.s("id").equals(myId)
                && (key.isEmpty() || u.s("id").equals(key) || u.s("nick").contains(key) || u.s("phone").equals(key)));
        if (anchorsFirst) {
            out.sort(Comparator.comparing(u -> isAnchor(st, u) ? 0 : 1));
        }
        return out;
    }

    /**
     * 3/getNearbyPeople: users who have shared a location, nearest first; stores the caller's location. type 1 searches
     * value in nick, phone or id, type 2 filters by sex (value 1 men, 2 women), type 3 lists the people who have
     * written to the caller, type 4 clears the caller's location.
     */
    static Object nearby(Req r) {
        Rec me = r.meOrNull();
        String myId = me == null ? "" : me.s("id");
        double lat = r.has("lat") ? Double.parseDouble(r.s("lat")) : 0;
        double lng = r.has("lng") ? Double.parseDouble(r.s("lng")) : 0;
        String type = r.s("type");
        String value = r.s("value");
        if (me != null && type.equals("4")) {
            me.remove("lat");
            me.remove("lng");
        } else if (me != null && r.has("lat") && r.has("lng")) {
            me.with("lat", lat).with("lng", lng);
        }
        List<Rec> all = r.st.t("users").where(u -> {
            if (u.b("deleted") || u.b("guest") || u.s("id").equals(myId) || !u.containsKey("lat")
                    || Api.blacked(r.st, myId, u.s("id"))) {
                return false;
            }
            if (type.equals("1") && !value.isEmpty()) {
                return u.s("nick").contains(value) || u.s("phone").equals(value) || u.s("id").equals(value);
            }
            if (type.equals("2") && value.equals("1")) {
                return u.s("sex").equals("男");
            }
            if (type.equals("2") && value.equals("2")) {
                return u.s("sex").equals("女");
            }
            if (type.equals("3")) {
                return r.st.t("chats").find("sender", u.s("id"), "receiver", myId) != null;
            }
            return true;
        });
        all.sort(Comparator.comparingDouble(u -> km(lat, lng, u)));
        return Api.page(r, all, 20, u -> Api.brief(r.st, u).with("birth", u.s("birth")).with("age", Api.age(u.s("birth")))
                .with("distance", Math.round(km(lat, lng, u) * 100) / 100.0).with("logintime", u.s("logintime", u.s("ctime")))
                .with("livestatus", Api.isLive(r.st, u.s("id")) ? "1" : "0"));
    }

    static double km(double lat, double lng, Rec u) {
        if (!u.containsKey("lat") || (lat == 0 && lng == 0)) {
            return 0;
        }
        double dLat = Math.toRadians(u.d("lat") - lat);
        double dLng = Math.toRadians(u.d("lng") - lng);
        double a = Math.sin(dLat / 2) * Math.sin(dLat / 2) + Math.cos(Math.toRadians(lat))
                * Math.cos(Math.toRadians(u.d("lat"))) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
        return 6371 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
    }

    static Object infoById(Req r) {
        Rec u = user(r, r.need("id", "用户不存在"));
        Rec me = r.meOrNull();
        String myId = me == null ? "" : me.s("id");
        String id = u.s("id");
        int partnerStatus = 0;
        for (Rec p : r.st.t("partners").rows) {
            if ((p.s("a").equals(myId) && p.s("b").equals(id)) || (p.s("a").equals(id) && p.s("b").equals(myId))) {
                partnerStatus = p.i("status");
            }
        }
        List<Object> imgs = new ArrayList<>();
        for (Rec d : r.st.t("dynamics").newest(x -> x.s("user_id").equals(id))) {
            for (Object k : d.list("img_url")) {
                if (imgs.size() < 9) {
                    imgs.add(r.st.url(Rec.text(k)));
                }
            }
        }
        return Api.brief(r.st, u).with("birthday", u.s("birth")).with("age", Api.age(u.s("birth")))
                .with("dialog_id", me == null ? "" : Api.dialog(r.st, myId, id).s("id"))
                .with("send_num", r.st.t("social_gifts_sent").count("from", id))
                .with("receive_num", r.st.t("social_gifts_sent").count("to", id))
                .with("is_friend", Api.friends(r.st, myId, id)).with("is_black", Api.blacked(r.st, myId, id))
                .with("has_partner", Api.partnerOf(r.st, id) != null)
                .with("owner_has_partner", Api.partnerOf(r.st, myId) != null)
                .with("partner_status", partnerStatus).with("img_url", imgs);
    }

    static Object myFriends(Req r) {
        String me = r.myId();
        Map<String, List<Object>> groups = new LinkedHashMap<>();
        List<Rec> list = new ArrayList<>();
        for (Rec f : r.st.t("friends").all("a", me)) {
            Rec u = r.st.user(f.s("b"));
            if (u != null) {
                list.add(u);
            }
        }
        list.sort(Comparator.comparing(u -> letter(u.s("nick"))));
        for (Rec u : list) {
            groups.computeIfAbsent(letter(u.s("nick")), k -> new ArrayList<>()).add(Api.brief(r.st, u));
        }
        List<Object> items = new ArrayList<>();
        for (Map.Entry<String, List<Object>> e : groups.entrySet()) {
            items.add(Rec.of("name", e.getKey(), "item", e.getValue()));
        }
        int pending = r.st.t("friend_requests").count("to", me, "state", "0");
        return Rec.of("neglectnum", pending, "page", 1, "next", 1, "pagetotal", 1, "total", list.size(), "items", items);
    }

    static String letter(String nick) {
        char c = nick.isEmpty() ? '#' : Character.toUpperCase(nick.charAt(0));
        return c >= 'A' && c <= 'Z' ? String.valueOf(c) : "#";
    }

    static Object answerFriend(Req r, String state) {
        String me = r.myId();
        String from = r.need("friendid", "好友申请不存在");
        Rec req = r.st.t("friend_requests").find("from", from, "to", me, "state", "0");
        if (req == null) {
            throw new Req.Fail("好友申请不存在");
        }
        req.put("state", state);
        for (Rec m : r.st.t("msgs").all("tid", me, "fid", from, "msg_type", "addFriend")) {
            m.with("state", state).with("read", true);
        }
        if (state.equals("1") && !Api.friends(r.st, me, from)) {
            r.st.t("friends").insert(Rec.of("a", me, "b", from, "ctime", Store.now()));
            r.st.t("friends").insert(Rec.of("a", from, "b", me, "ctime", Store.now()));
        }
        r.msg = state.equals("1") ? "已添加好友" : "已忽略";
        return "";
    }

    // ---- misc

    static Object uploadToken(Req r) {
        String key = "STS.stub" + Long.toHexString(System.nanoTime());
        String secret = Store.md5(key + "secret");
        String token = Store.md5(key + Math.random());
        SimpleDateFormat iso = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'", Locale.US);
        iso.setTimeZone(TimeZone.getTimeZone("UTC"));
        String exp = iso.format(new Date(System.currentTimeMillis() + 3600_000L));
        Rec me = r.meOrNull();
        r.st.t("oss_tokens").insert(Rec.of("key", key, "token", token, "uid", me == null ? "" : me.s("id"), "expiration", exp));
        return Rec.of("AccessKeyId", key, "accessKeyId", key, "AccessKeySecret", secret, "accessKeySecret", secret,
                "SecurityToken", token, "securityToken", token, "Expiration", exp, "expiration", exp);
    }

    static String sensitive(Store st, String text) {
        for (String w : st.lists.getOrDefault("keywords", new ArrayList<>())) {
            if (!w.isEmpty() && text.contains(w)) {
                return w;
            }
        }
        return null;
    }
}
