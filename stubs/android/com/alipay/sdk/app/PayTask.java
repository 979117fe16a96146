/*
 * Stand-in for Alipay's PayTask (com.alipay.sdk.app.PayTask): billing. No Alipay client is reached and nothing
 * is ever paid: payV2 always answers resultStatus "6001" (the user cancelled). Test code may replace the answer
 * through the package-visible hook.
 */
package com.alipay.sdk.app;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;
import java.util.function.Function;

public class PayTask {

    /** The answer to an order string; only test code sets another one. */
    static Function<String, Map<String, String>> answer = PayTask::cancelled;

    public PayTask(Activity activity) {
    }

    /** Pays the signed order string; here always answers unpaid. */
    public Map<String, String> payV2(String orderInfo, boolean showLoading) {
        return answer.apply(orderInfo);
    }

    private static Map<String, String> cancelled(String orderInfo) {
        Map<String, String> result = new HashMap<>();
        result.put("resultStatus", "6001");
        result.put("result", "");
        result.put("memo", "用户取消");
        return result;
    }
}
