/*
 * Holds one page of tip records as a Rows list of RowsBean entries, each naming who tipped, whom,
 * how much and when. Unlike most Rows subclasses here, it fills its list in the constructor, so
 * getRows returns a list rather than null on a new instance. A later setRows call replaces that
 * empty list with whatever list it is given, null included.
 */
package com.dalvivan.life.bean.ally;

import com.dalvivan.life.bean.home.Rows;

import java.util.ArrayList;

/**
 * 打赏记录列表（APPDynamicSpares / APPUserGetSpare / APPUserSpare）
 */
public class DaShangBean extends Rows<DaShangBean.RowsBean> {
    /** The rows start empty (no null list before a reply fills them). */
    public DaShangBean() {
        // A fresh ArrayList per instance keeps two beans from sharing one list, and a caller can
        // add rows to it straight away.
        setRows(new ArrayList<>());
    }

    /**
     * 一条打赏
     */
    public static class RowsBean {
        // 打赏人 id
        private String fromuid;
        // 打赏人昵称
        private String fromuname;
        // 打赏人头像
        private String fromuimg;
        // 被打赏人昵称
        private String touname;
        // 金额
        private String money;
        // 时间
        private String createdOn;

        public String getFromuid() {
            return fromuid;
        }

        public void setFromuid(String fromuid) {
            this.fromuid = fromuid;
        }

        public String getFromuname() {
            return fromuname;
        }

        public void setFromuname(String fromuname) {
            this.fromuname = fromuname;
        }

        public String getFromuimg() {
            return fromuimg;
        }

        public void setFromuimg(String fromuimg) {
            this.fromuimg = fromuimg;
        }

        public String getTouname() {
            return touname;
        }

        public void setTouname(String touname) {
            this.touname = touname;
        }

        public String getMoney() {
            return money;
        }

        /**
         * The amount stays as text, so any sum over the rows must parse it first, and a null or
         * non-numeric value then throws.
         */
        public void setMoney(String money) {
            this.money = money;
        }

        public String getCreatedOn() {
            return createdOn;
        }

        public void setCreatedOn(String createdOn) {
            this.createdOn = createdOn;
        }
    }
}
