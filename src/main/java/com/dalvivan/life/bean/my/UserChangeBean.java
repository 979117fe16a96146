/*
 * Holds a user's profile and account values as strings and lets them pass between Android
 * components as a Parcelable. writeToParcel writes eleven fields in declaration order and the
 * Parcel constructor reads the same eleven back in that order. mobile is outside both, so an
 * instance rebuilt from a Parcel has mobile null whatever value the sender held. Keep the write
 * and read sequences aligned, since a field added to one side only shifts every later value into
 * the wrong field.
 */
package com.dalvivan.life.bean.my;

import android.os.Parcel;
import android.os.Parcelable;

public class UserChangeBean implements Parcelable {
    private String nickName;
    private String cardNo;
    private String headimgurl;
    /**
     * points and remainingCash are text, so callers parse them before doing arithmetic.
     */
    private String points;
    private String remainingCash;
    private String sex;
    private String address;
    private String alipay_name;
    private String alipay_account;
    private String gname;
    private String gImgUrl;
    /**
     * Set only through setMobile and not written to the Parcel, so it is lost when the object is
     * passed as a Parcelable.
     */
    private String mobile;

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getCardNo() {
        return cardNo;
    }

    public void setCardNo(String cardNo) {
        this.cardNo = cardNo;
    }

    public String getHeadimgurl() {
        return headimgurl;
    }

    public void setHeadimgurl(String headimgurl) {
        this.headimgurl = headimgurl;
    }

    public String getPoints() {
        return points;
    }

    public void setPoints(String points) {
        this.points = points;
    }

    public String getRemainingCash() {
        return remainingCash;
    }

    public void setRemainingCash(String remainingCash) {
        this.remainingCash = remainingCash;
    }

    public String getSex() {
        return sex;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getAlipay_name() {
        return alipay_name;
    }

    public void setAlipay_name(String alipay_name) {
        this.alipay_name = alipay_name;
    }

    public String getAlipay_account() {
        return alipay_account;
    }

    public void setAlipay_account(String alipay_account) {
        this.alipay_account = alipay_account;
    }

    public String getGname() {
        return gname;
    }

    public void setGname(String gname) {
        this.gname = gname;
    }

    public String getGImgUrl() {
        return gImgUrl;
    }

    public void setGImgUrl(String gImgUrl) {
        this.gImgUrl = gImgUrl;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order of these eleven writes must match the reads in UserChangeBean(Parcel); mobile
        // is not among them.
        dest.writeString(this.nickName);
        dest.writeString(this.cardNo);
        dest.writeString(this.headimgurl);
        dest.writeString(this.points);
        dest.writeString(this.remainingCash);
        dest.writeString(this.sex);
        dest.writeString(this.address);
        dest.writeString(this.alipay_name);
        dest.writeString(this.alipay_account);
        dest.writeString(this.gname);
        dest.writeString(this.gImgUrl);
    }

    public UserChangeBean() {
    }

    /**
     * Reads back the eleven parceled fields in write order; mobile keeps its default of null here.
     */
    protected UserChangeBean(Parcel in) {
        this.nickName = in.readString();
        this.cardNo = in.readString();
        this.headimgurl = in.readString();
        this.points = in.readString();
        this.remainingCash = in.readString();
        this.sex = in.readString();
        this.address = in.readString();
        this.alipay_name = in.readString();
        this.alipay_account = in.readString();
        this.gname = in.readString();
        this.gImgUrl = in.readString();
    }

    /**
     * On an instance built by CREATOR this returns null unless setMobile is called afterwards.
     */
    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    /**
     * Required by Parcelable: createFromParcel rebuilds a UserChangeBean through the protected
     * constructor and newArray sizes typed arrays.
     */
    public static final Creator<UserChangeBean> CREATOR = new Creator<UserChangeBean>() {
        @Override
        public UserChangeBean createFromParcel(Parcel source) {
            return new UserChangeBean(source);
        }

        @Override
        public UserChangeBean[] newArray(int size) {
            return new UserChangeBean[size];
        }
    };
}
