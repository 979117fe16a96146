/*
 * Shows a titled screen whose ListView is filled by a RedAdapter inside a SmartRefreshLayout, and
 * opens a custom dialog when a list item is tapped. The activity registers itself for both
 * pull-to-refresh and load-more. Each of those callbacks only closes its own indicator again, so
 * no data is reloaded. The layout, view setup and data setup are supplied through the
 * getLayoutResource, initView and initData overrides of BaseActivity.
 */
package com.dalvivan.life.activity.home;

import android.app.Dialog;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadmoreListener;
import com.dalvivan.life.BaseActivity;
import com.dalvivan.life.R;
import com.dalvivan.life.adapter.home.RedAdapter;

public class RedActivity extends BaseActivity implements OnRefreshListener, OnRefreshLoadmoreListener {

    @BindView(R.id.title_tv)
    TextView mTitleTv;
    @BindView(R.id.red_lv)
    ListView mRedLv;
    @BindView(R.id.red_refresh)
    SmartRefreshLayout mRedRefresh;
    private RedAdapter mRedAdapter;

    @Override
    protected void initView() {
        mTitleTv.setText(getString(R.string.red_title));
        initRefresh(mRedRefresh, new int[]{R.color.linescolor, R.color.titlecolor});
        mRedRefresh.setOnRefreshListener(this);
        mRedRefresh.setOnRefreshLoadmoreListener(this);
    }

    @Override
    protected void initData() {
        // The adapter is created and attached only on the first call, so a repeated initData keeps
        // the same adapter. The item listener below is set anew on each call and replaces the
        // earlier one.
        if (mRedAdapter == null) {
            mRedAdapter = new RedAdapter(this);
            mRedLv.setAdapter(mRedAdapter);
        }
        // Position and id are ignored, so every row opens the same dialog.
        mRedLv.setOnItemClickListener((parent, view, position, id) -> {
            setdialog();
        });
    }

    private void setdialog() {
        // A new Dialog is built on each tap. The cancel listener captures this instance, so it
        // dismisses the dialog it belongs to.
        final Dialog dialog = new Dialog(this, R.style.custom_dialog_style);
        View view = LayoutInflater.from(this).inflate(R.layout.dialog_red, null);
        ImageView btn = view.findViewById(R.id.red_btn);
        ImageView cancel = view.findViewById(R.id.red_cancel);
        dialog.setContentView(view);
        dialog.show();

        btn.setOnClickListener(v -> {

        });
        cancel.setOnClickListener(v -> dialog.dismiss());
    }


    @OnClick(R.id.title_return)
    public void onViewClicked() {
        finish();
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.activity_red;
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        // Ends the refresh at once without reloading anything, so the indicator closes right away.
        // onLoadmore below does the same for loading more.
        mRedRefresh.finishRefresh();
    }

    @Override
    public void onLoadmore(RefreshLayout refreshLayout) {
        mRedRefresh.finishLoadmore();
    }
}
