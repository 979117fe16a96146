/*
 * Shows, as a single-column RecyclerView, the products of one class id, with each row given the
 * OrderPay passed in. newInstance puts the class id and OrderPay into arguments, initData reads
 * them back and sends one request, and the reply builds a new adapter from the returned rows.
 * onCreateView binds the views and keeps the Unbinder that onDestroyView uses.
 */
package com.dalvivan.life.fragment.home;

import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.dalvivan.life.BaseFragment;
import com.dalvivan.life.R;
import com.dalvivan.life.adapter.home.FragmentItemAdapter;
import com.dalvivan.life.bean.home.GetProByBean;
import com.dalvivan.life.bean.home.OrderPay;
import com.dalvivan.life.bill.AcctionEx;
import com.dalvivan.life.bill.home.Shopbill;

public class ProductItemFragment extends BaseFragment {


    @BindView(R.id.productitemgv)
    RecyclerView mProductitemgv;

    /**
     * Both fields are filled from the arguments in initData, before the request that uses them is
     * sent.
     */
    private String   classId;
    private OrderPay mOrderPays;

    /**
     * Set in onCreateView; onDestroyView calls unbind on it, so it must be set before the view is
     * torn down.
     */
    Unbinder unbinder;


    @Override
    protected void initView() {

    }

    @Override
    protected void initData() {
        // Reads the keys written by newInstance; a fragment without arguments throws here.
        classId = getArguments().getString("classId");
        mOrderPays = getArguments().getParcelable("orderPays");
        GetProByClass();
    }


    private void GetProByClass() {

        new Shopbill().GetProByClass(getActivity(), classId, new AcctionEx<GetProByBean, String>() {
            @Override
            public void ok(GetProByBean getProByBean) {
                // Each reply replaces the whole adapter, so a repeated request shows only the
                // latest rows.
                FragmentItemAdapter adapter = new FragmentItemAdapter(getActivity(), getProByBean.getRows(),mOrderPays);
                // A span count of 1 gives a single column.
                mProductitemgv.setLayoutManager(new GridLayoutManager(getActivity(), 1));
                mProductitemgv.setAdapter(adapter);
            }

            @Override
            public void err(String s) {
                // A failed request only shows the message; the RecyclerView keeps whatever adapter
                // it had.
                showToast(s);
            }
        });
    }


    public static ProductItemFragment newInstance(String classid, OrderPay orderPays) {
        Bundle args = new Bundle();
        args.putString("classId", classid);
        args.putParcelable("orderPays", orderPays);
        ProductItemFragment fragment = new ProductItemFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // Binding happens after the base class has inflated the view, so mProductitemgv is set
        // before initData's reply uses it.
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Called after super.onDestroyView; a second unbind on the same Unbinder throws.
        unbinder.unbind();
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.fragment_productitem;
    }
}
