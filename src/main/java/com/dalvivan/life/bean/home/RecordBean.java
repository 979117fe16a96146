/*
 * Wraps a list of RecordItemBean entries under data, starting empty so getData returns a list
 * until setData replaces it.
 */
package com.dalvivan.life.bean.home;

import java.util.ArrayList;
import java.util.List;

public class RecordBean {
    private List<RecordItemBean> data = new ArrayList<>();

    public List<RecordItemBean> getData() {
        return data;
    }

    public void setData(List<RecordItemBean> data) {
        this.data = data;
    }
}
