/*
 * Hosts two tabbed pages in a ViewPager. The tab titles come from string resources and are also
 * handed to each page as its argument. The page fragments live in this fragment's child fragment
 * manager, and the TabLayout reads its labels from the adapter's getPageTitle.
 */
package com.dalvivan.life.fragment;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;

import com.dalvivan.life.BaseFragment;
import com.dalvivan.life.R;
import com.dalvivan.life.fragment.ally.AllysFragment;
import com.dalvivan.life.fragment.ally.InvestorFragment;

/**
 * 盟友标签页：盟友动态（AllysFragment）和金主动态（InvestorFragment）两页，ViewPager 切换，
 * 两页按可见性懒加载（setUserVisibleHint）
 */
public class AllyFragment extends BaseFragment {

    public static AllyFragment newInstance(String args) {
        AllyFragment fragment = new AllyFragment();
        Bundle bundle = new Bundle();
        bundle.putString("ARGS", args);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.fragment_ally;
    }

    @Override
    protected void initView() {
        ViewPager pager = rootView.findViewById(R.id.ally_pager);
        TabLayout tabs = rootView.findViewById(R.id.ally_tabs);
        String[] titles = {getString(R.string.ally_tab_allys), getString(R.string.ally_tab_investor)};
        // FragmentPagerAdapter asks getItem only when a page is not already held by the child
        // manager, so each page fragment is normally built once and then reused. The length of the
        // titles array fixes the page count at two.
        pager.setAdapter(new FragmentPagerAdapter(getChildFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                // Any position other than 0 yields the second page.
                return position == 0 ? AllysFragment.newInstance(titles[0]) : InvestorFragment.newInstance(titles[1]);
            }

            @Override
            public int getCount() {
                return titles.length;
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return titles[position];
            }
        });
        tabs.setupWithViewPager(pager);
    }

    @Override
    protected void initData() {
    }
}
