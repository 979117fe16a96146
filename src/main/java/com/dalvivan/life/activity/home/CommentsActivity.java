/*
 * Lets the user review one shop with text, a star rating and up to three pictures. On submit, the
 * text is checked, then the rating, and the text is URL-encoded. A spinner appears and the submit
 * button is disabled. If pictures are selected they are uploaded first and the returned URLs are
 * passed to APPAddAppraises; otherwise it gets empty strings. Success sets RESULT_OK and finishes,
 * and any failure hides the spinner and re-enables submit. The picker's result refills the list
 * that the picture grid shows.
 */
package com.dalvivan.life.activity.home;

import android.content.Intent;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.hedgehog.ratingbar.RatingBar;
import com.kaopiz.kprogresshud.KProgressHUD;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.dalvivan.life.BaseActivity;
import com.dalvivan.life.R;
import com.dalvivan.life.adapter.home.GridImageAdapter;
import com.dalvivan.life.bill.AcctionEx;
import com.dalvivan.life.bill.home.Shopbill;
import com.dalvivan.life.bill.my.UserBill;
import com.dalvivan.life.view.FullyGridLayoutManager;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.List;

/**
 * 评价
 */

public class CommentsActivity extends BaseActivity implements RatingBar.OnRatingChangeListener {


    @BindView(R.id.title_tv)
    TextView mTitleTv;
    @BindView(R.id.title_right)
    TextView mTitleRight;
    @BindView(R.id.comment_edt)
    EditText mCommentEdt;
    @BindView(R.id.comment_recycler)
    RecyclerView mCommentRecycler;
    @BindView(R.id.comment_rating)
    RatingBar mCommentRating;
    /**
     * Stays 0 until the rating bar changes, and submit refuses 0. The float rating is truncated,
     * so 3.5 becomes 3.
     */
    private int stars = 0;
    private GridImageAdapter adapter;
    /**
     * Taken from the adapter in initData and refilled in place by onActivityResult with clear and
     * addAll rather than reassigned.
     */
    private List<LocalMedia> selectList;
    /**
     * Created anew for each submit and dismissed in every callback that ends the submit.
     */
    private KProgressHUD mHud;
    private String shopid;
    /**
     * Holds the URL-encoded text between the click and APPAddAppraises, which reads this field
     * rather than taking a parameter.
     */
    private String content;

    @Override
    protected int getLayoutResource() {
        return R.layout.activity_comments;
    }

    @Override
    protected void initView() {
        mTitleRight.setText(getString(R.string.comment_title_right));
        mTitleTv.setText(getString(R.string.comment_title));
        mCommentRating.setOnRatingChangeListener(this);
        shopid = getIntent().getStringExtra("shopid");
    }

    @Override
    protected void initData() {
        // Four columns per row.
        FullyGridLayoutManager manager = new FullyGridLayoutManager(this, 4, GridLayoutManager.VERTICAL, false);
        mCommentRecycler.setLayoutManager(manager);
        if (adapter == null) {
            adapter = new GridImageAdapter(this, onAddPicClickListener);
            mCommentRecycler.setAdapter(adapter);
        }
        selectList = adapter.getList();
        // Three matches the picker's maxSelectNum and the three picture slots that APPAddAppraises
        // sends.
        adapter.setSelectMax(3);
        adapter.setOnItemClickListener((position, v) -> {
            // A tap opens a preview only when the mapped picture type is 1; other values do
            // nothing.
            if (selectList.size() > 0) {
                LocalMedia media = selectList.get(position);
                int pictureType = PictureMimeType.pictureToVideo(media.getPictureType());
                switch (pictureType) {
                    case 1:
                        PictureSelector.create(this).themeStyle(R.style.picture_QQ_style).openExternalPreview(position, selectList);
                        break;
                }
            }
        });
    }

