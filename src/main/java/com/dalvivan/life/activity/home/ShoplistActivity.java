/*
 * Shows a shop's product list on three tabs, each backed by its own fragment, under an editable
 * shop-name field. initView reads the shop id and name from the launching intent and builds one
 * fragment per tab from them. It then fills the TabLayout with custom tab views, attaches the
 * pager adapter and links pager swipes and tab taps both ways through listeners. Each edit of the
 * name field updates shopname and broadcasts it under the "action.shopname" action, so receivers
 * elsewhere can follow the text. A tab is shown as selected by toggling its icon's selected state
 * and recoloring its label.
 */
package com.dalvivan.life.activity.home;

import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.dalvivan.life.BaseActivity;
import com.dalvivan.life.R;
import com.dalvivan.life.fragment.home.NewestFragment;
import com.dalvivan.life.fragment.home.PopularFragment;
import com.dalvivan.life.fragment.home.RecommendFragment;

/**
 * 店铺商品列表
 */

public class ShoplistActivity extends BaseActivity implements TabLayout.OnTabSelectedListener {
    @BindView(R.id.shoplist_edt)
    EditText mShoplistEdt;
    @BindView(R.id.shoplist_tab)
    TabLayout mShoplistTab;
    @BindView(R.id.shoplist_vp)
    ViewPager mShoplistVp;
    /**
     * Tab fragments in tab order; the adapter returns entries by position, so this array has to be
     * filled before the adapter is set.
     */
    private Fragment[] mTAB_fragments;
    private MyViewPagerAdapter mAdapter;
    private final String[] TAB_TITLES = {"推荐", "人气", "最新"};
    /**
     * One icon per title, matched by index with TAB_TITLES, so both arrays must keep the same
     * length.
     */
    private final int[] TAB_IMGS = {R.drawable.home_shoplist, R.drawable.home_shoplist, R.drawable.home_shoplist};
    /**
     * Page count for the adapter, taken from the titles so that tabs and pages stay equal in
     * number (3).
     */
    private final int COUNT = TAB_TITLES.length;
    private int iId;
    private String shopname = "";

    @Override
    protected int getLayoutResource() {
        return R.layout.activity_shoplist;
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initView() {
        Intent intent = getIntent();
        // Stays -1 when the intent has no "iId" extra.
        iId = intent.getIntExtra("iId", -1);
        // Null when the intent has no "shopname" extra; the value is then passed to the field and
        // to the fragments as it is.
        shopname = intent.getStringExtra("shopname");
        mShoplistEdt.setText(shopname);
        // Every fragment gets the same shop id and starting name; the array order here is the tab
        // order used by getItem.
        mTAB_fragments = new Fragment[]{
                RecommendFragment.newInstance(iId, shopname),
                PopularFragment.newInstance(iId, shopname),
                NewestFragment.newInstance(iId, shopname)
        };
        // Tabs are added before the tab listener is registered, so adding the first tab does not
        // reach onTabSelected; setTabs styles that tab itself.
        setTabs();
        // The adapter is created only once, so a repeated call to initView keeps the existing
        // adapter.
        if (mAdapter == null) {
            mAdapter = new MyViewPagerAdapter(getSupportFragmentManager());
            mShoplistVp.setAdapter(mAdapter);
        }
        // A limit of 2 keeps both neighbours of any page alive, so with three pages no fragment is
        // torn down while the user swipes.
        mShoplistVp.setOffscreenPageLimit(2);
        mShoplistTab.setTabMode(TabLayout.MODE_FIXED);
        // Pager-to-tab direction: swiping moves the tab indicator. The tab-to-pager direction is
        // handled in onTabSelected.
        mShoplistVp.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(mShoplistTab));
        mShoplistTab.addOnTabSelectedListener(this);
        // The watcher is added after the setText call above, so filling in the starting name does
        // not send a broadcast.
        mShoplistEdt.addTextChangedListener(mTextWatcher);
    }

    private TextWatcher mTextWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            // An empty field resets shopname to "", so receivers get an empty string rather than
            // null.
            if (s.length() > 0) {
                shopname = s.toString();
                // Keeps the cursor at the end of the text after each change.
                mShoplistEdt.setSelection(s.length());
            } else {
                shopname = "";
            }
            // The broadcast goes out on every change, including clearing the field.
            Intent intent = new Intent("action.shopname");
            intent.putExtra("shopname", shopname);
            sendBroadcast(intent);
        }
    };


    @OnClick({R.id.shoplist_back, R.id.shoplist_edt})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.shoplist_back:
                finish();
                break;
            case R.id.shoplist_edt:
                // Tapping the field shows the cursor and moves it to the end of any existing text.
                mShoplistEdt.setCursorVisible(true);
                if (!TextUtils.isEmpty(mShoplistEdt.getText().toString())) {
                    mShoplistEdt.setSelection(mShoplistEdt.getText().toString().length());
                }
                break;
        }
    }

    /**
     * Builds one custom tab view per title and icon. Only index 0 starts in the selected look,
     * with a selected icon and titlecolor text.
     */
    private void setTabs() {
        for (int i = 0; i < TAB_TITLES.length; i++) {
            TabLayout.Tab tab = mShoplistTab.newTab();
            View view = LayoutInflater.from(this).inflate(R.layout.tab_shoplist, null);
            tab.setCustomView(view);
            TextView tabText = view.findViewById(R.id.tv_shoplisttab);
            tabText.setText(TAB_TITLES[i]);
            ImageView tabImg = view.findViewById(R.id.img_shoplisttab);
            tabImg.setImageResource(TAB_IMGS[i]);
            if (i == 0) {
                tabImg.setSelected(true);
                tabText.setTextColor(ContextCompat.getColor(this, R.color.titlecolor));
            }
            mShoplistTab.addTab(tab);
        }
    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {

    }

    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        // Restyles the tab and moves the pager to the same position. This is how a tab tap changes
        // the page.
        selectTab(tab, true, R.color.titlecolor);
        mShoplistVp.setCurrentItem(tab.getPosition());
    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {
        // Unselected tabs return to home_tv_color with the icon deselected.
        selectTab(tab, false, R.color.home_tv_color);
    }

    private class MyViewPagerAdapter extends FragmentPagerAdapter {
        public MyViewPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            return mTAB_fragments[position];
        }

        @Override
        public int getCount() {
            return COUNT;
        }

    }

    /**
     * Needs the custom view set in setTabs, since it looks up the icon and label inside
     * tab.getCustomView().
     */
    private void selectTab(TabLayout.Tab tab, boolean isSelected, int color) {
        View view = tab.getCustomView();
        ImageView tabImg = view.findViewById(R.id.img_shoplisttab);
        tabImg.setSelected(isSelected);
        TextView tabText = view.findViewById(R.id.tv_shoplisttab);
        tabText.setTextColor(ContextCompat.getColor(this, color));
    }
}
