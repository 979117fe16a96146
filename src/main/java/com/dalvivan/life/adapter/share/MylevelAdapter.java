/*
 * Backs a list view with MyLevelBean.RowsBean rows, each drawn as a round avatar, a nickname and a
 * creation time. The adapter starts empty and callers fill it through getList(), which hands out
 * the backing list itself. getView inflates a row only when no recycled view is offered, and keeps
 * the three child views in a ViewHolder stored as the view's tag so later rows skip the lookups.
 */
package com.dalvivan.life.adapter.share;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dalvivan.life.R;
import com.dalvivan.life.bean.share.MyLevelBean;
import com.dalvivan.life.utils.GlideApp;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

public class MylevelAdapter extends BaseAdapter {

    private Context mContext;
    private List<MyLevelBean.RowsBean> mList;

    public MylevelAdapter(Context context) {
        mContext = context;
        mList = new ArrayList<>();
    }

    /**
     * Returns the live backing list, not a copy, so entries added or removed through it change
     * what getCount, getItem and getView see.
     */
    public List<MyLevelBean.RowsBean> getList() {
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
        // The id is just the position, so an item's id changes whenever rows before it are
        // inserted or removed.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        View view;
        if (convertView == null) {
            holder = new ViewHolder();
            view = LayoutInflater.from(mContext).inflate(R.layout.adapter_mylevel, null);
            holder.mylevel_img = view.findViewById(R.id.mylevel_img);
            holder.mylevel_name = view.findViewById(R.id.mylevel_name);
            holder.mylevel_time = view.findViewById(R.id.mylevel_time);

            // Storing the holder as the tag is what lets the else branch recover the child views
            // from a recycled convertView.
            view.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
            view = convertView;
        }

            // Relative avatar paths are resolved against the configured host
            String url = mList.get(position).getHeadimgurl().contains("http") ? mList.get(position).getHeadimgurl() : mContext.getString(R.string.host) + mList.get(position).getHeadimgurl();
            // The default image shows while loading and stays if loading fails; loading into the
            // holder's view means a recycled row's earlier request is replaced rather than showing
            // a stale avatar.
            GlideApp.with(mContext)
                    .load(url)
                    .placeholder(R.mipmap.default_img)
                    .error(R.mipmap.default_img)
                    .into(holder.mylevel_img);

            holder.mylevel_name.setText(mList.get(position).getNickName());
            holder.mylevel_time.setText(mList.get(position).getCreatedOn());
        return view;
    }


    /**
     * Caches the row's child views so findViewById runs once per inflated row instead of on every
     * bind.
     */
    class ViewHolder {
        CircleImageView mylevel_img;
        TextView mylevel_name;
        TextView mylevel_time;
    }
}
