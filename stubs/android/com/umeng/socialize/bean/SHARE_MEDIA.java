/*
 * Stand-in for Umeng Share (com.umeng.socialize.bean.SHARE_MEDIA): the platforms the app names, with the name
 * the stand-in share board shows.
 */
package com.umeng.socialize.bean;

public enum SHARE_MEDIA {
    SINA("新浪微博"), QQ("QQ"), QZONE("QQ空间"), WEIXIN("微信"), WEIXIN_CIRCLE("微信朋友圈");

    private final String label;

    SHARE_MEDIA(String label) {
        this.label = label;
    }

    /** Name shown on the share board. */
    public String getLabel() {
        return label;
    }
}
