package com.dalvivan.life.bean.my;

/**
 * 确认付款（APPConsumeRapid）的返回；调用方不读取任何字段
 */
public class ConsumeRapidBean {
}
