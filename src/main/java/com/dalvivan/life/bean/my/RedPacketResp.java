/*
 * Carries one red-packet reply between screens through plain getters and setters. Because it is
 * Serializable, it can travel in an Intent extra or a Bundle.
 */
package com.dalvivan.life.bean.my;

import java.io.Serializable;

/**
 * 红包：消费单号（领取时作 consumeNum）、金额、结果框是否带动画
 */
public class RedPacketResp implements Serializable {
    private String account;
    /**
     * Kept as text exactly as received; nothing here parses or checks the amount.
     */
    private String money;
    private boolean withAnimation;

    public String getAccount() {
        return account;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public String getMoney() {
        return money;
    }

    public void setMoney(String money) {
        this.money = money;
    }

    public boolean isWithAnimation() {
        return withAnimation;
    }

    public void setWithAnimation(boolean withAnimation) {
        this.withAnimation = withAnimation;
    }
}
