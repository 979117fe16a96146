/*
 * Lets the user write a post with text and up to three images and submit it. The image grid's
 * adapter owns the selection list, and the picker's result refills that same list. On send, the
 * text is URL-encoded, a progress HUD is shown and the send button is disabled. Any images are
 * first uploaded through UserBill, and their returned strings fill up to three photo slots for
 * AllyBill.APPAddDynamic. On success the activity reports RESULT_OK and finishes; on any error the
 * HUD closes and the send button is enabled again.
 */
package com.dalvivan.life.activity.ally;

import android.content.Intent;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.kaopiz.kprogresshud.KProgressHUD;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.dalvivan.life.BaseActivity;
import com.dalvivan.life.R;
import com.dalvivan.life.adapter.home.GridImageAdapter;
import com.dalvivan.life.bill.AcctionEx;
import com.dalvivan.life.bill.ally.AllyBill;
import com.dalvivan.life.bill.my.UserBill;
import com.dalvivan.life.utils.SharedPreferencesUtils;
import com.dalvivan.life.view.FullyGridLayoutManager;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.List;

public class DynamicActivity extends BaseActivity {


    @BindView(R.id.title_tv)
    TextView mTitleTv;
    @BindView(R.id.title_right)
    TextView mTitleRight;
    @BindView(R.id.dynamic_edt)
    EditText mDynamicEdt;
    @BindView(R.id.dynamic_recycler)
    RecyclerView mDynamicRecycler;
    private GridImageAdapter adapter;
    private List<LocalMedia> selectList;
    private KProgressHUD mHud;
    private String content;

    @Override
    protected int getLayoutResource() {
        return R.layout.activity_dynamic;
    }

    @Override
    protected void initView() {
        mTitleRight.setText(getString(R.string.comment_title_right));
        mTitleTv.setText(getString(R.string.dynamic_title));
    }

    @Override
    protected void initData() {
        // A four-column grid for the selected images.
        FullyGridLayoutManager manager = new FullyGridLayoutManager(this, 4, GridLayoutManager.VERTICAL, false);
        mDynamicRecycler.setLayoutManager(manager);
        if (adapter == null) {
            adapter = new GridImageAdapter(this, onAddPicClickListener);
            mDynamicRecycler.setAdapter(adapter);
        }
        // selectList is the adapter's own list, so changes made to it in place (as in
        // onActivityResult) show in the grid. Replacing this reference would break that link.
        selectList = adapter.getList();

        // Three here matches the picker's maxSelectNum(3) and the three photo slots sent with the
        // post.
        adapter.setSelectMax(3);
        adapter.setOnItemClickListener((position, v) -> {
            // Only media whose type maps to case 1 opens the external preview; a tap on any other
            // type does nothing.
            if (selectList.size() > 0) {
                LocalMedia media = selectList.get(position);
                String pictureType = media.getPictureType();
                int mediaType = PictureMimeType.pictureToVideo(pictureType);
                switch (mediaType) {
                    case 1:
                        // 预览图片
                        PictureSelector.create(DynamicActivity.this).themeStyle(R.style.picture_QQ_style).openExternalPreview(position, selectList);
                        break;
                }
            }
        });
    }
    /**
     * Opens the picker preloaded with the current selection; the result comes back in
     * onActivityResult under request code PictureConfig.CHOOSE_REQUEST.
     */
    private GridImageAdapter.onAddPicClickListener onAddPicClickListener = () ->
            // 多选 List<LocalMedia> selectList
            PictureSelector.create(DynamicActivity.this)
                    .openGallery(PictureMimeType.ofImage())//全部.ofAll()、图片.ofImage()、视频.ofVideo()、音频.ofAudio()
                    .theme(R.style.picture_QQ_style)//主题样式设置
                    .maxSelectNum(3)// 最大图片选择数量
                    .selectionMode(PictureConfig.MULTIPLE)// 多选 or 单选
                    .previewImage(true)// 是否可预览图片
                    .previewVideo(false)// 是否可预览视频
                    .enablePreviewAudio(false) // 是否可播放音频
                    .isCamera(true)// 是否显示拍照按钮
                    .imageFormat(".png")
                    .isZoomAnim(true)
                    .enableCrop(false)// 是否裁剪
                    .compress(false)// 是否压缩
                    .isGif(false)// 是否显示gif图片
                    .selectionMedia(selectList)// 是否传入已选图片
                    .previewEggs(true)//预览图片时 是否增强左右滑动图片体验(图片滑动一半即可看到上一张是否选中)
                    .forResult(PictureConfig.CHOOSE_REQUEST);//结果回调onActivityResult code


