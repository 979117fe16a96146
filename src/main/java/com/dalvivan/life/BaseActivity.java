/*
 * Supplies the shared base for the app's screens: it registers each screen with the application,
 * enables left-edge swipe-back, binds views, records display metrics and then runs the subclass
 * hooks. On return from the background it runs a logout check and, when that reports ok, triggers
 * auto-login. Login state lives in a shared-preferences flag read by the isLogin methods and
 * cleared by startlogin. It also supplies input checks, a single reusable toast, keyboard
 * dismissal on outside taps, Base64 image storage in preferences, cache cleanup behind a storage
 * permission, and external-storage paths.
 */
package com.dalvivan.life;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Base64;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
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
import com.dalvivan.life.bill.AcctionEx;
import com.dalvivan.life.bill.login.LoginBill;
import com.dalvivan.life.bill.my.UserBill;
import com.dalvivan.life.utils.SharedPreferencesUtils;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;

import me.imid.swipebacklayout.lib.SwipeBackLayout;
import me.imid.swipebacklayout.lib.app.SwipeBackActivity;

public abstract class BaseActivity extends SwipeBackActivity {

    /**
     * Pixel size and density of the default display, captured once in onCreate after the layout is
     * set and before the subclass hooks run, so initView and initData can use them.
     */
    protected int mHeight;
    protected int mWidth;
    protected float mDensity;
    protected int mDensityDpi;
    private Activity mContext;

    private Unbinder mUnbinder;

    private SwipeBackLayout mSwipeBackLayout;

    /**
     * The subclass hooks run in the order layout resource, initView, initData; all three are
     * called from onCreate.
     */
    protected abstract void initView();

    protected abstract void initData();

    protected abstract int getLayoutResource();


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // Registering with the application comes right after super.onCreate, so the screen is
        // listed before its layout or hooks could fail.
        super.onCreate(savedInstanceState);
        MyApplication.application.addActivity(this);

        mSwipeBackLayout = getSwipeBackLayout();
        // Only a swipe from the left edge closes the screen.
        mSwipeBackLayout.setEdgeTrackingEnabled(SwipeBackLayout.EDGE_LEFT);

        mContext = this;
        setContentView(getLayoutResource());
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        mWidth = dm.widthPixels;
        mHeight = dm.heightPixels;
        mDensity = dm.density;
        mDensityDpi = dm.densityDpi;

        mUnbinder = ButterKnife.bind(this);

        // Views are bound before initView, so bound fields are usable there, and initData runs
        // only after initView has finished.
        initView();
        initData();
    }

    //列表刷新状态
    public void initRefresh(SmartRefreshLayout refreshLayout, int... colorIds) {
        // Both pull-to-refresh and load-more are switched on; a pull must reach the 40 header
        // height to trigger a refresh, and colorIds are passed through unchanged as the theme
        // colours.
        refreshLayout.setEnableRefresh(true);//是否启用下拉刷新功能
        refreshLayout.setEnableLoadmore(true);//是否启用上拉加载功能

        refreshLayout.setHeaderHeight(40);//Header 标准高度（显示下拉高度>=标准高度 触发刷新）
        refreshLayout.setDragRate(0.5f);//拖动速度
        refreshLayout.setReboundDuration(500);//回弹动画时长（毫秒）

        refreshLayout.setRefreshHeader(new CircleHeader(this));//指定 Header 为 CircleHeader 样式
        refreshLayout.setPrimaryColorsId(colorIds);//设置主题颜色

        refreshLayout.setRefreshFooter(new BallPulseFooter(this).setSpinnerStyle(SpinnerStyle.Scale));//设置 Footer 为 球脉冲
    }

    public Activity getContext() {
        return mContext;
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Runs on every return to a stopped screen; when the logout check reports ok an auto-login
        // is started with this activity, and an error result is ignored.
        new UserBill().islogout(this, new AcctionEx<String, String>() {
            @Override
            public void ok(String s) {
                new LoginBill().autologin(BaseActivity.this);
            }

            @Override
            public void err(String msg) {
            }
        });
    }

    /**
     * One Toast per activity is reused, so a rapid second call replaces the visible text instead
     * of queueing another toast.
     */
    private Toast mToast;

    public void showToast(String text) {
        if (mToast == null) {
            mToast = Toast.makeText(getApplicationContext(), text, Toast.LENGTH_SHORT);
        } else {
            mToast.setText(text);
        }
        mToast.show();
    }

    /**
     * 检测用户是否已经登录
     */
    public boolean isLogin(Context context) {
        // A missing flag reads as false, so a user who never logged in is sent to the login
        // screen.
        if (!(boolean) SharedPreferencesUtils.get("islogin", false)) {
            showToast("请先登录！");
            // A negative request code means no onActivityResult callback is delivered, so this
            // acts like a plain start of the login screen.
            startActivityForResult(new Intent(context, LoginActivity.class), -1);
            return false;
        }
        return true;
    }

    /**
     * 检测用户是否已经登录
     */
    public boolean isLogin() {
        return (boolean) SharedPreferencesUtils.get("islogin", false);
    }


    public boolean isMobile(String mobile) {
        // matches needs the whole string to fit, so only an 11-digit string starting with 1
        // passes; "1" followed by ten digits is true, a 12-digit string is false.
        if (TextUtils.isEmpty(mobile)) return false;
        else return mobile.matches("[1]\\d{10}");
    }

    public boolean isPasswordValid(String password) {
        // Accepts lengths 6 through 12 inclusive: a 5-character password fails and a 12-character
        // one passes. The password must be non-null.
        return password.length() > 5 && password.length() < 13;
    }

    public boolean isPasswordpay(String password) {
        // Payment passwords must be exactly 6 characters.
        return password.length() == 6;

    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Only a finger-down event can dismiss the keyboard; it is still passed on normally, so
        // the tapped view also gets the touch.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            View v = getCurrentFocus();
            if (isShouldHideInput(v, ev)) {
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                if (imm != null) {
                    imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                }
            }
            return super.dispatchTouchEvent(ev);
        }
