/*
 * Receives the WeChat Pay order parameters from a fastjson reply. The top level holds appid, the
 * nonce string and the timestamp. The nested PackageXBean holds the partner id, the prepay id and
 * the signature.
 */
package com.dalvivan.life.bean.my;

import com.alibaba.fastjson.annotation.JSONField;

/**
 * 微信支付下单返回的参数（WXPay）；package 是关键字，映射到 packageX
 */
public class WxPayBean {
    private String appid;
    private String noncestr;
    private String timestamp;
    /**
     * The key name is set on the field and on both accessors, so fastjson maps the same key
     * whether it goes through the field or the methods.
     */
    @JSONField(name = "package")
    private PackageXBean packageX;

    public String getAppid() {
        return appid;
    }

    public void setAppid(String appid) {
        this.appid = appid;
    }

    public String getNoncestr() {
        return noncestr;
    }

    public void setNoncestr(String noncestr) {
        this.noncestr = noncestr;
    }

    public String getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(String timestamp) {
        this.timestamp = timestamp;
    }

    @JSONField(name = "package")
    public PackageXBean getPackageX() {
        return packageX;
    }

    @JSONField(name = "package")
    public void setPackageX(PackageXBean packageX) {
        this.packageX = packageX;
    }

    /**
     * Shape of the object under the package key; all three values stay strings as received.
     */
    public static class PackageXBean {
        private String partnerid;
        private String prepayid;
        private String sign;

        public String getPartnerid() {
            return partnerid;
        }

        public void setPartnerid(String partnerid) {
            this.partnerid = partnerid;
        }

        public String getPrepayid() {
            return prepayid;
        }

        public void setPrepayid(String prepayid) {
            this.prepayid = prepayid;
        }

        public String getSign() {
            return sign;
        }

        public void setSign(String sign) {
            this.sign = sign;
        }
    }
}
