/*
 * Carries the list of industries as Rows of RowsBean, each an id and a name as text, and the list
 * is null until setRows is called.
 */
package com.dalvivan.life.bean.free;

import com.dalvivan.life.bean.home.Rows;

/**
 * 行业列表（MallIndustryAll 的 data）
 */
public class DestryBean extends Rows<DestryBean.RowsBean> {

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
