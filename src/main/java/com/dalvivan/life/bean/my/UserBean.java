package com.dalvivan.life.bean.my;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 我的用户信息（APPMyPromotionGet），在修改资料的页面之间以 Parcelable 传递
 */
public class UserBean implements Parcelable {
    private String nickName;
    // 会员卡号
    private String cardNo;
    private String headimgurl;
    // 积分
    private String points;
    // 消费余额
    private String remainingCash;
    private String sex;
    private String address;
    private String alipay_name;
    private String alipay_account;
    private String mobile;
    // 等级名称（盟主 / 金主 / 其他）
    private String name;

    public UserBean() {
    }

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

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    protected UserBean(Parcel in) {
        nickName = in.readString();
        cardNo = in.readString();
        headimgurl = in.readString();
        points = in.readString();
        remainingCash = in.readString();
        sex = in.readString();
        address = in.readString();
        alipay_name = in.readString();
        alipay_account = in.readString();
        mobile = in.readString();
        name = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(nickName);
        dest.writeString(cardNo);
        dest.writeString(headimgurl);
        dest.writeString(points);
        dest.writeString(remainingCash);
        dest.writeString(sex);
        dest.writeString(address);
        dest.writeString(alipay_name);
        dest.writeString(alipay_account);
        dest.writeString(mobile);
        dest.writeString(name);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<UserBean> CREATOR = new Creator<UserBean>() {
        @Override
        public UserBean createFromParcel(Parcel source) {
            return new UserBean(source);
        }

        @Override
        public UserBean[] newArray(int size) {
            return new UserBean[size];
        }
    };
}
