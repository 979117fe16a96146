/*
 * Shows the merchant sign-up agreement held in its layout. initView sets only the title and the
 * back button, and initData loads nothing.
 */
package com.dalvivan.life.activity.free;

import android.widget.TextView;

import com.dalvivan.life.BaseActivity;
import com.dalvivan.life.R;

/**
 * 商家入驻协议（静态文本）
 */
public class FreeagreementActivity extends BaseActivity {

    @Override
    protected int getLayoutResource() {
        return R.layout.activity_freeagreement;
    }

    @Override
    protected void initView() {
        ((TextView) findViewById(R.id.title_tv)).setText(R.string.freeagreement_title);
        findViewById(R.id.title_return).setOnClickListener(v -> finish());
    }

    @Override
    protected void initData() {
    }
}
