/*
 * Binds the shared Rows wrapper to a single store row type that serves both the favourites list
 * and the my-stores list. Every row field is a string passed through without conversion.
 */
package com.dalvivan.life.bean.share;

import com.dalvivan.life.bean.home.Rows;

import java.util.ArrayList;

/**
 * 店铺列表（我的收藏 APPUserCollectionList / 我的店铺 APPMyStoresAll）
 */
public class MyShopBean extends Rows<MyShopBean.RowsBean> {
    /** The rows start empty (no null list before a reply fills them). */
    public MyShopBean() {
        // Created in the constructor, so the list exists on every instance, including one built
        // before any reply is parsed.
        setRows(new ArrayList<>());
    }

    /**
     * 一家店铺
     */
    public static class RowsBean {
        // 收藏记录 id
        private String collectid;
        // 店铺 id
        private String storeId;
        // 店铺图片
        private String imgUrl;
        // 店铺名称
        private String name;
        // 标签
        private String label;
        // 地址
        private String address;
        // 特色
        private String specialty;

        public String getCollectid() {
            return collectid;
        }

        public void setCollectid(String collectid) {
            this.collectid = collectid;
        }

        public String getStoreId() {
            return storeId;
        }

        public void setStoreId(String storeId) {
            this.storeId = storeId;
        }

        public String getImgUrl() {
            return imgUrl;
        }

        public void setImgUrl(String imgUrl) {
            this.imgUrl = imgUrl;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getLabel() {
            return label;
        }

        public void setLabel(String label) {
            this.label = label;
        }

        public String getAddress() {
            return address;
        }

        public void setAddress(String address) {
            this.address = address;
        }

        public String getSpecialty() {
            return specialty;
        }

        public void setSpecialty(String specialty) {
            this.specialty = specialty;
        }
    }
}
