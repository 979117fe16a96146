/*
 * Carries newly opened stores as Rows of RowsBean, each a store id and name kept as text. It
 * relies on Rows for the list, which is null until setRows is called.
 */
package com.dalvivan.life.bean.home;

/**
 * 新入驻店铺（MallNewStoresAll 的 data）
 */
public class MessageAll extends Rows<MessageAll.RowsBean> {
    /**
     * 一家新店的编号和名称
     */
    public static class RowsBean {
        private String storeId;
        private String name;

        public String getStoreId() {
            return storeId;
        }

        public void setStoreId(String storeId) {
            this.storeId = storeId;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }
    }
}
