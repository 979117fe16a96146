/*
 * Shows the user's withdrawal history as a paged list. APPUserDrawCashList asks RecordingBill for
 * page number page with pageSize rows, and the response either replaces the adapter's list (page
 * 1) or is appended to it. Pull-to-refresh resets page to 1, pull-up increments it, and a failed
 * later page steps page back so the next load asks for the same page again. An image replaces the
 * list while it holds no rows.
 */
package com.dalvivan.life.activity.my;

import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadmoreListener;
import com.dalvivan.life.BaseActivity;
import com.dalvivan.life.R;
import com.dalvivan.life.adapter.my.PresentAdapter;
import com.dalvivan.life.bean.my.PresentListBean;
import com.dalvivan.life.bill.AcctionEx;
import com.dalvivan.life.bill.my.RecordingBill;

import java.util.List;

/**
 * 功能：提现记录
 */
public class PresentListActivity extends BaseActivity implements OnRefreshListener, OnRefreshLoadmoreListener {

    @BindView(R.id.title_tv)
    TextView mTitleTv;
    @BindView(R.id.presentlist_lv)
    ListView mPresentlistLv;
    @BindView(R.id.presentlist_rehresh)
    SmartRefreshLayout mPresentlistRehresh;
    @BindView(R.id.data_null)
    ImageView mDataNull;

    /**
     * One-based page index shared by refresh, load-more and the error handler.
     */
    private int page = 1;

    private int pageSize = 20;

    private PresentAdapter mAdapter;//提现记录适配器
    @Override
    protected int getLayoutResource() {
        return R.layout.activity_presentlist;
    }

    @Override
    protected void initView() {
        mTitleTv.setText(getString(R.string.txjl));
        initRefresh(mPresentlistRehresh, new int[]{R.color.titlecolor, R.color.white});
        mPresentlistRehresh.setOnRefreshListener(this);
        mPresentlistRehresh.setOnRefreshLoadmoreListener(this);
    }

    @Override
    protected void initData() {
        APPUserDrawCashList();
    }

    /**
     * 提现记录
     */
    private void APPUserDrawCashList() {
        new RecordingBill().APPUserDrawCashList(this,page, pageSize, new AcctionEx<PresentListBean, String>() {
            @Override
            public void ok(PresentListBean bean) {
                // The adapter is created on the first successful response rather than in initView.
                if (mAdapter == null) {
                    mAdapter = new PresentAdapter(PresentListActivity.this);
                    mPresentlistLv.setAdapter(mAdapter);
                }
                List<PresentListBean.RowsBean> list = mAdapter.getList();
                // Page 1 replaces everything and later pages append. For example, after a refresh
                // returning 20 rows, a load-more returning 5 rows leaves 25.
                if (page == 1) {
                    list.clear();
                }
                list.addAll(bean.getRows());
                if (list.size() > 0) {
                    mDataNull.setVisibility(View.GONE);
                } else {
                    mDataNull.setVisibility(View.VISIBLE);
                }
                mAdapter.notifyDataSetChanged();
            }

            @Override
            public void err(String error) {
                // If loading page 3 fails, page goes back to 2, so the next load-more asks for
                // page 3 again.
                if (page > 1) page--;
                showToast(error);
            }
        });
    }

    @OnClick(R.id.title_return)
    public void onViewClicked() {
        finish();
    }

    /**
     * 下拉刷新
     * @param refreshlayout
     */
    @Override
    public void onRefresh(RefreshLayout refreshlayout) {
        page = 1;
        APPUserDrawCashList();
        // The indicator is closed right after the request is issued, not when the response
        // arrives.
        mPresentlistRehresh.finishRefresh();
    }

    /**
     * 上拉加载更多
     * @param refreshlayout
     */
    @Override
    public void onLoadmore(RefreshLayout refreshlayout) {
        page++;
        APPUserDrawCashList();
        mPresentlistRehresh.finishLoadmore();

    }
}
