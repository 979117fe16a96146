/*
 * Maps a balance-record type code to its display label and list icon. Null and unknown codes read
 * as the default label.
 */
package com.dalvivan.life.constant;

import com.dalvivan.life.R;

/**
 * 消费余额记录（APPUserCashList）的类型：名称与图标（收入绿色，支出红色）
 */
public class RecordingStatusTwo {

    public static String getName(String type) {
        if (type == null) return "其他";
        switch (type) {
            case "1":
                return "消费充值";
            case "2":
                return "消费支付";
            case "3":
                return "打赏";
            case "4":
                return "收到打赏";
            case "5":
                return "红包";
            case "6":
                return "会员升级";
            default:
                return "其他";
        }
    }

    public static int getMipmap(String type) {
        // Only codes 1, 4 and 5 get the incoming icon. Codes 2, 3 and 6, any other code and null
        // all get the outgoing icon, since the literal-first equals returns false for null.
        return "1".equals(type) || "4".equals(type) || "5".equals(type) ? R.mipmap.record_in : R.mipmap.record_out;
    }
}
