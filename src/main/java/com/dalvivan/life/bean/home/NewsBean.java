/*
 * Carries news headlines as Rows of RowsBean, each an id and a title as text, with the list null
 * until setRows runs.
 */
package com.dalvivan.life.bean.home;

/**
 * 资讯列表（APPGetNews 的 data）
 */
public class NewsBean extends Rows<NewsBean.RowsBean> {
    /**
     * 一条资讯的编号和标题
     */
    public static class RowsBean {
        private String id;
        private String title;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }
    }
}
