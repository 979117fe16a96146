/*
 * Builds the home screen. Pull-to-refresh re-runs four independent network loads: banner,
 * new-store marquee, news marquee and hot stores. The screen also has a region picker, a
 * device-location fetch and a paged category grid. Location and region are written to
 * SharedPreferencesUtils and read back by the hot-store and banner requests, so saving new values
 * and then reloading is how the lists follow the user. Locating may first raise a permission
 * request; a grant re-enters locate with refresh on. Banner and marquee animation follow the
 * visibility hint.
 */
package com.dalvivan.life.fragment;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Looper;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.dalvivan.life.BaseFragment;
import com.dalvivan.life.BaseWebview;
import com.dalvivan.life.R;
import com.dalvivan.life.activity.home.NewsActivity;
import com.dalvivan.life.activity.home.RedActivity;
import com.dalvivan.life.activity.home.SearchActivity;
import com.dalvivan.life.activity.home.ShopDetailActivity;
import com.dalvivan.life.activity.home.ShoplistActivity;
import com.dalvivan.life.adapter.home.RecommendAdapter;
import com.dalvivan.life.bean.home.AllCityBean;
import com.dalvivan.life.bean.home.BannerBean;
import com.dalvivan.life.bean.home.MessageAll;
import com.dalvivan.life.bean.home.NewsBean;
import com.dalvivan.life.bean.home.Shoplist;
import com.dalvivan.life.bill.AcctionEx;
import com.dalvivan.life.bill.home.BannerBill;
import com.dalvivan.life.bill.home.Locationbill;
import com.dalvivan.life.bill.home.Messagebill;
import com.dalvivan.life.bill.home.Shopbill;
import com.dalvivan.life.utils.SharedPreferencesUtils;
import com.dalvivan.life.view.NoScrollListView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.sunfusheng.marqueeview.MarqueeView;
import com.yanzhenjie.sofia.StatusView;
import com.youth.banner.Banner;
import com.youth.banner.Transformer;

import java.util.ArrayList;
import java.util.List;
import java.util.function.IntFunction;

/**
 * 首页：广告、定位与地区选择、新店和资讯滚动条、行业分类、热门店铺
 */
public class HomeFragment extends BaseFragment implements OnRefreshListener {
    @BindView(R.id.home_location_tv)
    TextView mHomeLocationTv;
    @BindView(R.id.home_banner)
    Banner mHomeBanner;
    @BindView(R.id.home_news_shoptv)
    MarqueeView mHomeNewsShoptv;
    @BindView(R.id.home_news_movingtv)
    MarqueeView mHomeNewsMovingtv;
    @BindView(R.id.home_lv)
    NoScrollListView mHomeLv;
    @BindView(R.id.home_refreshLayout)
    SmartRefreshLayout mHomeRefreshLayout;
    @BindView(R.id.home_gif)
    ImageView mHomeGif;
    @BindView(R.id.status_view)
    StatusView mStatusView;
    @BindView(R.id.home_vp)
    ViewPager mHomeVp;
    @BindView(R.id.home_vp_dian)
    LinearLayout mHomeVpDian;

    /**
     * Matched in onRequestPermissionsResult to recognise this fragment's location request.
     */
    private static final int REQUEST_LOCATION = 10;
    /**
     * 首页广告位
     */
    private static final String ADVERT_SLOT = "1";
    /**
     * 行业分类（iId 与后台行业编号一致），每页 8 个
     */
    private static final String[] CATEGORIES = {"美食", "酒店", "休闲娱乐", "丽人", "购物", "汽车", "生鲜水果", "鲜花", "养生", "教育培训"};
    /**
     * Parallel to CATEGORIES: the id at index i is sent as iId for the name at the same index, so
     * both arrays must keep the same length and order.
     */
    private static final int[] CATEGORY_IDS = {1, 2, 3, 4, 5, 6, 7, 8, 9, 10};
    /**
     * With 10 categories and 8 per page, initCategories builds 2 pages. The second page shows 2
     * items and 6 invisible placeholders.
     */
    private static final int PAGE_SIZE = 8;

    /**
     * Created on the first successful hot-store response and reused for every later one.
     */
    private RecommendAdapter mAdapter;
    /**
     * Kept so onDestroy can unregister the listener. It stays null until locate gets past the
     * permission check.
     */
    private LocationManager mLocationManager;

    /**
     * A one-shot listener. The first fix is saved with refresh on, then the listener unregisters
     * itself. Because the same instance was registered with every provider in locate, this stops
     * updates from all of them.
     */
    private final LocationListener mLocationListener = new LocationListener() {
        @Override
        public void onLocationChanged(Location location) {
            saveLocation(location, true);
            mLocationManager.removeUpdates(this);
        }

        @Override
        public void onStatusChanged(String provider, int status, Bundle extras) {
        }

        @Override
        public void onProviderEnabled(String provider) {
        }

        @Override
        public void onProviderDisabled(String provider) {
        }
    };

