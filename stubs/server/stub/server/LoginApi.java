/*
 * Stand-in for the app's backend, login area: phone and WeChat login, registration, captchas,
 * password reset, logout, the user's own record (APPMyPromotionGet), recharge packages and the
 * WeChat/Alipay orders (billing: an order and a prepay answer are made, never paid).
 */
package stub.server;

import com.alibaba.fastjson.JSONObject;

import java.math.BigDecimal;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Collections;
import java.util.UUID;

import static stub.server.Backend.*;

final class LoginApi {
    private LoginApi() {
    }

    static void register(Backend b) {
        b.on("applogin", "APPLoginNew", r -> "1".equals(r.str("type")) ? wxLogin(b, r) : login(b, r));
        b.on("setuserinfo", "", r -> setUserInfo(b, r));
        b.on("register", "", r -> register(b, r));
        b.on("SwsCaptchaGenerator", "SwsCaptchaGenerator", r -> captcha(b, r));
        b.on("findPassword", "", r -> findPassword(b, r));
        b.on("logout", "", r -> {
            b.logout(r);
            return ok("");
        });
        b.auth("get", "APPMyPromotionGet", r -> ok(info(b, r.user)));
        b.on("all", "APPRechargeSettingsList", r -> ok(rows(b.where("recharges", o -> true))));
        b.auth("WXPay", "", r -> wxPay(b, r));
        b.auth("getAlipayConf", "", r -> aliPay(b, r));
    }

    private static JSONObject login(Backend b, Backend.Req r) {
        JSONObject u = b.user(r.filter().getString("uname"));
        if (u == null || !u.getString("loginpass").equals(text(r.filter().get("upass")))) {
            return fail("账号或密码错误");
        }
        b.login(r, u);
        return ok(pick(u, "userId", "mobile", "nickName", "headimgurl"));
    }

    /** WeChat identity by unionid; a new one becomes a user without a phone, logged in once it has one. */
    private static JSONObject wxLogin(Backend b, Backend.Req r) {
        String unionid = r.str("unionid");
        if (unionid.isEmpty()) {
            return fail("微信授权失败");
        }
        JSONObject u = b.find("users", "unionid", unionid);
        if (u == null) {
            u = newUser(b, "", r.str("nickname"), r.str("sex"), "", "", "");
            u.put("unionid", unionid);
            u.put("openid", r.str("openid"));
            if (!r.str("headimgurl").isEmpty()) {
                u.put("headimgurl", r.str("headimgurl"));
            }
        }
        if (!u.getString("mobile").isEmpty()) {
            b.login(r, u);
        }
        JSONObject data = pick(u, "userId", "mobile", "nickName", "headimgurl");
        data.put("uid", u.getString("userId"));
        return ok(data);
    }

    /** Gives a WeChat user a phone (checked by captcha), passwords and a referrer; an existing phone account takes the WeChat identity. */
    private static JSONObject setUserInfo(Backend b, Backend.Req r) {
        JSONObject wx = b.find("users", "userId", r.str("uid"));
        String mobile = r.str("mobile");
        if (wx == null || !wx.getString("mobile").isEmpty()) {
            return fail("用户不存在");
        }
        JSONObject refused = refuseSignUp(b, r.str("fmobile"), mobile, r.str("captcha"));
        if (refused != null) {
            return refused;
        }
        JSONObject u = b.user(mobile);
        if (u != null) {
            u.put("unionid", wx.getString("unionid"));
            u.put("openid", wx.getString("openid"));
            b.table("users").remove(wx);
        } else {
            u = wx;
            u.put("mobile", mobile);
            u.put("loginpass", r.str("loginpass"));
            u.put("paypass", r.str("paypass"));
            u.put("referrerId", text(referrer(b, r.str("fmobile")).get("userId")));
        }
        b.login(r, u);
        return ok(Collections.singletonList(pick(u, "userId", "nickName", "headimgurl", "mobile")));
    }

