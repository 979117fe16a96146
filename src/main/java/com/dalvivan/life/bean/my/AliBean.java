package com.dalvivan.life.bean.my;

/**
 * 账户信息（APPUserGet，getbar）；调用方不读取任何字段
 */
public class AliBean {
}
