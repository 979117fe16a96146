/*
 * Shows the promotion screen: an advert carousel, the user's points, the first- and second-level
 * member counts, and buttons that open records, withdrawal, the shop and the member lists. Each
 * time the page is shown or resumed for a logged-in user, promotion data is fetched into mBean,
 * and the flags isAlibb and issave are set from it; later clicks depend on those values. The share
 * button either opens a card dialog with avatar, name and a fetched QR code, or an upgrade prompt
 * that starts a WeChat payment and listens for a result broadcast. The card is kept in mView so
 * Share and viewSaveToImage can render it, and permission results route back to sharing or saving
 * by request code.
 */
package com.dalvivan.life.fragment;

import android.Manifest;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.afollestad.materialdialogs.MaterialDialog;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.dalvivan.life.BaseFragment;
import com.dalvivan.life.BaseWebview;
import com.dalvivan.life.R;
import com.dalvivan.life.activity.my.PresentActivity;
import com.dalvivan.life.activity.my.RecordActivity;
import com.dalvivan.life.activity.share.MyLevelActivity;
import com.dalvivan.life.activity.share.MyShopActivity;
import com.dalvivan.life.bean.home.BannerBean;
import com.dalvivan.life.bean.my.WxPayBean;
import com.dalvivan.life.bean.share.ShareUserBean;
import com.dalvivan.life.bill.AcctionEx;
import com.dalvivan.life.bill.home.BannerBill;
import com.dalvivan.life.bill.my.PayBill;
import com.dalvivan.life.bill.share.ShareBill;
import com.dalvivan.life.utils.GlideApp;
import com.dalvivan.life.utils.SharedPreferencesUtils;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.youth.banner.Banner;
import com.youth.banner.BannerConfig;
import com.youth.banner.Transformer;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

public class ShareFragment extends BaseFragment {
    @BindView(R.id.share_onenum)
    TextView mShareOnenum;
    @BindView(R.id.share_twonum)
    TextView mShareTwonum;
    @BindView(R.id.share_commission)
    TextView mShareCommission;
    @BindView(R.id.share_present)
    TextView mSharePresent;
    @BindView(R.id.share_banner)
    Banner mShareBanner;

    /**
     * Image URLs for the carousel, created on the first successful advert load and then cleared
     * and refilled on each later load, so entries never pile up across reloads.
     */
    private List<String> mImglist;
    /**
     * Latest promotion data, null until the first successful fetch; setDialog reads it directly,
     * so the share card needs that fetch to have finished.
     */
    private ShareUserBean mBean;
    /**
     * Root view of the most recently opened share card; Share and viewSaveToImage draw this view,
     * so they only work after setDialog has run at least once.
     */
    private View mView;
    /**
     * Non-null exactly while a payment result receiver is registered; both the receiver itself and
     * onDestroy unregister it when set.
     */
    private UpdateUIBroadcastReceiver broadcastReceiver;

    /**
     * Set true only when an advert load succeeds, so a failed load is retried the next time the
     * page becomes visible.
     */
    private boolean isload = false;
    /**
     * True only when both the Alipay account and the Alipay name are non-empty; passed on to the
     * withdrawal screen.
     */
    private boolean isAlibb = false;
    /**
     * True when the user's level name matches one of the two ranks checked in APPMyPromotionGet;
     * it selects the share card over the upgrade prompt.
     */
    private boolean issave = false;

    @Override
    protected int getLayoutResource() {
        return R.layout.fragment_share;
    }

    @Override
    protected void initData() {
        // 首次显示（视图已建好）时加载广告；之后由 setUserVisibleHint 按 isSelect 重新加载
        banner();
    }

