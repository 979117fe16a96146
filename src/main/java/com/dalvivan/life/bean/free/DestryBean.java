package com.dalvivan.life.bean.free;

import java.util.ArrayList;
import java.util.List;

/**
 * 行业列表（MallIndustryAll 的 data）
 */
public class DestryBean {
    private List<RowsBean> rows = new ArrayList<>();

    public List<RowsBean> getRows() {
        return rows;
    }

    public void setRows(List<RowsBean> rows) {
        this.rows = rows;
    }

    public static class RowsBean {
        private String iId;
        private String name;

        public String getIId() {
            return iId;
        }

        public void setIId(String iId) {
            this.iId = iId;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }
    }
}
