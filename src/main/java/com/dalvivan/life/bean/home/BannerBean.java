/*
 * Carries the advert list as Rows of RowsBean, each holding an image address, a link and a title
 * as text. The class adds no behaviour to Rows, so its list stays null until setRows is given one.
 */
package com.dalvivan.life.bean.home;

/**
 * 广告列表（APPGetAdverts 的 data）
 */
public class BannerBean extends Rows<BannerBean.RowsBean> {
    /**
     * 一条广告：图片、链接、标题
     */
    public static class RowsBean {
        private String img;
        private String link;
        private String title;

        public String getImg() {
            return img;
        }

        public void setImg(String img) {
            this.img = img;
        }

        public String getLink() {
            return link;
        }

        public void setLink(String link) {
            this.link = link;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }
    }
}
