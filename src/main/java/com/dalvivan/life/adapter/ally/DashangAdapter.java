/*
 * Renders tip records from DaShangBean rows, each with an avatar, a one-line summary and the
 * creation time. The adapter owns its list: the list starts empty, and callers fill or clear it
 * through getList and then notify the adapter. mType is fixed at construction and sets the summary
 * wording: "2" describes a tip received from the sender, and any other value describes a tip given
 * to the recipient. The avatar always comes from the sender's image, whatever the type.
 */
package com.dalvivan.life.adapter.ally;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dalvivan.life.R;
import com.dalvivan.life.bean.ally.DaShangBean;
import com.dalvivan.life.utils.GlideApp;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

/**
 * Adapter for tip records; mType chooses whether each row names the tipper or the recipient.
 */
public class DashangAdapter extends BaseAdapter {
    private Context mContext;
    private List<DaShangBean.RowsBean> mList;
    private String mType;//1：打赏 2：被打赏  默认打赏

    public DashangAdapter(Context mContext, String type) {
        this.mType = type;
        this.mContext = mContext;
        this.mList = new ArrayList<>();
    }

    /**
     * Returns the live backing list, not a copy; changes made through it show only after
     * notifyDataSetChanged.
     */
    public List<DaShangBean.RowsBean> getList() {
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
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.adapter_dashang, null);
            viewHolder.dashang_img = convertView.findViewById(R.id.dashang_img);
            viewHolder.dashang_tv = convertView.findViewById(R.id.dashang_tv);
            viewHolder.dashang_tv2 = convertView.findViewById(R.id.dashang_tv2);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        String image_url;
        // An address containing "http" loads as is; any other gets the host string prefixed before
        // Glide loads it.
        if (mList.get(position).getFromuimg().contains("http")) {
            image_url = mList.get(position).getFromuimg();
        } else {
            image_url = mContext.getString(R.string.host) + mList.get(position).getFromuimg();
        }

        GlideApp.with(mContext)
                .load(image_url)
                .placeholder(R.mipmap.default_img)
                .error(R.mipmap.default_img)
                .into(viewHolder.dashang_img);

        String dashang_string;
        // Calling equals on the literal sends a null mType to the else branch, which uses the
        // given-tip wording.
        if ("2".equals(mType)) {
            //被打赏
            dashang_string = mList.get(position).getFromuname().length() > 8 ? (mList
                    .get(position).getFromuname().substring(0, 8) + "...") :
                    mList.get(position)
                            .getFromuname();

            // The sender's name was cut to its first eight characters plus "..." when longer than
            // eight, so a ten-character name shows eight characters and an ellipsis before the
            // amount.
            dashang_string = dashang_string + "打赏了 " + mList.get(position).getMoney() + "元";
        } else {
            //打赏
            dashang_string = mList.get(position).getTouname().length() > 8 ? (mList
                    .get(position).getTouname().substring(0, 8) + "...") :
                    mList.get(position)
                            .getTouname();

            // The recipient's name is truncated the same way and placed between the fixed prefix
            // and the amount, e.g. money "5" ends the line with " 5元".
            dashang_string = "打赏给" + dashang_string + " " + mList.get(position).getMoney() + "元";
        }
        viewHolder.dashang_tv.setText(dashang_string);
        // The creation time is shown exactly as the bean returns it, with no formatting.
        viewHolder.dashang_tv2.setText(mList.get(position).getCreatedOn());

        return convertView;
    }


    class ViewHolder {
        CircleImageView dashang_img;
        TextView dashang_tv;
        TextView dashang_tv2;
    }
}
