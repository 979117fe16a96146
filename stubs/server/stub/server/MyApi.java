/*
 * Stand-in for the app's backend, "my" area: profile and passwords, phone change, collections,
 * payments to shops from the balance (real), red packets, upgrades from the balance, coupons,
 * cash/points/consumption records, withdrawals (paid from points), tips records, reservations.
 */
package stub.server;

import com.alibaba.fastjson.JSONObject;

import java.math.BigDecimal;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.function.Predicate;
import java.util.stream.Collectors;

import static stub.server.Backend.*;

final class MyApi {
    private MyApi() {
    }

    static void register(Backend b) {
        b.auth("list", "APPUserCollectionList", r -> ok(rows(collections(b, r.user), r.page(), r.pageSize())));
        b.auth("cancle", "APPDelUserCollection", r -> b.table("collections").remove(
                own(b, "collections", "collectid", r.str("id"), r.user)) ? ok("") : fail("收藏不存在"));
        b.auth("get", "APPUserGet", r -> ok(userChange(b, r.user)));
        b.auth("getbar", "APPUserGet", r -> ok(pick(r.user, "alipay_account", "alipay_name")));
        b.auth("updatebar", "APPUserAlipayAccountUpdate", r -> setFields(r.user, r.record(), true, "alipay_account", "alipay_name"));
        b.auth("update", "APPSetUserInfo", r -> setFields(r.user, r.record(), false, "nickName", "sex", "address", "headimgurl"));
        b.auth("boundVIPByMobile", "", r -> changeMobile(b, r));
        b.auth("update", "APPUserUpdatePWD", r -> changePassword(r, "paypass", "原支付密码错误"));
        b.auth("update", "APPUpdateLoginPWD", r -> changePassword(r, "loginpass", "原登录密码错误"));
        b.auth("list", "APPUserGetSpare", r -> spares(b, r, "touid"));
        b.auth("list", "APPUserSpare", r -> spares(b, r, "fromuid"));
        b.auth("APPCheckQR", "APPCheckQR", r -> checkQR(b, r));
        b.auth("APPCheckQR", "APPConsumeRapid", r -> consume(b, r));
        b.auth("getRedPacket", "", r -> redPacket(b, r, false));
        b.auth("drawPacket", "", r -> redPacket(b, r, true));
        b.auth("updateUserlevel", "", r -> upgrade(b, r));
        b.auth("all", "APPUserCouponNotUsedList", r -> coupons(b, r, c -> "0".equals(c.getString("status")) && !expired(c)));
        b.auth("all", "APPUserCouponExpiredList", r -> coupons(b, r, c -> "0".equals(c.getString("status")) && expired(c)));
        b.auth("all", "APPUserCouponUsedList", r -> coupons(b, r, c -> "1".equals(c.getString("status"))));
        for (String[] t : new String[][]{{"APPUserCashList", "cash"}, {"APPUserPointsList", "points"}, {"APPRapidConsumeList", "consume"}}) {
            b.auth("list", t[0], r -> ok(rows(newestFirst(b.where(t[1], o -> mine(o, r.user)
                    && o.getString("createdOn").startsWith(r.str("date")))), r.page(), r.pageSize())));
        }
        b.auth("list", "APPUserDrawCashList", r -> ok(rows(newestFirst(b.where("drawcash", o -> mine(o, r.user))), r.page(), r.pageSize())));
        b.auth("save", "APPUserCashSave", r -> withdraw(b, r));
        b.auth("getUserOrders", "", r -> reservations(b, r));
    }

    static boolean mine(JSONObject row, JSONObject user) {
        return user.getString("userId").equals(row.getString("userId"));
    }

    /** The row of that table with that key, if it belongs to the user. */
    static JSONObject own(Backend b, String table, String key, String id, JSONObject user) {
        JSONObject row = b.find(table, key, id);
        return row != null && mine(row, user) ? row : null;
    }

    static List<JSONObject> newestFirst(List<JSONObject> list) {
        Collections.reverse(list);
        return list;
    }

    private static List<JSONObject> collections(Backend b, JSONObject user) {
        return newestFirst(b.where("collections", o -> mine(o, user))).stream().map(c -> {
            JSONObject row = HomeApi.storeRow(b.find("stores", "storeId", c.getString("storeId")));
            row.put("collectid", c.getString("collectid"));
            return row;
        }).collect(Collectors.toList());
    }

