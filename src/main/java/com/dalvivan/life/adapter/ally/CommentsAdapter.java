/*
 * Lists every reply in a ReplyBean list, each row showing the author's name with a full-width
 * colon and the reply text in an ExpandableTextView. Rows are recycled through a ViewHolder kept
 * in the view's tag. The shared mCollapsedStatus array holds an expanded state for each position,
 * so a recycled row rebound to another position shows that position's state, not the previous
 * one's.
 */
package com.dalvivan.life.adapter.ally;

import android.content.Context;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ms.square.android.expandabletextview.ExpandableTextView;
import com.dalvivan.life.R;
import com.dalvivan.life.bean.ally.ReplyBean;

import java.util.List;

public class CommentsAdapter extends BaseAdapter {

    private Context mContext;
    private List<ReplyBean> mList;
    /**
     * Created once per adapter; passing it with the position on each bind lets ExpandableTextView
     * record and restore the collapsed flag per position.
     */
    private SparseBooleanArray mCollapsedStatus;

    public CommentsAdapter(Context mContext, List<ReplyBean> list) {
        this.mContext = mContext;
        this.mList = list;
        mCollapsedStatus = new SparseBooleanArray();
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
            convertView = LayoutInflater.from(mContext).inflate(R.layout.adapter_comments, null);
            viewHolder.comments_name = convertView.findViewById(R.id.comments_name);
            viewHolder.expand_text_view = convertView.findViewById(R.id.expand_text_view);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        viewHolder.comments_name.setText(mList.get(position).getUsername() + "：");
        viewHolder.expand_text_view.setText(mList.get(position).getContent(), mCollapsedStatus, position);

        return convertView;
    }

    class ViewHolder {
        TextView comments_name;
        ExpandableTextView expand_text_view;
    }
}
