/*
 * Hosts five bottom tabs and keeps one of their fragments shown in the content area at a time.
 * initView binds each tab label to selectTab with its index, and initData opens tab 0. onNewIntent
 * also returns to tab 0 when the incoming type extra is false. selectTab creates a fragment
 * through createTab the first time its tab is chosen and keeps it in mFragments; after that it
 * only shows or hides it. mCurrentTab records the visible tab so that reselecting it is skipped.
 */
package com.dalvivan.life;

import android.content.Intent;
import android.graphics.Color;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.ContextCompat;
import android.widget.TextView;

import com.dalvivan.life.fragment.AllyFragment;
import com.dalvivan.life.fragment.FreeFragment;
import com.dalvivan.life.fragment.ShareFragment;

import byc.imagewatcher.ImageWatcher;

import com.dalvivan.life.chat.activity.ConversationListActivity;
import com.dalvivan.life.fragment.HomeFragment;
import com.dalvivan.life.fragment.MyFragment;

/**
 * 主页面：底部五个标签（首页、免单、盟友、分享、我的），内容区每次只显示一个标签页
 */
public class MainActivity extends BaseActivity {

    /**
     * The order here is the tab index shared by mTabs, mFragments and the switch in createTab, so
     * all three must stay aligned.
     */
    private static final int[] TAB_IDS = {R.id.main_tab_home, R.id.main_tab_free, R.id.main_tab_ally,
            R.id.main_tab_share, R.id.main_tab_my};

    private final TextView[] mTabs = new TextView[TAB_IDS.length];
    private final Fragment[] mFragments = new Fragment[TAB_IDS.length];
    /**
     * Starts at -1, meaning no tab is shown yet, so the first selectTab(0) is not skipped by the
     * same-tab check.
     */
    private int mCurrentTab = -1;

    @Override
    protected int getLayoutResource() {
        return R.layout.activity_main;
    }

    @Override
    protected void initView() {
        // 主页面不能侧滑关闭
        getSwipeBackLayout().setEdgeTrackingEnabled(0);
        for (int i = 0; i < TAB_IDS.length; i++) {
            final int index = i;
            mTabs[i] = findViewById(TAB_IDS[i]);
            mTabs[i].setOnClickListener(v -> selectTab(index));
        }
        // 消息：聊天会话列表（要先登录）
        findViewById(R.id.main_message).setOnClickListener(v -> {
            if (isLogin(this)) {
                startActivity(new Intent(this, ConversationListActivity.class));
            }
        });
    }

    @Override
    protected void initData() {
        selectTab(0);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Replaces the stored intent so that later getIntent calls see the newest extras, not
        // those of the launch that created the activity.
        setIntent(intent);
        // 未登录从登录页返回（type 为 false）时回到首页
        if (!intent.getBooleanExtra("type", true)) {
            selectTab(0);
        }
    }

    @Override
    public void onBackPressed() {
        // 先关闭正在查看的大图
        ImageWatcher watcher = findViewById(R.id.v_image_watcher);
        if (!watcher.handleBackPressed()) {
            super.onBackPressed();
        }
    }

    /**
     * 创建标签页
     */
    private Fragment createTab(int index) {
        switch (index) {
            case 0:
                return HomeFragment.newInstance("首页");

            case 1:
                return FreeFragment.newInstance("free");

            case 2:
                return AllyFragment.newInstance("ally");

            case 3:
                return ShareFragment.newInstance("share");

            case 4:
                return MyFragment.newInstance("my");

            default:
                throw new IllegalArgumentException("tab " + index);
        }
    }

    /**
     * 显示第 index 个标签页，其余隐藏；页面按可见性懒加载（setUserVisibleHint）
     */
    public void selectTab(int index) {
        if (index == mCurrentTab) {
            return;
        }
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        for (int i = 0; i < TAB_IDS.length; i++) {
            Fragment fragment = mFragments[i];
            if (i == index) {
                if (fragment == null) {
                    mFragments[i] = createTab(i);
                    // A newly added fragment gets no setUserVisibleHint call here. Only later
                    // reselections call it with true, and leaving its tab calls it with false.
                    transaction.add(R.id.main_content, mFragments[i]);
                } else {
                    transaction.show(fragment);
                    fragment.setUserVisibleHint(true);
                }
            } else if (fragment != null) {
                transaction.hide(fragment);
                fragment.setUserVisibleHint(false);
            }
            mTabs[i].setTextColor(i == index ? ContextCompat.getColor(this, R.color.colorPrimary_blue) : Color.GRAY);
        }
        // commitAllowingStateLoss lets the switch go through even after the activity's state has
        // been saved, for example when called from onNewIntent. The cost is that this change may
        // be lost if the activity is later restored.
        transaction.commitAllowingStateLoss();
        mCurrentTab = index;
    }
}
