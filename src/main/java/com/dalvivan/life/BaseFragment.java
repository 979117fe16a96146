/*
 * Supplies the shared base for fragments, inflating the layout once, binding views and loading
 * data lazily. initData runs only once both the view exists and the fragment is visible to the
 * user; onCreateView and setUserVisibleHint each check both flags, so whichever happens second
 * starts the load. onDestroyView detaches the kept root view and resets both flags, so the next
 * view creation loads data again. It also supplies a reused toast, login and phone checks,
 * refresh-layout setup, cache cleanup, external-storage paths, saving an ImageView as a PNG, and
 * two Glide loaders that complete relative image paths with the host string.
 */
package com.dalvivan.life;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.luck.picture.lib.permissions.RxPermissions;
import com.luck.picture.lib.tools.PictureFileUtils;
import com.scwang.smartrefresh.header.CircleHeader;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.constant.SpinnerStyle;
import com.scwang.smartrefresh.layout.footer.BallPulseFooter;
import com.dalvivan.life.activity.login.LoginActivity;
import com.dalvivan.life.utils.GlideApp;
import com.dalvivan.life.utils.ImageLoader;
import com.dalvivan.life.utils.SharedPreferencesUtils;
import com.dalvivan.life.view.RoundRectImageView;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.io.File;
import java.io.FileOutputStream;

public abstract class BaseFragment extends Fragment {

    /**
     * Kept across view re-creation so the same inflated tree is reused.
     */
    protected View rootView;
    /**
     * bIsViewCreated and bIsDataLoaded together guard initData so it runs at most once per view
     * lifetime.
     */
    protected boolean bIsViewCreated;
    protected boolean bIsDataLoaded;
    public MyApplication application;
    public String TAG = getClass().getSimpleName();
    private Unbinder mUnbinder;

    protected abstract void initView();

    protected abstract void initData();

    protected abstract int getLayoutResource();


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The layout is inflated only the first time; later calls return the kept tree, which
        // onDestroyView has already removed from its old parent.
        if (rootView == null) {
            rootView = inflater.inflate(getLayoutResource(), container, false);
        }

        mUnbinder = ButterKnife.bind(this, rootView);

        // Taken from the host activity, so the fragment must be attached when its view is created.
        application = (MyApplication) getActivity().getApplication();
        initView();

