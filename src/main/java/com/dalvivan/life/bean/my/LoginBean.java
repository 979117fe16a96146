/*
 * Holds the user fields returned by a login, namely id, mobile number, nickname and avatar
 * address, each a string with a getter and setter.
 */
package com.dalvivan.life.bean.my;

/**
 * 账号登录返回的用户信息（APPLoginNew，type 0）
 */
public class LoginBean {
    private String userId;
    /**
     * The mobile number is text, so leading zeros and a plus sign are kept.
     */
    private String mobile;
    private String nickName;
    private String headimgurl;

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getHeadimgurl() {
        return headimgurl;
    }

    public void setHeadimgurl(String headimgurl) {
        this.headimgurl = headimgurl;
    }
}
