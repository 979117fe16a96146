/*
 * Shows a paged list of reviews for one shop, whose id arrives in the "shopid" intent extra.
 * Pull-to-refresh reloads page 1, and load-more asks for the next page of 20. Each response is
 * handled in getShopAppraises' callback, which clears the adapter's rows for a page-1 response,
 * otherwise appends, and then shows or hides the empty placeholder. Tapping a review thumbnail
 * opens the ImageWatcher overlay, which loads full pictures through Glide. A long press on an
 * enlarged picture saves what it shows as a PNG once storage permission is held, and Back goes to
 * the overlay before it can close the screen.
 */
package com.dalvivan.life.activity.home;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import byc.imagewatcher.ImageWatcher;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadmoreListener;
import com.dalvivan.life.BaseActivity;
import com.dalvivan.life.R;
import com.dalvivan.life.adapter.home.CommentAdapter;
import com.dalvivan.life.bean.home.ShopAppraiseBean;
import com.dalvivan.life.bill.AcctionEx;
import com.dalvivan.life.bill.home.Shopbill;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;

public class AllCommentActivity extends BaseActivity implements OnRefreshListener, OnRefreshLoadmoreListener, CommentAdapter.Callback, ImageWatcher.OnPictureLongPressListener {


    @BindView(R.id.title_tv)
    TextView mTitleTv;
    @BindView(R.id.allcomment_lv)
    ListView mAllcommentLv;
    @BindView(R.id.allcomment_refresh)
    SmartRefreshLayout mAllcommentRefresh;
    @BindView(R.id.data_null)
    ImageView mDataNull;
    @BindView(R.id.v_image_watcher)
    ImageWatcher vImageWatcher;
    /**
     * One-based page number of the latest request: onRefresh resets it to 1, onLoadmore increments
     * it before sending, and a failed request steps it back down unless it is already 1.
     */
    private int page = 1;
    /**
     * Rows asked for per request, sent unchanged with every page number.
     */
    private int pageSize = 20;
    /**
     * Created once in initView; the response callback changes its list directly and then notifies
     * it.
     */
    private CommentAdapter mAdapter;
    /**
     * Shop id from the intent; if the extra is missing it is null and is passed to the request as
     * is.
     */
    private String id;

    @Override
    protected int getLayoutResource() {
        return R.layout.activity_allcomment;
    }

    @Override
    protected void initView() {
        id = getIntent().getStringExtra("shopid");
        mTitleTv.setText(getString(R.string.comment));
        initRefresh(mAllcommentRefresh,new int[]{R.color.titlecolor, R.color.white});
        mAllcommentRefresh.setOnRefreshListener(this);
        mAllcommentRefresh.setOnRefreshLoadmoreListener(this);
        // The null check keeps a single adapter and picture callback if initView runs more than
        // once, so rows already loaded are not dropped.
        if (mAdapter == null) {
            mAdapter = new CommentAdapter(this).setPictureClickCallback(this);
            mAllcommentLv.setAdapter(mAdapter);
        }
        //多图
        vImageWatcher.setTranslucentStatus( 0 );   /* 如果是透屏状态栏，请加上这个设置 */
        vImageWatcher.setErrorImageRes( R.mipmap.error_picture );   /* 加载失败显示的图片 */
        vImageWatcher.setOnPictureLongPressListener( this ); //长按监听
        // Bridges Glide into the watcher: each URL is loaded as a Bitmap, and the start, ready and
        // failed events are forwarded to the watcher's callback, so a failure can show the error
        // image set above.
        vImageWatcher.setLoader( (context, url, loadCallback) -> {
            Glide.with( context ).asBitmap().load( url ).into( new SimpleTarget<Bitmap>() {
                @Override
                public void onResourceReady( Bitmap bitmap, Transition<? super Bitmap> transition) {
                    loadCallback.onResourceReady( bitmap );
                }

                @Override
                public void onLoadStarted( Drawable placeholder) {
                    loadCallback.onLoadStarted( placeholder );
                }

                @Override
                public void onLoadFailed( Drawable errorDrawable) {
                    loadCallback.onLoadFailed( errorDrawable );
                }
            } );
        } );
    }

    @Override
    protected void initData() {
        getShopAppraises();
    }

