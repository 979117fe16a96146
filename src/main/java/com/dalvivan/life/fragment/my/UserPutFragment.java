package com.dalvivan.life.fragment.my;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import com.dalvivan.life.BaseFragment;
import com.dalvivan.life.R;
import com.dalvivan.life.adapter.ally.DashangAdapter;
import com.dalvivan.life.bean.ally.DaShangBean;
import com.dalvivan.life.bill.AcctionEx;
import com.dalvivan.life.bill.my.UserBill;
import com.dalvivan.life.utils.SharedPreferencesUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

/**
 * 我打赏的记录
 */
public class UserPutFragment extends BaseFragment {

    private SmartRefreshLayout mRefresh;
    private View mDataNull;
    private DashangAdapter mDashangAdapter;
    private int page = 1;
    private int pageSize = 20;

    public static UserPutFragment newInstance(String args) {
        Bundle bundle = new Bundle();
        bundle.putString("ARGS", args);
        UserPutFragment fragment = new UserPutFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.fragment_userdashang;
    }

    @Override
    protected void initView() {
        mRefresh = rootView.findViewById(R.id.dasahg_refresh);
        mDataNull = rootView.findViewById(R.id.data_null);
        if (mDashangAdapter == null) mDashangAdapter = new DashangAdapter(getActivity(), "1");
        ((ListView) rootView.findViewById(R.id.dasahg_lv)).setAdapter(mDashangAdapter);
        initRefresh(mRefresh, new int[]{R.color.white, R.color.colorPrimary_blue});
        mRefresh.setOnRefreshListener(refreshLayout -> {
            page = 1;
            getData();
            mRefresh.finishRefresh();
        });
        mRefresh.setOnLoadmoreListener(refreshLayout -> {
            page++;
            getData();
            mRefresh.finishLoadmore();
        });
    }

    @Override
    protected void initData() {
        getData();
    }

    private void getData() {
        String userId = (String) SharedPreferencesUtils.get("userId", "");
        new UserBill().APPUserSpare(getActivity(), page, pageSize, userId, new AcctionEx<DaShangBean, String>() {
            @Override
            public void ok(DaShangBean bean) {
                if (page == 1) mDashangAdapter.getList().clear();
                mDashangAdapter.getList().addAll(bean.getRows());
                mDataNull.setVisibility(mDashangAdapter.getList().isEmpty() ? View.VISIBLE : View.GONE);
                mDashangAdapter.notifyDataSetChanged();
            }

            @Override
            public void err(String e) {
                showToast(e);
            }
        });
    }
}
