/*
 * Holds the promotion summary for the current user: points, the levelone and leveltwo values, the
 * Alipay withdrawal fields and the profile details. All are strings taken straight from the reply,
 * with no parsing or defaults.
 */
package com.dalvivan.life.bean.share;

/**
 * 我的推广信息（APPMyPromotionGet 的 data）
 */
public class ShareUserBean {
    /**
     * Numbers arrive as text. Callers that do arithmetic must parse them and handle null or empty
     * values themselves.
     */
    private String points;
    private String levelone;
    private String leveltwo;
    /**
     * The underscore names keep the bean property names identical to these reply keys, which
     * name-based JSON binding relies on.
     */
    private String alipay_account;
    private String alipay_name;
    private String name;
    private String headimgurl;
    private String nickName;
    private String mobile;

    public String getPoints() {
        return points;
    }

    public void setPoints(String points) {
        this.points = points;
    }

    public String getLevelone() {
        return levelone;
    }

    public void setLevelone(String levelone) {
        this.levelone = levelone;
    }

    public String getLeveltwo() {
        return leveltwo;
    }

    public void setLeveltwo(String leveltwo) {
        this.leveltwo = leveltwo;
    }

    public String getAlipay_account() {
        return alipay_account;
    }

    public void setAlipay_account(String alipay_account) {
        this.alipay_account = alipay_account;
    }

    public String getAlipay_name() {
        return alipay_name;
    }

    public void setAlipay_name(String alipay_name) {
        this.alipay_name = alipay_name;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getHeadimgurl() {
        return headimgurl;
    }

    public void setHeadimgurl(String headimgurl) {
        this.headimgurl = headimgurl;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }
}
