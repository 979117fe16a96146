/*
 * Lists reservations for one status group, given as type at construction. Rows are taken from an
 * internal list that callers fill through getList(). Each row's holder gets its views through
 * ButterKnife annotations and is reused through the view's tag. getView loads the store image,
 * writes the name, time, address and refuse text, and wires the comment button to open
 * CommentsActivity. It then shows exactly one of three sections when type is "0", "1" or "2".
 */
package com.dalvivan.life.adapter.my;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dalvivan.life.R;
import com.dalvivan.life.activity.home.CommentsActivity;
import com.dalvivan.life.bean.my.ReservatBean;
import com.dalvivan.life.utils.GlideApp;

import java.util.ArrayList;
import java.util.List;

public class ReservationAdapter extends BaseAdapter {
    private Context mContext;
    /**
     * Created once with the adapter and exposed live by getList, so it is never null.
     */
    private List<ReservatBean> mList = new ArrayList<>();
    /**
     * "0", "1" and "2" each select one of the three row sections in getView.
     */
    private String type;

    public ReservationAdapter(Context mContext,String type) {
        this.mContext = mContext;
        this.type = type;
    }

    public List<ReservatBean> getList() {
        return mList;
    }

    public int getCount() {
        return mList.size();
    }

    public Object getItem(int position) {
        return mList.get(position);
    }

    public long getItemId(int position) {
        return position;
    }

    public View getView(final int position, View convertView, ViewGroup parent) {
        final ViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.adapter_reservation, null);
            // The holder binds its annotated fields in its constructor, so it must be built from
            // the inflated view.
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }


        // A path without "http" gets the host string resource put in front of it; getImgUrl must
        // not be null.
        String url = mList.get(position).getImgUrl().contains("http") ?
                mList.get(position).getImgUrl() : mContext.getString(R.string.host) + mList.get(position).getImgUrl();

        GlideApp
                .with(mContext)
                .load(url)
                .placeholder(R.mipmap.default_img)
                .error(R.mipmap.default_img)
                .into(holder.mReservationImg);

        holder.mReservationName.setText(mList.get(position).getStoreName());
        holder.mReservationTime.setText(mList.get(position).getOrderTime());
        holder.mReservationAddress.setText(mList.get(position).getAddress());
        holder.mReservationContent.setText(mList.get(position).getRefuse());
        // A new listener replaces the old one on each bind, so a recycled row never opens the
        // previous row's store. The lambda reads mList at click time with the captured position
        // and passes that row's store id as "shopid".
        holder.mReservationComment.setOnClickListener(v -> {
            //评论
            Intent mIntent = new Intent(mContext, CommentsActivity.class);
            mIntent.putExtra("shopid",mList.get(position).getStoreId());
            mContext.startActivity(mIntent);
        });
        // Each handled case sets all three sections, so only one is visible. Any other type leaves
        // visibility as the inflated or recycled view had it, and a null type throws.
        switch (type){
            case "0":
                holder.mReservationL0.setVisibility(View.VISIBLE);
                holder.mReservationL1.setVisibility(View.GONE);
                holder.mReservationL2.setVisibility(View.GONE);
                break;
            case "1":
                holder.mReservationL0.setVisibility(View.GONE);
                holder.mReservationL1.setVisibility(View.VISIBLE);
                holder.mReservationL2.setVisibility(View.GONE);
                break;
            case "2":
                holder.mReservationL0.setVisibility(View.GONE);
                holder.mReservationL1.setVisibility(View.GONE);
                holder.mReservationL2.setVisibility(View.VISIBLE);
                break;
        }
        return convertView;
    }

    class ViewHolder {
        @BindView(R.id.reservation_img)
        ImageView mReservationImg;
        @BindView(R.id.reservation_name)
        TextView mReservationName;
        @BindView(R.id.reservation_time)
        TextView mReservationTime;
        @BindView(R.id.reservation_address)
        TextView mReservationAddress;
        @BindView(R.id.reservation_l0)
        LinearLayout mReservationL0;
        @BindView(R.id.reservation_comment)
        TextView mReservationComment;
        @BindView(R.id.reservation_l1)
        LinearLayout mReservationL1;
        @BindView(R.id.reservation_content)
        TextView mReservationContent;
        @BindView(R.id.reservation_l2)
        LinearLayout mReservationL2;

        ViewHolder(View view) {
            // Fills every @BindView field from the row view; a missing id throws here, during row
            // creation.
            ButterKnife.bind(this, view);
        }
    }

}
