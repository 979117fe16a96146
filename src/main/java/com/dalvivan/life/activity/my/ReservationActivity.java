/*
 * Shows reservations as three tabs, each backed by a ReservationFragment created with its tab
 * index as a string. initView builds the tab labels and the fragments in two parallel lists. It
 * then sets a pager adapter that reads both lists and links the TabLayout to the ViewPager, so
 * tabs and pages stay in step. The back button finishes the activity.
 */
package com.dalvivan.life.activity.my;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dalvivan.life.BaseActivity;
import com.dalvivan.life.R;
import com.dalvivan.life.fragment.my.ReservationFragment;

import java.util.ArrayList;
import java.util.List;

public class ReservationActivity extends BaseActivity {

    @BindView(R.id.title_tv)
    TextView mTitleTv;
    @BindView(R.id.reservation_tab)
    TabLayout mReservationTab;
    @BindView(R.id.reservation_vp)
    ViewPager mReservationVp;
    private MyViewPagerAdapter mAdapter;
    /**
     * Tab titles. Entry i here pairs with fragment i in mTAB_fragments, and the adapter relies on
     * that pairing for page titles.
     */
    private List<String> mList = new ArrayList<>();
    private List<Fragment> mTAB_fragments = new ArrayList<>();

    @Override
    protected void initView() {
        mTitleTv.setText(getString(R.string.my_yy));

        mList.add("未处理");
        mList.add("已处理");
        mList.add("已拒绝");

        // Each pass adds one label's tab and its fragment, so both lists grow to the same size;
        // for example, i = 1 gives the second label and ReservationFragment.newInstance("1").
        for (int i = 0; i < mList.size(); i++) {
            mReservationTab.addTab(mReservationTab.newTab().setText(mList.get(i)));
            mTAB_fragments.add(ReservationFragment.newInstance(String.valueOf(i)));
        }


        // With three pages, a limit of 2 keeps both other pages alive from any page, so switching
        // tabs does not rebuild fragments.
        mReservationVp.setOffscreenPageLimit(2);
        // The adapter is created and set only when none exists yet.
        if (mAdapter == null) {
            mAdapter = new MyViewPagerAdapter(getSupportFragmentManager());
            mReservationVp.setAdapter(mAdapter);
        }
        // setupWithViewPager replaces the tabs added in the loop with tabs built from the
        // adapter's getPageTitle, so the visible labels still come from mList.
        mReservationTab.setupWithViewPager(mReservationVp);
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.activity_reservation;
    }

    @OnClick(R.id.title_return)
    public void onViewClicked() {
        finish();
    }

    /**
     * Serves pages straight from the prebuilt fragment list, so getItem hands back the same
     * instances and never creates new ones.
     */
    private class MyViewPagerAdapter extends FragmentPagerAdapter {

        public MyViewPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            return mTAB_fragments.get(position);
        }

        @Override
        public int getCount() {
            return mTAB_fragments.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return mList.get(position);
        }
    }
}
