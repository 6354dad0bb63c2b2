// Stand-in for the app's backend server: the mall, orders and payment and addresses. Order states: 0 unpaid,
// 1 paid (to ship), 2 shipped, 3 received (to review), 4 done.
package stubserver;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

final class MallApi {

    private MallApi() {
    }

    /** Seconds after payment at which a paid order counts as shipped (no seller acts here). */
    static long shipSeconds() {
        return Long.getLong("stub.shipSeconds", 30);
    }

    static void register(StubServer s) {
        s.route("2/getNewGoods", r -> goodsPage(r, tagged(r, "new", Comparator.comparingLong((Rec g) -> -num(g.s("id")))), "new"));
        s.route("2/getHotGoods", r -> goodsPage(r, tagged(r, "hot", Comparator.comparingLong((Rec g) -> -sales(r.st, g))), "hot"));
        s.route("2/getDiscountGoods", r -> goodsPage(r, tagged(r, "discount", Comparator.comparingDouble((Rec g) -> g.d("goods_price"))), "discount"));
        s.route("2/getCate", r -> {
            String parent = r.s("gc_id", "0");
            Rec p = r.st.t("cates").get(parent);
            return Rec.of("parent_img", p == null ? "" : r.st.url(p.s("img")), "parent_name", p == null ? "" : p.s("name"),
                    "cate", Api.map(r.st.t("cates").all("parent_id", parent), c -> Rec.of("id", c.s("id"),
                            "parent_id", c.s("parent_id"), "name", c.s("name"), "img", r.st.url(c.s("img")))));
        });
        s.route("2/getCateGoods", r -> {
            String cate = r.need("gc_id", "分类不存在");
            List<Rec> list = r.st.t("goods").where(g -> g.s("cate_id").equals(cate) || parentOf(r.st, g.s("cate_id")).equals(cate));
            return goodsPage(r, sort(r, list), "cate");
        });
        s.route("3/getGoodsList", r -> {
            String key = r.s("skey");
            List<Rec> list = r.st.t("goods").where(g -> key.isEmpty() || g.s("goods_name").contains(key)
                    || g.s("goods_intro").contains(key));
            if (r.has("anchor_id")) {
                list.removeIf(g -> r.st.t("anchor_goods").find("uid", r.s("anchor_id"), "goods_id", g.s("id")) == null);
            }
            return goodsPage(r, sort(r, list), "search");
        });
        s.route("3/getGoodsInfo", MallApi::goodsInfo);
        s.route("2/getSaleList", r -> Api.page(r, r.st.t("sales").rows, 20, x -> Rec.of("id", x.s("id"), "title", x.s("title"),
                "img", r.st.url(x.s("img")), "intro", x.s("intro"), "ctime", x.s("ctime"))));
        s.route("2/getNewSaleList", r -> Api.page(r, r.st.t("sales").newest(x -> true), 20, x -> Rec.of("id", x.s("id"),
                "title", x.s("title"), "img", r.st.url(x.s("img")), "intro", x.s("intro"), "ctime", x.s("ctime"),
                "goods", Api.map(saleGoods(r.st, x), g -> goodsItem(r, g)))));
        s.route("2/getSaleGoodsList", r -> {
            Rec sale = r.st.t("sales").get(r.s("id", r.s("sale_id")));
            return goodsPage(r, sale == null ? new ArrayList<>() : saleGoods(r.st, sale), "sale");
        });
        s.route("2/getGoodsPriceBySpec", r -> {
            Rec g = goods(r, r.s("goods_id"));
            Rec spec = spec(g, r.s("unique", r.s("uniqueId")));
            return Rec.of("price", spec == null ? g.s("goods_price") : spec.s("price"),
                    "stock", spec == null ? g.l("goods_store") : spec.l("stock"));
        });
        s.route("3/goodsFavorites", r -> {
            String me = r.myId();
            Rec g = goods(r, r.s("goods_id"));
            if (r.st.t("goods_favorites").removeAll("uid", me, "goods_id", g.s("id")) > 0) {
                r.msg = "已取消收藏";
            } else {
                r.st.t("goods_favorites").insert(Rec.of("uid", me, "goods_id", g.s("id"), "ctime", Store.now()));
                r.msg = "收藏成功";
            }
            return r.msg;
        });
        s.route("2/goodsFavoritesList", r -> {
            String me = r.myId();
            List<Rec> list = new ArrayList<>();
            for (Rec f : r.st.t("goods_favorites").newest(f -> f.s("uid").equals(me))) {
                Rec g = r.st.t("goods").get(f.s("goods_id"));
                if (g != null) {
                    list.add(g);
                }
            }
            return goodsPage(r, list, "favorites");
        });
        s.route("2/getAnchorGoodsList", r -> {
            String uid = r.has("uid") ? r.s("uid") : r.myId();
            List<Object> out = new ArrayList<>();
            for (Rec a : r.st.t("anchor_goods").newest(a -> a.s("uid").equals(uid))) {
                Rec g = r.st.t("goods").get(a.s("goods_id"));
                if (g != null) {
                    out.add(goodsItem(r, g).with("isadd", "1"));
                }
            }
            return out;
        });
        s.route("2/addAnchorGoods", r -> {
            String me = r.myId();
            Rec g = goods(r, r.s("goods_id"));
            if (r.st.t("anchor_goods").find("uid", me, "goods_id", g.s("id")) == null) {
                r.st.t("anchor_goods").insert(Rec.of("uid", me, "goods_id", g.s("id"), "ctime", Store.now()));
            }
            r.msg = "添加成功";
            return "";
        });
        s.route("2/destroyAnchorGoods", r -> {
            String me = r.myId();
            List<String> ids = r.csv("goods_ids");
            r.st.t("anchor_goods").remove(a -> a.s("uid").equals(me) && ids.contains(a.s("goods_id")));
            r.msg = "移除成功";
            return "";
        });
        s.route("1/searchAnchorGoods", r -> {
            String key = r.s("key");
            String anchor = r.has("anchor_id") ? r.s("anchor_id") : r.myId();
            List<Rec> list = r.st.t("goods").where(g -> key.isEmpty() || g.s("goods_name").contains(key));
            Rec page = goodsPage(r, list, "search");
            for (Object o : page.list("items")) {
                Rec it = (Rec) o;
                it.put("isadd", r.st.t("anchor_goods").find("uid", anchor, "goods_id", it.s("goods_id")) != null ? "1" : "0");
            }
            return page;
        });
        s.route("3/getCommentByGoodId", r -> Api.page(r, r.st.t("goods_comments").newest(c -> c.s("goods_id")
                .equals(r.s("good_id", r.s("goods_id")))), 20, c -> {
            // the app hides an anonymous reviewer's nick itself
            return Rec.of("id", c.s("id"), "nick", Api.nick(r.st, c.s("uid")),
                    "avatar", Api.avatar(r.st, c.s("uid")), "content", c.s("content"), "ctime", c.s("ctime"),
                    "is_anonymous", c.s("is_anonymous", "0"), "product_score", c.s("product_score"),
                    "service_score", c.s("service_score"));
        }));

        // cart
        s.route("3/addCart", r -> {
            String me = r.myId();
            Rec g = buyable(r, r.s("goods_id"));
            int num = Math.max(1, r.i("num", 1));
            String unique = r.s("uniqueId");
            Rec line = r.st.t("cart").find("uid", me, "goods_id", g.s("id"), "unique", unique);
            int total = num + (line == null ? 0 : line.i("num"));
            checkStock(g, unique, total);
            if (line == null) {
                r.st.t("cart").insert(Rec.of("uid", me, "goods_id", g.s("id"), "num", total, "unique", unique,
                        "anchor_id", r.s("anchor_id"), "share_uid", r.s("share_uid"), "selected", true, "ctime", Store.now()));
            } else {
                line.put("num", total);
            }
            r.msg = "已加入购物车";
            return "";
        });
        s.route("3/getCart", r -> {
            String me = r.myId();
            List<Object> out = new ArrayList<>();
            for (Rec line : r.st.t("cart").all("uid", me)) {
                Rec g = r.st.t("goods").get(line.s("goods_id"));
                if (g != null) {
                    out.add(lineView(r.st, g, line));
                }
            }
            return out;
        });
        s.route("3/destroyCartGoods", r -> {
            String me = r.myId();
            List<String> ids = r.csv("cart_ids");
            r.st.t("cart").remove(c -> c.s("uid").equals(me) && ids.contains(c.s("id")));
            r.msg = "删除成功";
            return "";
        });
        s.route("3/selectedCartGoods", r -> {
            List<String> ids = r.csv("cart_ids");
            for (Rec c : r.st.t("cart").all("uid", r.myId())) {
                c.put("selected", ids.contains(c.s("id")));
            }
            return "";
        });
        s.route("3/updateCartNum", r -> {
            Rec line = r.st.t("cart").find("id", r.need("cart_id", "商品不存在"), "uid", r.myId());
            if (line == null) {
                throw new Req.Fail("商品不存在");
            }
            int num = r.i("num", 1);
            if (num < 1) {
                throw new Req.Fail("数量不能小于1");
            }
            checkStock(goods(r, line.s("goods_id")), line.s("unique"), num);
            line.put("num", num);
            return "";
        });

        // orders and payment
        s.route("3/fastBuy", r -> {
            Rec g = buyable(r, r.s("goods_id"));
            int num = Math.max(1, r.i("num", 1));
            checkStock(g, r.s("uniqueId"), num);
            Rec line = Rec.of("goods_id", g.s("id"), "num", num, "unique", r.s("uniqueId"), "anchor_id", r.s("anchor_id"),
                    "share_uid", r.s("share_uid"));
            List<Object> lines = new ArrayList<>();
            lines.add(line);
            return r.st.t("checkouts").insert(Rec.of("uid", r.myId(), "lines", lines, "ctime", Store.now())).s("id");
        });
        s.route("3/preOrder", MallApi::preOrder);
        s.route("3/createOrder", MallApi::createOrder);
        s.route("3/alipayMobile", r -> {
            Rec me = r.me();
            if (r.s("type", "buy").equals("recharge")) {
                long coins = LiveApi.recharge(r, me, r.need("money", "请选择充值金额"), "alipay");
                return "app_id=stub&method=alipay.trade.app.pay&biz_content=recharge_" + me.s("id") + "_" + coins
                        + "&sign=" + Store.md5(me.s("id") + coins);
            }
            Rec o = payOrder(r, r.need("order_sn", "订单不存在"), "alipay");
            // Unlike a real Alipay app-pay order string, which the server signs with the
            // merchant's RSA key, this one uses a fixed app_id and an MD5 of the order number as
            // its "sign", so the Alipay SDK on the phone cannot complete a payment with it.
            return "app_id=stub&method=alipay.trade.app.pay&biz_content=" + o.s("order_sn") + "&total_amount="
                    + o.s("order_amount") + "&sign=" + Store.md5(o.s("order_sn"));
        });
        s.route("payment/wechatOrderPay", r -> {
            Rec o = payOrder(r, r.need("order_sn", "订单不存在"), "weixin");
            return LiveApi.wxPay(r, o.s("order_sn"));
        });
        s.route("3/getOrderInfo", r -> orderInfo(r, order(r, r.need("order_key", "订单不存在"))));
        s.route("3/buyAgain", r -> {
            Rec o = order(r, r.need("uni", "订单不存在"));
            List<Object> lines = new ArrayList<>();
            for (Object x : o.list("goods")) {
                Rec l = (Rec) x;
                if (r.st.t("goods").get(l.s("goods_id")) != null) {
                    lines.add(Rec.of("goods_id", l.s("goods_id"), "num", l.i("num"), "unique", l.s("spec_unique"),
                            "anchor_id", l.s("anchor_id"), "share_uid", ""));
                }
            }
            if (lines.isEmpty()) {
                throw new Req.Fail("商品已下架");
            }
            return r.st.t("checkouts").insert(Rec.of("uid", r.myId(), "lines", lines, "ctime", Store.now())).s("id");
        });
        s.route("3/getOrderList", r -> {
            String me = r.myId();
            int type = r.i("type", 0);
            List<Rec> list = r.st.t("orders").newest(o -> o.s("uid").equals(me) && !o.b("deleted"));
            list.forEach(o -> ship(r.st, o));
            list.removeIf(o -> type == -3 ? o.s("refund_status").isEmpty() : o.i("order_state") != type || !o.s("refund_status").isEmpty());
            return Api.page(r, list, 20, o -> orderItem(r.st, o));
        });
        s.route("3/operateOrder", r -> {
            Rec o = order(r, r.need("order_id", "订单不存在"));
            int type = r.i("type", 0);
            int state = o.i("order_state");
            if (type == 1 && state == 0) {
                restock(r.st, o);
                o.put("deleted", true);
                r.msg = "订单已取消";
            } else if (type == 2 && state == 2) {
                o.with("order_state", 3).with("receive_time", Store.secs());
                r.msg = "已确认收货";
            } else if ((type == 3 || type == 1) && (state == 0 || state >= 3 || !o.s("refund_status").isEmpty())) {
                if (state == 0) {
                    restock(r.st, o);
                }
                o.put("deleted", true);
                r.msg = "订单已删除";
            } else {
                throw new Req.Fail("当前订单状态不能进行此操作");
            }
            return "";
        });
        s.route("3/addGoodsComment", MallApi::addGoodsComment);
        s.route("3/createRefundOrder", r -> {
            Rec o = order(r, r.s("uni", r.s("order_id")));
            if (o.i("order_state") == 0) {
                throw new Req.Fail("订单未支付");
            }
            if (!o.s("refund_status").isEmpty()) {
                throw new Req.Fail("已申请过退款");
            }
            o.with("refund_status", "1").with("refund_reason", r.s("text", r.s("reason")))
                    .with("refund_explain", r.s("refund_reason_wap_explain", r.s("remark")))
                    .with("refund_img", r.s("refund_reason_wap_img", r.s("evidence"))).with("refund_time", Store.now());
            for (Object x : o.list("goods")) {
                Rec l = (Rec) x;
                if (!r.has("goods_id") || l.s("goods_id").equals(r.s("goods_id"))) {
                    l.put("is_refund", "1");
                }
            }
            r.msg = "退款申请已提交";
            return "";
        });
        s.route("2/getTradeLog", r -> {
            String me = r.myId();
            return Api.page(r, r.st.t("orders").newest(o -> o.s("uid").equals(me) && !o.b("deleted")), 20, o -> {
                Rec first = (Rec) o.list("goods").get(0);
                return Rec.of("default_img", first.s("default_img"), "order_state", o.s("order_state"),
                        "goods_name", first.s("goods_name"), "amount", o.s("order_amount"), "create_time", o.s("create_time"));
            });
        });

        // addresses
        s.route("3/addAddress", r -> {
            String me = r.myId();
            Rec a = r.st.t("addresses").insert(Rec.of("uid", me));
            try {
                fillAddress(r, a, true);
            } catch (Req.Fail f) {
                r.st.t("addresses").rows.remove(a);
                throw f;
            }
            r.msg = "添加成功";
            return "";
        });
        s.route("3/editAddress", r -> {
            fillAddress(r, address(r, r.s("addr_id")), false);
            r.msg = "修改成功";
            return "";
        });
        s.route("3/destroyAddress", r -> {
            Rec a = address(r, r.s("addr_id"));
            r.st.t("addresses").rows.remove(a);
            List<Rec> rest = r.st.t("addresses").all("uid", r.myId());
            if (a.s("is_default").equals("1") && !rest.isEmpty()) {
                rest.get(0).put("is_default", "1");
            }
            r.msg = "删除成功";
            return "";
        });
        s.route("3/getAddressList", r -> {
            List<Rec> list = r.st.t("addresses").newest(a -> a.s("uid").equals(r.myId()));
            list.sort(Comparator.comparing((Rec a) -> a.s("is_default").equals("1") ? 0 : 1));
            return Api.map(list, MallApi::addressView);
        });
    }

