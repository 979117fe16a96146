/*
 * Renders recharge options from a list the caller passes in and keeps by reference. Each row shows
 * the option amount and the sum that would be credited.
 */
package com.dalvivan.life.adapter.my;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dalvivan.life.R;
import com.dalvivan.life.bean.my.RechargeBean;

import java.util.List;

/**
 *  充值列表的适配器
 */
public class RechargeAdapter extends BaseAdapter {
	
	private Context mContext;
	private List<RechargeBean.RowsBean> mList;

	/**
	 * The list is stored as given, not copied; it must not be null, since getCount calls size on
	 * it.
	 */
	public RechargeAdapter(Context mContext,List<RechargeBean.RowsBean> list){
		this.mContext = mContext;
        this.mList = list;
	}

	@Override
	public int getCount() {
		return mList.size();
	}

	@Override
	public Object getItem(int position) {
		return mList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		final ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = LayoutInflater.from(mContext).inflate(R.layout.adapter_calls, null);
			
			holder.calls_price = convertView.findViewById(R.id.calls_price);
			holder.calls_price_two = convertView.findViewById(R.id.calls_price_two);
			
			convertView.setTag(holder);
		}else{
			holder = (ViewHolder) convertView.getTag();
		}

		holder.calls_price.setText(mList.get(position).getAmount());
		// Every row but the last parses cash and amount as doubles and adds them, so amount "50"
		// with cash "5" shows 55.0. The last row always shows 99.0 whatever its data. Strings that
		// are not numbers throw NumberFormatException.
		if (position != mList.size() -1){
			holder.calls_price_two.setText("到账金额:" + (Double.valueOf(mList.get(position).getCash())+Double.valueOf(mList.get(position).getAmount())));
		}else {
			holder.calls_price_two.setText("到账金额:99.0");
		}


		return convertView;
	}

	class ViewHolder{
		TextView calls_price,calls_price_two;
		
	}
}