    private static JSONObject register(Backend b, Backend.Req r) {
        String mobile = r.str("mobile");
        JSONObject refused = refuseMobile(b, mobile, "该手机号已注册");
        if (refused == null) {
            refused = refuseSignUp(b, r.str("pmobile"), mobile, r.str("captcha"));
        }
        if (refused != null) {
            return refused;
        }
        JSONObject u = newUser(b, mobile, r.str("nickname"), r.str("sex"), r.str("loginpass"), r.str("paypass"),
                text(referrer(b, r.str("pmobile")).get("userId")));
        u.put("realname", r.str("realname"));
        if (!r.str("headimgurl").isEmpty()) {
            u.put("headimgurl", r.str("headimgurl"));
        }
        return ok("");
    }

    /** The referrer named by phone: an empty phone means none (an empty record), an unknown one null. */
    private static JSONObject referrer(Backend b, String mobile) {
        return mobile.isEmpty() ? new JSONObject() : b.user(mobile);
    }

    /** Why a sign-up is refused (unknown referrer phone, wrong captcha), or null; a right captcha is used up. */
    private static JSONObject refuseSignUp(Backend b, String referrerMobile, String mobile, String captcha) {
        if (referrer(b, referrerMobile) == null) {
            return fail("推荐人不存在");
        }
        return b.useCaptcha(mobile, captcha) ? null : fail("验证码错误");
    }

    /** Why a phone can't be taken (not a phone number, or taken when 'taken' is given), or null. */
    static JSONObject refuseMobile(Backend b, String mobile, String taken) {
        if (!mobile.matches("1\\d{10}")) {
            return fail("手机号格式不正确");
        }
        return taken != null && b.user(mobile) != null ? fail(taken) : null;
    }

    static JSONObject newUser(Backend b, String mobile, String nickName, String sex, String loginpass, String paypass,
                              String referrerId) {
        String id = b.id();
        JSONObject level = b.find("levels", "rank", "0");
        return b.insert("users", row("userId", id, "mobile", mobile, "nickName", nickName.isEmpty() ? "用户" + id : nickName,
                "headimgurl", "img/avatar.png", "sex", sex, "address", "", "cardNo", String.format("6688%08d", Long.parseLong(id)),
                "points", "0.00", "remainingCash", "0.00", "ugId", level.getString("ugId"), "name", level.getString("name"),
                "loginpass", loginpass, "paypass", paypass, "referrerId", text(referrerId), "realname", "",
                "alipay_account", "", "alipay_name", "", "unionid", "", "openid", "", "createdOn", now()));
    }

    /** type "2" (registration) refuses a registered phone with -61; other types send to any phone. */
    private static JSONObject captcha(Backend b, Backend.Req r) {
        String mobile = r.str("mobile");
        JSONObject refused = refuseMobile(b, mobile, null);
        if (refused != null) {
            return refused;
        }
        if ("2".equals(r.str("type")) && b.user(mobile) != null) {
            return status(-61, "该手机号已注册");
        }
        b.newCaptcha(mobile);
        return ok("");
    }

    /** type "1" resets the login password, "0" the pay password. */
    private static JSONObject findPassword(Backend b, Backend.Req r) {
        JSONObject u = b.user(r.str("mobile"));
        if (u == null) {
            return fail("该手机号未注册");
        }
        if (r.str("password").isEmpty()) {
            return fail("请输入新密码");
        }
        if (!b.useCaptcha(r.str("mobile"), r.str("captcha"))) {
            return fail("验证码错误");
        }
        u.put("0".equals(r.str("type")) ? "paypass" : "loginpass", r.str("password"));
        return ok("");
    }

    /** The user as the "my" and "share" screens read it, with the promotion figures. */
    static JSONObject info(Backend b, JSONObject u) {
        JSONObject o = pick(u, "userId", "headimgurl", "nickName", "sex", "mobile", "address", "cardNo", "points",
                "remainingCash", "name", "alipay_account", "alipay_name");
        o.put("levelone", AllyApi.allies(b, u, 1).size());
        o.put("leveltwo", AllyApi.allies(b, u, 2).size());
        return o;
    }

