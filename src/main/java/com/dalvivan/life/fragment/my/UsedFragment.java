/*
 * Shows the user's used coupons, fetched with the "APPUserCouponUsedList" request in pages of 20
 * and drawn by FreeSingleAdapter with type 2. Pull-to-refresh resets page to 1 and load-more
 * advances it. Both call getCoupons, whose reply replaces or appends rows and toggles the
 * empty-state image.
 */
package com.dalvivan.life.fragment.my;

import android.os.Bundle;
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
import com.dalvivan.life.adapter.ally.FreeSingleAdapter;
import com.dalvivan.life.bean.my.MyCouponsBean;
import com.dalvivan.life.bill.AcctionEx;
import com.dalvivan.life.bill.my.CouponsBill;

import java.util.List;

/**
 * 我的优惠卷
 */

public class UsedFragment extends BaseFragment implements OnRefreshListener, OnRefreshLoadmoreListener {

    @BindView(R.id.coupons_lv)
    ListView mCouponsLv;
    @BindView(R.id.coupons_refresh)
    SmartRefreshLayout mCouponsRefresh;
    @BindView(R.id.data_null)
    ImageView mDataNull;
    private FreeSingleAdapter mFreeSingleAdapter;

    /**
     * Fixed list type handed to FreeSingleAdapter when it is first created.
     */
    private int type=2;
    /**
     * 1-based page number shared by refresh, load-more and the reply handler.
     */
    private int page=1;
    private int pageSize=20;

    @Override
    protected int getLayoutResource() {
        return R.layout.fragment_coupons;
    }

    @Override
    protected void initView() {
        initRefresh(mCouponsRefresh,new int[]{R.color.linescolor,R.color.titlecolor});
        mCouponsRefresh.setOnRefreshListener(this);
        mCouponsRefresh.setOnRefreshLoadmoreListener(this);
    }

    @Override
    protected void initData() {
        getCoupons();
    }

    private void getCoupons(){
        CouponsBill couponsBill=new CouponsBill();
        couponsBill.Coupons(getActivity(), "APPUserCouponUsedList", page, pageSize, new AcctionEx<MyCouponsBean, String>() {
            @Override
            public void ok(MyCouponsBean bean) {
                // Created on the first successful reply and reused, so later pages go into the
                // same list.
                if (mFreeSingleAdapter==null){
                    mFreeSingleAdapter=new FreeSingleAdapter(getActivity(),type);
                    mCouponsLv.setAdapter(mFreeSingleAdapter);
                }
                List<MyCouponsBean.RowsBean> list=mFreeSingleAdapter.getList();
                // Page 1 replaces the rows: after loading pages 1 to 3 (up to 60 rows), a refresh
                // clears them all and shows only the new first page.
                if (page==1){
                    list.clear();
                }
                list.addAll(bean.getRows());
                // The empty image depends on the whole list, so an empty appended page keeps
                // earlier rows on screen.
                if (list.size()>0){
                    mDataNull.setVisibility(View.GONE);
                }else {
                    mDataNull.setVisibility(View.VISIBLE);
                }
                mFreeSingleAdapter.notifyDataSetChanged();
            }

            @Override
            public void err(String e) {
                // Rolls back a failed load-more: if page 2 fails, page returns to 1 and the next
                // load-more retries page 2.
                if (page > 1) page--;
                showToast(e);
            }
        });
    }
    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        page=1;
        getCoupons();
        // The indicator closes as soon as the request is sent, regardless of its reply.
        mCouponsRefresh.finishRefresh();
    }

    @Override
    public void onLoadmore(RefreshLayout refreshLayout) {
        page=page+1;
        getCoupons();
        mCouponsRefresh.finishLoadmore();
    }

    public static UsedFragment newInstance(String args) {
        Bundle bundle = new Bundle();
        bundle.putString("ARGS", args);
        UsedFragment fragment = new UsedFragment();
        fragment.setArguments(bundle);
        return fragment;
    }
}
