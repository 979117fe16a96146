/*
 * Lists claimable coupons one page at a time, requested with the stored longitude and latitude and
 * filtered by the search box text. initData loads page 1 and, for a logged-in user, refreshes the
 * stored freesingle flag from the account's level name. The search button, the keyboard search
 * action and pull-to-refresh reset page to 1, while load-more advances it. In the getCoupons
 * callback, page 1 clears the adapter's list and any other page appends to it. Tapping a row
 * copies its fields into a CouponsBean and opens FreeSingDetailActivity with type "0".
 */
package com.dalvivan.life.activity.ally;

import android.content.Intent;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadmoreListener;
import com.dalvivan.life.BaseActivity;
import com.dalvivan.life.R;
import com.dalvivan.life.adapter.ally.FreeSingleTwoAdapter;
import com.dalvivan.life.bean.ally.FreeSingBean;
import com.dalvivan.life.bean.my.CouponsBean;
import com.dalvivan.life.bean.my.UserBean;
import com.dalvivan.life.bill.AcctionEx;
import com.dalvivan.life.bill.ally.AllyBill;
import com.dalvivan.life.bill.my.UserBill;
import com.dalvivan.life.utils.SharedPreferencesUtils;

import java.util.List;

/**
 * 免费领券：附近可领取的优惠券，可按名称搜索，下拉刷新、上拉加载；领取在 FreeSingleTwoAdapter 里完成
 */
public class FreeSingleActivity extends BaseActivity implements OnRefreshLoadmoreListener {

    private TextView mTitleTv;
    private EditText mFreesingleEdt;
    private SmartRefreshLayout mFreesingleRefresh;
    private ListView mFreesingleLv;
    private FreeSingleTwoAdapter mAdapter;
    /**
     * Number of the page to request next, starting at 1. Search, refresh and load-more all share
     * it, and the reply callback reads it.
     */
    private int page = 1;
    private int pageSize = 20;

    @Override
    protected int getLayoutResource() {
        return R.layout.activity_freesingle;
    }

    @Override
    protected void initView() {
        mTitleTv = findViewById(R.id.title_tv);
        mFreesingleEdt = findViewById(R.id.freesingle_edt);
        mFreesingleRefresh = findViewById(R.id.freesingle_refresh);
        mFreesingleLv = findViewById(R.id.freesingle_lv);
        mTitleTv.setText(R.string.freesingle_title);
        findViewById(R.id.title_return).setOnClickListener(v -> finish());

        initRefresh(mFreesingleRefresh, new int[]{R.color.white, R.color.titlecolor});
        mFreesingleRefresh.setOnRefreshLoadmoreListener(this);

        mAdapter = new FreeSingleTwoAdapter(this);
        mFreesingleLv.setAdapter(mAdapter);
        //优惠券详情
        mFreesingleLv.setOnItemClickListener((parent, view, position, id) -> {
            FreeSingBean.RowsBean row = mAdapter.getList().get(position);
            // Only the fields the detail page shows are copied from the row. No card or shopid is
            // set here.
            CouponsBean bean = new CouponsBean();
            bean.setCouponstitle(row.getName());
            bean.setCouponsimgurl(row.getImgUrl());
            bean.setCouponstime(row.getEndDate());
            bean.setShopname(row.getBname());
            bean.setCouponscontent(row.getDescs());
            bean.setScid(row.getScId());
            bean.setRemaining(row.getRemaining());
            bean.setPrice(row.getMoney());
            Intent intent = new Intent(this, FreeSingDetailActivity.class);
            intent.putExtra("couponsBean", bean);
            // Type "0" makes the detail page hide the coupon code and remaining-uses lines.
            intent.putExtra("type", "0");
            startActivity(intent);
        });

        findViewById(R.id.freesingle_search).setOnClickListener(v -> search());
        mFreesingleEdt.setOnEditorActionListener((v, actionId, event) -> {
            // Only the keyboard's search action is handled. Returning false leaves every other
            // action to the default handling.
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                search();
                return true;
            }
            return false;
        });
    }

    @Override
    protected void initData() {
        getCoupons();
        // 领取资格（盟主、金主）随账号等级：进入本页时按最新等级更新 freesingle，与"我的"页规则相同
        if (isLogin()) {
            new UserBill().userInfo(this, new AcctionEx<UserBean, String>() {
                @Override
                public void ok(UserBean user) {
                    // Stores true only when the level name is exactly 盟主 or 金主. Any other value,
                    // null included, stores false.
                    SharedPreferencesUtils.put("freesingle", "盟主".equals(user.getName()) || "金主".equals(user.getName()));
                }

                @Override
                public void err(String msg) {
                }
            });
        }
    }

    private void search() {
        page = 1;
        getCoupons();
    }

    private void getCoupons() {
        new AllyBill().APPStoreCouponValidList(this, page, pageSize, mFreesingleEdt.getText().toString(),
                SharedPreferencesUtils.getLongitude(), SharedPreferencesUtils.getLatitude(), new AcctionEx<FreeSingBean, String>() {
                    @Override
                    public void ok(FreeSingBean bean) {
                        List<FreeSingBean.RowsBean> list = mAdapter.getList();
                        // Page 1 replaces the list and later pages append, so search, refresh and
                        // load-more all go through this one path.
                        if (page == 1) {
                            list.clear();
                        }
                        list.addAll(bean.getRows());
                        mAdapter.notifyDataSetChanged();
                    }

                    @Override
                    public void err(String msg) {
                        showToast(msg);
                    }
                });
    }

    @Override
    public void onRefresh(RefreshLayout refreshlayout) {
        page = 1;
        getCoupons();
        mFreesingleRefresh.finishRefresh();
    }

    @Override
    public void onLoadmore(RefreshLayout refreshlayout) {
        // Moves to the next page. Because page is now above 1, the callback appends the results
        // instead of clearing the list.
        page++;
        getCoupons();
        mFreesingleRefresh.finishLoadmore();
    }
}
