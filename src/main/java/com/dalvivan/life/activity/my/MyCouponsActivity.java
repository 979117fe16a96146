/*
 * Shows the user's coupons in two swipeable tabs, one for coupons not yet expired and one for
 * expired ones. initData builds one fragment per tab and passes each a status string. It then
 * hands them to a FragmentPagerAdapter on the ViewPager, which takes each tab title from titles at
 * the same position, and TabLayout mirrors the pager.
 */
package com.dalvivan.life.activity.my;

import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.dalvivan.life.BaseActivity;
import com.dalvivan.life.R;
import com.dalvivan.life.fragment.my.HasexpiredFragment;
import com.dalvivan.life.fragment.my.NotusedFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的优惠卷
 */
public class MyCouponsActivity extends BaseActivity {
    @BindView(R.id.mycoupons_tab)
    TabLayout mMycouponsTab;
    @BindView(R.id.mycoupons_vp)
    ViewPager mMycouponsVp;
    @BindView(R.id.title_tv)
    TextView mTitleTv;
    /**
     * MyAdapter reads list and titles by the same index, so the two must keep the same length and
     * order.
     */
    private List<Fragment> list;
    private String[] titles = {"未过期" ,"已过期"};
    private MyAdapter adapter;

    @Override
    protected int getLayoutResource() {
        return R.layout.activity_mycoupons;
    }

    @Override
    protected void initView() {
        mTitleTv.setText(getResources().getText(R.string.mycoupons));
    }

    @Override
    protected void initData() {
        list = new ArrayList<>();
        list.add(NotusedFragment.newInstance("1"));
        list.add(HasexpiredFragment.newInstance("3"));

        // The adapter is made only once. A later initData call replaces list, which MyAdapter
        // reads directly, but keeps the adapter already set on the pager.
        if (adapter == null) {
            adapter = new MyAdapter(getSupportFragmentManager());
            mMycouponsVp.setAdapter(adapter);

        }
        // A limit of 1 keeps the page on each side of the current one alive, so with two tabs both
        // fragments stay built.
        mMycouponsVp.setOffscreenPageLimit(1);
        // setupWithViewPager must come after setAdapter, so the tabs are built from getCount and
        // getPageTitle.
        mMycouponsTab.setupWithViewPager(mMycouponsVp);

    }



    @OnClick(R.id.title_return)
    public void onViewClicked() {
        finish();
    }

    class MyAdapter extends FragmentPagerAdapter {

        public MyAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            return list.get(position);
        }

        @Override
        public int getCount() {
            return list.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return titles[position];
        }
    }
}