    private static JSONObject userChange(Backend b, JSONObject u) {
        JSONObject o = pick(u, "userId", "nickName", "cardNo", "headimgurl", "points", "remainingCash", "sex", "address",
                "alipay_name", "alipay_account", "mobile");
        JSONObject level = b.find("levels", "ugId", u.getString("ugId"));
        o.put("gname", level.getString("name"));
        o.put("gImgUrl", level.getString("img"));
        return o;
    }

    /** Copies the given fields of the record onto the user (all of them required when 'all'). */
    private static JSONObject setFields(JSONObject user, JSONObject record, boolean all, String... keys) {
        if (all && Arrays.stream(keys).anyMatch(k -> text(record.get(k)).isEmpty())) {
            return fail("请填写完整");
        }
        for (String k : keys) {
            if (record.get(k) != null) {
                user.put(k, text(record.get(k)));
            }
        }
        return ok("");
    }

    private static JSONObject changeMobile(Backend b, Backend.Req r) {
        String mobile = r.str("mobile");
        JSONObject refused = LoginApi.refuseMobile(b, mobile, "该手机号已被使用");
        if (refused != null) {
            return refused;
        }
        if (!b.useCaptcha(mobile, r.str("captcha"))) {
            return fail("验证码错误");
        }
        r.user.put("mobile", mobile);
        return ok("");
    }

    private static JSONObject changePassword(Backend.Req r, String key, String wrong) {
        if (!r.user.getString(key).equals(text(r.record().get("oldpass")))) {
            return fail(wrong);
        }
        if (text(r.record().get("password")).isEmpty()) {
            return fail("请输入新密码");
        }
        r.user.put(key, text(r.record().get("password")));
        return ok("");
    }

    /** Tips received (touid) or given (fromuid) by filter.uid, or by the session user. */
    private static JSONObject spares(Backend b, Backend.Req r, String side) {
        String uid = text(r.filter().get("uid")).isEmpty() ? r.user.getString("userId") : text(r.filter().get("uid"));
        return ok(rows(newestFirst(b.where("spares", o -> uid.equals(o.getString(side)))), r.page(), r.pageSize()));
    }

    /** The shop behind a scanned code (the app sends "+" as "%2B"). */
    private static JSONObject shopByCode(Backend b, Backend.Req r) {
        return b.find("stores", "sid", decoded(text(r.params("service").get("sId"))));
    }

    private static JSONObject checkQR(Backend b, Backend.Req r) {
        JSONObject store = shopByCode(b, r);
        return store == null ? fail("无效的二维码") : ok(row("storeId", store.getString("storeId"), "storeName", store.getString("name")));
    }

    /** Pays a shop from the balance: status 2 wrong pay password, 3 balance too low; a red packet follows. */
    private static JSONObject consume(Backend b, Backend.Req r) {
        JSONObject store = shopByCode(b, r);
        BigDecimal amount = num(r.params("service").get("amount"));
        if (store == null) {
            return fail("无效的二维码");
        }
        if (amount == null || amount.signum() <= 0) {
            return fail("付款金额有误");
        }
        JSONObject refused = refusePayment(r.user, text(r.params("service").get("pwd")), "remainingCash", amount);
        if (refused != null) {
            return refused;
        }
        b.addCash(r.user, amount.negate(), "2");
        String consumeNum = "C" + System.currentTimeMillis() + b.id();
        b.insert("consume", row("consumeNum", consumeNum, "userId", r.user.getString("userId"), "storeId", store.getString("storeId"),
                "storeName", store.getString("name"), "receivedAmount", money(amount), "type", "1", "createdOn", now()));
        BigDecimal packet = amount.multiply(new BigDecimal("0.01")).max(new BigDecimal("0.01"));
        b.insert("redpackets", row("consumeNum", consumeNum, "userId", r.user.getString("userId"), "money", money(packet), "drawn", false));
        return ok(row("consumeNum", consumeNum, "storeName", store.getString("name"), "amount", money(amount),
                "remainingCash", r.user.getString("remainingCash")));
    }

    /** Shows (draw false) or opens (draw true: the money goes to the balance, once) the red packet of a payment. */
    private static JSONObject redPacket(Backend b, Backend.Req r, boolean draw) {
        JSONObject p = own(b, "redpackets", "consumeNum", r.str("consumeNum"), r.user);
        if (p == null) {
            return fail("红包不存在");
        }
        if (draw) {
            if (p.getBooleanValue("drawn")) {
                return fail("红包已领取");
            }
            p.put("drawn", true);
            b.addCash(r.user, num(p.get("money")), "5");
        }
        return ok(pick(p, "consumeNum", "money"));
    }

