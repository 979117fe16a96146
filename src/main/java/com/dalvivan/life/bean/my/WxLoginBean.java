package com.dalvivan.life.bean.my;

/**
 * 微信登录返回的用户信息（APPLoginNew，type 1）；mobile 为空表示新用户，userId 即待补全资料的 uid
 */
public class WxLoginBean extends LoginBean {
}
