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
	 * The given list is used directly, so changes to it appear after notifyDataSetChanged.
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
	public Object getItem(int arg0) {
		return mList.get(arg0);
	}

	@Override
	public long getItemId(int arg0) {
		return arg0;
	}

	@Override
	public View getView(final int arg0, View arg1, ViewGroup arg2) {
		final ViewHolder holder;
		if (arg1 == null) {
			holder = new ViewHolder();
			arg1 = LayoutInflater.from(mContext).inflate(R.layout.adapter_calls, null);
			
			holder.calls_price = arg1.findViewById(R.id.calls_price);
			holder.calls_price_two = arg1.findViewById(R.id.calls_price_two);
			
			arg1.setTag(holder);
		}else{
			holder = (ViewHolder) arg1.getTag();
		}

		holder.calls_price.setText(mList.get(arg0).getAmount());
		// Every row except the last shows cash plus amount, e.g. amount "100" and cash "10" give
		// 110.0. Both must parse as numbers or Double.valueOf throws. The last row shows fixed
		// text.
		if (arg0 != mList.size() -1){
			holder.calls_price_two.setText("到账金额:" + (Double.valueOf(mList.get(arg0).getCash())+Double.valueOf(mList.get(arg0).getAmount())));
		}else {
			holder.calls_price_two.setText("到账金额:99.0");
		}


		return arg1;
	}

	class ViewHolder{
		TextView calls_price,calls_price_two;
		
	}
}
