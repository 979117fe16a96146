/*
 * Shows an advert banner above a paged list of posts, with pull-to-refresh, load-more, full-screen
 * viewing of thumbnails and saving of a long-pressed picture. initView connects the refresh
 * layout, the AllyAdapter and MainActivity's ImageWatcher. initData and onRefresh load both
 * banner() and getdynamic(), while onLoadmore and onResume load only the list. Answers arrive
 * through AcctionEx callbacks that fill the adapter's list or the banner. The page field is the
 * shared state: set to 1 on refresh, raised on load-more and lowered when a load fails. Tapping
 * the ally_ads view opens FreeSingleActivity.
 */
package com.dalvivan.life.fragment.ally;

import android.Manifest;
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
import butterknife.OnClick;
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
import com.dalvivan.life.activity.ally.FreeSingleActivity;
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
 * Use the {@link InvestorFragment#newInstance} factory method to
 * create an instance of this fragment.
 */
public class InvestorFragment extends BaseFragment implements OnRefreshListener, OnRefreshLoadmoreListener, AllyAdapter.Callback, ImageWatcher.OnPictureLongPressListener {

    @BindView(R.id.ally_banner)
    Banner mAllyBanner;
    @BindView(R.id.ally_lv)
    NoScrollListView mAllyLv;
    @BindView(R.id.ally_refresh)
    SmartRefreshLayout mAllyRefresh;

    /**
     * Viewer taken from MainActivity's layout; AllysFragment configures the same view in its own
     * initView.
     */
    private ImageWatcher vImageWatcher;

    /**
     * Banner image URLs in the order of the rows they came from, so banner position n maps to row
     * n - 1.
     */
    private List<String> mImglist;

    private AllyAdapter mAdapter;
    /**
     * Page of the latest list request, from 1; getdynamic's error path steps it back after a
     * failed load-more.
     */
    private int page = 1;
    private int pageSize = 10;

    Unbinder unbinder;
    /**
     * Puts param1 in the arguments under "ARGS"; this class never reads it.
     */
    public static InvestorFragment newInstance(String param1) {
        InvestorFragment fragment = new InvestorFragment();
        Bundle args = new Bundle();
        args.putString("ARGS", param1);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.fragment_investor;
    }

    @Override
    protected void initView() {
        mAllyLv.setFocusable(false);
        initRefresh(mAllyRefresh, new int[]{R.color.white, R.color.titlecolor});
        mAllyRefresh.setOnRefreshListener(this);
        mAllyRefresh.setOnRefreshLoadmoreListener(this);

        // Made once per fragment instance; getdynamic fills its list and this fragment handles its
        // thumbnail taps.
        if (mAdapter == null) {
            mAdapter = new AllyAdapter(getActivity()).setPictureClickCallback(this);
            mAllyLv.setAdapter(mAdapter);
        }

        // Found through the activity, not rootView, because the watcher belongs to MainActivity's
        // layout.
        FragmentActivity activity = getActivity();
        if (activity instanceof MainActivity) {
            vImageWatcher = activity.findViewById(R.id.v_image_watcher);
        }

        // The status-bar height lets full-screen images sit below a translucent status bar.
        vImageWatcher.setTranslucentStatus(getStatusBarHeight(getActivity()));
        vImageWatcher.setErrorImageRes(R.mipmap.error_picture);
        vImageWatcher.setOnPictureLongPressListener(this);
        // Glide loads each URL as a Bitmap and the SimpleTarget forwards start, ready and failure
        // to the watcher's loadCallback.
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
        // First load of the banner and of the list at the current page.
        banner();
        getdynamic();
    }

    @Override
    public void onResume() {
        super.onResume();

        // A SharedPreferences flag another screen sets to request a reload; AllysFragment reads
        // and clears the same key, so only the first of the two to resume reloads.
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
        // Hints can come before the view is created or after unbind has nulled the fields, so
        // mAllyBanner is checked each time.
        if (isVisibleToUser) {
            boolean isSelect = (boolean) SharedPreferencesUtils.get("isSelect", false);
            // Left set when no banner view exists yet, so a later visible hint still reloads the
            // banner.
            if (isSelect) {
                if (mAllyBanner != null) {
                    banner();
                    SharedPreferencesUtils.put("isSelect", false);
                }
            }

            // Only the visible fragment's banner plays; hiding the page stops it.
            if (mAllyBanner != null) {
                mAllyBanner.startAutoPlay();
            }
        } else {
            if (mAllyBanner != null) {
                mAllyBanner.stopAutoPlay();
            }
        }
    }

    /**
     * Bound by InvestorFragment_ViewBinding to taps on ally_ads.
     */
    @OnClick(R.id.ally_ads)
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ally_ads:
                startActivity(new Intent(getActivity(), FreeSingleActivity.class));

                break;
        }
    }

    @Override
    public void onRefresh(RefreshLayout refreshlayout) {
        // Back to page 1 so the list answer replaces the rows rather than appending.
        page = 1;
        banner();
        getdynamic();
        // Finishes the header immediately instead of waiting for the answers.
        mAllyRefresh.finishRefresh();
    }

    @Override
    public void onLoadmore(RefreshLayout refreshlayout) {
        // Step taken before the request; err takes it back on failure.
        page += 1;
        getdynamic();
        mAllyRefresh.finishLoadmore();
    }

    private void getdynamic() {
        // Captured now because onRefresh or onLoadmore can change page while the request is out.
        int asked = page;
        // Sends 1 where AllysFragment sends 0, plus pageSize and the stored latitude and
        // longitude.
        new AllyBill().getdynamic(getActivity(), 1, page, pageSize, SharedPreferencesUtils.getLatitude(), SharedPreferencesUtils.getLongitude(), new AcctionEx<AllListBean, String>() {
            @Override
            public void ok(AllListBean bean) {
                // The page the request asked for: at 1, the list is emptied so a refresh replaces
                // rather than appends, even when a later page was asked for meanwhile.
                List<AllListBean.RowsBean> list = mAdapter.getList();
                if (asked == 1) {
                    list.clear();
                }
                // New rows go after existing ones: asked 3 with pageSize 10 adds rows after the
                // first twenty.
                list.addAll(bean.getRows());
                mAdapter.notifyDataSetChanged();
            }

            @Override
            public void err(String errMsg) {
                // Moves back so the next load-more retries the failed page: a failure at 2 sets
                // page to 1 and the next onLoadmore asks for 2 again. Page 1 is not lowered.
                if (page > 1) page--;
                showToast(errMsg);
            }
        });
    }

    private void banner() {
        // Advert type sent to APPGetAdverts; AllysFragment sends "2".
        String type = "3";
        String launch = SharedPreferencesUtils.getLaunch();
        new BannerBill().APPGetAdverts(getActivity(), type, launch, new AcctionEx<BannerBean, String>() {
            @Override
            public void ok(BannerBean bean) {
                // The view may have gone meanwhile; a new one loads the banner again.
                if (mAllyBanner == null) return;
                if (mImglist == null) {
                    mImglist = new ArrayList<>();
                }
                // Emptied first so a second answer replaces the images rather than adding more.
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
                    // Rows come from the answer that set this listener; position 2 reads
                    // rows.get(1).
                    List<BannerBean.RowsBean> rows = bean.getRows();
                    String link = rows.get(position - 1).getLink();
                    // Empty or null links are ignored; otherwise BaseWebview opens with the row's
                    // title and link.
                    if (!TextUtils.isEmpty(link)) {
                        Intent intent = new Intent(getActivity(), BaseWebview.class);
                        intent.putExtra("TITLE", bean.getRows().get(position - 1).getTitle());
                        intent.putExtra("URL", link);
                        startActivity(intent);
                    }

                });
                // Comes after the setters so the banner starts with the images, loader and style
                // set above.
                mAllyBanner.start();
            }

            // Banner failures are ignored, leaving the previous images in place.
            @Override
            public void err(String errMsg) {

            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the bound fields, which the mAllyBanner null checks depend on after the view is
        // destroyed.
        unbinder.unbind();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // ButterKnife fills the bound fields and the ally_ads click through
        // InvestorFragment_ViewBinding; the Unbinder is kept for onDestroyView.
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onThumbPictureClick(ImageView clickImage, List<ImageView> photos, List<String> originImgUrlList) {
        // AllyAdapter calls this for a tapped thumbnail; the watcher opens from it and pages
        // through the original URLs.
        vImageWatcher.show(clickImage, photos, originImgUrlList);
    }

    @Override
    public void onPictureLongPress(ImageView v, String url, int pos) {
        // Run-time permission checks apply from API 23; below that the picture is saved at once.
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
                // The answer comes to onRequestPermissionsResult, which does nothing on a grant,
                // so the user must long-press again to save.
                requestPermissions(permissionList, 1);
            }
        } else {
            viewSaveToImage(v);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only grantResults[0], the write permission, is checked; an empty array, as from an
        // interrupted request, is treated as a denial.
        if (requestCode == 1 && (grantResults.length <= 0 || grantResults[0] != PackageManager
                .PERMISSION_GRANTED)) {
            showToast("请在应用管理中打开读写存储访问权限！");
        }
    }
}
