/*
 * Formats and converts dates with SimpleDateFormat under Locale.CHINA, in the device's default
 * time zone.
 */
package com.dalvivan.life.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 时间工具
 */
public class TimeUtils {

    /**
     * 今天的日期，如 2018年05月20日
     */
    public static String getYearMonthDay() {
        return new SimpleDateFormat("yyyy年MM月dd日", Locale.CHINA).format(new Date());
    }

    /**
     * "yyyy-MM-dd HH:mm:ss" 转为毫秒时间戳；无法解析时为 "0"
     */
    public static String dateToStamp(String date) {
        try {
            // Parsed in the default time zone; parse throws NullPointerException for a null date,
            // caught here, so null gives "0" just as unparseable text does.
            return String.valueOf(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).parse(date).getTime());
        } catch (ParseException | NullPointerException e) {
            return "0";
        }
    }

    /**
     * 毫秒时间戳转为 "刚刚"、"x分钟前"、"x小时前"、"x天前"，一个月以上显示日期
     */
    public static String convertTimeToFormat(long timeStamp) {
        // A timestamp in the future gives a negative difference, which lands in "刚刚".
        long seconds = (System.currentTimeMillis() - timeStamp) / 1000;
        if (seconds < 60) {
            return "刚刚";
        } else if (seconds < 3600) {
            // Integer division drops the remainder: 119 seconds gives "1分钟前", 7199 seconds gives
            // "1小时前".
            return seconds / 60 + "分钟前";
        } else if (seconds < 24 * 3600) {
            return seconds / 3600 + "小时前";
        } else if (seconds < 30 * 24 * 3600) {
            // The last relative step ends just under 2,592,000 seconds (30 days): 2,591,999
            // seconds gives "29天前".
            return seconds / (24 * 3600) + "天前";
        }
        return new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(new Date(timeStamp));
    }
}