    @Override
    protected void initView() {

    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            // Reloads adverts when the isSelect preference has been set or no load has succeeded
            // yet, then clears the preference so each request causes one reload.
            if ((boolean) SharedPreferencesUtils.get("isSelect", false) || !isload) {
                banner();
                SharedPreferencesUtils.put("isSelect", false);
            }
            // The banner field is null until the views are bound, and a visibility hint can arrive
            // before that; auto-play is started on show and stopped on hide.
            if (mShareBanner != null) {
                mShareBanner.startAutoPlay();
            }

            //刷新数据
            if (isLogin()) {
                APPMyPromotionGet();
            }
        } else {
            if (mShareBanner != null) {
                mShareBanner.stopAutoPlay();
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (isLogin()) {
            APPMyPromotionGet();
        }
    }

    /**
     * Stores param1 under the ARGS key in the fragment's arguments; this class never reads it
     * back.
     */
    public static ShareFragment newInstance(String param1) {
        ShareFragment fragment = new ShareFragment();
        Bundle b = new Bundle();
        b.putString("ARGS", param1);
        fragment.setArguments(b);
        return fragment;
    }

    @OnClick({R.id.share_share, R.id.share_get, R.id.share_present_ll, R.id.share_myshop, R.id.share_levelone, R.id.share_leveltwo})
    public void onViewClicked(View view) {
        // issave comes from the last promotion fetch and starts false, so before any fetch
        // succeeds the share button shows the upgrade prompt.
        switch (view.getId()) {
            //分享
            case R.id.share_share:
                if (issave) {//盟主或金主
                    setDialog();
                } else {
                    setDialogs();
                }
                break;
            //记录
            case R.id.share_get:
                Intent record = new Intent(getActivity(), RecordActivity.class);
                record.putExtra("entity", "APPUserPointsList");
                startActivity(record);
                break;
            //申请提成
            case R.id.share_present_ll:
                Intent present = new Intent(getActivity(), PresentActivity.class);
                present.putExtra("isAlibb", isAlibb);
                startActivity(present);
                break;
            //我的店铺
            case R.id.share_myshop:
                startActivity(new Intent(getActivity(), MyShopActivity.class));
                break;
            //一代
            case R.id.share_levelone:
                Intent levelone = new Intent(getActivity(), MyLevelActivity.class);
                levelone.putExtra("type", true);
                startActivity(levelone);
                break;
            //二代
            case R.id.share_leveltwo:
                Intent leveltwo = new Intent(getActivity(), MyLevelActivity.class);
                leveltwo.putExtra("type", false);
                startActivity(leveltwo);
                break;
        }
    }

    /**
     * Shows the upgrade prompt with fixed string resources; confirming closes the dialog and calls
     * WxPay, while tapping outside closes it without paying.
     */
    private void setDialogs() {
        final Dialog dialog = new Dialog(getActivity(), R.style.custom_dialog_style);
        final View view = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_reds, null);
        TextView share_code1 = view.findViewById(R.id.dialog_share_code1);
        TextView dialog_red_tv = view.findViewById(R.id.dialog_red_tv);
        TextView dialog_red_tv1 = view.findViewById(R.id.dialog_red_tv1);
        Button dialog_red_ok = view.findViewById(R.id.dialog_red_ok);
        dialog.setContentView(view);
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();
        share_code1.setText(getString(R.string.upgrade_tv6));
        dialog_red_tv.setText(getString(R.string.upgrade_tv2));
        dialog_red_tv1.setVisibility(View.VISIBLE);
        dialog_red_tv1.setText(getString(R.string.upgrade_tv7));
        dialog_red_ok.setText(getString(R.string.upgrade_tv15));
        dialog_red_ok.setOnClickListener(view1 -> {
            dialog.dismiss();
            WxPay();
        });
    }

