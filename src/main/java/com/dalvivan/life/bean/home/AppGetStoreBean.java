/*
 * Carries a store's product categories as Rows of RowsBean, each with an id and a name. No
 * constructor fills the list, so getRows is null until setRows runs.
 */
package com.dalvivan.life.bean.home;

/**
 * 店铺商品分类（AppGetStoreClass 的 data）
 */
public class AppGetStoreBean extends Rows<AppGetStoreBean.RowsBean> {
    /**
     * 一个商品分类
     */
    public static class RowsBean {
        private String id;
        private String name;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }
    }
}
