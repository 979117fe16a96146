/*
 * Shows one of three kinds of account records, chosen once by the entity string given to the
 * constructor. The same RowsBean type and row layout serve all three. getView always sets the
 * time, then fills the name, amount and icon from fields that depend on the entity. Callers fill
 * the internal list through getData().
 */
package com.dalvivan.life.adapter.my;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dalvivan.life.R;
import com.dalvivan.life.bean.my.RecordingBean;
import com.dalvivan.life.constant.RecordingStatus;
import com.dalvivan.life.constant.RecordingStatusTwo;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

public class RecordAdapter extends BaseAdapter {
	private Context mContext;
	/**
	 * Fixed for the adapter's life; it selects which fields and which status lookup each row uses.
	 */
	private String entity;
    private List<RecordingBean.RowsBean> mList;


    public RecordAdapter(Context mContext,String entity){
    	this.mContext = mContext;
    	this.entity = entity;
    	mList = new ArrayList<>();
    }

    
	/**
	 * Returns the live backing list that getCount and getView read.
	 */
	public List<RecordingBean.RowsBean> getData(){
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
			convertView = LayoutInflater.from(mContext).inflate(R.layout.adapter_record, null);

			holder.record_price = convertView.findViewById(R.id.record_price);
			holder.record_time = convertView.findViewById(R.id.record_time);
			holder.record_name = convertView.findViewById(R.id.record_name);
			holder.record_img = convertView.findViewById(R.id.record_img);

			convertView.setTag(holder);
		}else{
			holder = (ViewHolder) convertView.getTag();
		}

		// Set before the switch, so every kind of record shows its creation time.
		holder.record_time.setText(mList.get(position).getCreatedOn());

		// For "APPUserPointsList", the name and icon come from RecordingStatus by type, and the
		// amount is points. For "APPUserCashList", they come from RecordingStatusTwo, and the
		// amount is cash. For "APPRapidConsumeList", the icon is fixed, and the row shows store
		// name and received amount. Any other entity fills only the time. A null entity throws.
		switch (entity){
			case "APPUserPointsList":
				holder.record_name.setText(RecordingStatus.getName(mList.get(position).getType()));
				holder.record_price.setText(mList.get(position).getPoints());
				holder.record_img.setImageDrawable(ContextCompat.getDrawable(mContext,RecordingStatus.getMipmap(mList.get(position).getType())));
				break;
			case "APPUserCashList":
				holder.record_name.setText(RecordingStatusTwo.getName(mList.get(position).getType()));
				holder.record_price.setText(mList.get(position).getCash());
				holder.record_img.setImageDrawable(ContextCompat.getDrawable(mContext,RecordingStatusTwo.getMipmap(mList.get(position).getType())));
				break;
			case "APPRapidConsumeList":
				holder.record_img.setImageDrawable(ContextCompat.getDrawable(mContext,R.mipmap.zz00));
				holder.record_name.setText(mList.get(position).getStoreName());
				holder.record_price.setText(mList.get(position).getReceivedAmount());
				break;

		}

		return convertView;
	}
	
	
	
	class ViewHolder{
		TextView record_price;
		TextView record_time;
		TextView record_name;
		CircleImageView record_img;
	}
	
	
}