// 必不可少，否则所有的组件都不会有TouchEvent了
        if (getWindow().superDispatchTouchEvent(ev)) {
            return true;
        }
        // Other actions go straight to the window and fall back to this activity's onTouchEvent
        // only when no view consumed the event.
        return onTouchEvent(ev);
    }


    // 根据EditText所在坐标和用户点击的坐标相对比，来判断是否隐藏键盘，因为当用户点击EditText时没必要
    // 隐藏
    private boolean isShouldHideInput(View v, MotionEvent event) {
        // Returns true only when the focused view is an EditText and the touch lies outside it; a
        // focused non-EditText or no focus never hides the keyboard.
        if (v != null && (v instanceof EditText)) {
            int[] leftTop = {0, 0};
            //获取输入框当前的location位置
            v.getLocationInWindow(leftTop);
            int left = leftTop[0];
            int top = leftTop[1];
            int bottom = top + v.getHeight();
            int right = left + v.getWidth();
            // Strict comparisons make the edges count as outside. Example: an EditText at left 20,
            // top 100, 200 wide and 50 high spans x 20..220 and y 100..150; a touch at (300, 120)
            // fails x < 220, so the keyboard is hidden.
            return !(event.getX() > left) || !(event.getX() < right)
                    || !(event.getY() > top) || !(event.getY() < bottom);
        }
        return false;
    }


    public void saveDrawable(Bitmap bmpBitmap, String key) {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        // PNG is lossless, so the quality value 50 is ignored; the bytes are then Base64-encoded
        // so they can be stored as a preference string under key.
        bmpBitmap.compress(Bitmap.CompressFormat.PNG, 50, baos);
        byte[] bytes = baos.toByteArray();
        String image = Base64.encodeToString(bytes, Base64.DEFAULT);
        SharedPreferencesUtils.put(key, image);
    }

    public Drawable getDrawableByKey(String key) {
        String imgBase64 = (String) SharedPreferencesUtils.get(key, "");
        // Reverses saveDrawable: the stored Base64 string is decoded back to PNG bytes and turned
        // into a Drawable.
        ByteArrayInputStream bais = new ByteArrayInputStream(Base64.decode(imgBase64.getBytes(), Base64.DEFAULT));
        return Drawable.createFromStream(bais, "");
    }

    /**
     * Each setContentView variant binds views again, so bound fields follow whichever layout was
     * set last.
     */
    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        ButterKnife.bind(BaseActivity.this);
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        ButterKnife.bind(BaseActivity.this);
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        ButterKnife.bind(BaseActivity.this);
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the bindings kept from onCreate after the base class has finished its own
        // teardown.
        mUnbinder.unbind();
    }


    public void successupdate() {
        RxPermissions permissions = new RxPermissions(this);
        // The cache is cleared only if write-storage permission is granted; a denial shows a
        // toast, and errors and completion are ignored.
        permissions.request(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .subscribe(new Observer<Boolean>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(Boolean granted) {
                        if (granted) {
                            PictureFileUtils.deleteCacheDirFile(getApplicationContext());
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



    /**
     * Static so non-activity code can force a re-login: it clears the login flag, shows an expiry
     * toast and opens the login screen from the application context.
     */
    public static void startlogin() {
        SharedPreferencesUtils.put("islogin", false);
        Toast.makeText(MyApplication.context, "登录已过期", Toast.LENGTH_SHORT).show();
        Intent i = new Intent(MyApplication.context, LoginActivity.class);
        // NEW_TASK is required because the start comes from the application context, not from an
        // activity; the read-URI grant is added only on API 24 and up.
        i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            i.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        }
        MyApplication.context.startActivity(i);
    }

    //图片分享文件
    public String getPath() {
        String path = Environment.getExternalStorageDirectory() + "/dalvivan/share/";
        File file = new File(path);
        // mkdirs returns false both when the folder already exists and when creation fails, and
        // either way the same path is returned, so callers get no sign of failure.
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

    //获取状态栏高度
    public int getStatusBarHeight(Context context) {
        int result = 0;
        int resourceId = context.getResources().getIdentifier("status_bar_height", "dimen",
                "android");
        // If the platform has no such dimension the lookup yields 0 and getDimensionPixelSize
        // throws Resources.NotFoundException instead of returning 0.
        result = context.getResources().getDimensionPixelSize(resourceId);
        return result;
    }

}
