/*
 * Holds one page of the feed. The paging wrapper comes from Rows, with RowsBean as the row type.
 * Each RowsBean carries a post's author, text, type, distance and up to three images, its like
 * fields, and its lists of likes, replies and spares. The nested class has only fields and plain
 * getters and setters, with no logic.
 */
package com.dalvivan.life.bean.ally;

import com.dalvivan.life.bean.home.Rows;

import java.util.ArrayList;
import java.util.List;

/**
 * 动态列表（getdynamic 的 data）
 */
public class AllListBean extends Rows<AllListBean.RowsBean> {

    /**
     * One feed post. Every field has a matching getter and setter that store and return it with no
     * conversion.
     */
    public static class RowsBean {
        private String id;
        private String userid;
        private String username;
        private String userimg;
        private String name;//发布者等级
        private String createOn;
        private String distance;
        private String content;
        private String type;//1：普通动态 其它：优惠券分享
        /**
         * Images are held in three fixed slots, img1 to img3, instead of a list, so a post carries
         * at most three.
         */
        private String img1;
        private String img2;
        private String img3;
        private String oname;
        private String oimg;
        /**
         * islike and likeid are separate fields, and nothing in this class keeps them consistent
         * with each other.
         */
        private boolean islike;
        private String likeid;
        /**
         * The three lists start out empty rather than null, but their setters accept any value,
         * null included.
         */
        private List<LikesBean> likes = new ArrayList<>();
        private List<ReplyBean> reply = new ArrayList<>();
        private List<SparesBean> spares = new ArrayList<>();

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getUserid() {
            return userid;
        }

        public void setUserid(String userid) {
            this.userid = userid;
        }

        public String getUsername() {
            return username;
        }

        public void setUsername(String username) {
            this.username = username;
        }

        public String getUserimg() {
            return userimg;
        }

        public void setUserimg(String userimg) {
            this.userimg = userimg;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getCreateOn() {
            return createOn;
        }

        public void setCreateOn(String createOn) {
            this.createOn = createOn;
        }

        public String getDistance() {
            return distance;
        }

        public void setDistance(String distance) {
            this.distance = distance;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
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

        public String getOname() {
            return oname;
        }

        public void setOname(String oname) {
            this.oname = oname;
        }

        public String getOimg() {
            return oimg;
        }

        public void setOimg(String oimg) {
            this.oimg = oimg;
        }

        /**
         * Named isIslike because the boolean field is islike, so JavaBeans naming reads this
         * accessor as the property islike.
         */
        public boolean isIslike() {
            return islike;
        }

        public void setIslike(boolean islike) {
            this.islike = islike;
        }

        public String getLikeid() {
            return likeid;
        }

        public void setLikeid(String likeid) {
            this.likeid = likeid;
        }

        public List<LikesBean> getLikes() {
            return likes;
        }

        /**
         * Replaces the list reference. The getter returns that same list, so callers can change it
         * in place.
         */
        public void setLikes(List<LikesBean> likes) {
            this.likes = likes;
        }

        public List<ReplyBean> getReply() {
            return reply;
        }

        public void setReply(List<ReplyBean> reply) {
            this.reply = reply;
        }

        public List<SparesBean> getSpares() {
            return spares;
        }

        public void setSpares(List<SparesBean> spares) {
            this.spares = spares;
        }
    }
}
