/*
 * Lists the products of one reservation in a ListView, one row for each OrderPay.pros in the list
 * given to the constructor. getView reuses row views through a ViewHolder kept in the view's tag.
 * It fills in the image, the name, the count as "x" plus the number, and the price after a ￥ sign.
 */
package com.dalvivan.life.adapter.my;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.dalvivan.life.R;
import com.dalvivan.life.bean.home.OrderPay;
import com.dalvivan.life.utils.GlideApp;

import java.util.List;

/**
 * 预约详情里的商品：图片、名称、数量、单价
 */
public class ReservationDetailAdapter extends BaseAdapter {
    private Context mContext;
    /**
     * The constructor's list reference is kept as it is and must not be null, because getCount
     * calls size() on it.
     */
    private List<OrderPay.pros> mList;

    public ReservationDetailAdapter(Context mContext, List<OrderPay.pros> mList) {
        this.mContext = mContext;
        this.mList = mList;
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
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            // Inflated with no parent, so layout params from the root element of the row layout
            // are not applied.
            convertView = LayoutInflater.from(mContext).inflate(R.layout.adapter_reservationdetail, null);
            holder.img = convertView.findViewById(R.id.reservationdetail_img);
            holder.name = convertView.findViewById(R.id.reservationdetail_name);
            holder.count = convertView.findViewById(R.id.reservationdetail_count);
            holder.price = convertView.findViewById(R.id.reservationdetail_price);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        OrderPay.pros bean = mList.get(position);
        // A null path is loaded as null. A path without "http" gets the host resource in front, so
        // "/img/a.jpg" becomes host + "/img/a.jpg".
        String url = bean.getProimg() == null || bean.getProimg().contains("http") ?
                bean.getProimg() : mContext.getString(R.string.host) + bean.getProimg();
        GlideApp.with(mContext).load(url)
                .placeholder(R.mipmap.default_img).error(R.mipmap.default_img)
                .into(holder.img);
        holder.name.setText(bean.getProname());
        // Count and price are concatenated as they are, so a null shows up as the text "null".
        holder.count.setText("x" + bean.getProcount());
        holder.price.setText("￥" + bean.getProprice());
        return convertView;
    }

    class ViewHolder {
        ImageView img;
        TextView name;
        TextView count;
        TextView price;
    }
}
