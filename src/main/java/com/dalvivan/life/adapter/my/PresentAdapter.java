/*
 * Lists withdrawal records, one row for each PresentListBean.RowsBean in an internal list that
 * callers reach through getList(). Each row is inflated once and its child views are cached in a
 * ViewHolder kept as the view's tag. Every call to getView rewrites the avatar, date, amount,
 * payment method, status and remark for its position, so recycled rows show current data. The
 * status code picks both the label and its color, and the remark line is collapsed when there is
 * no remark.
 */
package com.dalvivan.life.adapter.my;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dalvivan.life.R;
import com.dalvivan.life.bean.my.PresentListBean;
import com.dalvivan.life.utils.GlideApp;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

public class PresentAdapter extends BaseAdapter {
	private Context mContext;
    private List<PresentListBean.RowsBean> mList;

    public PresentAdapter(Context mContext){
    	this.mContext = mContext;
    	mList = new ArrayList<>();
    }
    
	/**
	 * Live backing list; changes made through it appear after notifyDataSetChanged.
	 */
	public List<PresentListBean.RowsBean> getList(){
		return mList;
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
			convertView = LayoutInflater.from(mContext).inflate(R.layout.adapter_presentlist, null);

			holder.mPresentlistImg = convertView.findViewById(R.id.presentlist_img);
			holder.mPresentlistDate = convertView.findViewById(R.id.presentlist_date);
			holder.mPresentlistPrice = convertView.findViewById(R.id.presentlist_price);
			holder.mPresentlistZhuangtai = convertView.findViewById(R.id.presentlist_zhuangtai);
			holder.mPresentlistRemark = convertView.findViewById(R.id.presentlist_remark);
			holder.mPresentlistPayway =  convertView.findViewById(R.id.presentlist_payway);

			convertView.setTag(holder);
		}else{
			holder = (ViewHolder) convertView.getTag();
		}

		// Same rule as the other rows: a head image path without "http" gets the host string
		// resource put in front of it. A null path throws.
		String img_url = mList.get(position).getHeadimgurl().contains("http") ?
				mList.get(position).getHeadimgurl() : mContext.getString(R.string.host) + mList.get(position).getHeadimgurl();
		GlideApp
				.with(mContext)
				.load(img_url)
				.placeholder(R.mipmap.default_img)
				.error(R.mipmap.default_img)
				.into(holder.mPresentlistImg);

		holder.mPresentlistDate.setText(mList.get(position).getCreatedOn());
		// The amount is put between the fixed "withdrawal amount" prefix and the "元" suffix
		// exactly as returned, with no number formatting.
		holder.mPresentlistPrice.setText("提现金额：￥" + mList.get(position).getAmount() + "元");
		holder.mPresentlistPayway.setText("提现方式：" + mList.get(position).getPayWay());

		// Only "0", "1" and "2" are handled, each with its own string resource and color. Any
		// other value leaves the text and color that the recycled view last showed. A null status
		// throws NullPointerException, as a switch on a null String does.
		switch (mList.get(position).getStatus()){
			case "0":
				holder.mPresentlistZhuangtai.setText(mContext.getString(R.string.wxh));
				holder.mPresentlistZhuangtai.setTextColor(ContextCompat.getColor(mContext,R.color.shopdetailcolor));
				break;
			case "1":
				holder.mPresentlistZhuangtai.setText(mContext.getString(R.string.yishenhe));
				holder.mPresentlistZhuangtai.setTextColor(ContextCompat.getColor(mContext,R.color.titlecolor));
				break;
			case "2":
				holder.mPresentlistZhuangtai.setText(mContext.getString(R.string.shenheshibai));
				holder.mPresentlistZhuangtai.setTextColor(ContextCompat.getColor(mContext,R.color.red1));
				break;
		}

		// Null and empty remarks both hide the line with GONE, so it takes no space. Visibility is
		// set in both branches because the view may come from a row that had the other state.
		if (TextUtils.isEmpty(mList.get(position).getRemark())){
			holder.mPresentlistRemark.setVisibility(View.GONE);
		}else {
			holder.mPresentlistRemark.setVisibility(View.VISIBLE);
			holder.mPresentlistRemark.setText(mList.get(position).getRemark());
		}

		return convertView;
	}

	class ViewHolder{
        CircleImageView mPresentlistImg;
        TextView mPresentlistDate;
        TextView mPresentlistPrice;
        TextView mPresentlistZhuangtai;
        TextView mPresentlistRemark;
        TextView mPresentlistPayway;
	}
	
}
