package com.dalvivan.life.constant;

import com.dalvivan.life.R;

/**
 * 收益记录（APPUserPointsList）的类型：名称与图标
 */
public class RecordingStatus {

    public static String getName(String type) {
        if (type == null) return "其他";
        switch (type) {
            case "1":
                return "推广提成";
            case "2":
                return "提现";
            case "3":
                return "收到打赏";
            case "4":
                return "红包";
            default:
                return "其他";
        }
    }

    public static int getMipmap(String type) {
        if ("2".equals(type)) return R.mipmap.record_out;
        return R.mipmap.record_in;
    }
}
