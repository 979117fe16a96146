/*
 * Holds a single record as one string value in recorde.
 */
package com.dalvivan.life.bean.home;

public class RecordItemBean {
    private String recorde;

    public String getRecorde() {
        return recorde;
    }

    public void setRecorde(String recorde) {
        this.recorde = recorde;
    }
}
