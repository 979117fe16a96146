/*
 * Holds the details of one store, from name and address to contact and map position, each as a
 * string with its getter and setter. It is a single object rather than a Rows list, and nothing
 * here validates or converts the values.
 */
package com.dalvivan.life.bean.home;

/**
 * 店铺详情（APPStoreGet 的 data）
 */
public class ShopDetailBean {
    private String remark;
    private String descs;
    private String imgUrl;
    private String name;
    private String specialty;
    private String address;
    /**
     * Contact is kept as text, so leading zeros or dashes in a phone number survive unchanged.
     */
    private String contactWay;
    /**
     * Longitude and latitude are text; turning them into numbers for a map needs parsing, which
     * throws on null or on an empty string.
     */
    private String longitude;
    private String latitude;

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getDescs() {
        return descs;
    }

    public void setDescs(String descs) {
        this.descs = descs;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getSpecialty() {
        return specialty;
    }

    public void setSpecialty(String specialty) {
        this.specialty = specialty;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getContactWay() {
        return contactWay;
    }

    public void setContactWay(String contactWay) {
        this.contactWay = contactWay;
    }

    public String getLongitude() {
        return longitude;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }

    public String getLatitude() {
        return latitude;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }
}
