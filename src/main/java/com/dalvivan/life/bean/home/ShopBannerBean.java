package com.dalvivan.life.bean.home;

import java.util.List;

/**
 * 店铺图片（APPGetShopBanners 的 data）
 */
public class ShopBannerBean {
    private List<RowsBean> rows;

    public List<RowsBean> getRows() {
        return rows;
    }

    public void setRows(List<RowsBean> rows) {
        this.rows = rows;
    }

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