    private void getShopAppraises() {
        // The page number is captured when the request is sent, because a refresh or load-more may
        // change the field before the reply arrives; the callback chooses between clearing and
        // appending from the page this request asked for.
        int asked = page;
        new Shopbill().APPShopAppraises(this, id, page, pageSize, new AcctionEx<ShopAppraiseBean, String>() {
            @Override
            public void ok(ShopAppraiseBean bean) {
                List<ShopAppraiseBean.RowsBean> list = mAdapter.getList();
                // Page 1 (as this request asked) means a fresh load or a refresh, so old rows are
                // dropped first. Later pages append.
                if (asked == 1 ) {
                    list.clear();
                }
                list.addAll(bean.getRows());
                // For example, if page 1 returns zero rows, the list is cleared and stays empty,
                // so the placeholder shows; an empty later page leaves the earlier rows in place
                // and the placeholder hidden.
                if (list.size() > 0) {
                    mDataNull.setVisibility(View.GONE);
                } else {
                    mDataNull.setVisibility(View.VISIBLE);
                }
                mAdapter.notifyDataSetChanged();
            }

            @Override
            public void err(String message) {
                // Undoes onLoadmore's increment so the next load-more asks for the same page
                // again; for example, a failure on page 3 sets page back to 2, and the next
                // load-more retries page 3.
                if (page > 1) page--;
                showToast(message);
            }
        });
    }

    @OnClick(R.id.title_return)
    public void onViewClicked() {
        finish();
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        //刷新
        page = 1;
        getShopAppraises();
        // The refresh indicator is closed as soon as the request is sent, not in the callback, so
        // the rows may change after the spinner has gone.
        mAllcommentRefresh.finishRefresh();
    }

    @Override
    public void onLoadmore(RefreshLayout refreshLayout) {
        // Incremented before the request; the err callback reverts it.
        page++;
        getShopAppraises();
        mAllcommentRefresh.finishLoadmore();
    }

    @Override
    public void onThumbPictureClick( ImageView thumbnailImg, List<ImageView> thumbnailGroup, List<String> urls) {
        // Hands the tapped thumbnail, its group of thumbnails and the URL list to the watcher,
        // which displays the set over the screen.
        vImageWatcher.show( thumbnailImg, thumbnailGroup, urls );
    }
    @Override
    public void onBackPressed() {
        // handleBackPressed returns true when the watcher used the key, and only otherwise does
        // the normal Back behaviour run.
        if (!vImageWatcher.handleBackPressed()) {
            super.onBackPressed();
        }
    }

    /**
     * On API 23 and up, both storage permissions must be granted at runtime. If either is missing,
     * both are requested with code 1, and nothing is saved for this press, so the user has to
     * long-press again after granting. Below API 23 the save runs directly.
     */
    @Override
    public void onPictureLongPress( ImageView pictureView, String url, int pos) {
        // android 6.0 以上动态获取权限
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            //先判断是否有权限。
            if (checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED
                    && checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
                viewSaveToImage(pictureView);
            } else {
                //申请权限
                requestPermissions(new String[]{
                        Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        Manifest.permission.READ_EXTERNAL_STORAGE}, 1);
            }
        } else {
            viewSaveToImage(pictureView);
        }
    }

    /**
     * 保存View截图
     */
    private String viewSaveToImage(ImageView view) {
        // Captures the view's drawing cache, so the file holds what the view shows at its
        // on-screen size, not the file behind the URL. The cache must be enabled and built before
        // getDrawingCache returns it.
        view.setDrawingCacheEnabled(true);
        view.buildDrawingCache();
        view.setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_HIGH);
        view.setDrawingCacheBackgroundColor(Color.TRANSPARENT);
        Bitmap cachebmp = view.getDrawingCache();
        // If storage is not mounted or the write throws, the error is shown instead.
        String path="";
        try {
            // Throwing here sends control to the catch block, whose toast shows this message.
            if (!Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
                throw new Exception("创建文件失败!");
            }
            //文件名称
            String fileName = System.currentTimeMillis() + ".png";
            //创建文件
            File file = new File(getMyPath(), fileName);
            //文件输出流
            try (FileOutputStream fos = new FileOutputStream(file)) {
                //获取截屏文件路径
                path = file.getAbsolutePath();
                //写入数据
                cachebmp.compress(Bitmap.CompressFormat.PNG, 100, fos);
                fos.flush();
            }
            showToast("图片保存："+path);
            //通知系统：图库有更新
            sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(new File(path))));
        } catch (Exception e) {
            e.printStackTrace();
            showToast(e.getMessage());
        }
        // Runs after both success and failure, so the cached bitmap is released either way.
        view.destroyDrawingCache();
        // The absolute path on success, or "" if the save failed early; onPictureLongPress ignores
        // it.
        return path;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        //检查授权结果
        if (requestCode == 1 && !((grantResults.length > 0)
                && (grantResults[0] == PackageManager.PERMISSION_GRANTED))) {
            Toast.makeText(this, "授权失败！", Toast.LENGTH_LONG).show();
        }
    }
}