    /** Upgrades paid from the balance: -64 when the balance is short. */
    private static JSONObject upgrade(Backend b, Backend.Req r) {
        JSONObject level = b.find("levels", "upgradeType", r.str("type"));
        if (level == null) {
            return fail("无效的升级类型");
        }
        if (LoginApi.levelRank(b, r.user) >= level.getIntValue("rank")) {
            return fail("您已是" + r.user.getString("name"));
        }
        BigDecimal price = num(level.get("price"));
        if (num(r.user.get("remainingCash")).compareTo(price) < 0) {
            return status(-64, "余额不足，请先充值");
        }
        b.addCash(r.user, price.negate(), "6");
        LoginApi.upgrade(r.user, level);
        return ok(pick(r.user, "name", "remainingCash"));
    }

    static boolean expired(JSONObject userCoupon) {
        return userCoupon.getString("endDate").compareTo(today()) < 0;
    }

    private static JSONObject coupons(Backend b, Backend.Req r, Predicate<JSONObject> which) {
        List<JSONObject> list = newestFirst(b.where("usercoupons", c -> mine(c, r.user) && which.test(c))).stream().map(c -> {
            JSONObject coupon = b.find("coupons", "scId", c.getString("scId"));
            JSONObject store = b.find("stores", "storeId", coupon.getString("storeId"));
            JSONObject row = pick(coupon, "imgUrl", "descs", "scId", "money", "storeId");
            row.putAll(pick(c, "couponNO", "endDate", "status"));
            row.put("remaining", "0".equals(c.getString("status")) && !expired(c) ? "1" : "0"); // the user's own uses left
            row.put("cname", coupon.getString("name"));
            row.put("bname", store.getString("name"));
            row.put("contactWay", store.getString("contactWay"));
            return row;
        }).collect(Collectors.toList());
        return ok(rows(list, r.page(), r.pageSize()));
    }

    private static final List<String> PAY_WAYS = Arrays.asList("支付宝提现", "微信提现", "银行卡提现");

    /** Withdrawal, paid from points: checks the pay password and the points, then records it as pending ("0"). */
    private static JSONObject withdraw(Backend b, Backend.Req r) {
        JSONObject rec = r.record();
        BigDecimal amount = num(rec.get("amount"));
        String payWay = text(rec.get("payWay"));
        if (amount == null || amount.signum() <= 0) {
            return fail("提现金额有误");
        }
        if (!PAY_WAYS.contains(payWay) || "银行卡提现".equals(payWay)
                && (text(rec.get("bankName")).isEmpty() || text(rec.get("bankAccount")).isEmpty())) {
            return fail("请填写完整的收款信息");
        }
        JSONObject refused = refusePayment(r.user, text(r.params("checker").get("pwd")), "points", amount);
        if (refused != null) {
            return refused;
        }
        b.addPoints(r.user, amount.negate(), "2");
        b.insert("drawcash", row("id", b.id(), "userId", r.user.getString("userId"), "headimgurl", r.user.getString("headimgurl"),
                "amount", money(amount), "payWay", payWay, "bankName", text(rec.get("bankName")),
                "bankAccount", text(rec.get("bankAccount")), "openingBranch", text(rec.get("openingBranch")),
                "status", "0", "remark", "", "createdOn", now()));
        return ok("");
    }

    /** The user's reservations in a state ("0" open, "1" handled, "2" refused), newest first, paged by pindex/psize. */
    private static JSONObject reservations(Backend b, Backend.Req r) {
        List<JSONObject> list = newestFirst(b.where("reservations", o -> mine(o, r.user) && r.str("type").equals(o.getString("status"))))
                .stream().map(o -> {
                    JSONObject row = HomeApi.storeRow(b.find("stores", "storeId", o.getString("storeId")));
                    row.put("storeName", row.getString("name"));
                    row.putAll(pick(o, "orderId", "orderTime", "refuse", "remark", "status", "pros"));
                    return row;
                }).collect(Collectors.toList());
        int size = Math.max(1, intOf(r.body.get("psize"), 10));
        return ok(rows(list, Math.max(1, intOf(r.body.get("pindex"), 1)), size).get("rows"));
    }
}
