/*
 * Receives WeChat payment results through the SDK; a successful payment is announced by a
 * broadcast whose action name depends on the stored "wxpay" value, and the screen closes after
 * every response.
 */
package com.dalvivan.life.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.dalvivan.life.utils.SharedPreferencesUtils;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * 微信支付回调：支付成功后通知等待中的页面（action.wxpay + "s" × (wxpay + 1)）
 */
public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {

    private IWXAPI api;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Kept in a field because onNewIntent reuses it.
        api = WXAPIFactory.createWXAPI(this, null);
        api.handleIntent(getIntent(), this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent keeps getIntent in step with the latest delivery.
        setIntent(intent);
        api.handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq req) {
    }

    @Override
    public void onResp(BaseResp resp) {
        // Only a pay response with ERR_OK broadcasts; cancelled or failed payments just close.
        if (resp.getType() == ConstantsAPI.COMMAND_PAY_BY_WX && resp.errCode == BaseResp.ErrCode.ERR_OK) {
            String action = "action.wxpay";
            // The stored "wxpay" value must be a numeric String: "0", also the default, gives
            // count 1 and action "action.wxpays", while "1" gives "action.wxpayss".
            int count = Integer.parseInt((String) SharedPreferencesUtils.get("wxpay", "0")) + 1;
            for (int i = 0; i < count; i++) {
                action = action.concat("s");
            }
            sendBroadcast(new Intent(action));
        }
        finish();
    }
}
