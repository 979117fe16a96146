/*
 * Shows one reservation: the store image, store name, booking time, address and the list of booked
 * products. The data comes from a ReservatBean passed in the launching Intent under the key
 * "bean". initData reads the bean and then calls setData, which fills the bound views. The back
 * button finishes the activity.
 */
package com.dalvivan.life.activity.my;

import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dalvivan.life.BaseActivity;
import com.dalvivan.life.R;
import com.dalvivan.life.adapter.my.ReservationDetailAdapter;
import com.dalvivan.life.bean.my.ReservatBean;
import com.dalvivan.life.utils.GlideApp;
import com.dalvivan.life.view.NoScrollListView;

public class ReservationDetailActivity extends BaseActivity {

    @BindView(R.id.title_tv)
    TextView mTitleTv;
    @BindView(R.id.reservation_detail_img)
    ImageView mReservationDetailImg;
    @BindView(R.id.reservation_detail_title)
    TextView mReservationDetailTitle;
    @BindView(R.id.reservation_detail_time)
    TextView mReservationDetailTime;
    @BindView(R.id.reservation_detail_address)
    TextView mReservationDetailAddress;
    @BindView(R.id.reservation_detail_num)
    TextView mReservationDetailNum;
    @BindView(R.id.reservation_detail_lv)
    NoScrollListView mReservationDetailLv;
    private ReservatBean mBean;

    @Override
    protected void initView() {
        mTitleTv.setText("订单详情");

    }

    @Override
    protected void initData() {
        // The launching Intent must carry a parcelable ReservatBean under "bean"; setData
        // dereferences mBean straight away.
        mBean = getIntent().getParcelableExtra("bean");
        setData();
    }

    private void setData() {
        // Any image URL containing "http" is used as it is. Otherwise the host string resource is
        // put in front; for example, "/img/a.jpg" becomes host + "/img/a.jpg".
        String mImgUrl = mBean.getImgUrl().contains("http") ? mBean.getImgUrl() :
                getString(R.string.host) + mBean.getImgUrl();
        // default_img is shown while the image loads and stays if loading fails.
        GlideApp.with(this)
                .load(mImgUrl)
                .placeholder(R.mipmap.default_img)
                .error(R.mipmap.default_img)
                .into(mReservationDetailImg);

        mReservationDetailTitle.setText(mBean.getStoreName());
        mReservationDetailTime.setText("预约时间：" + mBean.getOrderTime());
        mReservationDetailAddress.setText("地址：" + mBean.getAddress());
        // When there is no product list, the count reads 0 and the list gets no adapter. Otherwise
        // the count in the heading equals the list size, e.g. three products show (3).
        if (mBean.getPros() != null) {
            mReservationDetailNum.setText("预约商品（" + mBean.getPros().size() + "）");
            ReservationDetailAdapter mAdapter = new ReservationDetailAdapter(this, mBean.getPros());
            mReservationDetailLv.setAdapter(mAdapter);
        } else {
            mReservationDetailNum.setText("预约商品（0）");
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.activity_reservationdetails;
    }

    @OnClick(R.id.title_return)
    public void onViewClicked() {
        finish();
    }
}
