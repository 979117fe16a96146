/*
 * Carries the recharge options as Rows of RowsBean, each an amount with the cash and points it
 * adds. The constructor sets an empty list, so getRows returns a list rather than null on a new
 * instance.
 */
package com.dalvivan.life.bean.my;

import com.dalvivan.life.bean.home.Rows;

import java.util.ArrayList;

/**
 * 充值套餐列表（APPRechargeSettingsList）
 */
public class RechargeBean extends Rows<RechargeBean.RowsBean> {
    /** The rows start empty (no null list before a reply fills them). */
    public RechargeBean() {
        // Each instance gets its own list, so options added to one never appear in another.
        setRows(new ArrayList<>());
    }

    public static class RowsBean {
        // 充值金额
        private String amount;
        // 赠送金额
        private String cash;
        // 赠送积分
        private String points;

        public String getAmount() {
            return amount;
        }

        public void setAmount(String amount) {
            this.amount = amount;
        }

        public String getCash() {
            return cash;
        }

        public void setCash(String cash) {
            this.cash = cash;
        }

        public String getPoints() {
            return points;
        }

        public void setPoints(String points) {
            this.points = points;
        }
    }
}
