/*
 * A region is a tree node whose children use the same type, so nesting can go as deep as the data
 * does; walking it must stop at a node whose children list is null or empty.
 */
package com.dalvivan.life.bean.home;

import java.util.List;

/**
 * 地区：编码、名称和下级地区（getregion 为省市区三级树；APPGetRegion 为一个地区连同其下级）
 */
public class AllCityBean {
    private String code;
    private String name;
    private List<AllCityBean> children;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public List<AllCityBean> getChildren() {
        return children;
    }

    public void setChildren(List<AllCityBean> children) {
        this.children = children;
    }
}
