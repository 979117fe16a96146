/*
 * Lists the tips received by the current user in pages of 20, with pull-to-refresh and load-more.
 * getData reads userId from SharedPreferencesUtils and hands the page request to request. The
 * reply replaces or appends rows in DashangAdapter and toggles the empty-state image. request and
 * adapterType are protected, so a subclass can change the server call and the list type while
 * reusing this paging.
 */
package com.dalvivan.life.fragment.my;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

import butterknife.BindView;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.dalvivan.life.BaseFragment;
import com.dalvivan.life.R;
import com.dalvivan.life.adapter.ally.DashangAdapter;
import com.dalvivan.life.bean.ally.DaShangBean;
import com.dalvivan.life.bill.AcctionEx;
import com.dalvivan.life.bill.my.UserBill;
import com.dalvivan.life.utils.SharedPreferencesUtils;

import java.util.List;

/**
 * 用户打赏记录
 */

public class UserGetFragment extends BaseFragment implements OnLoadmoreListener, OnRefreshListener {

    @BindView(R.id.dasahg_lv)
    ListView mDasahgLv;
    @BindView(R.id.dasahg_refresh)
    SmartRefreshLayout mDasahgRefresh;
    @BindView(R.id.data_null)
    ImageView mDataNull;
    private DashangAdapter mDashangAdapter;
    /**
     * 1-based page: refresh sets it to 1, load-more adds 1, and a failed load-more subtracts 1
     * again.
     */
    private int page=1;
    private int pageSize=20;
    @Override
    protected int getLayoutResource() {
        return R.layout.fragment_userdashang;
    }

    @Override
    protected void initView() {
     initRefresh(mDasahgRefresh,new int[]{R.color.white,R.color.colorPrimary_blue});
     mDasahgRefresh.setOnLoadmoreListener(this);
     mDasahgRefresh.setOnRefreshListener(this);
    }

    public static UserGetFragment newInstance(String args) {
        Bundle bundle = new Bundle();
        bundle.putString("ARGS", args);
        UserGetFragment fragment = new UserGetFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected void initData() {
        getData();
    }

    //查询打赏记录
    private void getData(){
        UserBill userBill=new UserBill();
        // The default applies when no userId has been saved.
        String userId= (String) SharedPreferencesUtils.get("userId","");
        request(userBill, page, pageSize, userId, new AcctionEx<DaShangBean, String>() {
            @Override
            public void ok(DaShangBean bean) {
                // The adapter is created on the first response and reused. adapterType() is
                // passed to DashangAdapter as it stands.
                if (mDashangAdapter==null){
                    mDashangAdapter=new DashangAdapter(getActivity(),adapterType());
                    mDasahgLv.setAdapter(mDashangAdapter);
                }
                List<DaShangBean.RowsBean> list=mDashangAdapter.getList();
                // Page 1 clears the old rows first, so a refresh after several pages shows only
                // the new first page.
                if (page==1){
                    list.clear();
                }
                list.addAll(bean.getRows());
                // The empty image depends on the whole list, so an empty appended page leaves the
                // earlier rows visible.
                if (list.size()>0){
                    mDataNull.setVisibility(View.GONE);
                }else {
                    mDataNull.setVisibility(View.VISIBLE);
                }
                mDashangAdapter.notifyDataSetChanged();
            }

            @Override
            public void err(String e) {
                // Undoes the load-more increment on failure: failing on page 3 leaves page at 2,
                // so the next load-more asks for page 3 again.
                if (page > 1) page--;
                showToast(e);
            }
        });
    }

    /**
     * 查询一页收到的打赏
     */
    protected void request(UserBill userBill, int page, int pageSize, String userId, AcctionEx<DaShangBean, String> callback) {
        // page, pageSize and userId are passed through unchanged, and the callback receives the
        // reply or the error text.
        userBill.APPUserGetSpare(getActivity(), page, pageSize, userId, callback);
    }

    /**
     * 列表类型，交给 DashangAdapter
     */
    protected String adapterType() {
        return "2";
    }

    @Override
    public void onLoadmore(RefreshLayout refreshLayout) {
        page=page+1;
        getData();
        // finishLoadmore runs right after the request is issued, before any reply arrives.
        mDasahgRefresh.finishLoadmore();
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        page=1;
        getData();
        // The refresh indicator likewise closes without waiting for the page 1 reply.
        mDasahgRefresh.finishRefresh();
    }
}
