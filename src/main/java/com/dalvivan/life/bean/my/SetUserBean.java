package com.dalvivan.life.bean.my;

/**
 * 新账号补全资料（setuserinfo）后返回的用户信息
 */
public class SetUserBean extends LoginBean {
}
