package com.dalvivan.life.bean.home;

import java.util.List;

/**
 * 新入驻店铺（MallNewStoresAll 的 data）
 */
public class MessageAll {
    private List<RowsBean> rows;

    public List<RowsBean> getRows() {
        return rows;
    }

    public void setRows(List<RowsBean> rows) {
        this.rows = rows;
    }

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