        bIsViewCreated = true;
        // Loads right away only if already visible; otherwise setUserVisibleHint starts the load
        // once the page is shown.
        if (getUserVisibleHint() && !bIsDataLoaded) {
            initData();
            bIsDataLoaded = true;
        }
        return rootView;
    }

    private Toast mToast;

    /**
     * The toast is built from the activity's application context, so the first call needs the
     * fragment to be attached.
     */
    public void showToast(String text) {
        if (mToast == null) {
            mToast = Toast.makeText(getActivity().getApplicationContext(), text, Toast.LENGTH_SHORT);
        } else {
            mToast.setText(text);
        }
        mToast.show();
    }


    /**
     * Same rule as in the activity base: exactly 11 digits, the first being 1.
     */
    public boolean isMobile(String mobile) {
        if (TextUtils.isEmpty(mobile)) return false;
        else return mobile.matches("[1]\\d{10}");
    }


    public boolean isLogin(Context context) {
        if (!(boolean) SharedPreferencesUtils.get("islogin", false)) {
            showToast("请先登录！");
            // The negative request code means no result comes back to this fragment.
            startActivityForResult(new Intent(context, LoginActivity.class), -1);
            return false;
        }
        return true;
    }

    public boolean isLogin() {
        if (!(boolean) SharedPreferencesUtils.get("islogin", false)) {
            return false;
        }
        return true;
    }


    public void initRefresh(SmartRefreshLayout refreshLayout, int... colorIds) {
        refreshLayout.setEnableRefresh(true);//是否启用下拉刷新功能
        refreshLayout.setEnableLoadmore(true);//是否启用上拉加载功能

        refreshLayout.setHeaderHeight(40);//Header 标准高度（显示下拉高度>=标准高度 触发刷新）
        // Drag rate is 0.4 here against 0.5 in the activity base, so a pull moves the header less
        // per unit of finger travel.
        refreshLayout.setDragRate(0.4f);//拖动速度
        refreshLayout.setReboundDuration(500);//回弹动画时长（毫秒）

        refreshLayout.setRefreshHeader(new CircleHeader(getActivity()));//指定 Header 为 CircleHeader 样式

        refreshLayout.setPrimaryColorsId(colorIds);//设置主题颜色

        refreshLayout.setRefreshFooter(new BallPulseFooter(getActivity()).setSpinnerStyle(SpinnerStyle.Scale));//设置 Footer 为 球脉冲
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        mUnbinder.unbind();
        // Removing the root from its parent lets the kept view be added to a new container when
        // onCreateView runs again.
        if (rootView != null) {
            ((ViewGroup) rootView.getParent()).removeView(rootView);
        }
        // Resetting both flags makes the next view creation load data afresh.
        bIsViewCreated = false;
        bIsDataLoaded = false;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            // Handles the case where the page becomes visible after its view exists but before any
            // load.
            if (bIsViewCreated && !bIsDataLoaded) {
                initData();
                bIsDataLoaded = true;
            }
        }
    }


    public void successupdate() {
        // Permission is requested through the host activity; granted clears the picture cache,
        // denied shows a toast.
        RxPermissions permissions = new RxPermissions(getActivity());
        permissions.request(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .subscribe(new Observer<Boolean>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(Boolean granted) {
                        if (granted) {
                            PictureFileUtils.deleteCacheDirFile(getActivity().getApplicationContext());
                        } else {
                            showToast(getString(R.string.picture_jurisdiction));
                        }
                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    //图片分享文件
    public String getPath() {
        String path = Environment.getExternalStorageDirectory() + "/dalvivan/share/";
        File file = new File(path);
        // Both outcomes of mkdirs return the same path, so the result does not show whether the
        // folder exists.
        if (file.mkdirs()) {
            return path;
        }
        return path;
    }

    //图片保存文件
    public String getMyPath() {
        String path = Environment.getExternalStorageDirectory() + "/dalvivan/save/";
        File file = new File(path);
        if (file.mkdirs()) {
            return path;
        }
        return path;
    }


    //截屏生成图片
    public void viewSaveToImage(ImageView view) {
        // The view's drawing cache supplies the bitmap, and it is destroyed at the end on both the
        // success and the failure path.
        view.setDrawingCacheEnabled(true);
        view.buildDrawingCache();
        view.setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_HIGH);
        view.setDrawingCacheBackgroundColor(Color.TRANSPARENT);
        Bitmap bmp = view.getDrawingCache();
        //生成图片
        String url = "";
        try {
            // Unmounted storage raises an exception whose message is shown as the toast.
            if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
                // Files are named by the current millisecond, so saves made a millisecond or more
                // apart get distinct names.
                File file = new File(getMyPath(), System.currentTimeMillis() + ".png");
                try (FileOutputStream fos = new FileOutputStream(file)) {
                    url = file.getAbsolutePath();
                    // Quality 100 is ignored for PNG; try-with-resources closes the stream even if
                    // writing fails.
                    bmp.compress(Bitmap.CompressFormat.PNG, 100, fos);
                    fos.flush();
                }
            } else {
                throw new Exception("创建文件失败!");
            }
            showToast("图片保存：" + url);
            // The media-scan broadcast adds the new file to the device media index so galleries
            // can list it.
            getActivity().sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(new File(url))));
        } catch (Exception e) {
            e.printStackTrace();
            showToast(e.getMessage());
        }
        view.destroyDrawingCache();
    }


    public int getStatusBarHeight(Context context) {
        int result = 0;
        int resourceId = context.getResources().getIdentifier("status_bar_height", "dimen",
                "android");
        // Throws Resources.NotFoundException if the platform dimension is absent, since the id is
        // then 0.
        result = context.getResources().getDimensionPixelSize(resourceId);
        return result;
    }

    /**
     * Inner class so it can read the host string through the fragment's getString; path must be a
     * String, since it is cast.
     */
    public class GlideImageLoaders extends ImageLoader {

        @Override
        public void displayImage(Context context, Object path, RoundRectImageView roundRectImageView) {
            String imageUrl;
            // A path containing "http" is used as-is; any other path is appended to the host
            // string, e.g. "img/a.png" becomes host plus "img/a.png". The default image serves as
            // both placeholder and error image.
            if (path.toString().contains("http")) {
                imageUrl = (String) path;
            } else {
                imageUrl = getString(R.string.host).concat((String) path);
            }
            roundRectImageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            GlideApp.with(context).load(imageUrl).placeholder(R.mipmap.default_img).error(R.mipmap.default_img).into(roundRectImageView);

        }
    }

    public class GlideImageLoader extends com.youth.banner.loader.ImageLoader {
        //轮播图
        @Override
        public void displayImage(Context context, Object path, ImageView imageView) {
            String imageUrl;
            // Same URL rule as the rounded loader, used for banner images; the image is
            // centre-cropped to fill the view.
            if (path.toString().contains("http")) {
                imageUrl = (String) path;
            } else {
                imageUrl = getString(R.string.host).concat((String) path);
            }
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            GlideApp.with(context).load(imageUrl).placeholder(R.mipmap.default_img).error(R.mipmap.default_img).into(imageView);
        }
    }


}
