/*
 * Shows the replies passed in the intent extra "comments" in a ListView under a fixed title, and
 * the return button just closes the screen. initView sets the title, and initData reads the extra
 * and hands it to a CommentsAdapter. onCreate binds the views with ButterKnife after the base
 * class's onCreate has run.
 */
package com.dalvivan.life.activity.ally;

import android.os.Bundle;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dalvivan.life.BaseActivity;
import com.dalvivan.life.R;
import com.dalvivan.life.adapter.ally.CommentsAdapter;
import com.dalvivan.life.bean.ally.ReplyBean;

import java.util.List;

public class CommentsActivity extends BaseActivity {

    @BindView(R.id.allcomment_lv)
    ListView mAllcommentLv;
    @BindView(R.id.title_tv)
    TextView mTitleTv;
    private List<ReplyBean> mList;
    private CommentsAdapter mCommentsAdapter;

    @Override
    protected int getLayoutResource() {
        return R.layout.activity_allcomments;
    }

    @Override
    protected void initView() {
        mTitleTv.setText(R.string.allcomment_title);
    }

    @Override
    protected void initData() {
        mList = getIntent().getParcelableArrayListExtra("comments");
        // Built only once, so a later initData call does not pick up a newly read list.
        if (mCommentsAdapter == null) {
            mCommentsAdapter = new CommentsAdapter(this, mList);
            mAllcommentLv.setAdapter(mCommentsAdapter);
        }
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    @OnClick(R.id.title_return)
    public void onViewClicked() {
        finish();
    }
}
