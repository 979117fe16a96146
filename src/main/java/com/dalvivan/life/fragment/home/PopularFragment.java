/*
 * Shows a pull-to-refresh, paged list of shops for the category id and shop name given to
 * newInstance, with "visits" and "desc" passed in each request. onCreate copies the arguments into
 * fields. initView wires the refresh layout and registers a receiver on the host activity, and
 * initData asks for page 1. Refresh resets page to 1 and load-more advances it; both go through
 * shoplist, whose reply either replaces or extends the adapter's list. An "action.shopname"
 * broadcast swaps shopname and starts a refresh, and onDestroy unregisters that receiver.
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
public class PopularFragment extends BaseFragment implements OnRefreshListener, OnRefreshLoadmoreListener {
    /**
     * Filled in by PopularFragment_ViewBinding, which fails when the layout lacks any of these
     * three ids.
     */
    @BindView(R.id.orderlist_lv)
    ListView           mOrderlistLv;
    @BindView(R.id.orderlist_refresh)
    SmartRefreshLayout mOrderlistRefresh;

    @BindView(R.id.data_null)
    ImageView mDataNull;
    /**
     * Created on the first successful reply and reused afterwards, so later pages append to the
     * same list.
     */
    private RecommendAdapter mAdapter;
    /**
     * Next page to request, starting at 1; moved by onRefresh, onLoadmore and the error callback,
     * and read when shoplist builds its request.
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

        // A failure while registering is printed and swallowed, so the list still loads but no
        // longer follows name broadcasts.
        try {
            IntentFilter filter = new IntentFilter();
            filter.addAction("action.shopname");
            // Reuses an existing receiver if initView runs again, so the same instance is handed
            // to registerReceiver.
            if (broadcastReceiver == null) {
                broadcastReceiver = new UpdateUIBroadcastReceiver();
            }
            getActivity().registerReceiver(broadcastReceiver, filter);
        } catch (Exception e) {
            e.printStackTrace();
        }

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

    @Override
    protected void initData() {
        shoplist();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getArguments() is null unless arguments were set, as newInstance does, so a fragment
        // built another way fails here.
        iId = getArguments().getInt("iId");
        // A null or empty name is normalised to an empty string, so shopname never starts out
        // null.
        if (!TextUtils.isEmpty(getArguments().getString("shopname"))) {
            shopname = getArguments().getString("shopname");
        }else{
            shopname="";
        }
    }


    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        // Example: after pages 1 to 3 have loaded, a pull sets page to 1, so the reply clears the
        // list before adding the first 10 rows.
        page = 1;
        shoplist();
        // The refresh indicator is closed as soon as the request is sent, without waiting for the
        // reply.
        mOrderlistRefresh.finishRefresh();
    }

    @Override
    public void onLoadmore(RefreshLayout refreshLayout) {
        // Advanced before the request; if the request fails, err steps it back so the next
        // load-more asks for the same page again.
        page++;
        shoplist();
        mOrderlistRefresh.finishLoadmore();
    }


    /**
     * 店铺列表
     */
    private void shoplist() {
        // Captured now because page can change before the asynchronous reply arrives.
        int asked = page;
        new Shopbill().shoplist(getActivity(), String.valueOf(page), String.valueOf(pagesize), iId, shopname,
                (String) SharedPreferencesUtils.get("longitude", null),
                (String) SharedPreferencesUtils.get("latitude", null), "visits", "desc",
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
                        // The empty-state image is shown only when the merged list holds no rows,
                        // for example when page 1 returns zero rows.
                        if (data.size() > 0) {
                            mDataNull.setVisibility(View.GONE);
                        } else {
                            mDataNull.setVisibility(View.VISIBLE);
                        }
                        // A later page that comes back empty while rows are already shown only
                        // produces the R.string.loading toast; the list stays as it was.
                        if (data.size() > 0 && shoplist.getRows().size() == 0) {
                            showToast(getString(R.string.loading));
                        }
                        mAdapter.notifyDataSetChanged();
                        // Set again on every reply; the position indexes the list the adapter
                        // shows, and that row's store id goes to ShopDetailActivity as "shopid".
                        mOrderlistLv.setOnItemClickListener((adapterView, view, position, id) -> {
                            Intent intent = new Intent(getActivity(), ShopDetailActivity.class);
                            intent.putExtra("shopid", data.get(position).getStoreId());
                            startActivity(intent);
                        });
                    }

                    @Override
                    public void err(String s) {
                        // Never drops below 1; for example, a failed request that leaves page at 3
                        // sets it back to 2.
                        if (page > 1) page--;
                        showToast(s);
                    }
                });
    }

    /**
     * Stores both values in the bundle that onCreate reads, where a null or empty name becomes an
     * empty shopname.
     */
    public static PopularFragment newInstance(int iId, String shopname) {
        Bundle args = new Bundle();
        args.putInt("iId", iId);
        args.putString("shopname", shopname);
        PopularFragment fragment = new PopularFragment();
        fragment.setArguments(args);
        return fragment;
    }

    private UpdateUIBroadcastReceiver broadcastReceiver;

    private class UpdateUIBroadcastReceiver extends BroadcastReceiver {

        /**
         * Registered without a handler, so it runs on the main thread and can touch shopname and
         * the refresh layout directly.
         */
        public void onReceive(Context context, Intent intent) {
            if (intent == null) {
                return;
            }

            try {
                String action = intent.getAction();
                // A null action makes this switch throw NullPointerException, which the catch
                // below prints.
                switch (action) {
                    case "action.shopname":
                        shopname = intent.getStringExtra("shopname");
                        // autoRefresh puts the layout into refreshing, which reaches onRefresh and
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
