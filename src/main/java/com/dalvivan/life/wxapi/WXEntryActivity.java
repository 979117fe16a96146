/*
 * Receives intents the WeChat SDK sends to the app, hands each to the SDK's handleIntent with this
 * activity as the event handler, and closes once a response arrives.
 */
package com.dalvivan.life.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * 微信登录回调：交给微信 SDK 处理后关闭
 */
public class WXEntryActivity extends Activity implements IWXAPIEventHandler {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        handle(getIntent());
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // A new intent for a running instance arrives here instead of onCreate, so both paths go
        // through handle.
        handle(intent);
    }

    private void handle(Intent intent) {
        // A new API object with a null app id for each intent.
        IWXAPI api = WXAPIFactory.createWXAPI(this, null);
        api.handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq req) {
    }

    @Override
    public void onResp(BaseResp resp) {
        // Every response, success or failure, just closes the screen; nothing is passed on.
        finish();
    }
}
