/*
 * Shows a paged list of one of three record kinds, chosen by the "entity" intent extra, fetched
 * from RecordingBill with a page number, a page size of 20 and an optional date filter.
 * Pull-to-refresh resets to page 1 and replaces the list; load-more moves to the next page and
 * appends, and a failed request steps the page back. Picking a date in the title's time picker
 * sets the filter and triggers a refresh. Before display, each row's main numeric field is
 * reformatted to at most two decimal places.
 */
package com.dalvivan.life.activity.my;

import android.graphics.Color;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bigkoo.pickerview.TimePickerView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadmoreListener;
import com.dalvivan.life.BaseActivity;
import com.dalvivan.life.R;
import com.dalvivan.life.adapter.my.RecordAdapter;
import com.dalvivan.life.bean.my.RecordingBean;
import com.dalvivan.life.bill.AcctionEx;
import com.dalvivan.life.bill.my.RecordingBill;
import com.dalvivan.life.utils.TimeUtils;

import java.text.NumberFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class RecordActivity extends BaseActivity implements OnRefreshListener, OnRefreshLoadmoreListener {
    @BindView(R.id.title_tv)
    TextView mTitleTv;
    @BindView(R.id.title_img_right)
    ImageView mTitleImgRight;
    @BindView(R.id.record_rehresh)
    SmartRefreshLayout mRecordRehresh;
    @BindView(R.id.record_lv)
    ListView mRecordLv;
    @BindView(R.id.data_null)
    ImageView mDataNull;
    private RecordAdapter mRecordAdapter;
    /**
     * One-based page number; page 1 replaces the list and later pages append to it.
     */
    private int page = 1;
    private int pagesize = 20;
    /**
     * An empty dates string sends no date filter; after a pick it holds a yyyy-MM-dd date.
     */
    private String entity, dates = "";
    private NumberFormat mNumberFormat;

    @Override
    protected void initView() {
        mTitleTv.setText(TimeUtils.getYearMonthDay());
        mTitleImgRight.setImageDrawable(ContextCompat.getDrawable(this, R.mipmap.time1));
        // 刷新列表控件
        initRefresh(mRecordRehresh, new int[]{R.color.titlecolor, R.color.white});
        mRecordRehresh.setOnRefreshListener(this);
        mRecordRehresh.setOnRefreshLoadmoreListener(this);
        mNumberFormat = NumberFormat.getInstance();
        // Limits output to two fraction digits, for example 3.14159 to "3.14"; grouping separators
        // follow the default locale.
        mNumberFormat.setMaximumFractionDigits(2);
    }

    @Override
    protected void initData() {
        entity = getIntent().getStringExtra("entity");
        // Only these three entity values change the title; any other value keeps the date set in
        // initView, and the row loop below adds nothing for it.
        switch (entity) {
            case "APPUserPointsList":
                mTitleTv.setText(getString(R.string.sytc));
                break;
            case "APPUserCashList":
                mTitleTv.setText(getString(R.string.xfye));
                break;
            case "APPRapidConsumeList":
                mTitleTv.setText(getString(R.string.xfjl));
                break;
        }
        recording();
    }

    @OnClick({R.id.title_img_right_ll, R.id.title_return})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.title_img_right_ll:
                initTimePicker();
                break;
            case R.id.title_return:
                finish();
                break;
        }
    }

    private void recording() {
        new RecordingBill().recording(this, entity, page, pagesize, dates, new AcctionEx<RecordingBean, String>() {
            @Override
            public void ok(RecordingBean bean) {
                if (mRecordAdapter == null) {
                    mRecordAdapter = new RecordAdapter(RecordActivity.this, entity);
                    mRecordLv.setAdapter(mRecordAdapter);
                }
                List<RecordingBean.RowsBean> data = mRecordAdapter.getData();
                // A first-page response replaces the existing rows; any later page is appended.
                if (page == 1) {
                    data.clear();
                }
                // Each entity reformats a different field of the row in place, replacing the
                // server's string before the row is added.
                for (RecordingBean.RowsBean rowsBean : bean.getRows()) {
                    switch (entity) {
                        case "APPUserCashList":
                            String formattedCash = mNumberFormat.format(Double.parseDouble(rowsBean.getCash()));
                            if (!TextUtils.isEmpty(formattedCash)) {
                                rowsBean.setCash(formattedCash);
                                data.add(rowsBean);
                            }
                            break;
                        case "APPUserPointsList":
                            String formattedPoints = mNumberFormat.format(Double.parseDouble(rowsBean.getPoints()));
                            if (!TextUtils.isEmpty(formattedPoints)) {
                                rowsBean.setPoints(formattedPoints);
                                data.add(rowsBean);
                            }
                            break;
                        case "APPRapidConsumeList":
                            String formattedAmount = mNumberFormat.format(Double.parseDouble(rowsBean.getReceivedAmount()));
                            if (!TextUtils.isEmpty(formattedAmount)) {
                                rowsBean.setReceivedAmount(formattedAmount);
                                data.add(rowsBean);
                            }
                            break;
                    }
                }

                // The empty-state image shows only when the merged list has no rows.
                if (data.size() > 0) {
                    mDataNull.setVisibility(View.GONE);
                } else {
                    mDataNull.setVisibility(View.VISIBLE);
                }
                mRecordAdapter.notifyDataSetChanged();
            }

            @Override
            public void err(String s) {
                // Steps the page back after a failed load-more so the next attempt requests the
                // same page again.
                if (page > 1) page--;
                showToast(s);
            }
        });
    }

    private void initTimePicker() {
        // On pick, the title shows the date in the picker's labelled format, the filter takes
        // yyyy-MM-dd, and autoRefresh goes through onRefresh, which resets to page 1.
        TimePickerView pvTime = new TimePickerView.Builder(this, (date, v) -> {
            mTitleTv.setText(getTimetwo(date));
            dates = getTime(date);
            mRecordRehresh.autoRefresh();
        })
                .setType(new boolean[]{true, true, true, false, false, false})
                .setLabel("年", "月", "日", "", "", "")
                .isCenterLabel(false)
                .setDividerColor(Color.GRAY)
                .setContentSize(21)
                .build();
        // The picker opens at today's date and shows only year, month and day.
        Calendar instance = Calendar.getInstance();
        pvTime.setDate(instance);
        pvTime.show();
    }

    private String getTime(Date date) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        return format.format(date);
    }

    private String getTimetwo(Date date) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy年MM月dd日");
        return format.format(date);
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.activity_record;
    }

    @Override
    public void onRefresh(RefreshLayout refreshlayout) {
        // Resets paging so the response replaces the list instead of appending to it.
        page = 1;
        recording();
        // The request is asynchronous, so the indicator stops right away rather than when the
        // response arrives.
        mRecordRehresh.finishRefresh();
    }

    @Override
    public void onLoadmore(RefreshLayout refreshlayout) {
        // The page is incremented before the request; the error callback undoes this on failure.
        page++;
        recording();
        mRecordRehresh.finishLoadmore();
    }
}
