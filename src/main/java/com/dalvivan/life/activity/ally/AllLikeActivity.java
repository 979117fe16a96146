/*
 * Shows the likes list passed in the intent extra "alllike" in a ListView under a fixed title, and
 * the return button just closes the screen. initView sets the title, and initData reads the extra
 * and attaches the adapter. onCreate binds the views with ButterKnife after the base class's
 * onCreate has run.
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
import com.dalvivan.life.adapter.ally.AllylikeAdapter;
import com.dalvivan.life.bean.ally.LikesBean;

import java.util.List;

public class AllLikeActivity extends BaseActivity {

    @BindView(R.id.alllike_lv)
    ListView mAlllikeLv;
    private List<LikesBean> mList;
    private AllylikeAdapter mAllylikeAdapterl;
    @BindView(R.id.title_tv)
    TextView mTitleTv;
    @Override
    protected int getLayoutResource() {
        return R.layout.activity_alllike;
    }

    @Override
    protected void initView() {
        mTitleTv.setText(R.string.alllike_title);
    }

    @Override
    protected void initData() {
        mList = getIntent().getParcelableArrayListExtra("alllike");
        // The adapter is built only once, so calling initData again keeps showing the first list
        // rather than a newly read one.
        if (mAllylikeAdapterl == null) {
            mAllylikeAdapterl = new AllylikeAdapter(this,mList);
            mAlllikeLv.setAdapter(mAllylikeAdapterl);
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
