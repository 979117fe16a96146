/*
 * Holds the single value a payment confirmation returns, the consumption number, as text.
 */
package com.dalvivan.life.bean.my;

/**
 * 确认付款（APPConsumeRapid）的返回：消费单号（领取这次付款的红包时用）
 */
public class ConsumeRapidBean {
    private String consumeNum;

    public String getConsumeNum() {
        return consumeNum;
    }

    public void setConsumeNum(String consumeNum) {
        this.consumeNum = consumeNum;
    }
}
