/*
 * Describes the reply for a first-level or second-level ally list by binding the shared Rows
 * wrapper to RowsBean, so each row parses into one ally record.
 */
package com.dalvivan.life.bean.share;

import com.dalvivan.life.bean.home.Rows;

/**
 * 一级/二级盟友列表
 */
public class MyLevelBean extends Rows<MyLevelBean.RowsBean> {

    /**
     * One ally: user id, nickname, avatar URL and a creation time kept as unparsed text.
     */
    public static class RowsBean {
        private String userId;
        private String nickName;
        private String headimgurl;
        private String createdOn;

        public String getUserId() {
            return userId;
        }

        public void setUserId(String userId) {
            this.userId = userId;
        }

        public String getNickName() {
            return nickName;
        }

        public void setNickName(String nickName) {
            this.nickName = nickName;
        }

        public String getHeadimgurl() {
            return headimgurl;
        }

        public void setHeadimgurl(String headimgurl) {
            this.headimgurl = headimgurl;
        }

        public String getCreatedOn() {
            return createdOn;
        }

        public void setCreatedOn(String createdOn) {
            this.createdOn = createdOn;
        }
    }
}
