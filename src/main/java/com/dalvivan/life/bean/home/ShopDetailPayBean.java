/*
 * Holds one store's payment code, sid, as text with a getter and setter.
 */
package com.dalvivan.life.bean.home;

/**
 * 店铺收款编码（getStoreCode 的 data）
 */
public class ShopDetailPayBean {
    private String sid;

    public String getSid() {
        return sid;
    }

    public void setSid(String sid) {
        this.sid = sid;
    }
}
