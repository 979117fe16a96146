/*
 * Shows the user's saved shops as a paged, swipe-to-delete list with pull-to-refresh and
 * load-more. page and pageSize drive every fetch: refresh resets page to 1, load-more increments
 * it, and a failed fetch steps it back. Each successful response creates the adapter on first use
 * and replaces or appends rows in the adapter's own list. It also toggles the empty image and
 * reinstalls the swipe menu, delete handler and item click handler over that list. A row is
 * removed only after the server confirms the delete. Tapping a row opens the shop detail screen
 * with its store id.
 */
package com.dalvivan.life.activity.my;

import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.baoyz.swipemenulistview.SwipeMenuCreator;
import com.baoyz.swipemenulistview.SwipeMenuItem;
import com.baoyz.swipemenulistview.SwipeMenuListView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadmoreListener;
import com.dalvivan.life.BaseActivity;
import com.dalvivan.life.R;
import com.dalvivan.life.activity.home.ShopDetailActivity;
import com.dalvivan.life.adapter.my.CollectionAdapter;
import com.dalvivan.life.bean.share.MyShopBean;
import com.dalvivan.life.bill.AcctionEx;
import com.dalvivan.life.bill.my.UserBill;

import java.util.List;

/**
 * 收藏
 */
public class CollectionActivity extends BaseActivity implements OnRefreshListener, OnRefreshLoadmoreListener {
    @BindView(R.id.title_tv)
    TextView mTitleTv;
    @BindView(R.id.collection_lv)
    SwipeMenuListView mCollectionLv;
    @BindView(R.id.collection_refresh)
    SmartRefreshLayout mCollectionRefresh;
    @BindView(R.id.data_null)
    ImageView mDataNull;
    /**
     * One-based page index. Page 1 clears the list before adding rows, and any higher page
     * appends.
     */
    private int page = 1;
    private int pageSize = 20;
    private CollectionAdapter mCollectionAdapter;

    @Override
    protected void initView() {
        mTitleTv.setText(getResources().getText(R.string.my_collection));
        initRefresh(mCollectionRefresh, new int[]{R.color.titlecolor, R.color.white});
        //下拉刷新和加载更多
        mCollectionRefresh.setOnRefreshListener(this);
        mCollectionRefresh.setOnRefreshLoadmoreListener(this);
    }

    @Override
    protected void initData() {
        APPUserCollectionList();
    }

    private void APPUserCollectionList() {
        new UserBill().APPUserCollectionList(this, page, pageSize, new AcctionEx<MyShopBean, String>() {
            @Override
            public void ok(MyShopBean myShopBean) {
                // The menu creator and swipe direction are reapplied on every response. A left
                // swipe reveals the single delete item that creator builds.
                mCollectionLv.setMenuCreator(creator);
                mCollectionLv.setSwipeDirection(SwipeMenuListView.DIRECTION_LEFT);
                if (mCollectionAdapter == null) {
                    mCollectionAdapter = new CollectionAdapter(CollectionActivity.this);
                    mCollectionLv.setAdapter(mCollectionAdapter);
                }
                // Rows live in the adapter's own list, so the handlers below that capture it see
                // later appends and removals.
                List<MyShopBean.RowsBean> list = mCollectionAdapter.getList();
                // Example: after one load-more, page is 2 and the list holds 40 rows. A refresh
                // sets page to 1, so those 40 are cleared and replaced by the first 20.
                if (page == 1) {
                    list.clear();
                }
                list.addAll(myShopBean.getRows());
                // An empty first page shows the placeholder image. A later page with no rows keeps
                // it hidden as long as earlier rows remain.
                if (list.size() > 0) {
                    mDataNull.setVisibility(View.GONE);
                } else {
                    mDataNull.setVisibility(View.VISIBLE);
                }
                mCollectionAdapter.notifyDataSetChanged();
                mCollectionLv.setOnMenuItemClickListener((position, menu, index) -> {
                    // index is the tapped item's position in the swipe menu. The creator adds
                    // exactly one item, so 0 is delete.
                    switch (index) {
                        case 0://左滑点击删除
                            new UserBill().APPDelUserCollection(CollectionActivity.this, list.get(position).getCollectid(), new AcctionEx<String, String>() {
                                @Override
                                public void ok(String s) {
                                    showToast(s);
                                    // The row is removed by the position captured at swipe time,
                                    // and only inside the success callback.
                                    list.remove(position);
                                    mCollectionAdapter.notifyDataSetChanged();
                                }

                                @Override
                                public void err(String s) {
                                    showToast(s);
                                }
                            });
                            break;
                    }
                    // Returning false lets the swipe menu close after the tap.
                    return false;
                });
                //item跳转店铺详情界面
                mCollectionLv.setOnItemClickListener((parent, view, position, id) -> {
                    Intent intent = new Intent(CollectionActivity.this, ShopDetailActivity.class);
                    intent.putExtra("shopid", list.get(position).getStoreId());
                    startActivity(intent);
                });
            }

            @Override
            public void err(String s) {
                // Stepping back undoes the increment from onLoadmore, so the next load-more asks
                // for the same page again. A failed first page leaves page at 1.
                if (page > 1) page--;
                showToast(s);
            }
        });
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.activity_collection;
    }

    @OnClick(R.id.title_return)
    public void onViewClicked() {
        finish();
    }

    //滑动删除样式
    SwipeMenuCreator creator = menu -> {
        SwipeMenuItem deleteItem = new SwipeMenuItem(getApplicationContext());
        deleteItem.setBackground(R.color.recommend_tv_red_color);
        deleteItem.setWidth(150);
        deleteItem.setTitle("删除");
        deleteItem.setTitleColor(Color.WHITE);
        deleteItem.setTitleSize(15);
        menu.addMenuItem(deleteItem);
    };

    @Override
    public void onRefresh(RefreshLayout refreshlayout) {
        page = 1;
        APPUserCollectionList();
        // The refresh indicator closes as soon as the request is sent. List updates arrive later,
        // in the callback.
        mCollectionRefresh.finishRefresh();
    }

    @Override
    public void onLoadmore(RefreshLayout refreshlayout) {
        // Incremented before the fetch so the request asks for the next page. err reverts it if
        // the fetch fails.
        page++;
        APPUserCollectionList();
        mCollectionRefresh.finishLoadmore();
    }
}
