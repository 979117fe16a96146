/*
 * Carries a store's reviews as Rows of RowsBean entries; the list is null until setRows runs.
 * Every review field is text except stars.
 */
package com.dalvivan.life.bean.home;

/**
 * 店铺评价列表（APPShopAppraises 的 data）
 */
public class ShopAppraiseBean extends Rows<ShopAppraiseBean.RowsBean> {
    /**
     * 一条评价：头像、昵称、时间、内容、最多三张图、星级
     */
    public static class RowsBean {
        private String headimgurl;
        private String nickName;
        private String createOn;
        private String content;
        /**
         * The three images are separate fields, so a caller reads them by name one at a time; any
         * slot may be left null without affecting the others.
         */
        private String img1;
        private String img2;
        private String img3;
        /**
         * A primitive int, so it is 0 when never set and can't be null; a stored 0 can't be told
         * apart from a rating that was never given.
         */
        private int stars;

        public String getHeadimgurl() {
            return headimgurl;
        }

        public void setHeadimgurl(String headimgurl) {
            this.headimgurl = headimgurl;
        }

        public String getNickName() {
            return nickName;
        }

        public void setNickName(String nickName) {
            this.nickName = nickName;
        }

        public String getCreateOn() {
            return createOn;
        }

        public void setCreateOn(String createOn) {
            this.createOn = createOn;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public String getImg1() {
            return img1;
        }

        public void setImg1(String img1) {
            this.img1 = img1;
        }

        public String getImg2() {
            return img2;
        }

        public void setImg2(String img2) {
            this.img2 = img2;
        }

        public String getImg3() {
            return img3;
        }

        public void setImg3(String img3) {
            this.img3 = img3;
        }

        public int getStars() {
            return stars;
        }

        public void setStars(int stars) {
            this.stars = stars;
        }
    }
}