    public static HomeFragment newInstance(String param1) {
        HomeFragment fragment = new HomeFragment();
        Bundle b = new Bundle();
        b.putString("ARGS", param1);
        fragment.setArguments(b);
        return fragment;
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.fragment_home;
    }

    @Override
    protected void initView() {
        mStatusView.setBackgroundColor(ContextCompat.getColor(getActivity(), R.color.colorPrimary_blue));
        initRefresh(mHomeRefreshLayout, R.color.white, R.color.colorPrimary_blue);
        // Only pull-down refresh is used; hotStores sends no page parameter.
        mHomeRefreshLayout.setEnableLoadmore(false);
        mHomeRefreshLayout.setOnRefreshListener(this);
        // Shows the saved district or city before any request returns.
        showRegion();
        initCategories();
    }

    @Override
    protected void initData() {
        // 首次加载时热门店铺由 loadAll 取，定位不再单独刷新
        locate(false);
        loadAll();
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        loadAll();
        // finishRefresh runs right after the requests are started, so the header closes without
        // waiting for any response.
        mHomeRefreshLayout.finishRefresh();
    }

    /**
     * The four loads do not depend on each other. Each fills its own view when its response
     * arrives and shows a toast on error, so they may finish in any order.
     */
    private void loadAll() {
        banner();
        newStores();
        news();
        hotStores();
    }

