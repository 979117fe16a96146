/*
 * Stand-in for the app's backend, ally/share/free areas: shop coupons (list, claim), the feed
 * (posts with images, comments, likes and tips nested as the app reads them), allies of level 1
 * and 2 (by referrer), the promoted stores, the invitation QR code and page, industries and
 * store-entry applications.
 */
package stub.server;

import com.alibaba.fastjson.JSONObject;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import java.awt.image.BufferedImage;
import java.math.BigDecimal;
import java.util.Collections;
import java.util.List;
import java.util.stream.Collectors;

import static stub.server.Backend.*;

final class AllyApi {
    private AllyApi() {
    }

    static void register(Backend b) {
        b.on("list", "APPStoreCouponValidList", r -> ok(rows(validCoupons(b, r), r.page(), r.pageSize())));
        b.auth("save", "APPUserCouponAdd", r -> claim(b, r));
        b.auth("insert", "APPAddDynamic", r -> post(b, r));
        b.on("getdynamic", "", r -> ok(rows(feed(b, r), r.page(), r.pageSize())));
        b.auth("insert", "APPAddLikes", r -> like(b, r));
        b.auth("delete", "APPDelLikes", r -> b.table("likes").remove(MyApi.own(b, "likes", "id", r.str("id"), r.user))
                ? ok("") : fail("点赞不存在"));
        b.auth("update", "APPDelDynamic", r -> deletePost(b, r));
        b.auth("spare", "APPAddSpare", r -> tip(b, r));
        b.on("list", "APPDynamicSpares", r -> ok(rows(MyApi.newestFirst(b.where("spares",
                s -> s.getString("oid").equals(text(r.filter().get("oid"))))), r.page(), r.pageSize())));
        b.auth("getqrcode", "", r -> new Raw("image/png", qr(inviteLink(r.user))));
        b.on("app/invitation.html", "", r -> invitation(b, r));
        b.auth("all", "APPMyStoresAll", r -> ok(rows(b.where("stores", s -> r.user.getString("userId").equals(s.getString("referrerId"))
                && HomeApi.matches(s, "name", r.filter())).stream().map(HomeApi::storeRow).collect(Collectors.toList()))));
        b.auth("list", "APPUserAllyLevelOneList", r -> ok(rows(allyRows(b, r.user, 1), r.page(), r.pageSize())));
        b.auth("list", "APPUserAllyLevelTwoList", r -> ok(rows(allyRows(b, r.user, 2), r.page(), r.pageSize())));
        b.on("allbar", "MallIndustryAll", r -> ok(rows(b.where("industries", i -> true))));
        b.on("shopenter", "", r -> storeEntry(b, r));
    }

    /** The users the user invited (level 1) or whom those invited (level 2). */
    static List<JSONObject> allies(Backend b, JSONObject u, int level) {
        List<String> ids = level == 1 ? Collections.singletonList(u.getString("userId"))
                : allies(b, u, 1).stream().map(a -> a.getString("userId")).collect(Collectors.toList());
        return b.where("users", o -> ids.contains(o.getString("referrerId")));
    }

    private static List<JSONObject> allyRows(Backend b, JSONObject u, int level) {
        return MyApi.newestFirst(allies(b, u, level)).stream().map(a -> pick(a, "userId", "nickName", "headimgurl", "createdOn"))
                .collect(Collectors.toList());
    }

    /** Coupons still valid and left, by name keyword, with the shop and its distance. */
    private static List<JSONObject> validCoupons(Backend b, Backend.Req r) {
        String name = text(r.filter().get("name"));
        return b.where("coupons", c -> intOf(c.get("remaining"), 0) > 0 && c.getString("endDate").compareTo(today()) >= 0
                && c.getString("name").contains(name)).stream().map(c -> {
                    JSONObject s = HomeApi.store(b, c.getString("storeId"));
                    JSONObject row = pick(c, "scId", "imgUrl", "money", "name", "endDate", "descs", "remaining", "storeId");
                    row.put("bname", s.getString("name"));
                    row.put("address", s.getString("address"));
                    row.put("distance", distance(s, r.str("latitude"), r.str("longitude")));
                    return row;
                }).collect(Collectors.toList());
    }

