/*
 * Shows at most the first five replies of a ReplyBean list, each as the author's name with a
 * full-width colon, followed by the reply text in an expandable text view. mCollapsedStatus is
 * shared by all rows and keyed by position, so a reply's expanded or collapsed state survives
 * rebuilding its row.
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

public class CommentAdapter extends BaseAdapter {

    private Context mContext;
    private List<ReplyBean> mList;
    private SparseBooleanArray mCollapsedStatus;

    public CommentAdapter(Context mContext, List<ReplyBean> list) {
        this.mContext = mContext;
        this.mList = list;
        mCollapsedStatus = new SparseBooleanArray();
    }

    @Override
    public int getCount() {
        // Caps the row count at five: 3 replies give 3 rows and 8 replies give 5, so only mList
        // indices 0 to 4 are ever bound.
        return mList.size() <= 5 ? mList.size() : 5;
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
        // A new row is inflated on every call and convertView is not reused, so there is no holder
        // to restore.
        convertView = LayoutInflater.from(mContext).inflate(R.layout.adapter_comments, null);
        TextView comments_name = convertView.findViewById(R.id.comments_name);
        ExpandableTextView expand_text_view = convertView.findViewById(R.id.expand_text_view);

        comments_name.setText(mList.get(position).getUsername() + "：");
        expand_text_view.setText(mList.get(position).getContent(), mCollapsedStatus, position);

        return convertView;
    }

}
