/*
 * Carries the list of coupons a user can claim, each RowsBean describing one coupon and the store
 * that issues it. No constructor sets the list, so getRows returns null until setRows runs, and
 * code reading an instance that was never filled must check for that. Every field is plain text,
 * set and read through its pair of accessors with no checks or conversions.
 */
package com.dalvivan.life.bean.ally;

import com.dalvivan.life.bean.home.Rows;

/**
 * 可领取的优惠券列表（APPStoreCouponValidList 的 data）
 */
public class FreeSingBean extends Rows<FreeSingBean.RowsBean> {

    public static class RowsBean {
        private String scId;
        private String imgUrl;
        private String money;
        private String name;
        private String endDate;
        private String descs;
        /**
         * How many are left, kept as text: a value such as "0" is still a non-null string, so
         * testing whether any remain means parsing or comparing it, not checking for null.
         */
        private String remaining;
        /**
         * Distance is stored exactly as received, with no unit or number parsing in this class.
         */
        private String distance;
        private String address;
        private String bname;

        public String getScId() {
            return scId;
        }

        public void setScId(String scId) {
            this.scId = scId;
        }

        public String getImgUrl() {
            return imgUrl;
        }

        public void setImgUrl(String imgUrl) {
            this.imgUrl = imgUrl;
        }

        public String getMoney() {
            return money;
        }

        public void setMoney(String money) {
            this.money = money;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getEndDate() {
            return endDate;
        }

        public void setEndDate(String endDate) {
            this.endDate = endDate;
        }

        public String getDescs() {
            return descs;
        }

        public void setDescs(String descs) {
            this.descs = descs;
        }

        public String getRemaining() {
            return remaining;
        }

        public void setRemaining(String remaining) {
            this.remaining = remaining;
        }

        public String getDistance() {
            return distance;
        }

        public void setDistance(String distance) {
            this.distance = distance;
        }

        public String getAddress() {
            return address;
        }

        public void setAddress(String address) {
            this.address = address;
        }

        public String getBname() {
            return bname;
        }

        public void setBname(String bname) {
            this.bname = bname;
        }
    }
}
