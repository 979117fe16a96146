/*
 * Shows saved shops in a list, with one row for each MyShopBean.RowsBean in an internal list.
 * Callers fill and change that list through getList(). getView inflates the row layout only when
 * no recycled view is passed in, and keeps the child views in a ViewHolder stored as the view's
 * tag. It then writes the image, name, star rating, address and specialty for the row's position.
 * After changing the list, callers need BaseAdapter's notifyDataSetChanged so the list view
 * redraws.
 */
package com.dalvivan.life.adapter.my;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.hedgehog.ratingbar.RatingBar;
import com.dalvivan.life.R;
import com.dalvivan.life.bean.share.MyShopBean;
import com.dalvivan.life.utils.GlideApp;
import com.dalvivan.life.view.RoundRectImageView;

import java.util.ArrayList;
import java.util.List;

public class CollectionAdapter extends BaseAdapter {
	private Context mContext;
    private List<MyShopBean.RowsBean> mList;


    public CollectionAdapter(Context mContext){
    	this.mContext = mContext;
    	mList = new ArrayList<>();
    }

    
	/**
	 * Returns the live backing list, not a copy, so anything added here is seen by getCount and
	 * getView.
	 */
	public List<MyShopBean.RowsBean> getList(){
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
		// The position doubles as the item id, so ids are not stable when items are inserted or
		// removed.
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		final ViewHolder holder;
		// Only a fresh row pays for inflation and view lookups; a recycled row gets its holder
		// back from the tag set below.
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = LayoutInflater.from(mContext).inflate(R.layout.adapter_collection, null);

			holder.collection_img = convertView.findViewById(R.id.collection_img);
			holder.collection_name = convertView.findViewById(R.id.collection_name);
			holder.collection_address = convertView.findViewById(R.id.collection_address);
			holder.collection_content = convertView.findViewById(R.id.collection_content);
			holder.collection_rating = convertView.findViewById(R.id.collection_rating);

			convertView.setTag(holder);
		}else{
			holder = (ViewHolder) convertView.getTag();
		}

		// A path containing "http" anywhere is used as is; otherwise it is prefixed with the host
		// string resource, so "/img/a.jpg" becomes host + "/img/a.jpg". getImgUrl must not return
		// null, or contains throws.
		String img_url = mList.get(position).getImgUrl().contains("http") ?
				mList.get(position).getImgUrl() : mContext.getString(R.string.host) + mList.get(position).getImgUrl();

		GlideApp
				.with(mContext)
				.load(img_url)
				.placeholder(R.mipmap.default_img)
				.error(R.mipmap.default_img)
				.into(holder.collection_img);

		holder.collection_name.setText(mList.get(position).getName());

		// The rating is all or nothing: any non-null label, even an empty one, gives five stars,
		// otherwise zero. Both branches set the value, so a recycled row never keeps the previous
		// row's stars.
		if (mList.get(position).getLabel() != null){
			holder.collection_rating.setStar(5f);
		} else {
			holder.collection_rating.setStar(0f);
		}

		holder.collection_address.setText(mList.get(position).getAddress());
		holder.collection_content.setText(mList.get(position).getSpecialty());
		return convertView;
	}
	
	
	
	class ViewHolder{
		RoundRectImageView collection_img;
		TextView collection_name;
		TextView collection_address;
		TextView collection_content;
		RatingBar collection_rating;
	}
	
	
}
