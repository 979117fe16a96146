/*
 * Shows an advert banner above a paged list of posts, with pull-to-refresh, load-more, full-screen
 * viewing of thumbnails and saving of a long-pressed picture. initView connects the refresh
 * layout, the AllyAdapter and the ImageWatcher from MainActivity. initData and onRefresh call both
 * banner() and getdynamic(), while onLoadmore and onResume call getdynamic() alone. Each request
 * answers through an AcctionEx callback that fills the banner or the adapter's list. The page
 * field is the shared state: onRefresh and onResume set it to 1, onLoadmore raises it, and a
 * failed load lowers it again.
 */
package com.dalvivan.life.fragment.ally;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.FragmentActivity;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import byc.imagewatcher.ImageWatcher;

import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadmoreListener;
import com.dalvivan.life.BaseFragment;
import com.dalvivan.life.BaseWebview;
import com.dalvivan.life.MainActivity;
import com.dalvivan.life.R;
import com.dalvivan.life.activity.ally.DynamicActivity;
import com.dalvivan.life.adapter.ally.AllyAdapter;
import com.dalvivan.life.bean.ally.AllListBean;
import com.dalvivan.life.bean.home.BannerBean;
import com.dalvivan.life.bill.AcctionEx;
import com.dalvivan.life.bill.ally.AllyBill;
import com.dalvivan.life.bill.home.BannerBill;
import com.dalvivan.life.utils.GlideApp;
import com.dalvivan.life.utils.SharedPreferencesUtils;
import com.dalvivan.life.view.NoScrollListView;
import com.youth.banner.Banner;
import com.youth.banner.BannerConfig;
import com.youth.banner.Transformer;

import java.util.ArrayList;
import java.util.List;

/**
 * A simple {@link Fragment} subclass.
 * Use the {@link AllysFragment#newInstance} factory method to
 * create an instance of this fragment.
 */
public class AllysFragment extends BaseFragment implements OnRefreshListener, OnRefreshLoadmoreListener, AllyAdapter.Callback, ImageWatcher.OnPictureLongPressListener {

    @BindView(R.id.ally_banner)
    Banner mAllyBanner;
    @BindView(R.id.ally_lv)
    NoScrollListView mAllyLv;
    @BindView(R.id.ally_refresh)
    SmartRefreshLayout mAllyRefresh;

    /**
     * Full-screen picture viewer from MainActivity's layout rather than this fragment's;
     * InvestorFragment configures the same view in its own initView.
     */
    private ImageWatcher vImageWatcher;

    /**
     * Image URLs for the banner, refilled on each banner answer in row order, so banner position n
     * matches row n - 1.
     */
    private List<String> mImglist;

    /**
     * Page of the latest list request, starting at 1; getdynamic's error path moves it back after
     * a failed load-more.
     */
    private int page = 1;
    /**
     * Rows asked for per request.
     */
    private int pageSize = 10;
    private AllyAdapter mAdapter;

    Unbinder unbinder;
    /**
     * Stores param1 under "ARGS" in the arguments bundle; nothing in this class reads it back.
     */
    public static AllysFragment newInstance(String param1) {
        AllysFragment fragment = new AllysFragment();
        Bundle args = new Bundle();
        args.putString("ARGS", param1);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.fragment_allys;
    }

