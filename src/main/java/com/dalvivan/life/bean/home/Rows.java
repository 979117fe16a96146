/*
 * Generic list holder whose subclasses bind T to their own RowsBean; setRows keeps the given list
 * itself, and getRows is null until it runs.
 */
package com.dalvivan.life.bean.home;

import java.util.List;

/**
 * 列表类返回的 data：{rows:[...]}
 */
public class Rows<T> {
    private List<T> rows;

    public List<T> getRows() {
        return rows;
    }

    public void setRows(List<T> rows) {
        this.rows = rows;
    }
}
