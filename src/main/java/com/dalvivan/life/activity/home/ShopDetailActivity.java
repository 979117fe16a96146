/*
 * Shows the detail page for one shop, identified by the "shopid" extra. initView reads that id,
 * and initData then starts four asynchronous requests: banners, shop details, the first six
 * reviews and the product categories. Their callbacks fill the views. They also store the address,
 * coordinates, phone numbers, name and image URL in fields that click handlers read later. A
 * rotating button fans out a menu of favourite, review, share and complaint actions, and each of
 * these needs a login. Calls, map navigation, payment and reservation open other screens. Banner
 * and review pictures open in a full-screen watcher, where a long-press saves the picture, and
 * onRequestPermissionsResult routes the outcomes of request codes 1, 2 and 123.
 */
package com.dalvivan.life.activity.home;

import android.Manifest;
import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.OvershootInterpolator;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import byc.imagewatcher.ImageWatcher;

import com.afollestad.materialdialogs.MaterialDialog;
import com.alibaba.fastjson.JSON;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.hedgehog.ratingbar.RatingBar;
import com.dalvivan.life.BaseActivity;
import com.dalvivan.life.R;
import com.dalvivan.life.activity.my.PayActivity;
import com.dalvivan.life.activity.my.ReservationActivity;
import com.dalvivan.life.adapter.home.CommentAdapter;
import com.dalvivan.life.adapter.home.ProductListAdapter;
import com.dalvivan.life.bean.home.AppGetStoreBean;
import com.dalvivan.life.bean.home.OrderPay;
import com.dalvivan.life.bean.home.ShopAppraiseBean;
import com.dalvivan.life.bean.home.ShopBannerBean;
import com.dalvivan.life.bean.home.ShopDetailBean;
import com.dalvivan.life.bean.home.ShopDetailPayBean;
import com.dalvivan.life.bill.AcctionEx;
import com.dalvivan.life.bill.home.Shopbill;
import com.dalvivan.life.fragment.home.ProductItemFragment;
import com.dalvivan.life.utils.DisplayUtil;
import com.dalvivan.life.utils.GlideApp;
import com.dalvivan.life.utils.SharedPreferencesUtils;
import com.dalvivan.life.view.NoScrollListView;
import com.dalvivan.life.view.ViewPagerSlide;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;
import com.yanzhenjie.sofia.Sofia;
import com.youth.banner.Banner;
import com.youth.banner.BannerConfig;
import com.youth.banner.Transformer;
import com.youth.banner.loader.ImageLoader;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

/**
 * Implements the watcher long-press listener to save pictures and the comment adapter callback to
 * open review thumbnails in the same watcher.
 */
public class ShopDetailActivity extends BaseActivity implements ImageWatcher.OnPictureLongPressListener, CommentAdapter.Callback {

    @BindView(R.id.title_return_img)
    ImageView title_return_img;
    @BindView(R.id.shopdetail_banner)
    Banner mShopdetailBanner;
    @BindView(R.id.shopdetail_img)
    ImageView mShopdetailImg;
    @BindView(R.id.shopdetail_name)
    TextView mShopdetailName;
    @BindView(R.id.shopdetail_item1)
    TextView mShopdetailItem1;
    @BindView(R.id.shopdetail_item2)
    TextView mShopdetailItem2;
    @BindView(R.id.shopdetail_item3)
    TextView mShopdetailItem3;
    @BindView(R.id.shopdetail_address)
    TextView mShopdetailAddress;
    @BindView(R.id.shopdetail_rating)
    RatingBar mShopdetailRating;
    @BindView(R.id.shopdetail_popular)
    TextView mShopdetailPopular;
    @BindView(R.id.shopdetail_distance)
    TextView mShopdetailDistance;
    @BindView(R.id.shopdetail_location)
    LinearLayout mShopdetailLocation;
    @BindView(R.id.shopdetail_introduce)
    RelativeLayout mShopdetailIntroduce;
    @BindView(R.id.shopdetail_phone)
    LinearLayout mShopdetailPhone;
    @BindView(R.id.shopdetail_shop)
    LinearLayout shopdetail_shop;
    @BindView(R.id.shopdetail_remark)
    TextView mShopdetailRemark;
    @BindView(R.id.shopdetail_lv)
    NoScrollListView mShopdetailLv;
    @BindView(R.id.shopdetail_btn)
    Button mShopdetailbtn;
    @BindView(R.id.shopdetail_tab)
    TabLayout mShopdetailTab;
    @BindView(R.id.shopdetail_webview)
    WebView mShopdetailWebview;
    @BindView(R.id.shopdetail_comment_fl)
    LinearLayout shopdetail_comment_fl;
    @BindView(R.id.shopdetail_comment_ll)
    LinearLayout shopdetail_comment_ll;
    @BindView(R.id.iv0)
    FrameLayout mIv0;
    @BindView(R.id.iv1)
    ImageView mIv1;
    @BindView(R.id.iv2)
    ImageView mIv2;
    @BindView(R.id.iv3)
    ImageView mIv3;
    @BindView(R.id.iv4)
    ImageView mIv4;
    @BindView(R.id.iv5)
    ImageView mIv5;
    @BindView(R.id.iv6)
    ImageView mIv6;
    @BindView(R.id.product_vp)
    ViewPagerSlide mProductVp;
    @BindView(R.id.product_lv)
    RecyclerView mProductLv;
    @BindView(R.id.v_image_watcher)
    ImageWatcher vImageWatcher;
    @BindView(R.id.shopdetail_more)
    LinearLayout mShopdetailMore;

