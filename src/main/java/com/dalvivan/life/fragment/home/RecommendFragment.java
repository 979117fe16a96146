/*
 * Shows a pull-to-refresh, paged list of shops for the category id and shop name given to
 * newInstance, with "swsstore.createdOn" and "desc" passed in each request. onCreate copies the
 * arguments into fields. initView wires the refresh layout and registers a receiver on the host
 * activity, and initData asks for page 1. Refresh and load-more move page and call shoplist, whose
 * reply either replaces or extends the adapter's list. An "action.shopname" broadcast swaps
 * shopname and starts a refresh, and onDestroy unregisters the receiver.
 */
package com.dalvivan.life.fragment.home;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

import butterknife.BindView;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadmoreListener;
import com.dalvivan.life.BaseFragment;
import com.dalvivan.life.R;
import com.dalvivan.life.activity.home.ShopDetailActivity;
import com.dalvivan.life.adapter.home.RecommendAdapter;
import com.dalvivan.life.bean.home.Shoplist;
import com.dalvivan.life.bill.AcctionEx;
import com.dalvivan.life.bill.home.Shopbill;
import com.dalvivan.life.utils.SharedPreferencesUtils;

import java.util.List;

/**
 * @function 列表fragment
 */
public class RecommendFragment extends BaseFragment implements OnRefreshListener, OnRefreshLoadmoreListener {
    /**
     * Filled in by RecommendFragment_ViewBinding, which fails when the layout lacks any of these
     * three ids.
     */
    @BindView(R.id.orderlist_lv)
    ListView           mOrderlistLv;
    @BindView(R.id.orderlist_refresh)
    SmartRefreshLayout mOrderlistRefresh;
    @BindView(R.id.data_null)
    ImageView mDataNull;

    /**
     * Created on the first successful reply and then reused, so later pages append to the same
     * list.
     */
    private RecommendAdapter mAdapter;
    /**
     * Next page to request, starting at 1; onRefresh, onLoadmore and err change it, and shoplist
     * reads it.
     */
    private int page     = 1;
    private int pagesize = 10;

    private int   iId;
    private String shopname="";//商铺名称

    @Override
    protected int getLayoutResource() {
        return R.layout.fragment_orderlist;
    }

    @Override
    protected void initView() {
        initRefresh(mOrderlistRefresh, R.color.white, R.color.colorPrimary_blue);
        mOrderlistRefresh.setOnRefreshListener(this);
        mOrderlistRefresh.setOnRefreshLoadmoreListener(this);
        // Any registration failure is printed and swallowed, so the list still loads but ignores
        // name broadcasts.
        try {

            IntentFilter filter = new IntentFilter();
            filter.addAction("action.shopname");
            // Reuses an existing receiver instance if initView runs again.
            if (broadcastReceiver == null) {
                broadcastReceiver = new UpdateUIBroadcastReceiver();
            }
            getActivity().registerReceiver(broadcastReceiver, filter);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    protected void initData() {
        shoplist();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getArguments() is null unless arguments were set, as newInstance does, so a fragment
        // built another way throws here.
        iId = getArguments().getInt("iId");
        // A null or empty name becomes an empty string, so shopname never starts out null.
        if (!TextUtils.isEmpty(getArguments().getString("shopname"))) {
            shopname = getArguments().getString("shopname");
        }else{
            shopname="";
        }
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        // Example: after pages 1 and 2 have loaded, a pull sets page to 1, so the reply clears the
        // list before adding the first 10 rows.
        page = 1;
        shoplist();
        // The indicator closes right after the request is sent, not when the reply arrives.
        mOrderlistRefresh.finishRefresh();
    }

    @Override
    public void onLoadmore(RefreshLayout refreshLayout) {
        // Advanced before the request; on failure err steps it back, so the same page is asked for
        // again next time.
        page++;
        shoplist();
        mOrderlistRefresh.finishLoadmore();
    }


    /**
     * 店铺列表
     */
    private void shoplist() {
        // Saved now because page may change before the asynchronous reply arrives.
        int asked = page;
        new Shopbill().shoplist(getActivity(), String.valueOf(page), String.valueOf(pagesize), iId, shopname,
                SharedPreferencesUtils.getLongitude(),
                SharedPreferencesUtils.getLatitude(), "swsstore.createdOn", "desc",
                SharedPreferencesUtils.getProv(),
                SharedPreferencesUtils.getCity(),
                SharedPreferencesUtils.getDist(),
                new AcctionEx<Shoplist, String>() {
                    @Override
                    public void ok(Shoplist shoplist) {
                        if (mAdapter == null) {
                            mAdapter = new RecommendAdapter(getActivity());
                            mOrderlistLv.setAdapter(mAdapter);
                        }
                        List<Shoplist.RowsBean> data = mAdapter.getData();
                        // The page this request asked for, so a late reply cannot clear or skip.
                        if (asked == 1) {
                            data.clear();
                        }
                        data.addAll(shoplist.getRows());
                        // The empty-state image shows only when the merged list is empty, for
                        // example when page 1 returns zero rows.
                        if (data.size() > 0) {
                            mDataNull.setVisibility(View.GONE);
                        } else {
                            mDataNull.setVisibility(View.VISIBLE);
                        }
                        mAdapter.notifyDataSetChanged();
                        // An empty later page while rows are shown only produces the
                        // R.string.loading toast; the list is left unchanged.
                        if (data.size() > 0 && shoplist.getRows().size() == 0) {
                            showToast(getString(R.string.loading));
                        }
                        // Set again on each reply; the clicked position indexes the adapter's
                        // list, and that row's store id goes to ShopDetailActivity as "shopid".
                        mOrderlistLv.setOnItemClickListener((adapterView, view, position, id) -> {
                            Intent intent = new Intent(getActivity(), ShopDetailActivity.class);
                            intent.putExtra("shopid", data.get(position).getStoreId());
                            startActivity(intent);
                        });
                    }

                    @Override
                    public void err(String s) {
                        // Kept at 1 or more; for example, a failed request that leaves page at 4
                        // sets it back to 3.
                        if (page > 1) page--;
                        showToast(s);
                    }
                });
    }

    /**
     * Writes the two arguments that onCreate reads back.
     */
    public static RecommendFragment newInstance(int iId, String shopname) {
        Bundle args = new Bundle();
        args.putInt("iId", iId);
        args.putString("shopname", shopname);
        RecommendFragment fragment = new RecommendFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Null only if initView never created it; an unregister error, such as for a receiver that
        // was never registered, is printed rather than thrown.
        if (broadcastReceiver != null) {
            try {
                getActivity().unregisterReceiver(broadcastReceiver);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    private UpdateUIBroadcastReceiver broadcastReceiver;

    private class UpdateUIBroadcastReceiver extends BroadcastReceiver {

        /**
         * Runs on the main thread because it was registered without a handler, so it can change
         * shopname and the layout directly.
         */
        public void onReceive(Context context, Intent intent) {
            if (intent == null) {
                return;
            }

            try {
                String action = intent.getAction();
                // A null action makes the switch throw NullPointerException, which is caught and
                // printed.
                switch (action) {
                    case "action.shopname":
                        shopname = intent.getStringExtra("shopname");
                        // Starts a refresh through the layout, which reaches onRefresh and
                        // requests page 1 with the new name.
                        mOrderlistRefresh.autoRefresh();
                        break;
                    default:
                        break;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

        }

    }

}
