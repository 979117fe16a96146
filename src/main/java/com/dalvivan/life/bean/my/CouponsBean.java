/*
 * Holds a coupon's details together with its shop's name and id as eleven strings, and lets them
 * pass between Android components as a Parcelable. writeToParcel writes the fields in declaration
 * order and the Parcel constructor reads them back in that same order. Parcel strings carry no
 * field names, so adding, removing or reordering a field on one side only would silently shift
 * every later value into the wrong field. CREATOR rebuilds instances through the Parcel
 * constructor; the no-argument constructor plus setters is the other way to build one.
 */
package com.dalvivan.life.bean.my;

import android.os.Parcel;
import android.os.Parcelable;

public class CouponsBean implements Parcelable {
    private String couponstitle;
    private String couponsimgurl;
    private String couponstime;
    private String shopname;
    private String couponsphone;
    private String couponscontent;
    private String card;
    private String scid;
    /**
     * remaining and price are kept as text, so any comparison or sum needs parsing by the caller.
     */
    private String remaining;
    private String price;
    private String shopid;

    public String getCouponstitle() {
        return couponstitle;
    }

    public void setCouponstitle(String couponstitle) {
        this.couponstitle = couponstitle;
    }

    public String getCouponsimgurl() {
        return couponsimgurl;
    }

    public void setCouponsimgurl(String couponsimgurl) {
        this.couponsimgurl = couponsimgurl;
    }

    public String getCouponstime() {
        return couponstime;
    }

    public void setCouponstime(String couponstime) {
        this.couponstime = couponstime;
    }

    public String getShopname() {
        return shopname;
    }

    public void setShopname(String shopname) {
        this.shopname = shopname;
    }

    public String getCouponsphone() {
        return couponsphone;
    }

    public void setCouponsphone(String couponsphone) {
        this.couponsphone = couponsphone;
    }

    public String getCouponscontent() {
        return couponscontent;
    }

    public void setCouponscontent(String couponscontent) {
        this.couponscontent = couponscontent;
    }

    public String getCard() {
        return card;
    }

    public void setCard(String card) {
        this.card = card;
    }

    public String getScid() {
        return scid;
    }

    public void setScid(String scid) {
        this.scid = scid;
    }

    public String getRemaining() {
        return remaining;
    }

    public void setRemaining(String remaining) {
        this.remaining = remaining;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getShopid() {
        return shopid;
    }

    public void setShopid(String shopid) {
        this.shopid = shopid;
    }

    @Override
    public int describeContents() {
        // Returning 0 declares that the parcel holds no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order of these eleven writes is the contract with CouponsBean(Parcel); a null field
        // is written as null and read back as null.
        dest.writeString(this.couponstitle);
        dest.writeString(this.couponsimgurl);
        dest.writeString(this.couponstime);
        dest.writeString(this.shopname);
        dest.writeString(this.couponsphone);
        dest.writeString(this.couponscontent);
        dest.writeString(this.card);
        dest.writeString(this.scid);
        dest.writeString(this.remaining);
        dest.writeString(this.price);
        dest.writeString(this.shopid);
    }

    public CouponsBean() {
    }

    /**
     * Reads the eleven strings in exactly the order writeToParcel wrote them; protected so outside
     * code goes through CREATOR.
     */
    protected CouponsBean(Parcel in) {
        this.couponstitle = in.readString();
        this.couponsimgurl = in.readString();
        this.couponstime = in.readString();
        this.shopname = in.readString();
        this.couponsphone = in.readString();
        this.couponscontent = in.readString();
        this.card = in.readString();
        this.scid = in.readString();
        this.remaining = in.readString();
        this.price = in.readString();
        this.shopid = in.readString();
    }

    /**
     * Required by Parcelable: the framework calls createFromParcel to rebuild a CouponsBean and
     * newArray to size typed arrays.
     */
    public static final Creator<CouponsBean> CREATOR = new Creator<CouponsBean>() {
        @Override
        public CouponsBean createFromParcel(Parcel source) {
            return new CouponsBean(source);
        }

        @Override
        public CouponsBean[] newArray(int size) {
            return new CouponsBean[size];
        }
    };
}
