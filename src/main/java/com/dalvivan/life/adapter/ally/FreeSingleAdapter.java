/*
 * Lists the user's own coupons from MyCouponsBean rows in the adapter_freesingle layout. The type
 * passed at construction applies to every row. It picks the card background, and for types 1 to 3
 * it hides the label, count and button, leaving a display-only card; type 0 keeps them. The
 * location block is hidden for every type. Each row shows the coupon image, a name line with an
 * orange price part, the end date and the description, and the backing list starts empty until
 * callers fill it through getList.
 */
package com.dalvivan.life.adapter.ally;

import android.content.Context;
import android.os.Build;
import android.support.annotation.RequiresApi;
import android.support.v4.content.ContextCompat;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dalvivan.life.R;
import com.dalvivan.life.bean.my.MyCouponsBean;
import com.dalvivan.life.utils.GlideApp;
import com.dalvivan.life.view.RoundRectImageView;

import java.util.ArrayList;
import java.util.List;

public class FreeSingleAdapter extends BaseAdapter {
    private Context mContext;
    private List<MyCouponsBean.RowsBean> mList;
    /**
     * Expected to be 0 to 3; any other value matches no case in getView, so the layout's own
     * background stays and nothing is hidden.
     */
    private int type;

    public FreeSingleAdapter(Context mContext, int type) {
        this.mContext = mContext;
        this.type = type;
        this.mList = new ArrayList<>();
    }

    public List<MyCouponsBean.RowsBean> getList() {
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

    /**
     * setBackground needs API 16, which this annotation records for getView.
     */
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.adapter_freesingle,
                    null);
            viewHolder.freesingle_img = convertView.findViewById(R.id.freesingle_img);
            viewHolder.freesingle_name = convertView.findViewById(R.id.freesingle_name);
            viewHolder.freesingle_content = convertView.findViewById(R.id.freesingle_content);
            viewHolder.freesingle_time = convertView.findViewById(R.id.freesingle_time);
            viewHolder.freesingle_location = convertView.findViewById(R.id.freesingle_location);
            viewHolder.freesingle_num = convertView.findViewById(R.id.freesingle_num);
            viewHolder.freesingle_btn = convertView.findViewById(R.id.freesingle_btn);
            viewHolder.freesingle_ll = convertView.findViewById(R.id.freesingle_ll);
            viewHolder.freesingle_tv = convertView.findViewById(R.id.freesingle_tv);
            viewHolder.freesingle_location_ll = convertView.findViewById(R
                    .id.freesingle_location_ll);
            convertView.setTag(viewHolder);

        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        // Applied on every bind, so recycled rows also keep the location block hidden.
        viewHolder.freesingle_location_ll.setVisibility(View.GONE);
        // Views hidden here are never made visible again by this adapter. That works because type
        // is fixed for the adapter's life, so a recycled row has always gone through the same
        // case.
        switch (type) {
            case 0:
                viewHolder.freesingle_ll.setBackground(ContextCompat.getDrawable(mContext, R
                        .mipmap.bg3));
                break;
            case 1:
                viewHolder.freesingle_ll.setBackground(ContextCompat.getDrawable(mContext, R
                        .mipmap.yz1));
                viewHolder.freesingle_tv.setVisibility(View.GONE);
                viewHolder.freesingle_num.setVisibility(View.GONE);
                viewHolder.freesingle_btn.setVisibility(View.GONE);
                break;
            case 2:
                viewHolder.freesingle_ll.setBackground(ContextCompat.getDrawable(mContext, R
                        .mipmap.yz2));
                viewHolder.freesingle_tv.setVisibility(View.GONE);
                viewHolder.freesingle_num.setVisibility(View.GONE);
                viewHolder.freesingle_btn.setVisibility(View.GONE);
                break;
            case 3:
                viewHolder.freesingle_ll.setBackground(ContextCompat.getDrawable(mContext, R
                        .mipmap.yz3));
                viewHolder.freesingle_tv.setVisibility(View.GONE);
                viewHolder.freesingle_num.setVisibility(View.GONE);
                viewHolder.freesingle_btn.setVisibility(View.GONE);
                break;
        }

        // An address containing "http" is used unchanged; any other is prefixed with the host
        // string.
        String image_url;
        if (mList.get(position).getImgUrl().contains("http")) {
            image_url = mList.get(position).getImgUrl();
        } else {
            image_url = mContext.getString(R.string.host) + mList.get(position).getImgUrl();
        }

        GlideApp.with(mContext)
                .load(image_url)
                .placeholder(R.mipmap.default_img)
                .error(R.mipmap.default_img)
                .into(viewHolder.freesingle_img);

        // The name line has the form "(￥" + money + ") " + coupon name, e.g. money "50" and name
        // "Tea" give "(￥50) Tea".
        String text = "(￥" + mList.get(position).getMoney() + ") " + mList.get(position)
                .getCname();

        // The orange span runs from 0 to the money length plus 3, covering "(￥", the money and
        // ")". For money "50" it ends at 5, so "(￥50)" is orange and the name keeps the default
        // color. getMoney must be non-null because its length is taken.
        SpannableStringBuilder style = new SpannableStringBuilder(text);
        //设置字体颜色
        style.setSpan(new ForegroundColorSpan(ContextCompat.getColor(mContext, R.color.orange1))
                , 0, mList.get
                        (position).getMoney().length() + 3, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        viewHolder.freesingle_name.setText(style);
        // The end date is shown as the bean returns it, after a fixed label.
        viewHolder.freesingle_time.setText("截止日期：" + mList.get(position).getEndDate());
        viewHolder.freesingle_content.setText(mList.get(position).getDescs());

        return convertView;
    }


    class ViewHolder {
        RoundRectImageView freesingle_img;
        TextView freesingle_name;
        TextView freesingle_content;
        TextView freesingle_time;
        TextView freesingle_location;
        TextView freesingle_num;
        TextView freesingle_btn;
        LinearLayout freesingle_ll;
        TextView freesingle_tv;
        LinearLayout freesingle_location_ll;
    }
}