    /** Claims one coupon: status 1 with data.error -61 when the user has it already, status 2 (errmsg) otherwise. */
    private static JSONObject claim(Backend b, Backend.Req r) {
        JSONObject c = b.find("coupons", "scId", text(r.record().get("scId")));
        if (c == null || c.getString("endDate").compareTo(today()) < 0) {
            return status(2, "优惠券不存在或已过期");
        }
        if (!b.where("usercoupons", u -> MyApi.mine(u, r.user) && u.getString("scId").equals(c.getString("scId"))).isEmpty()) {
            JSONObject o = fail("已领取");
            o.put("data", row("error", -61));
            return o;
        }
        if (intOf(c.get("remaining"), 0) < 1) {
            return status(2, "优惠券已领完");
        }
        c.put("remaining", String.valueOf(intOf(c.get("remaining"), 0) - 1));
        b.insert("usercoupons", row("couponNO", String.format("%012d", Long.parseLong(b.id())), "scId", c.getString("scId"),
                "userId", r.user.getString("userId"), "status", "0", "endDate", c.getString("endDate"), "createdOn", now()));
        return ok("");
    }

    /** A post (pid "0"; a normal post's text comes URL-encoded) or a comment on post pid. */
    private static JSONObject post(Backend b, Backend.Req r) {
        JSONObject rec = r.record();
        String pid = text(rec.get("pid")).isEmpty() ? "0" : text(rec.get("pid"));
        String content = text(rec.get("content"));
        if ("0".equals(pid) && "1".equals(text(rec.get("type")))) {
            content = decoded(content);
        }
        if (!"0".equals(pid) && b.find("posts", "id", pid) == null) {
            return fail("动态不存在");
        }
        if (content.isEmpty() && text(rec.get("img1")).isEmpty()) {
            return fail("请输入内容");
        }
        JSONObject p = pick(rec, "img1", "img2", "img3", "type", "latitude", "longitude", "oid", "oname", "oimg");
        p.putAll(row("id", b.id(), "pid", pid, "content", content, "userid", r.user.getString("userId"), "createOn", now()));
        b.insert("posts", p);
        return ok(row("id", p.getString("id")));
    }

    /** Posts newest first, type 1 only those of 金主 members; comments, likes and tips nested. */
    private static List<JSONObject> feed(Backend b, Backend.Req r) {
        String me = r.user == null ? "" : r.user.getString("userId");
        return MyApi.newestFirst(b.where("posts", p -> "0".equals(p.getString("pid"))
                && (r.body.getIntValue("type") != 1 || "金主".equals(author(b, p).getString("name"))))).stream().map(p -> {
                    JSONObject u = author(b, p);
                    JSONObject row = pick(p, "id", "userid", "createOn", "content", "type", "img1", "img2", "img3", "oid", "oname", "oimg");
                    row.putAll(row("username", u.getString("nickName"), "userimg", u.getString("headimgurl"), "name", u.getString("name"),
                            "distance", distance(p, r.str("latitude"), r.str("longitude"))));
                    List<JSONObject> likes = b.where("likes", l -> l.getString("oid").equals(p.getString("id")));
                    JSONObject mine = likes.stream().filter(l -> l.getString("fromuserid").equals(me)).findFirst().orElse(null);
                    row.put("islike", mine != null);
                    row.put("likeid", mine == null ? "" : mine.getString("id"));
                    row.put("likes", MyApi.newestFirst(likes).stream().map(l -> {
                        JSONObject liker = b.find("users", "userId", l.getString("fromuserid"));
                        return row("id", l.getString("id"), "fromuserid", l.getString("fromuserid"),
                                "fromusername", liker.getString("nickName"), "fromuserimg", liker.getString("headimgurl"));
                    }).collect(Collectors.toList()));
                    row.put("reply", b.where("posts", c -> c.getString("pid").equals(p.getString("id"))).stream().map(c -> row("id",
                            c.getString("id"), "userid", c.getString("userid"), "username", author(b, c).getString("nickName"),
                            "content", c.getString("content"), "createOn", c.getString("createOn"))).collect(Collectors.toList()));
                    row.put("spares", b.where("spares", s -> s.getString("oid").equals(p.getString("id"))).stream()
                            .map(s -> pick(s, "fromuid", "fromuname", "money")).collect(Collectors.toList()));
                    return row;
                }).collect(Collectors.toList());
    }

    private static JSONObject author(Backend b, JSONObject post) {
        return b.find("users", "userId", post.getString("userid"));
    }

    private static JSONObject like(Backend b, Backend.Req r) {
        JSONObject p = b.find("posts", "id", text(r.record().get("oid")));
        if (p == null) {
            return fail("动态不存在");
        }
        if (!b.where("likes", l -> l.getString("oid").equals(p.getString("id")) && MyApi.mine(l, r.user)).isEmpty()) {
            return fail("已赞过");
        }
        JSONObject l = b.insert("likes", row("id", b.id(), "oid", p.getString("id"), "userId", r.user.getString("userId"),
                "fromuserid", r.user.getString("userId"), "touserid", p.getString("userid"), "createdOn", now()));
        return ok(row("id", l.getString("id")));
    }

