/*
 * Shows two fragment pages in a ViewPager linked to a TabLayout, and the tab titles come from a
 * parallel string array. The fragments are created once, when the activity object is constructed,
 * and MyAdapter serves them by index. The title bar's return view closes the activity.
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
import com.dalvivan.life.fragment.my.UserGetFragment;
import com.dalvivan.life.fragment.my.UserPutFragment;

public class UserDaShangActivity extends BaseActivity {
    /**
     * The order must match titles, because getItem and getPageTitle index both arrays with the
     * same position.
     */
    private Fragment[] mTAB_fragments = new Fragment[]{
            UserPutFragment.newInstance("mUserPutFragment"),
            UserGetFragment.newInstance("mUserGetFragment"),
    };
    private String[] titles = {"我打赏的", "打赏我的"};
    private MyAdapter adapter;

    @BindView(R.id.title_tv)
    TextView mTitleTv;
    @BindView(R.id.userdashang_tab)
    TabLayout mUserdashangTab;
    @BindView(R.id.userdashang_vp)
    ViewPager mUserdashangVp;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }
    @Override
    protected int getLayoutResource() {
        return R.layout.activity_userdashng;
    }

    @Override
    protected void initView() {

        mTitleTv.setText(getResources().getText(R.string.dszx));
    }


    @Override
    protected void initData() {
        // The adapter is built only once per activity instance, and later initData calls reuse it.
        if (adapter == null) {
            adapter = new MyAdapter(getSupportFragmentManager());
            mUserdashangVp.setAdapter(adapter);
        }
        // Keeps one page alive on each side of the current page, so with two pages both stay
        // created.
        mUserdashangVp.setOffscreenPageLimit(1);
        // setupWithViewPager builds the tabs from getPageTitle, so it has to run after the adapter
        // is set.
        mUserdashangTab.setupWithViewPager(mUserdashangVp);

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
            // Returns the pre-built instances rather than new ones. A position outside 0 to 1
            // throws ArrayIndexOutOfBoundsException.
            return mTAB_fragments[position];
        }

        @Override
        public int getCount() {
            return mTAB_fragments.length;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return titles[position];
        }
    }
}