    /**
     * Set by getShopDetail and inserted into the navigation URIs in setDialog; they stay null
     * until the detail response arrives.
     */
    private String address, latitude, longitude;
    /**
     * Mobile is the number CallPhone dials and can be overwritten by the complaint action;
     * shopMobile keeps the shop's own number so it can be restored. name and imgurl also feed
     * sharing and favourites.
     */
    private String id, Mobile, name,imgurl, shopMobile;
    /**
     * Banner image URLs, created on the first banner response; it is given a fallback entry when
     * the response has no rows.
     */
    private List<String> mImglist;
    private CommentAdapter mAdapter;
    /**
     * Request code that links the CALL_PHONE request in GetPermission to its result in
     * onRequestPermissionsResult.
     */
    private int MY_PERMISSIONS_REQUEST_CALL_PHONE = 2;
    /**
     * Parallel lists filled by GlideImageLoader, one entry per banner page it renders, and handed
     * as sublists to the image watcher on click.
     */
    private List<ImageView> mImageViews = new ArrayList<>();
    private List<String> mListimg = new ArrayList<>();
    /**
     * Tab titles, added in order, so tab positions 0, 1 and 2 match the switch in the tab
     * listener.
     */
    private List<String> mList = new ArrayList<>();
    private List<Fragment> mFragmentList = new ArrayList<>();
    /**
     * Order object tagged with this shop's id in initView, passed to each product fragment and
     * serialized as JSON when a reservation is submitted.
     */
    private OrderPay mOrderPays = new OrderPay();