    @OnClick({R.id.title_return, R.id.title_right})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.title_return:
                finish();
                break;
            case R.id.title_right:
                // An empty text box shows a toast and stops before the rating is checked.
                content = mCommentEdt.getText().toString();
                if (TextUtils.isEmpty(content)) {
                    showToast(getString(R.string.comment_toast));
                    return;
                }
                try {
                    // UTF-8 is a charset every Java runtime supports, so this catch is not
                    // expected to run; if it did, content would keep the raw text.
                    content = URLEncoder.encode(content,"utf-8");
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
                // The rating is checked after encoding, so with a zero rating the field holds
                // encoded text until the next submit overwrites it.
                if (stars == 0) {
                    showToast(getString(R.string.comment_toast1));
                    return;
                }
                mHud = KProgressHUD.create(this).setStyle(KProgressHUD.Style.SPIN_INDETERMINATE).setWindowColor(getResources().getColor(R.color.inactivecolor)).setAnimationSpeed(1).setDimAmount(0.5f);
                mHud.show();
                // Blocks a second submit while requests run; each err path below turns clicking
                // back on.
                mTitleRight.setClickable(false);
                if (selectList != null && selectList.size() > 0) {
                    new UserBill().UploadServlet(this, selectList, new AcctionEx<List<String>, String>() {
                        @Override
                        public void ok(List<String> bean) {
                            // pic1 is the first returned URL, and missing second and third URLs
                            // become empty strings; for example, two URLs give pic1, pic2 and an
                            // empty pic3.
                            String pic1 = bean.get(0);
                            String pic2 = "";
                            if (bean.size() > 1) {
                                pic2 = bean.get(1);
                            }
                            String pic3 = "";
                            if (bean.size() > 2) {
                                pic3 = bean.get(2);
                            }
                            APPAddAppraises(pic1, pic2, pic3);
                        }

                        @Override
                        public void err(String message) {
                            mHud.dismiss();
                            showToast(message);
                            mTitleRight.setClickable(true);
                        }
                    });
                } else {
                    APPAddAppraises("", "", "");
                }

                break;
        }
    }

    private void APPAddAppraises(String pic1,String pic2,String pic3) {
        // Sends the content and stars fields as set by onViewClicked, along with the shop id from
        // the intent.
        new Shopbill().APPAddAppraises(this, content, pic1, pic2, pic3, stars, shopid, new AcctionEx<String, String>() {
            @Override
            public void ok(String bean) {
                mHud.dismiss();
                showToast(getString(R.string.pjcg));
                // RESULT_OK tells the calling screen the review was posted.
                setResult(RESULT_OK);
                successupdate();
                finish();
            }

            @Override
            public void err(String message) {
                mHud.dismiss();
                showToast(message);
                mTitleRight.setClickable(true);
            }
        });

    }

    @Override
    public void onRatingChange(float rating) {
        stars = (int) rating;
    }

    /**
     * Opens the gallery for up to three PNG images, with the camera allowed and the current list
     * preselected. The result returns under request code PictureConfig.CHOOSE_REQUEST.
     */
    private GridImageAdapter.onAddPicClickListener onAddPicClickListener = new GridImageAdapter.onAddPicClickListener() {
        @Override
        public void onAddPicClick() {
            PictureSelector.create(CommentsActivity.this)
                    .openGallery(PictureMimeType.ofImage())
                    .theme(R.style.picture_QQ_style)
                    .maxSelectNum(3)
                    .selectionMode(PictureConfig.MULTIPLE)
                    .previewImage(true)
                    .previewVideo(false)
                    .enablePreviewAudio(false)
                    .isCamera(true)
                    .imageFormat(PictureMimeType.PNG)
                    .isZoomAnim(true)
                    .enableCrop(false)
                    .compress(false)
                    .isGif(false)
                    .selectionMedia(selectList)
                    .previewEggs(true)
                    .synOrAsy(true)
                    .forResult(PictureConfig.CHOOSE_REQUEST);
        }
    };

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick leaves the current selection unchanged.
        if (resultCode == RESULT_OK){
            switch (requestCode){
                case PictureConfig.CHOOSE_REQUEST:
                    List<LocalMedia> medias = PictureSelector.obtainMultipleResult(data);
                    // The returned list replaces the old selection in place, and
                    // notifyDataSetChanged redraws the grid.
                    selectList.clear();
                    selectList.addAll(medias);
                    adapter.notifyDataSetChanged();
                    break;
            }
        }
    }
}
