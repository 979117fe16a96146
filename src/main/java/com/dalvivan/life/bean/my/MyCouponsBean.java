package com.dalvivan.life.bean.my;

import java.util.List;

/**
 * 我的代金券列表（APPUserCouponNotUsedList / APPUserCouponExpiredList）
 */
public class MyCouponsBean {
    private List<RowsBean> rows;

    public List<RowsBean> getRows() {
        return rows;
    }

    public void setRows(List<RowsBean> rows) {
        this.rows = rows;
    }

    public static class RowsBean {
        private String cname;       //代金券名称
        private String imgUrl;      //图片
        private String endDate;     //截止日期
        private String bname;       //店铺名称
        private String contactWay;  //联系电话
        private String descs;       //说明
        private String couponNO;    //券号
        private String scId;        //代金券唯一id
        private String remaining;   //可用次数
        private String money;       //金额
        private String storeId;     //店铺id

        public String getCname() {
            return cname;
        }

        public void setCname(String cname) {
            this.cname = cname;
        }

        public String getImgUrl() {
            return imgUrl;
        }

        public void setImgUrl(String imgUrl) {
            this.imgUrl = imgUrl;
        }

        public String getEndDate() {
            return endDate;
        }

        public void setEndDate(String endDate) {
            this.endDate = endDate;
        }

        public String getBname() {
            return bname;
        }

        public void setBname(String bname) {
            this.bname = bname;
        }

        public String getContactWay() {
            return contactWay;
        }

        public void setContactWay(String contactWay) {
            this.contactWay = contactWay;
        }

        public String getDescs() {
            return descs;
        }

        public void setDescs(String descs) {
            this.descs = descs;
        }

        public String getCouponNO() {
            return couponNO;
        }

        public void setCouponNO(String couponNO) {
            this.couponNO = couponNO;
        }

        public String getScId() {
            return scId;
        }

        public void setScId(String scId) {
            this.scId = scId;
        }

        public String getRemaining() {
            return remaining;
        }

        public void setRemaining(String remaining) {
            this.remaining = remaining;
        }

        public String getMoney() {
            return money;
        }

        public void setMoney(String money) {
            this.money = money;
        }

        public String getStoreId() {
            return storeId;
        }

        public void setStoreId(String storeId) {
            this.storeId = storeId;
        }
    }
}