    @Override
    protected void initView() {
        mAllyLv.setFocusable(false);

        // 发布动态：请求码 1，发布成功（RESULT_OK）后 onActivityResult 刷新列表
        rootView.findViewById(R.id.ally_publish).setOnClickListener(v -> {
            // isLogin is inherited; the publish screen opens only when it returns true for the
            // host activity.
            if (isLogin(getActivity())) {
                startActivityForResult(new Intent(getActivity(), DynamicActivity.class), 1);
            }
        });

        // The watcher is found through the activity, not rootView, because it lives in
        // MainActivity's layout.
        FragmentActivity activity = getActivity();
        if (activity instanceof MainActivity) {
            vImageWatcher = activity.findViewById(R.id.v_image_watcher);
        }

        initRefresh(mAllyRefresh, new int[]{R.color.white, R.color.titlecolor});

        mAllyRefresh.setOnRefreshListener(this);
        mAllyRefresh.setOnRefreshLoadmoreListener(this);

        // Created once per fragment instance; its list is the one getdynamic fills, and this
        // fragment receives its thumbnail clicks.
        if (mAdapter == null) {
            mAdapter = new AllyAdapter(getActivity()).setPictureClickCallback(this);
            mAllyLv.setAdapter(mAdapter);
        }

        // The viewer is given the status-bar height so full-screen images are laid out below a
        // translucent status bar.
        vImageWatcher.setTranslucentStatus(getStatusBarHeight(getActivity()));
        vImageWatcher.setErrorImageRes(R.mipmap.error_picture);
        vImageWatcher.setOnPictureLongPressListener(this);
        // Adapts Glide to the watcher: the URL loads as a Bitmap into a SimpleTarget whose start,
        // ready and failure callbacks go unchanged to the watcher's loadCallback.
        vImageWatcher.setLoader((context, url, loadCallback) -> GlideApp.with(context).asBitmap().load(url).into(new SimpleTarget<Bitmap>() {
            @Override
            public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                loadCallback.onResourceReady(resource);
            }

            @Override
            public void onLoadStarted(Drawable placeholder) {
                loadCallback.onLoadStarted(placeholder);
            }

            @Override
            public void onLoadFailed(Drawable errorDrawable) {
                loadCallback.onLoadFailed(errorDrawable);
            }
        }));
    }

    @Override
    protected void initData() {
        // First load: the banner and the list at the current page.
        banner();
        getdynamic();
    }

    @Override
    public void onResume() {
        super.onResume();

        // Another screen can set this SharedPreferences flag to ask for a reload, and it is
        // cleared once used; InvestorFragment reads and clears the same key, so whichever resumes
        // first takes it.
        boolean isfrereshally = (boolean) SharedPreferencesUtils.get("isfrereshally", false);
        if (isfrereshally) {
            page = 1;
            getdynamic();
            SharedPreferencesUtils.put("isfrereshally", false);
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Visibility hints can arrive before the view exists or after onDestroyView has nulled the
        // bound fields, hence the checks on mAllyBanner.
        if (isVisibleToUser) {
            boolean isSelect = (boolean) SharedPreferencesUtils.get("isSelect", false);
            // The flag is cleared only when the banner view exists, so a hint without a view
            // leaves it set for the next visible hint.
            if (isSelect) {
                if (mAllyBanner != null) {
                    banner();
                    SharedPreferencesUtils.put("isSelect", false);
                }
            }

            // Auto-play runs while this page is visible and stops when it is hidden, so only the
            // shown fragment's banner cycles.
            if (mAllyBanner != null) {
                mAllyBanner.startAutoPlay();
            }

        } else {
            if (mAllyBanner != null) {
                mAllyBanner.stopAutoPlay();
            }
        }
    }

    private void getdynamic() {
        // Kept apart from page because page can change before the answer arrives.
        int asked = page;
        // Passes 0 where InvestorFragment passes 1, with pageSize and the latitude and longitude
        // stored in SharedPreferences.
        new AllyBill().getdynamic(getActivity(), 0, page, pageSize, SharedPreferencesUtils.getLatitude(), SharedPreferencesUtils.getLongitude(), new AcctionEx<AllListBean, String>() {
            @Override
            public void ok(AllListBean bean) {
                // The page the request asked for: at 1, the list is emptied so a refresh replaces
                // rather than appends, even when a later page was asked for meanwhile.
                List<AllListBean.RowsBean> list = mAdapter.getList();
                if (asked == 1) {
                    list.clear();
                }
                // Appended after earlier pages: with asked 2 and pageSize 10, the new rows follow
                // the first ten.
                list.addAll(bean.getRows());
                mAdapter.notifyDataSetChanged();
            }

            @Override
            public void err(String errMsg) {
                // Undoes onLoadmore's step so the next load-more asks for the failed page again:
                // page 3 fails, page becomes 2, and the next onLoadmore asks for 3. Page 1 stays
                // 1.
                if (page > 1) page--;
                showToast(errMsg);
            }
        });
    }

    private void banner() {
        // Advert type sent to APPGetAdverts; InvestorFragment sends "3".
        String type = "2";
        String launch = SharedPreferencesUtils.getLaunch();
        new BannerBill().APPGetAdverts(getActivity(), type, launch, new AcctionEx<BannerBean, String>() {
            @Override
            public void ok(BannerBean bean) {
                // The view may have gone meanwhile; a new one loads the banner again.
                if (mAllyBanner == null) return;
                if (mImglist == null) {
                    mImglist = new ArrayList<>();
                }
                // Cleared before refilling so a repeated call replaces the images instead of
                // adding to them.
                mImglist.clear();

                for (BannerBean.RowsBean rowsBean : bean.getRows()) {
                    mImglist.add(rowsBean.getImg());
                }

                mAllyBanner.setImages(mImglist)
                        .setImageLoader(new GlideImageLoaders());
                // Two seconds per slide.
                mAllyBanner.setDelayTime(2000);
                mAllyBanner.setBannerStyle(BannerConfig.CIRCLE_INDICATOR);
                mAllyBanner.setIndicatorGravity(BannerConfig.RIGHT);
                mAllyBanner.setBannerAnimation(Transformer.DepthPage);
                // banner click positions are 1-based
                mAllyBanner.setOnBannerClickListener(position -> {
                    // Uses the rows of the answer that built this listener; position 1 reads
                    // rows.get(0).
                    List<BannerBean.RowsBean> rows = bean.getRows();
                    String link = rows.get(position - 1).getLink();
                    // A row with an empty or null link does nothing when tapped; others open
                    // BaseWebview with the row's title and link.
                    if (!TextUtils.isEmpty(link)) {
                        Intent intent = new Intent(getActivity(), BaseWebview.class);
                        intent.putExtra("TITLE", bean.getRows().get(position - 1).getTitle());
                        intent.putExtra("URL", link);
                        startActivity(intent);
                    }

                });
                // Called after the setters above so the banner starts with those images, loader
                // and style.
                mAllyBanner.start();
            }

            @Override
            public void err(String errMsg) {

            }
        });
    }

    @Override
    public void onRefresh(RefreshLayout refreshlayout) {
        // Restarting at page 1 makes getdynamic's answer replace the list rather than add to it.
        page = 1;
        banner();
        getdynamic();
        // The header finishes at once, before either answer arrives.
        mAllyRefresh.finishRefresh();
    }

    @Override
    public void onLoadmore(RefreshLayout refreshlayout) {
        // Raised before the request; err lowers it again if the load fails.
        page += 1;
        getdynamic();
        mAllyRefresh.finishLoadmore();
    }

    @Override
    public void onThumbPictureClick(ImageView clickImage, List<ImageView> photos, List<String> originImgUrlList) {
        // Called by AllyAdapter for a tapped thumbnail; the watcher opens from that image and
        // pages through the original URLs.
        vImageWatcher.show(clickImage, photos, originImgUrlList);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // Fills the @BindView fields through AllysFragment_ViewBinding; the Unbinder is kept for
        // onDestroyView.
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Nulls the bound view fields; the mAllyBanner checks elsewhere rely on this once the view
        // is gone.
        unbinder.unbind();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 1 is the publish screen opened in initView; autoRefresh shows the header
        // and calls onRefresh, which reloads page 1.
        if (requestCode == 1 && resultCode == Activity.RESULT_OK) {
            mAllyRefresh.autoRefresh();
        }
    }

    @Override
    public void onPictureLongPress(ImageView v, String url, int pos) {
        // From API 23 storage permissions are granted at run time, so both are checked first;
        // older versions save directly.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    == PackageManager.PERMISSION_GRANTED
                    && ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.READ_EXTERNAL_STORAGE)
                    == PackageManager.PERMISSION_GRANTED) {
                // 已开启
                viewSaveToImage(v);
            } else {
                // 勾选禁止后申请方法均失效，需要提示用户手动到设置界面开启
                String[] permissionList = new String[2];
                permissionList[0] = Manifest.permission.WRITE_EXTERNAL_STORAGE;
                permissionList[1] = Manifest.permission.READ_EXTERNAL_STORAGE;
                // Answered in onRequestPermissionsResult, which does not save the image after a
                // grant, so the user has to long-press again.
                requestPermissions(permissionList, 1);
            }
        } else {
            viewSaveToImage(v);
        }

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only the first result, for WRITE_EXTERNAL_STORAGE, is checked; an empty result array, as
        // when the request is interrupted, also counts as denied.
        if (requestCode == 1 && (grantResults.length <= 0 || grantResults[0] != PackageManager
                .PERMISSION_GRANTED)) {
            showToast("请在应用管理中打开读写存储访问权限！");
        }
    }
}