    @OnClick({R.id.home_gif, R.id.home_location, R.id.home_search})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            //红包
            case R.id.home_gif:
                startActivity(new Intent(getActivity(), RedActivity.class));
                break;
            //选择地区
            case R.id.home_location:
                selectRegion();
                break;
            //搜索
            case R.id.home_search:
                startActivity(new Intent(getActivity(), SearchActivity.class));
                break;
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // The hint can arrive before the view is inflated and bound, while the bound fields are
        // still null. The banner field is checked on behalf of all three views.
        if (mHomeBanner == null) {
            return;
        }
        if (isVisibleToUser) {
            mHomeBanner.startAutoPlay();
            mHomeNewsShoptv.startFlipping();
            mHomeNewsMovingtv.startFlipping();
        } else {
            mHomeBanner.stopAutoPlay();
            mHomeNewsShoptv.stopFlipping();
            mHomeNewsMovingtv.stopFlipping();
        }
    }

    /**
     * 定位：取系统定位服务最近的位置；还没有时请求一次定位。refresh：取到位置后刷新热门店铺的距离
     */
    private void locate(boolean refresh) {
        // Without fine-location permission, the request is started and the method returns. A grant
        // comes back through onRequestPermissionsResult, which calls locate(true).
        if (ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            requestPermissions(new String[]{Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION}, REQUEST_LOCATION);
            return;
        }
        mLocationManager = (LocationManager) getActivity().getSystemService(Context.LOCATION_SERVICE);
        if (mLocationManager == null) {
            return;
        }
        // getProviders(true) lists only enabled providers. The first provider with a cached fix
        // wins, and then no updates are requested.
        List<String> providers = mLocationManager.getProviders(true);
        for (String provider : providers) {
            Location location = mLocationManager.getLastKnownLocation(provider);
            if (location != null) {
                saveLocation(location, refresh);
                return;
            }
        }
        // No provider has a cached fix, so updates are requested from every enabled provider with
        // zero interval and distance, delivered on the main looper. If no provider is enabled,
        // nothing happens.
        for (String provider : providers) {
            mLocationManager.requestLocationUpdates(provider, 0, 0, mLocationListener, Looper.getMainLooper());
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only the first result, fine location, is checked; it matches the first entry of the
        // request array.
        if (requestCode == REQUEST_LOCATION && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            locate(true);
        }
    }

    private void saveLocation(Location location, boolean refresh) {
        // Stored as decimal strings, for example 116.4 becomes "116.4". hotStores reads them back
        // through getLatitude and getLongitude.
        SharedPreferencesUtils.put("longitude", String.valueOf(location.getLongitude()));
        SharedPreferencesUtils.put("latitude", String.valueOf(location.getLatitude()));
        // 距离随位置变化
        if (refresh && mHomeLv != null) {
            hotStores();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregisters the listener in case no fix ever arrived. mLocationManager is null if locate
        // never passed the permission check.
        if (mLocationManager != null) {
            mLocationManager.removeUpdates(mLocationListener);
        }
    }

    private void showRegion() {
        // The district wins over the city. If both are empty, the default region label is shown.
        String region = !TextUtils.isEmpty(SharedPreferencesUtils.getDist()) ? SharedPreferencesUtils.getDist() : SharedPreferencesUtils.getCity();
        mHomeLocationTv.setText(TextUtils.isEmpty(region) ? getString(R.string.home_region) : region);
    }

    /**
     * 地区选择：省 -> 市 -> 区，选定后保存并刷新首页
     */
    private void selectRegion() {
        new Locationbill().getregion(getActivity(), new AcctionEx<List<AllCityBean>, String>() {
            @Override
            public void ok(List<AllCityBean> provs) {
                // Three dialogs are nested: choosing a province opens its cities, and choosing a
                // city opens its districts. Only choosing a district saves anything, so dismissing
                // any of the dialogs leaves the stored region unchanged.
                chooseRegion(provs, prov -> chooseRegion(prov.getChildren(), city -> chooseRegion(city.getChildren(), dist -> {
                    SharedPreferencesUtils.put("prov", prov.getName());
                    SharedPreferencesUtils.put("city", city.getName());
                    SharedPreferencesUtils.put("dist", dist.getName());
                    // The district code is stored as "launch", which banner passes to the advert
                    // request.
                    SharedPreferencesUtils.put("launch", dist.getCode());
                    // 其它页（分享、盟友）见到后重新加载广告
                    SharedPreferencesUtils.put("isSelect", true);
                    showRegion();
                    loadAll();
                })));
            }

            @Override
            public void err(String s) {
                showToast(s);
            }
        });
    }

    private interface OnRegionChosen {
        void chosen(AllCityBean region);
    }

    /**
     * Builds the dialog items from the names in list order, so the clicked index maps straight
     * back to the same entry in regions. An empty list gives a dialog with no items.
     */
    private void chooseRegion(List<AllCityBean> regions, OnRegionChosen next) {
        String[] names = new String[regions.size()];
        for (int i = 0; i < names.length; i++) {
            names[i] = regions.get(i).getName();
        }
        new AlertDialog.Builder(getActivity())
                .setTitle(R.string.home_region)
                .setItems(names, (dialog, which) -> next.chosen(regions.get(which)))
                .show();
    }

    /**
     * 广告
     */
    private void banner() {
        // Requests adverts for the home slot and the chosen district code. Image URLs are
        // collected row by row, so banner positions follow row order.
        new BannerBill().APPGetAdverts(getActivity(), ADVERT_SLOT, SharedPreferencesUtils.getLaunch(), new AcctionEx<BannerBean, String>() {
            @Override
            public void ok(BannerBean bean) {
                List<String> images = new ArrayList<>();
                for (BannerBean.RowsBean row : bean.getRows()) {
                    images.add(row.getImg());
                }
                mHomeBanner.setImages(images).setImageLoader(new GlideImageLoader());
                mHomeBanner.setDelayTime(2000);
                mHomeBanner.setBannerAnimation(Transformer.DepthPage);
                mHomeBanner.setOnBannerClickListener(position -> {
                    // The row is read at position - 1, so listener position 1 maps to the first
                    // row. Rows without a link do nothing when clicked.
                    BannerBean.RowsBean row = bean.getRows().get(position - 1);
                    if (!TextUtils.isEmpty(row.getLink())) {
                        Intent intent = new Intent(getActivity(), BaseWebview.class);
                        intent.putExtra("TITLE", row.getTitle());
                        intent.putExtra("URL", row.getLink());
                        startActivity(intent);
                    }
                });
                // Called last, after every setting above has been applied.
                mHomeBanner.start();
            }

            @Override
            public void err(String s) {
                showToast(s);
            }
        });
    }

    /**
     * 新店入驻滚动条，点击进入店铺
     */
    private void newStores() {
        new Messagebill().MessageAll(getActivity(), new AcctionEx<MessageAll, String>() {
            @Override
            public void ok(MessageAll bean) {
                List<String> texts = new ArrayList<>();
                for (MessageAll.RowsBean row : bean.getRows()) {
                    // Each row becomes one formatted line, so the marquee index equals the row
                    // index used for the click lookup.
                    texts.add(getString(R.string.home_newstore, row.getName()));
                }
                marquee(mHomeNewsShoptv, texts, position -> new Intent(getActivity(), ShopDetailActivity.class)
                        .putExtra("shopid", bean.getRows().get(position).getStoreId()));
            }

            @Override
            public void err(String s) {
                showToast(s);
            }
        });
    }

    /**
     * 资讯滚动条（前 5 条），点击打开资讯
     */
    private void news() {
        new Messagebill().APPGetNews(getActivity(), "1", "1", new AcctionEx<NewsBean, String>() {
            @Override
            public void ok(NewsBean bean) {
                List<String> titles = new ArrayList<>();
                for (NewsBean.RowsBean row : bean.getRows()) {
                    titles.add(row.getTitle());
                }
                marquee(mHomeNewsMovingtv, titles, position -> new Intent(getActivity(), NewsActivity.class)
                        .putExtra("id", bean.getRows().get(position).getId()));
            }

            @Override
            public void err(String s) {
                showToast(s);
            }
        });
    }

    /**
     * 滚动条：显示 texts，点击第 position 条打开 open 给出的页面
     */
    private void marquee(MarqueeView view, List<String> texts, IntFunction<Intent> open) {
        // The click position is an index into texts, and open turns it into the Intent. Callers
        // must therefore build texts in the same order as the rows that open looks up.
        view.startWithList(texts);
        view.setOnItemClickListener((position, textView) -> startActivity(open.apply(position)));
    }

    /**
     * 热门店铺
     */
    private void hotStores() {
        new Shopbill().RecommendAll(getActivity(), SharedPreferencesUtils.getCity(), SharedPreferencesUtils.getDist(),
                SharedPreferencesUtils.getLatitude(), SharedPreferencesUtils.getLongitude(), new AcctionEx<Shoplist, String>() {
                    @Override
                    public void ok(Shoplist shoplist) {
                        // The adapter is created and attached only once; later responses only
                        // replace its contents.
                        if (mAdapter == null) {
                            mAdapter = new RecommendAdapter(getActivity());
                            mHomeLv.setAdapter(mAdapter);
                        }
                        // The adapter's list is cleared and refilled, and the click listener reads
                        // the shop id from this same list. A click therefore uses the row at that
                        // position in the latest result.
                        List<Shoplist.RowsBean> data = mAdapter.getData();
                        data.clear();
                        data.addAll(shoplist.getRows());
                        mAdapter.notifyDataSetChanged();
                        mHomeLv.setOnItemClickListener((adapterView, view, position, id) -> {
                            Intent intent = new Intent(getActivity(), ShopDetailActivity.class);
                            intent.putExtra("shopid", data.get(position).getStoreId());
                            startActivity(intent);
                        });
                    }

                    @Override
                    public void err(String s) {
                        showToast(s);
                    }
                });
    }

    /**
     * 行业分类：每页 8 个，下方圆点指示当前页；点击打开该行业的店铺列表
     */
    private void initCategories() {
        List<View> pages = new ArrayList<>();
        LayoutInflater inflater = LayoutInflater.from(getActivity());
        // Steps through the categories eight at a time: first is 0, then 8.
        for (int first = 0; first < CATEGORIES.length; first += PAGE_SIZE) {
            LinearLayout page = new LinearLayout(getActivity());
            page.setOrientation(LinearLayout.VERTICAL);
            LinearLayout row = null;
            // Each page always gets eight cells, so every page keeps a 2 x 4 grid. Cells past the
            // last category are still added but made invisible, which preserves the weighted
            // layout.
            for (int i = first; i < first + PAGE_SIZE; i++) {
                // A new row starts at cells 0 and 4 of each page. Each row gets equal height
                // weight and each cell equal width weight.
                if ((i - first) % 4 == 0) {
                    row = new LinearLayout(getActivity());
                    page.addView(row, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
                }
                View item = inflater.inflate(R.layout.adapter_home_category, row, false);
                row.addView(item, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1));
                if (i >= CATEGORIES.length) {
                    item.setVisibility(View.INVISIBLE);
                    continue;
                }
                ((TextView) item.findViewById(R.id.category_name)).setText(CATEGORIES[i]);
                // Copied into a final local so each click listener keeps its own id.
                final int iId = CATEGORY_IDS[i];
                item.setOnClickListener(v -> {
                    Intent intent = new Intent(getActivity(), ShoplistActivity.class);
                    intent.putExtra("iId", iId);
                    startActivity(intent);
                });
            }
            pages.add(page);
        }
        // Pages are built up front and kept in the list. instantiateItem attaches an existing view
        // and destroyItem detaches it, so views are reused rather than rebuilt.
        mHomeVp.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return pages.size();
            }

            @Override
            public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
                return view == object;
            }

            @NonNull
            @Override
            public Object instantiateItem(@NonNull ViewGroup container, int position) {
                container.addView(pages.get(position));
                return pages.get(position);
            }

            @Override
            public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
                container.removeView((View) object);
            }
        });
        // One dot is added per page, with the first one selected. The container is cleared first
        // so a repeat call does not add extra dots.
        mHomeVpDian.removeAllViews();
        for (int i = 0; i < pages.size(); i++) {
            View dot = inflater.inflate(R.layout.adapter_home_dot, mHomeVpDian, false);
            dot.setSelected(i == 0);
            mHomeVpDian.addView(dot);
        }
        mHomeVp.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // Selects only the dot whose index matches the page now shown.
                for (int i = 0; i < mHomeVpDian.getChildCount(); i++) {
                    mHomeVpDian.getChildAt(i).setSelected(i == position);
                }
            }
        });
    }
}
