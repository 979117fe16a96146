package com.dalvivan.life.activity.ally;

import android.widget.ImageView;
import android.widget.TextView;

import com.dalvivan.life.BaseActivity;
import com.dalvivan.life.R;
import com.dalvivan.life.bean.my.CouponsBean;
import com.dalvivan.life.utils.GlideApp;

/**
 * 代金券详情：extra "couponsBean"（CouponsBean），"type"（"1" 未使用，"2" 已使用，"3" 已过期）
 */
public class FreeSingDetailActivity extends BaseActivity {

    @Override
    protected int getLayoutResource() {
        return R.layout.activity_freesingdetail;
    }

    @Override
    protected void initView() {
        ((TextView) findViewById(R.id.title_tv)).setText(getString(R.string.freesingdetail_title));
        findViewById(R.id.title_return).setOnClickListener(v -> finish());
    }

    @Override
    protected void initData() {
        CouponsBean bean = getIntent().getParcelableExtra("couponsBean");
        String type = getIntent().getStringExtra("type");
        String img = bean.getCouponsimgurl() == null || bean.getCouponsimgurl().contains("http") ?
                bean.getCouponsimgurl() : getString(R.string.host) + bean.getCouponsimgurl();
        GlideApp.with(this).load(img)
                .placeholder(R.mipmap.default_img).error(R.mipmap.default_img)
                .into((ImageView) findViewById(R.id.freesingdetail_img));
        setText(R.id.freesingdetail_title, "(￥" + bean.getPrice() + ") " + bean.getCouponstitle());
        setText(R.id.freesingdetail_state, "3".equals(type) ? "已过期" : "2".equals(type) ? "已使用" : "未使用");
        setText(R.id.freesingdetail_time, "截止日期：" + bean.getCouponstime());
        setText(R.id.freesingdetail_shop, "店铺：" + bean.getShopname());
        setText(R.id.freesingdetail_phone, "联系电话：" + bean.getCouponsphone());
        setText(R.id.freesingdetail_remaining, "可用次数：" + bean.getRemaining());
        setText(R.id.freesingdetail_card, "券号：" + bean.getCard());
        setText(R.id.freesingdetail_content, bean.getCouponscontent());
    }

    private void setText(int id, String text) {
        ((TextView) findViewById(id)).setText(text);
    }
}
