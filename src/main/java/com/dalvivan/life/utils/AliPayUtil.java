/*
 * Builds the order string for an app payment and hands it to the Alipay SDK; the constructor does
 * all the work. buildOrderInfo sorts the request parameters, signs their raw key=value text and
 * returns the URL-encoded form with the signature appended. A new thread then runs PayTask.payV2,
 * because that call blocks until the payment screen finishes. Only result status "9000" reaches
 * the callback, which is posted to the UI thread; any other status is dropped.
 */
package com.dalvivan.life.utils;

import android.app.Activity;
import android.util.Base64;

import com.alibaba.fastjson.JSONObject;
import com.alipay.sdk.app.PayTask;

import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.security.KeyFactory;
import java.security.PrivateKey;
import java.security.Signature;
import java.security.spec.PKCS8EncodedKeySpec;
import java.util.Map;
import java.util.TreeMap;

/**
 * 支付宝 App 支付：按订单生成签名后的订单串，在后台线程调起支付，支付成功（9000）后在主线程回调
 */
public class AliPayUtil {

    public interface OnPaySuccess {
        void onSuccess();
    }

    public AliPayUtil(final Activity activity, String appid, String privateKey, String amount, String subject,
                      String orderNo, String notifyUrl, String timestamp, final OnPaySuccess callback) {
        final String orderInfo = buildOrderInfo(appid, privateKey, amount, subject, orderNo, notifyUrl, timestamp);
        new Thread(() -> {
            // The true argument asks the SDK to show its loading indicator.
            Map<String, String> result = new PayTask(activity).payV2(orderInfo, true);
            if ("9000".equals(result.get("resultStatus"))) {
                activity.runOnUiThread(callback::onSuccess);
            }
        }).start();
    }

    private static String buildOrderInfo(String appid, String privateKey, String amount, String subject,
                                         String orderNo, String notifyUrl, String timestamp) {
        JSONObject biz = new JSONObject();
        biz.put("out_trade_no", orderNo);
        biz.put("total_amount", amount);
        biz.put("subject", subject);
        biz.put("product_code", "QUICK_MSECURITY_PAY");
        // TreeMap keeps keys in ascending order: app_id, biz_content, charset, method, notify_url,
        // sign_type, timestamp, version. Both strings below follow that order.
        Map<String, String> params = new TreeMap<>();
        params.put("app_id", appid);
        params.put("biz_content", biz.toJSONString());
        params.put("charset", "utf-8");
        params.put("method", "alipay.trade.app.pay");
        params.put("notify_url", notifyUrl);
        params.put("sign_type", "RSA2");
        params.put("timestamp", timestamp);
        params.put("version", "1.0");

        StringBuilder content = new StringBuilder();
        StringBuilder order = new StringBuilder();
        // Both strings use the same keys and separators. content keeps raw values for signing,
        // while order carries URL-encoded values; for example, a space in subject stays a space in
        // content but becomes + in order.
        for (Map.Entry<String, String> e : params.entrySet()) {
            // sep is empty only for the first entry, so neither string starts with &.
            String sep = content.length() == 0 ? "" : "&";
            content.append(sep).append(e.getKey()).append('=').append(e.getValue());
            order.append(sep).append(e.getKey()).append('=').append(encode(e.getValue()));
        }
        // The Base64 signature is URL-encoded as well, since it can contain +, / and =.
        return order.append("&sign=").append(encode(sign(content.toString(), privateKey))).toString();
    }

    /**
     * SHA256withRSA 签名（PKCS8 私钥，Base64）；私钥不可用时签名为空，订单将被支付宝拒绝
     */
    private static String sign(String content, String privateKey) {
        try {
            // The key string is Base64-decoded into PKCS8 bytes and loaded as an RSA key. The
            // content is signed as UTF-8 bytes, and the result is Base64-encoded without line
            // breaks.
            PrivateKey key = KeyFactory.getInstance("RSA")
                    .generatePrivate(new PKCS8EncodedKeySpec(Base64.decode(privateKey, Base64.DEFAULT)));
            Signature signature = Signature.getInstance("SHA256withRSA");
            signature.initSign(key);
            signature.update(content.getBytes(StandardCharsets.UTF_8));
            return Base64.encodeToString(signature.sign(), Base64.NO_WRAP);
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    private static String encode(String value) {
        try {
            // Null encodes as an empty string. URLEncoder uses form encoding, so spaces become +.
            return URLEncoder.encode(value == null ? "" : value, "UTF-8");
        } catch (Exception e) {
            return "";
        }
    }
}
