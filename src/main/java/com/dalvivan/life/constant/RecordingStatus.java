/*
 * Maps an earnings-record type code to its display label and icon. Null and unknown codes get the
 * default label and the incoming icon.
 */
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
                return "充值赠送";
            case "2":
                return "提现";
            default:
                return "其他";
        }
    }

    public static int getMipmap(String type) {
        // Only "2" gets the outgoing icon. The literal-first equals returns false for null, so
        // null is treated as incoming.
        return "2".equals(type) ? R.mipmap.record_out : R.mipmap.record_in;
    }
}