    // ---- goods

    /** A price as the mall shows it, with two decimals ("88.00"). */
    static String money(double v) {
        return String.format(java.util.Locale.ROOT, "%.2f", v);
    }

    static long num(String id) {
        try {
            return Long.parseLong(id);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    static Rec goods(Req r, String id) {
        Rec g = r.st.t("goods").get(id);
        if (g == null) {
            throw new Req.Fail("商品不存在");
        }
        return g;
    }

    static Rec buyable(Req r, String id) {
        Rec g = goods(r, id);
        if (!g.s("allowed_to_buy", "1").equals("1")) {
            throw new Req.Fail("该商品暂不支持购买");
        }
        return g;
    }

    static String parentOf(Store st, String cate) {
        Rec c = st.t("cates").get(cate);
        return c == null ? "" : c.s("parent_id");
    }

    static long sales(Store st, Rec g) {
        long n = g.l("sales");
        for (Rec o : st.t("orders").where(o -> o.i("order_state") > 0)) {
            for (Object x : o.list("goods")) {
                if (((Rec) x).s("goods_id").equals(g.s("id"))) {
                    n += ((Rec) x).l("num");
                }
            }
        }
        return n;
    }

    static List<Rec> tagged(Req r, String tag, Comparator<Rec> order) {
        List<Rec> list = r.st.t("goods").where(g -> g.list("tags").contains(tag)
                && (!r.s("allowedbuy").equals("1") || g.s("allowed_to_buy", "1").equals("1")));
        list.sort(order);
        // The "more" lists sort by the order the user picks (sales or price); the home page sends none.
        return r.has("order") ? sort(r, list) : list;
    }

    static List<Rec> sort(Req r, List<Rec> list) {
        String order = r.s("order").toLowerCase();
        // The app's sort tabs send "1" for rising (the rising arrow) and "0" for falling.
        boolean asc = r.s("sort").equalsIgnoreCase("asc") || r.s("sort").equals("1") || order.endsWith("asc");
        Comparator<Rec> c = null;
        if (order.contains("price")) {
            c = Comparator.comparingDouble(g -> g.d("goods_price"));
        } else if (order.contains("sale")) {
            c = Comparator.comparingLong(g -> sales(r.st, g));
        } else if (order.contains("new") || order.contains("time") || order.contains("id")) {
            c = Comparator.comparingLong(g -> num(g.s("id")));
        }
        if (c != null) {
            list.sort(asc ? c : c.reversed());
        }
        return list;
    }

    static Rec goodsItem(Req r, Rec g) {
        Rec me = r.meOrNull();
        String myId = me == null ? "" : me.s("id");
        return Rec.of("goods_id", g.s("id"), "id", g.s("id"), "goods_commonid", g.s("goods_commonid", g.s("id")),
                "goods_name", g.s("goods_name"), "goods_intro", g.s("goods_intro"), "goods_price", g.s("goods_price"),
                "default_img", r.st.url(g.s("default_img")), "sales", sales(r.st, g),
                "isadd", r.st.t("anchor_goods").find("uid", myId, "goods_id", g.s("id")) != null ? "1" : "0");
    }

    static Rec goodsPage(Req r, List<Rec> list, String section) {
        return Api.page(r, list, 20, g -> goodsItem(r, g)).with("img", r.st.url("static/mall/" + section + ".png"));
    }

    static List<Rec> saleGoods(Store st, Rec sale) {
        List<Rec> out = new ArrayList<>();
        for (Object id : sale.list("goods")) {
            Rec g = st.t("goods").get(Rec.text(id));
            if (g != null) {
                out.add(g);
            }
        }
        return out;
    }

    /** The spec option (product_value entry) with this unique, or null. */
    @SuppressWarnings("unchecked")
    static Rec spec(Rec g, String unique) {
        Object pv = g.get("product_value");
        if (unique.isEmpty() || !(pv instanceof Map)) {
            return null;
        }
        for (Object v : ((Map<String, Object>) pv).values()) {
            if (v instanceof Rec && ((Rec) v).s("unique").equals(unique)) {
                return (Rec) v;
            }
        }
        return null;
    }

    static double price(Rec g, String unique) {
        Rec spec = spec(g, unique);
        return spec == null ? g.d("goods_price") : spec.d("price");
    }

    static void checkStock(Rec g, String unique, int num) {
        Rec spec = spec(g, unique);
        if (!unique.isEmpty() && spec == null && g.get("product_value") instanceof Map && !((Map<?, ?>) g.get("product_value")).isEmpty()) {
            throw new Req.Fail("请选择商品规格");
        }
        long stock = spec == null ? g.l("goods_store") : spec.l("stock");
        if (num > stock) {
            throw new Req.Fail("库存不足");
        }
    }

    static Object goodsInfo(Req r) {
        Rec g = goods(r, r.need("goods_id", "商品不存在"));
        Rec me = r.meOrNull();
        String myId = me == null ? "" : me.s("id");
        // shop_cart_num: how many of these goods are in my cart (the selector takes it from the stock); goods_total: the badge
        long lines = 0;
        long total = 0;
        for (Rec c : r.st.t("cart").all("uid", myId)) {
            if (c.s("goods_id").equals(g.s("id"))) {
                lines += c.l("num");
            }
            total += c.l("num");
        }
        if (r.has("share_uid") && me != null) {
            r.st.t("goods_shares").insert(Rec.of("goods_id", g.s("id"), "share_uid", r.s("share_uid"), "uid", myId));
        }
        Rec pv = new Rec();
        Object values = g.get("product_value");
        if (values instanceof Map) {
            for (Map.Entry<?, ?> e : ((Map<?, ?>) values).entrySet()) {
                Rec v = ((Rec) e.getValue()).copy();
                v.put("image", r.st.url(v.s("image", g.s("default_img"))));
                pv.put(String.valueOf(e.getKey()), v);
            }
        }
        List<Object> imgs = Api.urls(r.st, g.list("imgs"));
        if (imgs.isEmpty()) {
            imgs.add(r.st.url(g.s("default_img")));
        }
        return goodsItem(r, g).with("goods_store", g.l("goods_store")).with("goods_content", g.s("goods_content"))
                .with("imgs", imgs).with("goods_spec", g.containsKey("goods_spec") ? g.get("goods_spec") : new ArrayList<>())
                .with("product_value", pv).with("allowed_to_buy", g.s("allowed_to_buy", "1"))
                .with("is_favoites", r.st.t("goods_favorites").find("uid", myId, "goods_id", g.s("id")) != null)
                .with("shop_cart_num", lines).with("goods_total", total);
    }

    static Rec lineView(Store st, Rec g, Rec line) {
        Rec spec = spec(g, line.s("unique"));
        return Rec.of("cart_id", line.s("id"), "id", line.s("id"), "goods_id", g.s("id"), "goods_name", g.s("goods_name"),
                "goods_price", money(price(g, line.s("unique"))), "default_img", st.url(spec == null
                        ? g.s("default_img") : spec.s("image", g.s("default_img"))),
                "goods_num", line.s("num"), "num", line.l("num"), "unique", line.s("unique"),
                "suk", spec == null ? "" : spec.s("suk"), "selected", line.b("selected"), "anchor_id", line.s("anchor_id"));
    }

    // ---- orders

    static Rec defaultAddress(Store st, String uid) {
        Rec a = st.t("addresses").find("uid", uid, "is_default", "1");
        if (a == null) {
            List<Rec> all = st.t("addresses").all("uid", uid);
            a = all.isEmpty() ? null : all.get(0);
        }
        return a;
    }

    static Object preOrder(Req r) {
        String me = r.myId();
        List<Rec> lines = new ArrayList<>();
        String cartId = r.s("cartId");
        boolean fast = r.s("type").equals("fast");
        if (fast) {
            Rec co = r.st.t("checkouts").find("id", r.need("cartId", "订单已失效"), "uid", me);
            if (co == null) {
                throw new Req.Fail("订单已失效");
            }
            for (Object x : co.list("lines")) {
                lines.add((Rec) x);
            }
        } else {
            for (Rec c : r.st.t("cart").all("uid", me)) {
                if (c.b("selected")) {
                    lines.add(c);
                }
            }
        }
        if (lines.isEmpty()) {
            throw new Req.Fail("请选择商品");
        }
        List<Object> goodsList = new ArrayList<>();
        List<Object> snapshot = new ArrayList<>();
        double amount = 0;
        long count = 0;
        for (Rec l : lines) {
            Rec g = goods(r, l.s("goods_id"));
            double price = price(g, l.s("unique"));
            amount += price * l.l("num");
            count += l.l("num");
            Rec spec = spec(g, l.s("unique"));
            String img = r.st.url(spec == null ? g.s("default_img") : spec.s("image", g.s("default_img")));
            goodsList.add(Rec.of("goods_img", img, "goods_name", g.s("goods_name"), "goods_num", l.s("num"),
                    "goods_price", money(price), "suk", spec == null ? "" : spec.s("suk")));
            snapshot.add(Rec.of("goods_id", g.s("id"), "num", l.l("num"), "spec_unique", l.s("unique"),
                    "anchor_id", l.s("anchor_id"), "cart_line", fast ? "" : l.s("id"), "goods_price", money(price),
                    "goods_name", g.s("goods_name"), "goods_intro", g.s("goods_intro"), "default_img", img,
                    "goods_commonid", g.s("goods_commonid", g.s("id"))));
        }
        double fee = amount >= 99 ? 0 : 10;
        String key = Store.md5(me + System.nanoTime());
        r.st.t("pre_orders").insert(Rec.of("id", key, "uid", me, "type", fast ? "fast" : "normal", "cartId", cartId,
                "lines", snapshot, "goods_amount", amount, "shipping_fee", fee, "goods_num", count));
        Rec addr = defaultAddress(r.st, me);
        return Rec.of("orderKey", key, "addr", addr == null ? null : addressView(addr),
                "amount", Rec.of("order_amount", money(amount + fee), "goods_num", String.valueOf(count),
                        "shipping_fee", money(fee), "goods_amount", money(amount)),
                "goods_list", goodsList);
    }

    static Object createOrder(Req r) {
        String me = r.myId();
        Rec pre = r.st.t("pre_orders").find("id", r.need("order_key", "订单已失效"), "uid", me);
        if (pre == null) {
            throw new Req.Fail("订单已失效，请重新下单");
        }
        Rec addr = r.st.t("addresses").find("id", r.need("addr_id", "请选择收货地址"), "uid", me);
        if (addr == null) {
            throw new Req.Fail("请选择收货地址");
        }
        // Paying again with the same key: the order made from it, while it is still unpaid.
        if (!pre.s("order_sn").isEmpty()) {
            Rec made = r.st.t("orders").find("id", pre.s("order_sn"), "uid", me);
            if (made == null || made.b("deleted") || made.i("order_state") != 0) {
                throw new Req.Fail("订单已失效，请重新下单");
            }
            made.with("addr", addressView(addr)).with("remark", r.s("remark")).with("pay_type", r.s("pay_type", "alipay"));
            return Rec.of("order_sn", made.s("order_sn"));
        }
        for (Object x : pre.list("lines")) {
            Rec l = (Rec) x;
            checkStock(goods(r, l.s("goods_id")), l.s("spec_unique"), l.i("num"));
        }
        String sn = Store.date("yyyyMMddHHmmss") + String.format("%04d", r.st.t("orders").rows.size() + 1);
        List<Object> lines = new ArrayList<>();
        int i = 0;
        for (Object x : pre.list("lines")) {
            Rec l = ((Rec) x).copy();
            l.with("id", sn + "_" + (++i)).with("unique", sn + "_" + i).with("order_id", sn).with("has_comment", "0")
                    .with("is_refund", "0");
            lines.add(l);
            Rec g = r.st.t("goods").get(l.s("goods_id"));
            Rec spec = spec(g, l.s("spec_unique"));
            (spec == null ? g : spec).add(spec == null ? "goods_store" : "stock", -l.l("num"));
            if (!l.s("cart_line").isEmpty()) {
                r.st.t("cart").removeAll("id", l.s("cart_line"), "uid", me);
            }
        }
        r.st.t("orders").insert(Rec.of("id", sn, "order_sn", sn, "uid", me, "order_state", 0, "goods", lines,
                "goods_amount", money(pre.d("goods_amount")), "shipping_fee", money(pre.d("shipping_fee")),
                "order_amount", money(pre.d("goods_amount") + pre.d("shipping_fee")), "addr", addressView(addr),
                "remark", r.s("remark"), "pay_type", r.s("pay_type", "alipay"), "type", r.s("type", pre.s("type")),
                "create_time", Store.secs(), "refund_status", ""));
        pre.with("order_sn", sn);
        return Rec.of("order_sn", sn);
    }

    static Rec order(Req r, String id) {
        Rec o = r.st.t("orders").find("id", id, "uid", r.myId());
        if (o == null || o.b("deleted")) {
            throw new Req.Fail("订单不存在");
        }
        ship(r.st, o);
        return o;
    }

    /** Marks the order paid (the payment SDK result is not seen here). */
    static Rec payOrder(Req r, String sn, String channel) {
        Rec o = order(r, sn);
        if (o.i("order_state") != 0) {
            throw new Req.Fail("订单已支付");
        }
        // Only the payment provider's notice could mark the order paid, and none reaches this machine.
        o.with("pay_type", channel);
        r.st.t("payments").insert(Rec.of("uid", o.s("uid"), "type", "buy", "channel", channel, "order_sn", sn,
                "money", o.s("order_amount"), "state", "unpaid", "ctime", Store.now()));
        return o;
    }

    /** A paid order counts as shipped once shipSeconds have passed since payment. */
    static void ship(Store st, Rec o) {
        if (o.i("order_state") == 1 && o.s("refund_status").isEmpty() && Store.secs() - o.l("pay_time") >= shipSeconds()) {
            o.with("order_state", 2).with("ship_time", Store.secs());
            Api.sysMsg(st, o.s("uid"), "0", "buyShop", "订单已发货", "你的订单 " + o.s("order_sn") + " 已发货", o.s("order_sn"));
        }
    }

    static void restock(Store st, Rec o) {
        for (Object x : o.list("goods")) {
            Rec l = (Rec) x;
            Rec g = st.t("goods").get(l.s("goods_id"));
            if (g != null) {
                Rec spec = spec(g, l.s("spec_unique"));
                (spec == null ? g : spec).add(spec == null ? "goods_store" : "stock", l.l("num"));
            }
        }
    }

    static Rec orderItem(Store st, Rec o) {
        List<Object> goods = new ArrayList<>();
        for (Object x : o.list("goods")) {
            Rec l = (Rec) x;
            goods.add(Rec.of("id", l.s("id"), "order_id", o.s("id"), "goods_id", l.s("goods_id"),
                    "goods_commonid", l.s("goods_commonid"), "goods_name", l.s("goods_name"), "goods_intro", l.s("goods_intro"),
                    "goods_price", l.s("goods_price"), "default_img", l.s("default_img"), "goods_img", l.s("default_img"),
                    "num", l.s("num"), "anchor_id", l.s("anchor_id"), "has_comment", l.s("has_comment"),
                    "is_refund", l.s("is_refund"), "unique", l.s("unique")));
        }
        Rec first = goods.isEmpty() ? new Rec() : (Rec) goods.get(0);
        return Rec.of("id", o.s("id"), "order_sn", o.s("order_sn"), "create_time", o.s("create_time"),
                "order_amount", o.s("order_amount"), "order_state", o.s("order_state"),
                "title", first.s("goods_name") + (goods.size() > 1 ? " 等" + goods.size() + "件商品" : ""),
                "goods_amount", o.s("goods_amount"), "shipping_fee", o.s("shipping_fee"), "goods", goods,
                "goods_name", first.s("goods_name"), "goods_img", first.s("default_img"), "goods_intro", first.s("goods_intro"),
                "goods_price", first.s("goods_price"), "num", first.s("num"), "status", o.s("refund_status"),
                "add_time", o.s("refund_time", Store.now()));
    }

    static Object orderInfo(Req r, Rec o) {
        int state = o.i("order_state");
        String[] msgs = {"等待付款", "已付款，等待发货", "已发货，等待收货", "已收货，待评价", "交易完成"};
        int type = !o.s("refund_status").isEmpty() ? 4 : Math.min(state, 3);
        Rec addr = (Rec) o.get("addr");
        List<Object> cart = new ArrayList<>();
        for (Object x : o.list("goods")) {
            Rec l = (Rec) x;
            cart.add(Rec.of("cart_num", l.s("num"), "unique", l.s("unique"), "productInfo", Rec.of("price", l.s("goods_price"),
                    "image", l.s("default_img"), "store_name", l.s("goods_name"))));
        }
        java.text.SimpleDateFormat f = new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        return Rec.of("order_id", o.s("order_sn"), "_status", Rec.of("_type", String.valueOf(type),
                "_msg", !o.s("refund_status").isEmpty() ? "退款申请中" : msgs[Math.min(state, 4)],
                "_payType", o.s("pay_type").equals("weixin") ? "微信支付" : "支付宝支付"),
                "pay_price", o.s("order_amount"), "total_price", o.s("goods_amount"), "real_name", addr.s("linkman"),
                "user_phone", addr.s("mobile"), "user_address", addr.s("prov") + addr.s("city") + addr.s("area") + addr.s("address"),
                "_add_time", f.format(new java.util.Date(o.l("create_time") * 1000)),
                "_pay_time", o.l("pay_time") == 0 ? "" : f.format(new java.util.Date(o.l("pay_time") * 1000)),
                "offlinePayStatus", state > 0 ? "2" : "1", "refund_deadline", !o.s("refund_status").isEmpty() || state == 0 ? "1" : "0",
                "mark", o.s("remark"), "cartInfo", cart);
    }

    static Object addGoodsComment(Req r) {
        String me = r.myId();
        Rec order = null;
        Rec line = null;
        for (Rec o : r.st.t("orders").all("uid", me)) {
            for (Object x : o.list("goods")) {
                Rec l = (Rec) x;
                boolean match = r.has("unique") ? l.s("unique").equals(r.s("unique"))
                        : l.s("goods_id").equals(r.s("goods_id")) && o.s("id").equals(r.s("order_id"));
                if (match && !o.b("deleted")) {
                    order = o;
                    line = l;
                }
            }
        }
        if (line == null) {
            throw new Req.Fail("订单商品不存在");
        }
        ship(r.st, order);
        if (order.i("order_state") != 3) {
            throw new Req.Fail("确认收货后才能评价");
        }
        if (line.s("has_comment").equals("1")) {
            throw new Req.Fail("已评价过该商品");
        }
        r.st.t("goods_comments").insert(Rec.of("goods_id", line.s("goods_id"), "uid", me, "content", r.need("comment", "请输入评价内容"),
                "product_score", r.s("product_score", "5"), "service_score", r.s("service_score", "5"),
                "is_anonymous", r.s("is_anonymous", "0"), "order_id", order.s("id"), "ctime", Store.now()));
        line.put("has_comment", "1");
        boolean all = true;
        for (Object x : order.list("goods")) {
            all &= ((Rec) x).s("has_comment").equals("1");
        }
        if (all) {
            order.put("order_state", 4);
        }
        r.msg = "评价成功";
        return "";
    }

    // ---- addresses

    static Rec address(Req r, String id) {
        Rec a = r.st.t("addresses").find("id", id, "uid", r.myId());
        if (a == null) {
            throw new Req.Fail("地址不存在");
        }
        return a;
    }

    static void fillAddress(Req r, Rec a, boolean create) {
        String[] keys = {"linkman", "mobile", "prov", "city", "area", "address"};
        for (String k : keys) {
            if (r.has(k)) {
                a.put(k, r.s(k));
            } else if (create && !k.equals("area")) {
                throw new Req.Fail("请完善收货信息");
            } else if (create) {
                a.put(k, "");
            }
        }
        String uid = r.myId();
        boolean first = r.st.t("addresses").count("uid", uid) == 1;
        if (r.s("is_default").equals("1") || (create && first)) {
            for (Rec other : r.st.t("addresses").all("uid", uid)) {
                other.put("is_default", "0");
            }
            a.put("is_default", "1");
        } else if (create || r.p.containsKey("is_default")) {
            a.put("is_default", first ? "1" : "0");
        }
    }

    static Rec addressView(Rec a) {
        return a.pick("id", "linkman", "mobile", "prov", "city", "area", "address", "is_default");
    }
}