    /**
     * 微信支付
     */
    private void WxPay() {
        // The receiver is registered before the order request so the broadcast sent after payment
        // can be caught; the wxpay preference is written first.
        try {
            SharedPreferencesUtils.put("wxpay", "1");
            IntentFilter filter = new IntentFilter();
            filter.addAction("action.wxpayss");
            // Registered once until the result arrives or the screen is destroyed.
            if (broadcastReceiver == null) {
                broadcastReceiver = new UpdateUIBroadcastReceiver();
                getContext().registerReceiver(broadcastReceiver, filter);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Asks the server for a prepaid order; on success the returned app id, partner id, prepay
        // id, nonce, timestamp and sign fill a PayReq that the WeChat SDK hands to the WeChat app,
        // and on failure the server message is toasted.
        new PayBill().APPUserRechargeTwo(getActivity(), new AcctionEx<WxPayBean, String>() {
            @Override
            public void ok(WxPayBean o) {
                IWXAPI api = WXAPIFactory.createWXAPI(getActivity(), null);
                api.registerApp(o.getAppid());
                PayReq request = new PayReq();
                request.appId = o.getAppid();
                request.partnerId = o.getPackageX().getPartnerid();
                request.prepayId = o.getPackageX().getPrepayid();
                request.nonceStr = o.getNoncestr();
                request.timeStamp = o.getTimestamp();
                // Fixed package value that WeChat app payment expects alongside the server-signed
                // fields.
                request.packageValue = "Sign=WXPay";
                request.sign = o.getPackageX().getSign();
                api.sendReq(request);
            }

            @Override
            public void err(String o) {
                showToast(o);
            }
        });
    }

    /**
     * Builds the share card from mBean plus a QR image fetched asynchronously. A tap shares the
     * card and a long press saves it; both dismiss the dialog first and ask for permissions on
     * Android 6.0 and later.
     */
    private void setDialog() {
        Dialog dialog = new Dialog(getActivity(), R.style.custom_dialog_style);
        mView = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_share, null);
        CircleImageView dialog_share_img = mView.findViewById(R.id.dialog_share_img);
        TextView dialog_share_name = mView.findViewById(R.id.dialog_share_name);
        TextView dialog_share_vip = mView.findViewById(R.id.dialog_share_vip);
        TextView dialog_share_mobile = mView.findViewById(R.id.dialog_share_mobile);
        ImageView dialog_share_code = mView.findViewById(R.id.dialog_share_code);
        dialog.setContentView(mView);
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();
        // A value containing http is used unchanged; any other value is appended to the host
        // string, so "/img/a.png" becomes the host followed by "/img/a.png".
        String headimgurl = mBean.getHeadimgurl().contains("http") ? mBean.getHeadimgurl() : getString(R.string.host).concat(mBean.getHeadimgurl());
        GlideApp.with(getActivity()).load(headimgurl).placeholder(R.mipmap.default_img).error(R.mipmap.default_img).into(dialog_share_img);
        dialog_share_name.setText(mBean.getNickName());
        dialog_share_mobile.setText(mBean.getMobile());
        dialog_share_vip.setText(mBean.getName());

        new ShareBill().getqrcode(getActivity(), new AcctionEx<byte[], byte[]>() {
            @Override
            public void ok(byte[] image) {
                // getBitmapFromByte returns null for null bytes, which leaves the QR image view
                // empty.
                Bitmap qrCode = getBitmapFromByte(image);
                dialog_share_code.setImageBitmap(qrCode);
            }

            @Override
            public void err(byte[] image) {

            }
        });

        dialog_share_code.setOnClickListener(v -> {
            dialog.dismiss();
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {//6.0才用动态权限
                // Request code 123 is answered in onRequestPermissionsResult, which shares only
                // when the first entry of this array, the storage write permission, is granted.
                requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.CALL_PHONE, Manifest.permission.READ_LOGS, Manifest.permission.READ_PHONE_STATE, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.SET_DEBUG_APP, Manifest.permission.SYSTEM_ALERT_WINDOW, Manifest.permission.GET_ACCOUNTS, Manifest.permission.WRITE_APN_SETTINGS}, 123);
            } else {
                Share();
            }

        });
        dialog_share_code.setOnLongClickListener(view -> {
            dialog.dismiss();
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                // If both storage permissions are already granted, the save happens at once;
                // otherwise request code 1 defers it to the permission callback.
                if (ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED
                        && ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
                    viewSaveToImage();
                } else {
                    requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE}, 1);
                }
            } else {
                viewSaveToImage();
            }
            // Returning true consumes the long press, so the tap listener does not also fire.
            return true;
        });
    }

    /**
     * Draws mView onto a white-backed bitmap and opens the share panel limited to five platforms;
     * the outcome is reported through shareListener.
     */
    private void Share() {
        mView.setDrawingCacheEnabled(true);
        mView.buildDrawingCache();
        mView.setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_HIGH);
        mView.setDrawingCacheBackgroundColor(Color.TRANSPARENT);
        Bitmap b = loadBitmapFromView(mView);
        UMImage image = new UMImage(getActivity(), b);
        image.compressStyle = UMImage.CompressStyle.SCALE;
        image.compressStyle = UMImage.CompressStyle.QUALITY;
        image.compressFormat = Bitmap.CompressFormat.PNG;
        new ShareAction(getActivity()).withMedia(image)
                .setDisplayList(SHARE_MEDIA.SINA, SHARE_MEDIA.QQ,
                        SHARE_MEDIA.QZONE, SHARE_MEDIA.WEIXIN,
                        SHARE_MEDIA.WEIXIN_CIRCLE).setCallback(shareListener).open();
        mView.destroyDrawingCache();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // For both request codes only grantResults[0] is checked: for code 1 that is the write
        // permission, and for 123 it is the first of the ten requested.
        if (requestCode == 1) {
            // 如果请求被拒绝，那么通常grantResults数组为空
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                viewSaveToImage();
            } else {
                showToast("请在应用管理中打开读写存储访问权限！");
            }
        }
        if (requestCode == 123) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                Share();
            } else {
                Toast.makeText(getActivity(), "授权失败！", Toast.LENGTH_LONG).show();
            }
        }
    }

    /**
     * Decodes the whole array as an image; null input returns null, and BitmapFactory also returns
     * null for bytes it cannot decode.
     */
    public Bitmap getBitmapFromByte(byte[] bytes) {
        if (bytes != null) {
            return BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
        } else {
            return null;
        }
    }

    /**
     * Shows a toast on success and on cancel; the start and error callbacks show nothing.
     */
    private UMShareListener shareListener = new UMShareListener() {
        @Override
        public void onStart(SHARE_MEDIA share_media) {
        }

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

    /**
     * Saves mView's drawing cache as share_vip.png in the folder returned by getPath, replacing
     * any earlier file of that name. Returns the absolute path, or an empty string when no
     * external storage is mounted or writing fails.
     */
    private String viewSaveToImage() {
        mView.setDrawingCacheEnabled(true);
        mView.buildDrawingCache();
        mView.setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_HIGH);
        mView.setDrawingCacheBackgroundColor(Color.TRANSPARENT);
        Bitmap bitmap = mView.getDrawingCache();
        String filePath = "";
        try {
            // 判断手机设备是否有SD卡
            boolean isHasSDCard = Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
            if (isHasSDCard) {
                File file = new File(getPath(), "share_vip" + ".png");
                // try-with-resources closes the stream even when compress throws.
                try (FileOutputStream fos = new FileOutputStream(file)) {
                    filePath = file.getAbsolutePath();
                    bitmap.compress(Bitmap.CompressFormat.PNG, 100, fos);
                    fos.flush();
                }
            } else {
                throw new Exception("创建文件失败!");
            }
            showToast("图片保存：" + filePath);
            // The media scanner broadcast makes the saved file show up in gallery apps.
            getActivity().sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(new File(filePath))));
        } catch (Exception e) {
            e.printStackTrace();
            showToast(e.getMessage());
        }
        // The cache is released on both paths, because the catch block handles the exception and
        // falls through to here.
        mView.destroyDrawingCache();
        return filePath;
    }

    /**
     * Draws the view at its current size onto a new ARGB_8888 bitmap; the view must already be
     * laid out, since createBitmap rejects a zero width or height.
     */
    private Bitmap loadBitmapFromView(View view) {
        int w = view.getWidth();
        int h = view.getHeight();
        // 用 view 的宽 / 高来生成位图
        Bitmap bmp = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        Canvas c = new Canvas(bmp);
        // 先用白色填充整个 canvas
        c.drawColor(Color.WHITE);
        // 把 view 中的内容绘制在 canvas 上
        view.layout(0, 0, w, h);
        // 然后调用 view 的 draw 方法将内容绘制在 canvas 上，
        view.draw(c);
        return bmp;
    }

    /**
     * 广告
     */
    private void banner() {
        // Requests adverts with the argument "5" and the stored launch value; only a successful
        // reply changes the carousel.
        new BannerBill().APPGetAdverts(getActivity(), "5", SharedPreferencesUtils.getLaunch(), new AcctionEx<BannerBean, String>() {
            @Override
            public void ok(BannerBean bannerbean) {
                isload = true;
                if (mImglist == null) {
                    mImglist = new ArrayList<>();
                }
                mImglist.clear();
                for (BannerBean.RowsBean bean : bannerbean.getRows()) {
                    mImglist.add(bean.getImg());
                }
                // The carousel is fully reconfigured on each load: 2000 ms between slides, a
                // circular indicator on the right, and a depth-page transition.
                mShareBanner.setImages(mImglist).setImageLoader(new GlideImageLoader());
                mShareBanner.setDelayTime(2000);
                mShareBanner.setBannerStyle(BannerConfig.CIRCLE_INDICATOR);
                mShareBanner.setIndicatorGravity(BannerConfig.RIGHT);
                mShareBanner.setBannerAnimation(Transformer.DepthPage);
                mShareBanner.setOnBannerClickListener(position -> {
                    // The click position is treated as one-based, so position 1 opens rows[0];
                    // rows with an empty link do nothing when tapped.
                    String link = bannerbean.getRows().get(position - 1).getLink();
                    if (!TextUtils.isEmpty(link)) {
                        Intent intent = new Intent(getActivity(), BaseWebview.class);
                        intent.putExtra("TITLE", bannerbean.getRows().get(position - 1).getTitle());
                        intent.putExtra("URL", link);
                        startActivity(intent);
                    }
                });
                mShareBanner.start();
            }

            @Override
            public void err(String s) {

            }
        });
    }

    /**
     * Writes the same points string into both the commission and the withdrawal text, shows the
     * two member counts, then sets isAlibb and issave for later clicks.
     */
    private void APPMyPromotionGet() {
        new ShareBill().APPMyPromotionGet(getActivity(), new AcctionEx<ShareUserBean, String>() {
            @Override
            public void ok(ShareUserBean o) {
                mBean = o;
                mShareCommission.setText(o.getPoints());
                mSharePresent.setText(o.getPoints());
                mShareOnenum.setText(String.valueOf(o.getLevelone()));
                mShareTwonum.setText(String.valueOf(o.getLeveltwo()));
                if (!TextUtils.isEmpty(o.getAlipay_account()) && !TextUtils.isEmpty(o.getAlipay_name())) {
                    isAlibb = true;
                } else {
                    isAlibb = false;
                }

                //判断是否是盟主或金主
                switch (o.getName()) {
                    case "盟主":
                        issave = true;
                        break;
                    case "金主":
                        issave = true;
                        break;
                    default:
                        issave = false;
                        break;
                }
            }

            @Override
            public void err(String o) {
                showToast(o);
            }
        });
    }

    /**
     * Unregisters a receiver still waiting for a payment result, so it is not left registered
     * after the fragment is destroyed.
     */
    @Override
    public void onDestroy() {
        if (broadcastReceiver != null) {
            getContext().unregisterReceiver(broadcastReceiver);
        }
        super.onDestroy();
    }

    /**
     * Shows a success dialog for the payment action, then unregisters itself and clears the field,
     * so the next WxPay call registers a new receiver.
     */
    private class UpdateUIBroadcastReceiver extends BroadcastReceiver {
        /**
         * 接收到广播时回调该方法
         */
        @Override
        public void onReceive(Context context, Intent intent) {
            try {
                if (intent != null) {
                    String action = intent.getAction();
                    switch (action) {
                        case "action.wxpayss":
                            new MaterialDialog.Builder(getActivity()).title("提示").content("恭喜您升级金主成功!").positiveText("确认").positiveColor(ContextCompat.getColor(getActivity(), R.color.colorPrimary_blue)).show();
                            break;
                    }
                }
                // Unregistering runs for any received intent, and any exception here is printed
                // rather than rethrown.
                getActivity().unregisterReceiver(broadcastReceiver);//取消监听支付结果
                broadcastReceiver = null;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