    @Override
    protected void initView() {
        // Lets content draw behind a transparent status bar, so the banner reaches the top of the
        // screen.
        Sofia.with(this).invasionStatusBar().statusBarBackground(Color.TRANSPARENT);
        Intent intent = getIntent();
        // The id read here is used by every request started in initData, so initView has to run
        // first.
        id = intent.getStringExtra("shopid");
        mOrderPays.setStoreid(id);
        // JavaScript is enabled for the description page that getShopDetail may load into this
        // view.
        mShopdetailWebview.getSettings().setJavaScriptEnabled(true);
        initTab();
        vImageWatcher.setTranslucentStatus(0);
        vImageWatcher.setErrorImageRes(R.mipmap.error_picture);
        vImageWatcher.setOnPictureLongPressListener(this);
        // Bridges Glide to the watcher: the bitmap is loaded through Glide, and each Glide
        // callback (started, ready, failed) is forwarded to the watcher's own callback.
        vImageWatcher.setLoader((context, url, callback) -> GlideApp.with(context)
                .asBitmap()
                .load(url)
                .into(new SimpleTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                        callback.onResourceReady(resource);
                    }

                    @Override
                    public void onLoadStarted(@Nullable Drawable placeholder) {
                        callback.onLoadStarted(placeholder);
                    }

                    @Override
                    public void onLoadFailed(@Nullable Drawable errorDrawable) {
                        callback.onLoadFailed(errorDrawable);
                    }
                }));
    }

    @Override
    protected void initData() {
        // The four requests are independent and their responses can arrive in any order, so each
        // callback fills only its own part of the screen.
        getBanner();
        getShopDetail();
        getShopAppraises();
        GetStoreClass();

    }

    /**
     * One handler for every clickable control, dispatched on the view id. The menu actions first
     * collapse the fan-out menu and then check the login.
     */
    @OnClick({R.id.title_return_img, R.id.iv2, R.id.iv3, R.id.iv4, R.id.iv6, R.id.shopdetail_img,
            R.id.shopdetail_pay, R.id.shopdetail_location, R.id.shopdetail_more, R.id.shopdetail_btn, R.id.shopdetail_yuyue, R.id.shopdetail_phone})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.title_return_img:
                //返回,关闭该Activity
                finish();
                break;
            case R.id.shopdetail_location:
                setDialog();
                break;
            case R.id.iv2:
                close();
                // Collapse first so the menu closes even when the login check sends the user
                // elsewhere.
                if (isLogin(this)) {
                    //商家收藏
                    APPSaveUserCollection();
                }
                break;
            case R.id.iv3:
                //创建Intent,将值传递给CommentsActivity
                close();
                if (isLogin(this)) {
                    Intent intentEp = new Intent(this, CommentsActivity.class);
                    intentEp.putExtra("shopid", id);
                    // Request code 1 is matched in onActivityResult, which reloads the review
                    // preview when this screen returns RESULT_OK.
                    startActivityForResult(intentEp, 1);
                }
                break;
            case R.id.iv4:
                //分享
                close();
                if (isLogin(this)) {
                    // On API 23 and later, sharing waits for the result of request 123 and runs
                    // only if the first permission in the result was granted. Older versions share
                    // at once.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        ActivityCompat.requestPermissions(this, new String[]{
                                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                                Manifest.permission.ACCESS_FINE_LOCATION,
                                Manifest.permission.CALL_PHONE,
                                Manifest.permission.READ_LOGS,
                                Manifest.permission.READ_PHONE_STATE,
                                Manifest.permission.READ_EXTERNAL_STORAGE,
                                Manifest.permission.SET_DEBUG_APP,
                                Manifest.permission.SYSTEM_ALERT_WINDOW,
                                Manifest.permission.GET_ACCOUNTS,
                                Manifest.permission.WRITE_APN_SETTINGS}, 123);
                    } else {
                        share();
                    }
                }
                break;
            case R.id.iv6:
                //投诉
                close();
                if (isLogin(this)) {
                    //dialog
                    new MaterialDialog.Builder(this)
                            .title("您是否确认投诉？")
                            .content("如投诉要有正当投诉理由！")
                            .positiveText("确认")
                            .positiveColor(ContextCompat.getColor(this, R.color.colorPrimary_blue))
                            .negativeText("取消")
                            .negativeColor(ContextCompat.getColor(this, R.color.home_tv_color))
                            .onPositive((dialog, which) -> {
                                // This replaces the number that CallPhone dials; calling the shop
                                // puts the shop's number back.
                                Mobile = "4000000000";
                                GetPermission();
                            })
                            .show();

                }
                break;
            case R.id.shopdetail_phone:
                //拨打电话
                new MaterialDialog.Builder(this)
                        .title("提示")
                        .content("是否拨打本店咨询预约电话")
                        .positiveText("确认")
                        .positiveColor(ContextCompat.getColor(this, R.color.colorPrimary_blue))
                        .negativeText("取消")
                        .negativeColor(ContextCompat.getColor(this, R.color.home_tv_color))
                        .onPositive((dialog, which) -> {
                            // Restores the shop's number in case a complaint replaced Mobile
                            // earlier.
                            Mobile = shopMobile;
                            GetPermission();
                        })
                        .show();
                break;
            case R.id.shopdetail_more:
                // The tag holds the menu state set by show and close. A null tag means the menu
                // has never been opened, so the first click opens it.
                Boolean isChecked = (Boolean) mIv1.getTag();
                if (isChecked != null && isChecked) {
                    close();
                } else {
                    show();
                }
                break;
            case R.id.shopdetail_pay:
                if (isLogin(this)) {
                    getStoreCode();
                }
                break;
            case R.id.shopdetail_yuyue:
                if (isLogin(this)) {
                    // The shared order object is serialized as it stands at click time, including
                    // whatever the product fragments have put into it.
                    String s = JSON.toJSONString(mOrderPays);
                    new Shopbill().addOrders(this, s, new AcctionEx<String, String>() {
                        @Override
                        public void ok(String message) {
                            showToast("预约成功");
                            Intent intentyy = new Intent(ShopDetailActivity.this, ReservationActivity.class);
                            startActivity(intentyy);
                        }

                        @Override
                        public void err(String message) {
                            showToast(message);
                        }
                    });
                }
                break;
            case R.id.shopdetail_btn:
                // Opens the full review list. The button is visible only when the preview is full.
                Intent intentall = new Intent(ShopDetailActivity.this, AllCommentActivity.class);
                intentall.putExtra("shopid", id);
                startActivity(intentall);
                break;
            default:
                break;
        }
    }

    /**
     * Builds the three tabs, adjusts their widths, and makes each selection show exactly one of
     * three content containers while hiding the other two.
     */
    private void initTab() {
        mList.add("商品");
        mList.add("评价");
        mList.add("商家");
        for (int i = 0; i < mList.size(); i++) {
            mShopdetailTab.addTab(mShopdetailTab.newTab().setText(mList.get(i)));
        }
        // Runs after the tabs exist, because reflex walks the tab views that were just added.
        reflex(mShopdetailTab);
        mShopdetailTab.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Positions match the insertion order in mList. The listener is attached after the
                // tabs are added, so the initial layout comes from the XML visibilities.
                switch (tab.getPosition()) {
                    case 0:
                        shopdetail_comment_fl.setVisibility(View.VISIBLE);
                        shopdetail_comment_ll.setVisibility(View.GONE);
                        shopdetail_shop.setVisibility(View.GONE);
                        break;
                    case 1:
                        shopdetail_comment_fl.setVisibility(View.GONE);
                        shopdetail_comment_ll.setVisibility(View.VISIBLE);
                        shopdetail_shop.setVisibility(View.GONE);
                        break;
                    case 2:
                        shopdetail_comment_fl.setVisibility(View.GONE);
                        shopdetail_comment_ll.setVisibility(View.GONE);
                        shopdetail_shop.setVisibility(View.VISIBLE);
                        break;
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });

    }

    /**
     * 长按保存图片
     */
    @SuppressLint("NewApi")
    @Override
    public void onPictureLongPress(ImageView pictureView, String url, int pos) {
        // Saving needs both storage permissions on API 23 and later. If either is missing, request
        // code 1 asks for them. On a grant, onRequestPermissionsResult shows nothing and saves
        // nothing, so the user long-presses again.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            int writePermission = checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE);
            int readPermission = checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE);
            if (writePermission == PackageManager.PERMISSION_GRANTED && readPermission == PackageManager.PERMISSION_GRANTED) {
                viewSaveToImage(pictureView);
            } else {
                requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE}, 1);
            }
        } else {
            viewSaveToImage(pictureView);
        }
    }


    @SuppressLint("NewApi")
    @Override
    public void onThumbPictureClick(ImageView thumbnail, List<ImageView> imageList, List<String> urlList) {
        // Called by CommentAdapter when a review thumbnail is tapped; the thumbnails and their
        // URLs go straight to the full-screen watcher.
        vImageWatcher.show(thumbnail, imageList, urlList);
    }


    /**
     * 获取店铺商品种类
     */
    private void GetStoreClass() {
        // Loads the product categories and builds the category list and the product pager
        // together, so list row i and pager page i refer to the same category.
        new Shopbill().GetStoreClass(this, id, new AcctionEx<AppGetStoreBean, String>() {
            @Override
            public void ok(AppGetStoreBean bean) {
                // The adapter receives the pager along with the rows.
                ProductListAdapter adapter = new ProductListAdapter(ShopDetailActivity.this, bean.getRows(), mProductVp);
                mProductLv.setLayoutManager(new LinearLayoutManager(ShopDetailActivity.this));
                mProductLv.setAdapter(adapter);
                List<AppGetStoreBean.RowsBean> rows = bean.getRows();
                for (int i = 0; i < rows.size(); i++) {
                    // One fragment per category id, each given the shared order object.
                    Fragment f = ProductItemFragment.newInstance(rows.get(i).getId(), mOrderPays);
                    mFragmentList.add(f);
                }
                // Keeps every page except the current one alive off-screen. For example, 4
                // categories give a limit of 3, so no page is rebuilt when the user switches
                // pages.
                mProductVp.setOffscreenPageLimit(rows.size() - 1);
                MyViewPagerAdapter pagerAdapter = new MyViewPagerAdapter(getSupportFragmentManager(), mFragmentList);
                mProductVp.setAdapter(pagerAdapter);
            }

            @Override
            public void err(String message) {

            }
        });
    }

    /**
     * 获取前6条评论
     */
    private void getShopAppraises() {
        // Requests page 1 with a page size of 6, the preview shown under the reviews tab.
        new Shopbill().APPShopAppraises(this, id, 1, 6, new AcctionEx<ShopAppraiseBean, String>() {
            @Override
            public void ok(ShopAppraiseBean bean) {
                // The adapter is created once and reused, so a refresh after posting a review
                // clears and refills the same list in place.
                if (mAdapter == null) {
                    mAdapter = new CommentAdapter(ShopDetailActivity.this).setPictureClickCallback(ShopDetailActivity.this);
                    mShopdetailLv.setAdapter(mAdapter);
                }
                List<ShopAppraiseBean.RowsBean> list = mAdapter.getList();
                list.clear();
                list.addAll(bean.getRows());
                // Exactly 6 rows means the full page came back, so more reviews may exist and the
                // "all reviews" button appears. For example, 4 rows hide it.
                if (list.size() == 6) {
                    mShopdetailbtn.setVisibility(View.VISIBLE);
                } else {
                    mShopdetailbtn.setVisibility(View.GONE);
                }
                mAdapter.notifyDataSetChanged();

            }

            @Override
            public void err(String message) {
                showToast(message);
            }
        });

    }

    /**
     * 获取编码
     */
    private void getStoreCode() {
        // Fetches the payment code for this shop and opens the payment screen with it and the shop
        // name. A failure does nothing visible.
        new Shopbill().getStoreCode(this, id, new AcctionEx<ShopDetailPayBean, String>() {
            @Override
            public void ok(ShopDetailPayBean bean) {
                Intent intent = new Intent(ShopDetailActivity.this, PayActivity.class);
                intent.putExtra("sId", bean.getSid());
                intent.putExtra("title", name);
                startActivity(intent);
            }

            @Override
            public void err(String message) {

            }
        });
    }

    /**
     * 显示
     */
    private void show() {
        // The rotation from 0 to 45 degrees over 300 ms is the visual cue for the open state. The
        // tag is set at once, not when the animation ends.
        ObjectAnimator oa = ObjectAnimator.ofFloat(mIv1, "rotation", 0f, 45f);
        oa.setDuration(300);
        oa.start();
        mIv1.setTag(true);
        showSectorMenu();
    }

    /**
     * 关闭
     */
    private void close() {
        // Rotates back from 45 to 0 degrees. Clicks on the menu items call this even when the menu
        // is already closed; the icon then snaps to 45 degrees and animates back.
        ObjectAnimator oa = ObjectAnimator.ofFloat(mIv1, "rotation", 45f, 0f);
        oa.setDuration(300);
        oa.start();
        mIv1.setTag(false);
        closeSectorMenu();
    }

    /**
     * 导航
     */
    private void setDialog() {
        // Builds a bottom popup with three map-app choices. Each choice launches that app's route
        // URI to the shop, or, when the app is not installed, shows a toast and opens its store
        // listing, and then dismisses the popup.
        View view = LayoutInflater.from(ShopDetailActivity.this).inflate(R.layout.map_navagation_sheet, null);
        LinearLayout baidu = view.findViewById(R.id.pop_baidu);
        LinearLayout gao = view.findViewById(R.id.pop_gaode);
        LinearLayout tenxun = view.findViewById(R.id.pop_tenxun);

        final PopupWindow p = new PopupWindow(view, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        p.setOutsideTouchable(true);
        p.setAnimationStyle(R.style.popwin_anim_style);
        p.setContentView(view);
        // Dims the window while the popup is shown. The dismiss listener restores full opacity
        // whether the popup closes by a choice or by an outside touch.
        setBackgroundAlpha(0.5f);
        p.showAtLocation((View) findViewById(R.id.rl), Gravity.BOTTOM, 0, 0);

        baidu.setOnClickListener(v -> {
            // Installation is checked by exact package name, because launching the URI without the
            // app installed would find no handler.
            boolean isAvilible = isAvilible(this, "com.baidu.BaiduMap");
            if (isAvilible) {
                Intent intent = new Intent();
                intent.setData(Uri.parse("baidumap://map/direction?destination=" + "latlng:"
                        + latitude + "," + longitude + "|name:" + address + "&mode=driving"));

                startActivity(intent); // 启动调用

            } else {
                Toast.makeText(this, "您尚未安装百度地图", Toast.LENGTH_LONG)
                        .show();
                Uri uri = Uri.parse("market://details?id=com.baidu.BaiduMap");
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                startActivity(intent);
            }
            p.dismiss();
        });
        gao.setOnClickListener(v -> {
            boolean isAppInstalled = isAvilible(this, "com.autonavi.minimap");
            if (isAppInstalled) {
                Intent intent = new Intent();
                intent.setPackage("com.autonavi.minimap");
                intent.setAction(Intent.ACTION_VIEW);
                intent.addCategory(Intent.CATEGORY_DEFAULT);
                intent.setData(Uri.parse("androidamap://route?sourceApplication=ExampleApp" + "&dlat=" + latitude + "&dlon="
                        + longitude + "&dname=" + address + "&dev=" + 0 + "&t=" + 0));
                startActivity(intent);
            } else {
                Toast.makeText(this, "您尚未安装高德地图", Toast.LENGTH_LONG)
                        .show();
                Uri uri = Uri.parse("market://details?id=com.autonavi.minimap");
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                startActivity(intent);
            }
            p.dismiss();
        });
        tenxun.setOnClickListener(v -> {
            boolean isAppInstalled = isAvilible(this, "com.tencent.map");
            if (isAppInstalled) {
                Intent intent = new Intent();
                intent.setData(Uri.parse("qqmap://map/routeplan?type=drive&to=" + address + "&tocoord=" + latitude + "," + longitude + "&policy=1&referer=ExampleApp"));
                startActivity(intent);
            } else {
                Toast.makeText(this, "您尚未安装腾讯地图", Toast.LENGTH_LONG)
                        .show();
                Uri uri = Uri.parse("market://details?id=com.tencent.map");
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                startActivity(intent);
            }
            p.dismiss();
        });
        p.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                setBackgroundAlpha(1f);
            }
        });

    }

    /**
     * Changes the whole window's alpha attribute, from 0 for fully transparent to 1 for opaque.
     */
    public void setBackgroundAlpha(float bgAlpha) {
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = bgAlpha;
        getWindow().setAttributes(lp);
    }

    /**
     * 判断是否安装应用
     */
    public boolean isAvilible(Context context, String packageName) {
        // Collects the names of all installed packages and checks for an exact match. A null
        // package list gives an empty list and so false.
        final PackageManager packageManager = context.getPackageManager();
        List<PackageInfo> pinfo = packageManager.getInstalledPackages(0);
        List<String> pName = new ArrayList<String>();
        if (pinfo != null) {
            for (int i = 0; i < pinfo.size(); i++) {
                String pn = pinfo.get(i).packageName;
                pName.add(pn);
            }
        }
        return pName.contains(packageName);
    }

    /**
     * Pager adapter over the fragment list passed in. It keeps a reference to that list rather
     * than a copy, so the count reflects the list at the time of each call.
     */
    public class MyViewPagerAdapter extends FragmentPagerAdapter {

        List<Fragment> fllist;

        public MyViewPagerAdapter(FragmentManager fm, List<Fragment> fllist) {
            super(fm);
            this.fllist = fllist;
        }

        @Override
        public Fragment getItem(int position) {
            return fllist.get(position);
        }

        @Override
        public int getCount() {
            return fllist.size();
        }
    }

    /**
     * 店铺轮播图
     */
    private void getBanner() {
        // Loads the banner images, adds a fallback when there are none, and starts auto-play with
        // the settings below.
        new Shopbill().APPGetShopBanners(this, id, new AcctionEx<ShopBannerBean, String>() {
            @Override
            public void ok(ShopBannerBean bean) {
                // The list is created lazily and only appended to, so a second response would add
                // its images after the first set.
                if (mImglist == null) {
                    mImglist = new ArrayList<>();
                }
                for (ShopBannerBean.RowsBean rowsBean : bean.getRows()) {
                    mImglist.add(rowsBean.getImg());
                }
                if (mImglist.size() == 0) {
                    mImglist.add("http://shop.example/images/shopdefault.jpg");
                }
                mShopdetailBanner.setImages(mImglist).setImageLoader(new GlideImageLoader());
                // Pages advance every 2000 ms, with a circle indicator aligned to the right and a
                // depth-page transition.
                mShopdetailBanner.setDelayTime(2000);
                mShopdetailBanner.setBannerStyle(BannerConfig.CIRCLE_INDICATOR);
                mShopdetailBanner.setIndicatorGravity(BannerConfig.RIGHT);
                mShopdetailBanner.setBannerAnimation(Transformer.DepthPage);
                mShopdetailBanner.start();

            }

            @Override
            public void err(String message) {
                showToast(message);
            }
        });

    }

    /**
     * 获取商家内容
     */
    private void getShopDetail() {
        // Fills the header, tags, address and contact data from the detail response, and stores
        // the fields that later clicks need.
        new Shopbill().APPStoreGet(this, id, new AcctionEx<ShopDetailBean, String>() {
            @Override
            public void ok(ShopDetailBean bean) {
                String descUrl;
                // A non-empty remark is shown as text. Only when the remark is empty and a
                // description exists is the description page loaded by id into the web view.
                if (!TextUtils.isEmpty(bean.getRemark())) {
                    mShopdetailRemark.setVisibility(View.VISIBLE);
                    mShopdetailRemark.setText(bean.getRemark());
                } else {
                    if (!TextUtils.isEmpty(bean.getDescs())) {
                        descUrl = getResources().getString(R.string.host).concat(getResources().getString(R.string.desc) + id);
                        mShopdetailWebview.loadUrl(descUrl);
                    }
                }
                String url;
                // A URL containing "http" is used as given. Any other URL is treated as a path and
                // prefixed with the host string. For example, "/img/a.jpg" becomes the host
                // followed by "/img/a.jpg".
                if (bean.getImgUrl().contains("http")) {
                    url = bean.getImgUrl();
                } else {
                    url = ShopDetailActivity.this.getString(R.string.host).concat(bean.getImgUrl());
                }
                GlideApp.with(ShopDetailActivity.this).load(url)
                        .placeholder(R.mipmap.default_img)
                        .error(R.mipmap.default_img)
                        .into(mShopdetailImg);
                imgurl=url;
                mShopdetailName.setText(bean.getName());
                String specialty = bean.getSpecialty();
                if (!TextUtils.isEmpty(specialty)) {
                    // Up to three comma-separated specialties fill the three tag views in order.
                    // For example, "a,b,c,d" shows a, b and c and ignores d. Unused tags keep
                    // their layout visibility.
                    String[] split = specialty.split(",");
                    for (int i = 0, length = split.length; i < length; i++) {
                        if (i == 0) {
                            mShopdetailItem1.setText(split[i]);
                            mShopdetailItem1.setVisibility(View.VISIBLE);
                        }
                        if (i == 1) {
                            mShopdetailItem2.setText(split[i]);
                            mShopdetailItem2.setVisibility(View.VISIBLE);
                        }
                        if (i == 2) {
                            mShopdetailItem3.setText(split[i]);
                            mShopdetailItem3.setVisibility(View.VISIBLE);
                        }
                    }
                }

                mShopdetailAddress.setText(bean.getAddress());
                //TODO 星级未处理
                mShopdetailRating.setStar(5.0f);
                Mobile = bean.getContactWay();
                // Saves the shop's own number separately, because the complaint action overwrites
                // Mobile.
                shopMobile = Mobile;
                longitude = bean.getLongitude();
                latitude = bean.getLatitude();
                address = bean.getAddress();
                name = bean.getName();
                // The popularity request is sent only for a logged-in user, and its reply fills
                // the popularity label.
                if (isLogin()) {
                    //人气
                    APPBusinessPopularitySave();
                }
            }

            @Override
            public void err(String message) {
                showToast(message);
            }
        });

    }


    /**
     * 人气
     */
    private void APPBusinessPopularitySave() {
        new Shopbill().APPBusinessPopularitySave(this, id, new AcctionEx<String, String>() {
            @Override
            public void ok(String message) {
                // The server's reply string is shown inside the parentheses as the popularity
                // count.
                mShopdetailPopular.setText("人气（" + message + "）");
            }

            @Override
            public void err(String message) {

            }
        });
    }

    /**
     * 收藏
     */
    private void APPSaveUserCollection() {
        // Sends the shop id with the name and image URL stored by getShopDetail, so it relies on
        // the detail response having arrived first.
        new Shopbill().APPSaveUserCollection(this, id, name,imgurl, new AcctionEx<String, String>() {
            @Override
            public void ok(String message) {
                showToast(message);
            }

            @Override
            public void err(String message) {
                showToast(message);
            }
        });
    }

    /**
     * Banner image loader. Each call resolves relative paths against the host in the same way as
     * the shop image, and records the URL and view in the parallel lists used by the watcher.
     */
    public class GlideImageLoader extends ImageLoader {
        @Override
        public void displayImage(Context context, Object path, ImageView imageView) {
            String url;
            if (path.toString().contains("http")) {
                url = (String) path;
            } else {
                url = ShopDetailActivity.this.getString(R.string.host).concat((String) path);
            }
            imageView.setScaleType(ImageView.ScaleType.FIT_XY);
            // The URL and view are appended on every call, so both lists grow together and stay
            // index-aligned.
            mListimg.add(url);
            GlideApp.with(context).load(url)
                    .placeholder(R.mipmap.default_img)
                    .error(R.mipmap.default_img)
                    .into(imageView);
            mImageViews.add(imageView);
            imageView.setOnClickListener(v -> {
                // Passes the entries from index 1 to size minus 2, leaving out the first and last
                // recorded entries. For example, 5 recorded entries give entries 1 to 3.
                vImageWatcher.show(imageView, mImageViews.subList(1, mImageViews.size() - 1), mListimg.subList(1, mListimg.size() - 1));

            });
        }
    }

    @Override
    public void onBackPressed() {
        // The watcher gets the back press first and closes itself if it is open. Only otherwise
        // does the normal back handling run.
        if (!vImageWatcher.handleBackPressed()) {
            super.onBackPressed();
        }
    }

    /**
     * @Title: viewSaveToImage
     * @Description: 保存xml及其子类的view为图片
     * 需添加权限 ：<uses-permission
     * android:name="android.permission.WRITE_EXTERNAL_STORAGE" />
     */
    @SuppressLint("NewApi")
    private String viewSaveToImage(ImageView view) {
        // Renders the view through its drawing cache into a bitmap, writes it as a timestamped
        // PNG, toasts the saved path and asks the media scanner to index the file.
        view.setDrawingCacheEnabled(true);
        view.buildDrawingCache();
        view.setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_HIGH);
        view.setDrawingCacheBackgroundColor(Color.TRANSPARENT);
        // 把一个View转换成图片
        Bitmap cachebmp = view.getDrawingCache();
        // The path stays empty when no external storage is mounted or the write fails; the error is
        // shown instead.
        String path = "";
        try {
            // 判断手机设备是否有SD卡
            boolean isHasSDCard = Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
            if (isHasSDCard) {
                // The millisecond timestamp gives each save a distinct file name, such as a name
                // ending in ".png" after the current epoch milliseconds.
                String fileName = System.currentTimeMillis() + ".png";
                File file = new File(getMyPath(), fileName);
                try (FileOutputStream fos = new FileOutputStream(file)) {
                    path = file.getAbsolutePath();
                    // PNG is lossless, so the quality value 100 has no effect here.
                    cachebmp.compress(Bitmap.CompressFormat.PNG, 100, fos);
                    fos.flush();
                }
            } else {
                // Throwing here sends the no-storage case to the same catch block that shows the
                // message as a toast.
                throw new Exception("创建文件失败!");
            }

            showToast("图片保存：" + path);

            // The scan broadcast makes the new file show up in gallery apps without waiting for a
            // rescan.
            Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
            Uri uri = Uri.fromFile(new File(path));
            intent.setData(uri);
            sendBroadcast(intent);//这个广播的目的就是更新图库，发了这个广播进入相册就可以找到你保存的图片了
        } catch (Exception e) {
            e.printStackTrace();
            showToast(e.getMessage());
        }

        // The cache is released on both the success and the failure path, after the bitmap has
        // been written or the error shown.
        view.destroyDrawingCache();
        return path;

    }


    /**
     * 显示展开
     */
    private void showSectorMenu() {
        // Each button moves up by a multiple of the menu width plus 80 pixels. With a width of
        // 120, the offsets are -200, -400, -600 and -800 for the four buttons. The overshoot
        // interpolator makes them bounce past their targets and settle.
        int menuWidth = mShopdetailMore.getWidth();
        ObjectAnimator oa1 = ObjectAnimator.ofFloat(mIv2, "translationY", 0f, -(menuWidth + 80) * 1);
        ObjectAnimator oa2 = ObjectAnimator.ofFloat(mIv3, "translationY", 0f, -(menuWidth + 80) * 2);
        ObjectAnimator oa3 = ObjectAnimator.ofFloat(mIv4, "translationY", 0f, -(menuWidth + 80) * 3);
        ObjectAnimator oa4 = ObjectAnimator.ofFloat(mIv6, "translationY", 0f, -(menuWidth + 80) * 4);
        AnimatorSet set = new AnimatorSet();
        set.setDuration(500);
        set.setInterpolator(new OvershootInterpolator());
        set.playTogether(oa1, oa2, oa3, oa4);
        set.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
            }
        });
        set.start();

    }


    /**
     * 关闭收起
     */
    private void closeSectorMenu() {
        // Animates from each button's current offset back to 0, so closing also works partway
        // through an opening animation.
        ObjectAnimator oa1 = ObjectAnimator.ofFloat(mIv2, "translationY", mIv2.getTranslationY(), 0f);
        ObjectAnimator oa2 = ObjectAnimator.ofFloat(mIv3, "translationY", mIv3.getTranslationY(), 0f);
        ObjectAnimator oa3 = ObjectAnimator.ofFloat(mIv4, "translationY", mIv4.getTranslationY(), 0f);
        ObjectAnimator oa4 = ObjectAnimator.ofFloat(mIv6, "translationY", mIv6.getTranslationY(), 0f);
        AnimatorSet set = new AnimatorSet();
        set.setDuration(500);
        set.setInterpolator(new AccelerateDecelerateInterpolator());
        set.playTogether(oa1, oa2, oa3, oa4);
        set.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
            }
        });
        set.start();

    }


    /**
     * 6.0以上拨打电话
     */
    private void GetPermission() {
        // Dials Mobile when CALL_PHONE is granted. If the system says a rationale is due, it shows
        // a toast and opens this app's settings page. Otherwise it requests the permission with
        // code 2 and dials from the result callback.
        int checkCallPhonePermission = ContextCompat.checkSelfPermission(this, Manifest.permission.CALL_PHONE);
        if (checkCallPhonePermission != PackageManager.PERMISSION_GRANTED) {
            if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.CALL_PHONE)) {
                Toast.makeText(this, "请授权拨号权限！", Toast.LENGTH_LONG).show();
                Intent intent = new Intent(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                intent.setData(Uri.fromParts("package", getPackageName(), null));
                startActivity(intent);
            } else {
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CALL_PHONE}, MY_PERMISSIONS_REQUEST_CALL_PHONE);
            }
        } else {
            CallPhone();
        }
    }

    /**
     * Dispatches on the request code. Code 1 (picture saving) only shows a toast on failure. Code
     * 2 dials on a grant. Code 123 shares on a grant. Only the first entry of grantResults is
     * checked.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if ((requestCode == 1) && (grantResults.length <= 0 || grantResults[0] != PackageManager.PERMISSION_GRANTED)) {
            Toast.makeText(this, "授权失败！", Toast.LENGTH_LONG).show();
        }
        if (requestCode == MY_PERMISSIONS_REQUEST_CALL_PHONE) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                CallPhone();
            } else {
                Toast.makeText(this, "授权失败！", Toast.LENGTH_LONG).show();
            }
        }
        if (requestCode == 123) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                share();
            } else {
                Toast.makeText(this, "授权失败！", Toast.LENGTH_LONG).show();
            }
        }
    }


    /**
     * 分享
     */
    private void share() {
        // The shared link is the host's invitation page with the stored user id appended, or an
        // empty value if none is stored. The title and thumbnail come from getShopDetail.
        UMWeb web = new UMWeb(ShopDetailActivity.this.getString(R.string.host).concat("/app/invitation.html?d=" + SharedPreferencesUtils.get("userId", "")));
        web.setThumb(new UMImage(this, imgurl));
        web.setTitle(name);
        web.setDescription(ShopDetailActivity.this.getString(R.string.share_shopdetail));
        new ShareAction(this).withMedia(web)
                .setDisplayList(SHARE_MEDIA.SINA, SHARE_MEDIA.QQ, SHARE_MEDIA.QZONE, SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE)
                .setCallback(shareListener)
                .open();
    }

    @SuppressLint("MissingPermission")
    private void CallPhone() {
        // ACTION_CALL dials Mobile at once without a confirmation screen, which is why CALL_PHONE
        // must be granted before this runs.
        Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + Mobile));
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
    }

    /**
     * 分享监听
     */
    private UMShareListener shareListener = new UMShareListener() {
        @Override
        public void onStart(SHARE_MEDIA share_media) {
        }

        // Only success and cancel produce a toast; start and error are left empty.
        @Override
        public void onResult(SHARE_MEDIA share_media) {
            showToast("分享成功");
        }

        @Override
        public void onError(SHARE_MEDIA share_media, Throwable throwable) {
        }

        @Override
        public void onCancel(SHARE_MEDIA share_media) {
            showToast("已取消");
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binds the @BindView fields and @OnClick handler to the inflated layout; the bound views
        // are unusable before this call.
        ButterKnife.bind(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 发表评价后刷新最新评价
        if (requestCode == 1 && resultCode == RESULT_OK) {
            getShopAppraises();
        }
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.activity_shopdetail;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the share API's resources held for this activity.
        UMShareAPI.get(this).release();
    }


    /**
     * Tab自适应宽度
     */
    public void reflex(final TabLayout tabLayout) {
        // Runs after the next layout pass, so the tab views exist and may already have measured
        // widths.
        tabLayout.post(new Runnable() {
            @Override
            public void run() {
                try {
                    //拿到tabLayout的mTabStrip属性
                    LinearLayout mTabStrip = (LinearLayout) tabLayout.getChildAt(0);

                    // A margin of 10 dp converted to pixels, applied to each side of every tab.
                    int dp10 = DisplayUtil.dip2px(tabLayout.getContext(), 10);
                    for (int i = 0; i < mTabStrip.getChildCount(); i++) {
                        View tabView = mTabStrip.getChildAt(i);

                        //拿到tabView的mTextView属性  tab的字数不固定一定用反射取mTextView
                        Field mTextViewField = tabView.getClass().getDeclaredField("mTextView");
                        // Reads the tab view's private text field through reflection. If the field
                        // does not exist, the exception is caught below and the tabs keep their
                        // default widths.
                        mTextViewField.setAccessible(true);

                        TextView mTextView = (TextView) mTextViewField.get(tabView);

                        tabView.setPadding(0, 0, 0, 0);

                        //测量mTextView的宽度，字多宽线就多宽
                        int width = 0;
                        width = mTextView.getWidth();
                        // A width of 0 means the text view has not been laid out yet, so it is
                        // measured unconstrained to get its natural text width.
                        if (width == 0) {
                            mTextView.measure(0, 0);
                            width = mTextView.getMeasuredWidth();
                        }

                        //设置tab左右间距为10dp
                        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) tabView.getLayoutParams();
                        // Each tab becomes exactly as wide as its text, with 10 dp on each side.
                        params.width = width;
                        params.leftMargin = dp10;
                        params.rightMargin = dp10;
                        tabView.setLayoutParams(params);

                        tabView.invalidate();
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Handles the back key here and returns true, so the key is consumed: the watcher closes
        // if it is open, otherwise the activity finishes.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (!vImageWatcher.handleBackPressed()) {
                finish();
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
