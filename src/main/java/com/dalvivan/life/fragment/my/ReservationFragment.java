/*
 * Lists the user's reservation orders of one type, taken from the "type" argument, in pages of
 * psize with pull-to-refresh and load-more. Refresh and load-more set pindex and call
 * getUserOrders. Its reply either replaces the list (page 1) or appends to it, toggles the
 * empty-state image and sets item clicks to open ReservationDetailActivity. ButterKnife binds the
 * views in onCreateView and unbinds them in onDestroyView.
 */
package com.dalvivan.life.fragment.my;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadmoreListener;
import com.dalvivan.life.BaseFragment;
import com.dalvivan.life.R;
import com.dalvivan.life.activity.my.ReservationDetailActivity;
import com.dalvivan.life.adapter.my.ReservationAdapter;
import com.dalvivan.life.bean.my.ReservatBean;
import com.dalvivan.life.bill.AcctionEx;
import com.dalvivan.life.bill.my.ReservatBill;

import java.util.List;

/**
 * 位置预约
 */

public class ReservationFragment extends BaseFragment implements OnRefreshListener, OnRefreshLoadmoreListener {

    /**
     * Order type sent to the server and to the adapter; initData reads it from the arguments set
     * by newInstance.
     */
    private String type;
    Unbinder unbinder;
    @BindView(R.id.reservation_lv)
    ListView mReservationLv;
    @BindView(R.id.reservation_refresh)
    SmartRefreshLayout mReservationRefresh;
    @BindView(R.id.data_null)
    ImageView mDataNull;

    private ReservationAdapter mAdapter;
    /**
     * Current 1-based page number; when it is 1, the reply replaces the list instead of appending.
     */
    private int pindex=1;
    private int psize=10;


    @Override
    protected int getLayoutResource() {
        return R.layout.fragment_reservation;
    }


    @Override
    protected void initView() {
       initRefresh(mReservationRefresh,new int[]{R.color.white,R.color.colorPrimary_blue});
       mReservationRefresh.setOnRefreshListener(this);
        mReservationRefresh.setOnRefreshLoadmoreListener(this);
    }

    @Override
    protected void initData() {
      type=getArguments().getString("type");
        getUserOrders();
    }

    //获取订单列表
    private void getUserOrders(){
        ReservatBill reservatBill=new ReservatBill();
        reservatBill.getUserOrders(getActivity(), type, pindex, psize, new AcctionEx<List<ReservatBean>,String>() {
            @Override
            public void ok(List<ReservatBean> data) {
                // A reply that comes after onDestroyView is dropped: the next view loads again.
                if (mReservationLv == null) return;
                // The adapter is created on the first reply and kept, and later replies reuse its
                // list.
                if (mAdapter==null){
                    mAdapter=new ReservationAdapter(getActivity(),type);
                    mReservationLv.setAdapter(mAdapter);
                }
                List<ReservatBean> adapterList=mAdapter.getList();
                // Example: refresh sets pindex to 1, so the old rows are cleared before the new
                // page is added; loading page 3 instead appends to pages 1 and 2.
                if (pindex==1){
                    adapterList.clear();
                }
                adapterList.addAll(data);
                if (adapterList.size()>0){
                    mDataNull.setVisibility(View.GONE);
                }else {
                    mDataNull.setVisibility(View.VISIBLE);
                }
                mAdapter.notifyDataSetChanged();
                // Applies when an appended page came back empty while earlier rows remain; the
                // toast shows the R.string.loading text.
                if (adapterList.size()>0&&data.size()==0){
                    showToast(getString(R.string.loading));
                }
                // Set again on every reply; the clicked position indexes adapterList, and that row
                // is passed as the "bean" extra.
                mReservationLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                        Intent intent = new Intent(getActivity(), ReservationDetailActivity.class);
                        intent.putExtra("bean",adapterList.get(position));
                        startActivity(intent);
                    }
                });
            }

            @Override
            public void err(String e) {
                // Undoes the increment from onLoadmore: a failed page 2 returns pindex to 1, so
                // the next load-more asks for page 2 again, while page 1 is never decremented.
                if (pindex > 1) pindex--;
                showToast(e);
            }
        });
    }

    public static ReservationFragment newInstance(String type) {
        Bundle args = new Bundle();
        args.putString("type",type);
        ReservationFragment fragment = new ReservationFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view= super.onCreateView(inflater, container, savedInstanceState);
        // Binds the three @BindView fields to the view that super returns; the matching unbind
        // happens in onDestroyView.
        unbinder= ButterKnife.bind(this,view);
        return view;
    }
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // After unbind the view fields are null, which is what the check at the top of the ok
        // callback detects.
        unbinder.unbind();
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        pindex=1;
        getUserOrders();
        // The refresh indicator is closed right after the request is sent, not when its reply
        // arrives.
        mReservationRefresh.finishRefresh();
    }

    @Override
    public void onLoadmore(RefreshLayout refreshLayout) {
        pindex=pindex+1;
        getUserOrders();
        // Like refresh, the load-more indicator closes as soon as the request is issued.
        mReservationRefresh.finishLoadmore();
    }
}
