/*
 * Bundles payment settings as plain fields with getters and setters; every field is a string
 * except sdate.
 */
package com.dalvivan.life.bean.my;

import java.util.Date;

/**
 * 支付宝支付配置（getAlipayConf）：应用 id、商户私钥、订单号、回调地址、下单时间
 */
public class AliPayBean {
    private String appid;
    private String privatekey;
    private String orderNo;
    private String notifyurl;
    /**
     * The getter returns the same mutable Date object the bean holds, so a caller that changes it
     * also changes this bean.
     */
    private Date sdate;

    public String getAppid() {
        return appid;
    }

    public void setAppid(String appid) {
        this.appid = appid;
    }

    public String getPrivatekey() {
        return privatekey;
    }

    public void setPrivatekey(String privatekey) {
        this.privatekey = privatekey;
    }

    public String getOrderNo() {
        return orderNo;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    public String getNotifyurl() {
        return notifyurl;
    }

    public void setNotifyurl(String notifyurl) {
        this.notifyurl = notifyurl;
    }

    public Date getSdate() {
        return sdate;
    }

    public void setSdate(Date sdate) {
        this.sdate = sdate;
    }
}