    private static JSONObject deletePost(Backend b, Backend.Req r) {
        JSONObject p = b.find("posts", "id", r.str("id"));
        if (p == null || !p.getString("userid").equals(r.user.getString("userId"))) {
            return fail("动态不存在");
        }
        b.table("posts").removeIf(o -> o == p || p.getString("id").equals(((JSONObject) o).getString("pid")));
        b.table("likes").removeIf(o -> p.getString("id").equals(((JSONObject) o).getString("oid")));
        return ok("");
    }

    /** A tip on a post, moved from the tipper's balance to the author's after the pay password check. */
    private static JSONObject tip(Backend b, Backend.Req r) {
        JSONObject rec = r.record();
        JSONObject p = b.find("posts", "id", text(rec.get("oid")));
        BigDecimal money = num(rec.get("money"));
        if (p == null) {
            return fail("动态不存在");
        }
        JSONObject to = author(b, p);
        if (to == r.user) {
            return fail("不能打赏自己");
        }
        if (money == null || money.signum() <= 0) {
            return fail("打赏金额有误");
        }
        JSONObject refused = refusePayment(r.user, text(rec.get("paypass")), "remainingCash", money);
        if (refused != null) {
            return refused;
        }
        b.addCash(r.user, money.negate(), "3");
        b.addCash(to, money, "4");
        b.insert("spares", row("id", b.id(), "oid", p.getString("id"), "fromuid", r.user.getString("userId"),
                "fromuname", r.user.getString("nickName"), "fromuimg", r.user.getString("headimgurl"), "touid", to.getString("userId"),
                "touname", to.getString("nickName"), "money", money(money), "createdOn", now()));
        return ok("");
    }

    static String inviteLink(JSONObject user) {
        return HOST + "app/invitation.html?d=" + user.getString("userId");
    }

    private static byte[] qr(String text) throws Exception {
        BitMatrix m = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 240, 240);
        BufferedImage img = new BufferedImage(m.getWidth(), m.getHeight(), BufferedImage.TYPE_INT_RGB);
        for (int x = 0; x < m.getWidth(); x++) {
            for (int y = 0; y < m.getHeight(); y++) {
                img.setRGB(x, y, m.get(x, y) ? 0x000000 : 0xFFFFFF);
            }
        }
        return png(img);
    }

    /** The page an invitation link opens: who invites, and the phone to give as referrer. */
    private static Raw invitation(Backend b, Backend.Req r) {
        JSONObject u = b.find("users", "userId", r.query.get("d"));
        if (u == null) {
            return html("邀请", "<p>邀请已失效</p>");
        }
        return html("邀请", "<h3>" + u.getString("nickName") + " 邀请您加入</h3><p>注册时填写推荐人手机号：" + u.getString("mobile")
                + "</p><p>注册即享会员优惠。</p>");
    }

    /** A store-entry application (kept for review): shop name, contact, address, industry and the two photos are needed. */
    private static JSONObject storeEntry(Backend b, Backend.Req r) {
        for (String k : new String[]{"name", "contactName", "contactWay", "address", "iId", "doorhead", "license"}) {
            if (r.str(k).isEmpty()) {
                return fail("请填写完整的入驻信息");
            }
        }
        if (b.find("industries", "iId", r.str("iId")) == null) {
            return fail("行业不存在");
        }
        JSONObject referrer = r.str("rcMobile").isEmpty() ? null : b.user(r.str("rcMobile"));
        if (!r.str("rcMobile").isEmpty() && referrer == null) {
            return fail("推荐人不存在");
        }
        JSONObject tmp = pick(r.body, "name", "industry", "iId", "iName", "contactName", "contactWay", "address", "prov", "city", "dist",
                "longitude", "latitude", "doorhead", "license", "rcMobile");
        tmp.putAll(row("tmpid", b.id(), "descs", decoded(r.str("descs")), "banners", r.str("banners"),
                "referrerId", referrer == null ? "" : referrer.getString("userId"),
                "userId", r.user == null ? "" : r.user.getString("userId"), "status", "0", "createdOn", now()));
        b.insert("storetmp", tmp);
        return ok(row("tmpid", tmp.getString("tmpid")));
    }
}
