/*
 * Carries a list of stores as Rows of RowsBean, each with id, image, name, distance, address and
 * specialty as text. The list is null until setRows runs.
 */
package com.dalvivan.life.bean.home;

/**
 * 店铺列表（APPShopsList / APPGetHotStoresAll 的 data）
 */
public class Shoplist extends Rows<Shoplist.RowsBean> {
    /**
     * 一家店铺；specialty 为逗号分隔的特色
     */
    public static class RowsBean {
        private String storeId;
        private String imgUrl;
        private String name;
        /**
         * Distance is stored as sent, with no unit or number parsing in this class.
         */
        private String distance;
        private String address;
        /**
         * Splitting "a,b" on "," gives two tags, but an empty string gives one empty tag and null
         * throws, so a split needs a guard for both.
         */
        private String specialty;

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

        public String getSpecialty() {
            return specialty;
        }

        public void setSpecialty(String specialty) {
            this.specialty = specialty;
        }
    }
}
