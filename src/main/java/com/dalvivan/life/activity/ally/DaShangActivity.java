/*
 * Shows a paged list of DaShangBean rows for the id passed in the intent extra "oid", with
 * pull-to-refresh and load-more. The page and pageSize fields are shared state: refresh sets page
 * to 1, load-more increments it, and each change is followed by getData. getData asks AllyBill for
 * that page and merges the rows into the adapter's own list. Tapping a row opens ChatActivity for
 * that row's sender.
 */
package com.dalvivan.life.activity.ally;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.dalvivan.life.BaseActivity;
import com.dalvivan.life.R;
import com.dalvivan.life.adapter.ally.DashangAdapter;
import com.dalvivan.life.bean.ally.DaShangBean;
import com.dalvivan.life.bill.AcctionEx;
import com.dalvivan.life.bill.ally.AllyBill;
import com.dalvivan.life.chat.activity.ChatActivity;

import java.util.List;

public class DaShangActivity extends BaseActivity implements OnLoadmoreListener, OnRefreshListener {

    @BindView(R.id.dasahg_lv)
    ListView mDasahgLv;
    @BindView(R.id.dasahg_refresh)
    SmartRefreshLayout mDasahgRefresh;
    @BindView(R.id.title_tv)
    TextView mTitleTv;
    private DashangAdapter mDashangAdapter;
    private int page = 1;
    private int pageSize = 20;
    private String oid;
    @Override
    protected int getLayoutResource() {
        return R.layout.activity_dashang;
    }

    @Override
    protected void initView() {
        // getData sends oid, so this must be read before initData starts the first fetch.
        oid = getIntent().getStringExtra("oid");
        mTitleTv.setText(getString(R.string.dashang_title));
        initRefresh(mDasahgRefresh, new int[]{R.color.linescolor, R.color.titlecolor});
        mDasahgRefresh.setOnLoadmoreListener(this);
        mDasahgRefresh.setOnRefreshListener(this);
    }

    @Override
    protected void initData() {
        getData();
    }

    private void getData() {
        // Captured when the request is made, so the reply is merged as the page it was asked for
        // even if page changes before it arrives.
        int asked = page;
        new AllyBill().APPDynamicSpares(this, page, pageSize, oid, new AcctionEx<DaShangBean, String>() {
            @Override
            public void ok(DaShangBean daShangBean) {
                if (mDashangAdapter == null) {
                    mDashangAdapter = new DashangAdapter(DaShangActivity.this, "2");
                    mDasahgLv.setAdapter(mDashangAdapter);
                }
                List<DaShangBean.RowsBean> list = mDashangAdapter.getList();
                // Page 1 replaces the rows and later pages append, e.g. page 3 keeps the 40
                // earlier rows and adds the new ones. The page is the one this request asked for.
                if (asked == 1) {
                    list.clear();
                }
                list.addAll(daShangBean.getRows());
                mDashangAdapter.notifyDataSetChanged();
                // The click handler uses the same list object the adapter shows, so a tapped
                // position matches the row on screen. The handler is set again after every reply.
                mDasahgLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        Intent intent = new Intent(DaShangActivity.this, ChatActivity.class);
                        // The chat target is the sender uid with a "tfiot_" prefix, so uid 42
                        // becomes "tfiot_42". The sender's name becomes the chat title.
                        intent.putExtra("targetId", "tfiot_" + list.get(position).getFromuid())
                                .putExtra("conv_title", list.get(position).getFromuname());
                        startActivity(intent);
                    }
                });
            }

            @Override
            public void err(String err) {
                // This uses the current page field and not the one asked for. A failed load-more
                // of page 3 sets page back to 2, so the next load-more asks for page 3 again. Page
                // 1 is never lowered.
                if (page > 1) page--;
                showToast(err);
            }
        });
    }

    @OnClick({R.id.title_return})
    public void onViewClicked() {
        finish();
    }

    @Override
    public void onLoadmore(RefreshLayout refreshlayout) {
        page++;
        getData();
        // Called right after the request starts, so the footer closes before the rows arrive.
        mDasahgRefresh.finishLoadmore();
    }

    @Override
    public void onRefresh(RefreshLayout refreshlayout) {
        page = 1;
        getData();
        // As with load-more, the refresh header closes without waiting for the reply.
        mDasahgRefresh.finishRefresh();
    }
}
