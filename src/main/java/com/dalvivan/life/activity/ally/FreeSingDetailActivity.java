/*
 * Shows one coupon's details from the CouponsBean in the couponsBean extra, and closes at once if
 * that extra is missing. It fills in the image, a title with the price in orange, and labelled
 * lines for expiry, shop and phone. The code and remaining-uses lines appear only when the type
 * extra is "1". A shop button opens ShopDetailActivity with the coupon's shopid, and it is hidden
 * when there is no shopid.
 */
package com.dalvivan.life.activity.ally;

import android.content.Intent;
import android.support.v4.content.ContextCompat;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.dalvivan.life.BaseActivity;
import com.dalvivan.life.R;
import com.dalvivan.life.activity.home.ShopDetailActivity;
import com.dalvivan.life.bean.my.CouponsBean;
import com.dalvivan.life.utils.GlideApp;

/**
 * 优惠券详情。extra "couponsBean"（CouponsBean），"type"："1" 为我已领取的券（显示券码和可用次数，凭券码到店核销），
 * 其它为可领取的券
 */
public class FreeSingDetailActivity extends BaseActivity {

    private CouponsBean mBean;

    @Override
    protected int getLayoutResource() {
        return R.layout.activity_freesingdetail;
    }

    @Override
    protected void initView() {
        ((TextView) findViewById(R.id.title_tv)).setText(R.string.freesingdetail_title);
        findViewById(R.id.title_return).setOnClickListener(v -> finish());
    }

    @Override
    protected void initData() {
        mBean = getIntent().getParcelableExtra("couponsBean");
        String type = getIntent().getStringExtra("type");
        // Without a bean there is nothing to show, and return keeps the rest of the method from
        // dereferencing null.
        if (mBean == null) {
            finish();
            return;
        }

        ImageView img = findViewById(R.id.freesingdetail_img);
        // A relative path gets the host string resource put in front of it. An empty value, or
        // anything containing "http", is passed to Glide unchanged.
        String imgUrl = TextUtils.isEmpty(mBean.getCouponsimgurl()) || mBean.getCouponsimgurl().contains("http")
                ? mBean.getCouponsimgurl() : getString(R.string.host) + mBean.getCouponsimgurl();
        GlideApp.with(this).load(imgUrl).placeholder(R.mipmap.default_img).error(R.mipmap.default_img).into(img);

        // 与列表一致："(￥金额) 名称"，金额部分标橙
        String price = mBean.getPrice() == null ? "" : mBean.getPrice();
        SpannableStringBuilder title = new SpannableStringBuilder("(￥" + price + ") " + mBean.getCouponstitle());
        // The span covers "(￥", the price and ")", which is price.length() + 3 characters. For
        // price "10" the text starts "(￥10) " and the span runs over 0..5, colouring "(￥10)".
        title.setSpan(new ForegroundColorSpan(ContextCompat.getColor(this, R.color.orange1)), 0, price.length() + 3, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        ((TextView) findViewById(R.id.freesingdetail_name)).setText(title);

        setLine(R.id.freesingdetail_time, R.string.freesingdetail_time, mBean.getCouponstime());
        setLine(R.id.freesingdetail_shop, R.string.freesingdetail_shop, mBean.getShopname());
        setLine(R.id.freesingdetail_phone, R.string.freesingdetail_phone, mBean.getCouponsphone());
        ((TextView) findViewById(R.id.freesingdetail_content)).setText(mBean.getCouponscontent());

        // Written as "1".equals so that a null type falls into the else branch and hides both
        // lines.
        if ("1".equals(type)) {
            setLine(R.id.freesingdetail_card, R.string.freesingdetail_card, mBean.getCard());
            setLine(R.id.freesingdetail_remaining, R.string.freesingdetail_remaining, mBean.getRemaining());
        } else {
            findViewById(R.id.freesingdetail_card).setVisibility(View.GONE);
            findViewById(R.id.freesingdetail_remaining).setVisibility(View.GONE);
        }

        View toShop = findViewById(R.id.freesingdetail_toshop);
        // An empty or null shopid hides the button instead of opening a shop page with no id.
        if (TextUtils.isEmpty(mBean.getShopid())) {
            toShop.setVisibility(View.GONE);
        } else {
            toShop.setOnClickListener(v -> {
                Intent intent = new Intent(this, ShopDetailActivity.class);
                intent.putExtra("shopid", mBean.getShopid());
                startActivity(intent);
            });
        }
    }

    /**
     * 有值时显示"标签：值"，没有值的一行不显示
     */
    private void setLine(int id, int format, String value) {
        TextView tv = findViewById(id);
        // An empty or null value hides the line, so the label from the format resource never shows
        // on its own.
        if (TextUtils.isEmpty(value)) {
            tv.setVisibility(View.GONE);
        } else {
            // getString fills value into the placeholder of the format resource, giving the
            // label-and-value text.
            tv.setText(getString(format, value));
        }
    }
}
