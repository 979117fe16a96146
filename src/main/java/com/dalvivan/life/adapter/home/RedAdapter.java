/*
 * Supplies ten rows of the adapter_red layout to a list view, inflating each row once and caching
 * its two text views in a ViewHolder kept in the row tag. No text is set on those views here, so
 * each row shows whatever the layout itself contains.
 */
package com.dalvivan.life.adapter.home;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dalvivan.life.R;

public class RedAdapter extends BaseAdapter {
    private Context mContext;

    public RedAdapter(Context context) {
        this.mContext=context;
    }

    @Override
    public int getCount() {
        return 10;
    }

    @Override
    public Object getItem(int i) {
        // No data backs the rows, so every item is null and every id is 0.
        return null;
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        ViewHolder viewHolder;
        View itemView;
        if (view == null) {
            viewHolder = new ViewHolder();
            itemView = LayoutInflater.from(mContext).inflate(R.layout.adapter_red, null);
            viewHolder.red_name=itemView.findViewById(R.id.red_name);
            viewHolder.red_context=itemView.findViewById(R.id.red_context);
            itemView.setTag(viewHolder);
        } else {
            itemView = view;
            viewHolder = (ViewHolder) view.getTag();
        }


        return itemView;
    }

    class ViewHolder {
        TextView red_name;
        TextView red_context;
    }
}
