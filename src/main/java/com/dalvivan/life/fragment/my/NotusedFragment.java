/*
 * Shows the user's unused coupons as a paged list, 20 rows per request to CouponsBill under
 * "APPUserCouponNotUsedList". The first page loads in initData; pull-to-refresh sets page to 1 and
 * load-more advances it, and both then run the same getCoupons call. On success the adapter's list
 * is reset for page 1 or extended for later pages, and the empty image follows the list size.
 * Tapping a row copies its fields into a CouponsBean sent to FreeSingDetailActivity.
 */
package com.dalvivan.life.fragment.my;

import android.content.Intent;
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
import com.dalvivan.life.activity.ally.FreeSingDetailActivity;
import com.dalvivan.life.adapter.ally.FreeSingleAdapter;
import com.dalvivan.life.bean.my.CouponsBean;
import com.dalvivan.life.bean.my.MyCouponsBean;
import com.dalvivan.life.bill.AcctionEx;
import com.dalvivan.life.bill.my.CouponsBill;

import java.util.List;

public class NotusedFragment extends BaseFragment implements OnRefreshListener, OnRefreshLoadmoreListener{
	
	@BindView(R.id.coupons_lv)
	ListView mCouponsLv;
	@BindView(R.id.coupons_refresh)
	SmartRefreshLayout mCouponsRefresh;
	@BindView(R.id.data_null)
	ImageView mDataNull;
	/**
	 * Passed to FreeSingleAdapter on creation; 1 selects the unused state from the code list
	 * below.
	 */
	private int type = 1;
	private FreeSingleAdapter mFreeSingleAdapter;
											//代金券 1 未使用  2 已使用 3 已过期
	private int page = 1;				    //页数
	private int pageSize = 20;				//条数
	@Override
	protected void initView() {
		initRefresh(mCouponsRefresh, new int[]{R.color.white,R.color.colorPrimary_blue});
		mCouponsRefresh.setOnRefreshListener(this);
		mCouponsRefresh.setOnRefreshLoadmoreListener(this);
	}

	@Override
	protected void initData() {
		getCoupons();
	}

	private void getCoupons() {
		//---获取代金券数据
		CouponsBill couponsBill = new CouponsBill();
		couponsBill.Coupons(getActivity(), "APPUserCouponNotUsedList",page,pageSize, new AcctionEx<MyCouponsBean, String>() {

			@Override
			public void ok(MyCouponsBean bean) {
				// Created lazily on the first successful reply; later replies fill the same
				// adapter.
				if (mFreeSingleAdapter == null) {
					mFreeSingleAdapter = new FreeSingleAdapter(getActivity(), type);
					mCouponsLv.setAdapter(mFreeSingleAdapter);
				}

				// Shared by the adapter and the click lambda, so a row's position in the ListView
				// indexes the same element here.
				List<MyCouponsBean.RowsBean> list = mFreeSingleAdapter.getList();
				// With page 1 stale rows are dropped, so a refresh does not duplicate entries;
				// page 3 would append rows 41 to 60 at most.
				if(page == 1){
					list.clear();
				}
				list.addAll(bean.getRows());

				// Only the total held list decides the image, so an empty page after earlier rows
				// keeps it hidden.
				if(list.size()>0){
					mDataNull.setVisibility(View.GONE);
				}else{
					mDataNull.setVisibility(View.VISIBLE);
				}

				mFreeSingleAdapter.notifyDataSetChanged();
				mCouponsLv.setOnItemClickListener((parent, view, position, id) -> {
					CouponsBean couponsBean = new CouponsBean();
					couponsBean.setCouponstitle(list.get(position).getCname());
					couponsBean.setCouponsimgurl(list.get(position).getImgUrl());
					couponsBean.setCouponstime(list.get(position).getEndDate());
					couponsBean.setShopname(list.get(position).getBname());
					couponsBean.setCouponsphone(list.get(position).getContactWay());             //联系电话
					couponsBean.setCouponscontent(list.get(position).getDescs());
					couponsBean.setCard(list.get(position).getCouponNO());
					couponsBean.setScid(list.get(position).getScId());					//代金券唯一id
					couponsBean.setRemaining(list.get(position).getRemaining());
					//可用次数
					couponsBean.setPrice(list.get(position).getMoney());
					couponsBean.setShopid(list.get(position).getStoreId());

					Intent intent = new Intent(getActivity(), FreeSingDetailActivity.class);
					// The detail screen receives the copied bean under "couponsBean" plus a "type"
					// extra of "1".
					intent.putExtra("couponsBean", couponsBean);
					intent.putExtra("type", "1");
					startActivity(intent);
				});

			}

			@Override
			public void err(String message) {
				// On failure the rows already shown stay as they are, and the next load-more asks for the failed page again.
				if (page > 1) page--;
				showToast(message);
			}
		});
	}

	@Override
	public void onRefresh(RefreshLayout refreshLayout) {
		// Resetting page makes the reply clear the list before adding rows.
		page =1;
		getCoupons();
		mCouponsRefresh.finishRefresh();
	}

	@Override
	public void onLoadmore(RefreshLayout refreshLayout) {
		page++;
		getCoupons();
		mCouponsRefresh.finishLoadmore();
	}

	public static NotusedFragment newInstance(String ARGS) {
		Bundle bundle = new Bundle();
		bundle.putString("ARGS",ARGS);
		NotusedFragment fragment = new NotusedFragment();
		fragment.setArguments(bundle);
		return fragment;
	}
	@Override
	protected int getLayoutResource() {
		return R.layout.fragment_coupons;
	}
}