    @OnClick({R.id.title_return, R.id.title_right})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.title_return:
                finish();
                break;
            case R.id.title_right:
                // Kept in a field because the upload callback later sends this same, encoded
                // value.
                content = mDynamicEdt.getText().toString();

                // A post needs text or at least one image; with neither, it stops at a toast.
                if (TextUtils.isEmpty(content) && selectList.size() == 0) {
                    showToast(getString(R.string.comment_toast));
                    return;
                }
                if (!TextUtils.isEmpty(content)) {
                    try {
                        // UTF-8 URL encoding turns "a b" into "a+b". If encoding throws, content
                        // stays as typed.
                        content = URLEncoder.encode(content, "utf-8");
                    } catch (UnsupportedEncodingException e) {
                        e.printStackTrace();
                    }
                } else {
                    content = "";
                }
                //设置弹出框
                mHud = KProgressHUD.create(this)
                        .setStyle(KProgressHUD.Style.SPIN_INDETERMINATE)
                        .setWindowColor(getResources().getColor(R.color.inactivecolor))
                        .setAnimationSpeed(1)
                        .setDimAmount(0.5f);
                mHud.show();
                // Blocks a second submit while a request runs. Only the error callbacks enable the
                // button again.
                mTitleRight.setClickable(false);
                if (selectList != null && selectList.size() > 0) {
                    new UserBill().UploadServlet(this, selectList, new AcctionEx<List<String>, String>() {
                        @Override
                        public void ok(List<String> strings) {
                            // The first upload result is read without a size check. Missing slots
                            // become "", so two uploads give photo3 = "".
                            String photo1 = strings.get(0);
                            String photo2 = strings.size() > 1 ? strings.get(1) : "";
                            String photo3 = strings.size() > 2 ? strings.get(2) : "";
                            APPAddDynamic(content, photo1, photo2, photo3);
                        }

                        @Override
                        public void err(String err) {
                            // A failed upload ends the send without posting, and the user can try
                            // again.
                            mHud.dismiss();
                            showToast(err);
                            mTitleRight.setClickable(true);
                        }
                    });
                } else {
                    APPAddDynamic(content, "", "", "");
                }
                break;
        }

    }

    private void APPAddDynamic(String content, String photo1, String photo2, String photo3) {
        // The post carries the latitude and longitude stored in SharedPreferencesUtils, plus the
        // fixed arguments shown.
        new AllyBill().APPAddDynamic(this, content, photo1, photo2, photo3, "1",
                SharedPreferencesUtils.getLatitude(), SharedPreferencesUtils.getLongitude(),
                "0", "", "", "0", new AcctionEx<String, String>() {
                    @Override
                    public void ok(String s) {
                        mHud.dismiss();
                        showToast(getString(R.string.comment_title_right_success));
                        // RESULT_OK is set before finish, so the screen that opened this one can
                        // see the post was made.
                        setResult(RESULT_OK);
                        successupdate();
                        finish();
                    }

                    @Override
                    public void err(String err) {
                        mHud.dismiss();
                        // Enabling the button again lets the user retry without losing the text or
                        // the images.
                        mTitleRight.setClickable(true);
                        showToast(err);
                    }
                });
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // A cancelled pick is ignored and the current selection stays.
        if (resultCode == RESULT_OK ) {
            // Must match the request code given to forResult in the picker call.
            if (requestCode == PictureConfig.CHOOSE_REQUEST){
                // 图片选择结果回调
                List<LocalMedia> list = PictureSelector.obtainMultipleResult(data);
                // Replaces the list rather than adding to it, because the picker was given the
                // earlier selection and returns the full set. Clearing in place keeps the
                // adapter's list object.
                selectList.clear();
                selectList.addAll(list);
                adapter.notifyDataSetChanged();

            }
        }
    }
}
