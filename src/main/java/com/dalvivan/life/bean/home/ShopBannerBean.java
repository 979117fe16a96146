/*
 * Extends Rows with RowsBean as the row type, so each parsed row carries one image string in img.
 */
package com.dalvivan.life.bean.home;

/**
 * 店铺图片（APPGetShopBanners 的 data）
 */
public class ShopBannerBean extends Rows<ShopBannerBean.RowsBean> {
    /**
     * 一张店铺图片
     */
    public static class RowsBean {
        private String img;

        public String getImg() {
            return img;
        }

        public void setImg(String img) {
            this.img = img;
        }
    }
}
