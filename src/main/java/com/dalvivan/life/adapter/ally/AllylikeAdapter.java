/*
 * Binds a list of LikesBean items to rows of adapter_allylike, each showing the liker's avatar in
 * a circular image and the liker's name. The caller's list is held by reference, so changes made
 * to it show up after notifyDataSetChanged. getView reuses recycled rows through a ViewHolder kept
 * in the view's tag. It turns a relative avatar address into a full one with the host string, then
 * loads it with Glide, using default_img as both placeholder and error image.
 */
package com.dalvivan.life.adapter.ally;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dalvivan.life.R;
import com.dalvivan.life.bean.ally.LikesBean;
import com.dalvivan.life.utils.GlideApp;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

public class AllylikeAdapter extends BaseAdapter {
    private Context mContext;
    private List<LikesBean> mList;

    public AllylikeAdapter(Context mContext, List<LikesBean> list) {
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
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if (convertView == null) {
            viewHolder = new ViewHolder();
            // Inflated with a null parent, so the root's XML layout params are not applied; the
            // holder is stored in the tag so reused rows skip findViewById.
            convertView = LayoutInflater.from(mContext).inflate(R.layout.adapter_allylike, null);
            viewHolder.alllike_img = convertView.findViewById(R.id.alllike_img);
            viewHolder.alllike_tv = convertView.findViewById(R.id.alllike_tv);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        String image_url;
        // An address containing "http" is used unchanged; any other is treated as a path and
        // prefixed with the host string, e.g. "/up/a.jpg" becomes host + "/up/a.jpg".
        if (mList.get(position).getFromuserimg().contains("http")) {
            image_url = mList.get(position).getFromuserimg();
        } else {
            image_url = mContext.getString(R.string.host) + mList.get(position).getFromuserimg();
        }

        GlideApp.with(mContext)
                .load(image_url)
                .placeholder(R.mipmap.default_img)
                .error(R.mipmap.default_img)
                .into(viewHolder.alllike_img);

        viewHolder.alllike_tv.setText(mList.get(position).getFromusername());

        return convertView;
    }


    class ViewHolder {
        CircleImageView alllike_img;
        TextView alllike_tv;
    }
}
