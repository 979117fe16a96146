/*
 * Shows a paged list of users at one of two levels and opens a chat with the user whose row is
 * tapped. initView reads the boolean "type" extra to choose the title and the entity name, and
 * initData then fetches page 1 through ShareBill. Pull-to-refresh resets page to 1 and load-more
 * increments it, and both then fetch again. Each successful response either replaces the adapter's
 * rows (page 1) or appends to them. A failed fetch rolls page back, so the next load-more asks for
 * the same page again.
 */
package com.dalvivan.life.activity.share;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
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
import com.dalvivan.life.adapter.share.MylevelAdapter;
import com.dalvivan.life.bean.share.MyLevelBean;
import com.dalvivan.life.bill.AcctionEx;
import com.dalvivan.life.bill.share.ShareBill;
import com.dalvivan.life.chat.activity.ChatActivity;

import java.util.List;

public class MyLevelActivity extends BaseActivity implements OnRefreshListener, OnLoadmoreListener {

    @BindView(R.id.title_tv)
    TextView mTitleTv;
    @BindView(R.id.mylevel_lv)
    ListView mMylevelLv;
    @BindView(R.id.mylevel_refresh)
    SmartRefreshLayout mMylevelRefresh;
    @BindView(R.id.data_null)
    ImageView mDataNull;

    /**
     * Created on the first successful response and reused after that, so all pages build up in one
     * list.
     */
    private MylevelAdapter mAdapter;
    private boolean levelOne;
    /**
     * One-based page counter shared by the fetch, refresh and load-more paths; with pageSize 20,
     * page 3 asks for rows 41–60.
     */
    private int page = 1;
    private int pageSize = 20;
    /**
     * Set in initView before initData runs, and passed unchanged on every fetch.
     */
    private String entity;

    @Override
    protected int getLayoutResource() {
        return R.layout.activity_mylevel;
    }

    @Override
    protected void initView() {
        // If the extra is missing, the default true selects level one.
        levelOne = getIntent().getBooleanExtra("type", true);
        if (levelOne) {
            mTitleTv.setText(R.string.yjmy);
            entity = "APPUserAllyLevelOneList";
        } else {
            mTitleTv.setText(R.string.ejmy);
            entity = "APPUserAllyLevelTwoList";
        }

        initRefresh(mMylevelRefresh, new int[]{R.color.titlecolor, R.color.white});

        mMylevelRefresh.setOnRefreshListener(this);
        mMylevelRefresh.setOnLoadmoreListener(this);
    }

    @Override
    protected void initData() {
        APPUserAllyLevelList();
    }

    private void APPUserAllyLevelList() {
        new ShareBill().APPUserAllyLevelList(this, entity, page, pageSize, new AcctionEx<MyLevelBean, String>() {
            @Override
            public void ok(MyLevelBean myLevelBean) {
                // Created lazily, so a screen whose first fetch fails has no adapter yet.
                if (mAdapter == null) {
                    mAdapter = new MylevelAdapter(MyLevelActivity.this);
                    mMylevelLv.setAdapter(mAdapter);
                }
                List<MyLevelBean.RowsBean> list = mAdapter.getList();
                // Page 1 clears the old rows and later pages append, so a refresh returning 20
                // rows replaces 40 accumulated rows with those 20.
                if (page == 1) list.clear();
                list.addAll(myLevelBean.getRows());
                // Checks the whole list, so an empty later page keeps the earlier rows and leaves
                // the placeholder hidden.
                if (list.size()>0){
                    mDataNull.setVisibility(View.GONE);
                }else {
                    mDataNull.setVisibility(View.VISIBLE);
                }
                mAdapter.notifyDataSetChanged();

                // Set again on every response; it captures the adapter's list, so position indexes
                // the rows built up across all pages.
                mMylevelLv.setOnItemClickListener((parent, view, position, id) -> {
                    Intent intent = new Intent(MyLevelActivity.this, ChatActivity.class);
                    // The chat target is a fixed prefix joined to the row's user id.
                    intent.putExtra("targetId", "tfiot_" + list.get(position).getUserId());
                    intent.putExtra("conv_title", list.get(position).getNickName());
                    startActivity(intent);
                });
            }

            @Override
            public void err(String s) {
                // If page 3 fails, page goes back to 2, so the next load-more asks for 3 again;
                // page 1 stays at 1.
                if (page > 1) page--;
                showToast(s);
            }
        });
    }

    @OnClick(R.id.title_return)
    public void onViewClicked() {
        finish();
    }

    @Override
    public void onRefresh(RefreshLayout refreshlayout) {
        // Resetting to 1 makes the response replace the list instead of appending.
        page = 1;
        APPUserAllyLevelList();
        mMylevelRefresh.finishRefresh();
    }

    @Override
    public void onLoadmore(RefreshLayout refreshlayout) {
        // Incremented before the fetch, so the request uses the new page number.
        page++;
        APPUserAllyLevelList();
        mMylevelRefresh.finishLoadmore();
    }
}
