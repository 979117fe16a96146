/*
 * Lists the user's stores and opens a store's detail screen when its row is tapped. initData and
 * each pull-to-refresh call ShareBill.APPMyStoresAll and replace the whole list with the returned
 * rows. Load-more fetches nothing and only stops its indicator. The empty-data image shows only
 * when a response has no rows.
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
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadmoreListener;
import com.dalvivan.life.BaseActivity;
import com.dalvivan.life.R;
import com.dalvivan.life.activity.home.ShopDetailActivity;
import com.dalvivan.life.adapter.my.CollectionAdapter;
import com.dalvivan.life.bean.share.MyShopBean;
import com.dalvivan.life.bill.AcctionEx;
import com.dalvivan.life.bill.share.ShareBill;

import java.util.List;

public class MyShopActivity extends BaseActivity implements OnRefreshListener, OnRefreshLoadmoreListener {

    @BindView(R.id.title_tv)
    TextView mTitleTv;
    @BindView(R.id.collection_lv)
    ListView mCollectionLv;
    @BindView(R.id.collection_refresh)
    SmartRefreshLayout mCollectionRefresh;
    @BindView(R.id.data_null)
    ImageView mDataNull;
    /**
     * Built on the first successful response; a CollectionAdapter also holds these store rows.
     */
    private CollectionAdapter mCollectionAdapter;

    @Override
    protected int getLayoutResource() {
        return R.layout.activity_myshop;
    }

    @Override
    protected void initView() {
        mTitleTv.setText(getResources().getText(R.string.myshop));
        initRefresh(mCollectionRefresh, new int[]{R.color.titlecolor, R.color.white});

        mCollectionRefresh.setOnRefreshListener(this);
        // Registers this activity for load-more events as well, through the combined listener
        // interface.
        mCollectionRefresh.setOnRefreshLoadmoreListener(this);
    }

    @Override
    protected void initData() {
        APPMyStoresAll();
    }

    private void APPMyStoresAll() {

        // No page or size is tracked here, so the same three empty arguments go with every call.
        new ShareBill().APPMyStoresAll(this, "", "", "", new AcctionEx<MyShopBean, String>() {
            @Override
            public void ok(MyShopBean myShopBean) {
                if (mCollectionAdapter == null) {
                    mCollectionAdapter = new CollectionAdapter(MyShopActivity.this);
                    mCollectionLv.setAdapter(mCollectionAdapter);
                }
                List<MyShopBean.RowsBean> list = mCollectionAdapter.getList();
                // The list is always fully replaced; a refresh that returns 3 rows after 5 leaves
                // 3.
                list.clear();
                list.addAll(myShopBean.getRows());
                // The placeholder follows this response's row count alone, since the old rows were
                // just cleared.
                if (list.size()>0){
                    mDataNull.setVisibility(View.GONE);
                }else {
                    mDataNull.setVisibility(View.VISIBLE);
                }
                mCollectionAdapter.notifyDataSetChanged();

                // Captures this response's bean, and its rows were just copied into the list, so
                // position maps onto them.
                mCollectionLv.setOnItemClickListener((parent, view, position, id) -> {
                    Intent intent = new Intent(MyShopActivity.this, ShopDetailActivity.class);
                    // The detail screen receives the tapped row's store id under the "shopid" key.
                    intent.putExtra("shopid", myShopBean.getRows().get(position).getStoreId());
                    startActivity(intent);
                });
            }

            @Override
            public void err(String s) {
                // The current list stays as it was; only a message is shown.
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
        APPMyStoresAll();
        mCollectionRefresh.finishRefresh();
    }

    @Override
    public void onLoadmore(RefreshLayout refreshlayout) {
        // Without paging, more rows cannot be loaded, so this only ends the load-more animation.
        mCollectionRefresh.finishLoadmore();
    }
}