    /** A WeChat prepay answer for a recharge (APPUserRecharge) or a level upgrade (APPUpgradeCard). */
    private static JSONObject wxPay(Backend b, Backend.Req r) {
        JSONObject cb = r.obj("callback");
        String kind = text(cb.get("entity"));
        JSONObject order;
        if ("APPUpgradeCard".equals(kind)) {
            JSONObject level = b.find("levels", "ugId", text(objOf(cb, "record").get("ugId")));
            if (level == null || levelRank(b, r.user) >= level.getIntValue("rank")) {
                return fail("无法升级到该等级");
            }
            order = order(b, r.user, "wxpay", kind, num(level.get("price")));
            order.put("ugId", level.getString("ugId"));
        } else if ("APPUserRecharge".equals(kind)) {
            BigDecimal amount = num(r.str("amount"));
            if (amount == null || amount.signum() <= 0) {
                return fail("充值金额有误");
            }
            order = order(b, r.user, "wxpay", kind, amount);
            JSONObject pack = b.where("recharges", o -> num(o.get("amount")).compareTo(amount) == 0).stream().findFirst()
                    .orElse(row("cash", money(amount.multiply(new BigDecimal("0.1"))), "points", "0"));
            order.put("givingCash", pack.getString("cash"));
            order.put("givingPoints", pack.getString("points"));
        } else {
            return fail("不支持的支付");
        }
        JSONObject conf = b.conf("pay");
        String nonce = UUID.randomUUID().toString().replace("-", "");
        String timestamp = String.valueOf(System.currentTimeMillis() / 1000);
        String prepayid = "wx" + order.getString("orderNo");
        String sign = md5("appid=" + conf.getString("wxAppId") + "&noncestr=" + nonce + "&package=Sign=WXPay&partnerid="
                + conf.getString("partnerid") + "&prepayid=" + prepayid + "&timestamp=" + timestamp);
        JSONObject pkg = row("partnerid", conf.getString("partnerid"), "prepayid", prepayid, "sign", sign);
        return ok(row("appid", conf.getString("wxAppId"), "noncestr", nonce, "timestamp", timestamp, "package", pkg,
                "packageX", pkg, "orderNo", order.getString("orderNo")));
    }

    /** Alipay configuration with a fresh order number (the app sends no amount). */
    private static JSONObject aliPay(Backend b, Backend.Req r) {
        JSONObject conf = b.conf("pay");
        JSONObject order = order(b, r.user, "alipay", "APPUserRecharge", null);
        return ok(row("appid", conf.getString("aliAppId"), "privatekey", conf.getString("aliKey"),
                "orderNo", order.getString("orderNo"), "notifyurl", HOST + "alipayNotify", "sdate", System.currentTimeMillis()));
    }

    private static JSONObject order(Backend b, JSONObject user, String channel, String kind, BigDecimal amount) {
        return b.insert("orders", row("orderNo", "NO" + System.currentTimeMillis() + b.id(), "userId", user.getString("userId"),
                "channel", channel, "kind", kind, "amount", amount == null ? "" : money(amount), "status", "unpaid",
                "createdOn", now()));
    }

    /** Puts the user on that level. */
    static void upgrade(JSONObject user, JSONObject level) {
        user.put("ugId", level.getString("ugId"));
        user.put("name", level.getString("name"));
    }

    static int levelRank(Backend b, JSONObject user) {
        return b.find("levels", "ugId", user.getString("ugId")).getIntValue("rank");
    }

    private static String md5(String s) {
        try {
            StringBuilder sb = new StringBuilder();
            for (byte x : MessageDigest.getInstance("MD5").digest(s.getBytes(StandardCharsets.UTF_8))) {
                sb.append(String.format("%02X", x));
            }
            return sb.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
