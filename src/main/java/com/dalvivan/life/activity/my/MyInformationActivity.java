/*
 * Shows the user's profile and opens the screens that edit each part of it. Each onResume asks
 * UserBill for the user info and fills the avatar, name, sex, phone and address views. It also
 * keeps the returned UserBean in mUserChangeBean for the edit screens. Picking an avatar goes
 * through PictureSelector, and onActivityResult then uploads the image, saves the new path with
 * APPUserUpdate and reloads the avatar.
 */
package com.dalvivan.life.activity.my;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.dalvivan.life.BaseActivity;
import com.dalvivan.life.R;
import com.dalvivan.life.bean.my.UserBean;
import com.dalvivan.life.bill.AcctionEx;
import com.dalvivan.life.bill.my.UserBill;
import com.dalvivan.life.utils.GlideApp;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

/**
 * 个人信息
 */
public class MyInformationActivity extends BaseActivity {
    @BindView(R.id.title_tv)
    TextView mTitleTv;
    @BindView(R.id.persion_climg)
    CircleImageView mPersionClimg;
    @BindView(R.id.persion_nametv)
    TextView mPersionNametv;
    @BindView(R.id.persion_sextv)
    TextView mPersionSextv;
    @BindView(R.id.persion_phonetv)
    TextView mPersionPhonetv;
    @BindView(R.id.persion_adstv)
    TextView mPersionAdstv;
    /**
     * This stays null until the first userInfo call succeeds. The click handlers and the avatar
     * upload read it.
     */
    private UserBean mUserChangeBean;


    @Override
    protected int getLayoutResource() {
        return R.layout.activity_information;
    }

    @Override
    protected void initView() {
        mTitleTv.setText(getString(R.string.xgzl));
    }

    /**
     * Loading happens in onResume instead, so this has nothing to do.
     */
    @Override
    protected void initData() {

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Fetching on every resume makes changes saved on the edit screens show up when the user
        // comes back here.
        new UserBill().userInfo(this, new AcctionEx<UserBean, String>() {
            @Override
            public void ok(UserBean user) {
                mUserChangeBean = user;
                String img = "";
                // A stored avatar path that contains "http" is used as a full URL. Any other value
                // is treated as relative and gets the host string resource in front, so
                // "/img/a.png" becomes host + "/img/a.png".
                if (mUserChangeBean.getHeadimgurl().contains("http")) {
                    img = mUserChangeBean.getHeadimgurl();
                } else {
                    img = getString(R.string.host) + mUserChangeBean.getHeadimgurl();
                }
                // Glide shows default_img while the image loads and also when the load fails.
                GlideApp.with(MyInformationActivity.this).load(img)
                        .placeholder(R.mipmap.default_img).error(R.mipmap.default_img).into(mPersionClimg);
                mPersionNametv.setText(user.getNickName());
                // Three spellings of male are accepted. Any other value, null included, shows the
                // woman label.
                if ("male".equals(user.getSex()) || "1".equals(user.getSex()) || "男".equals(user.getSex())) {
                    mPersionSextv.setText(R.string.man);
                } else {
                    mPersionSextv.setText(R.string.woman);
                }
                mPersionPhonetv.setText(user.getMobile());
                mPersionAdstv.setText(user.getAddress());
            }

            // A failed load leaves the views and mUserChangeBean as they were.
            @Override
            public void err(String err) {

            }
        });
    }

    @OnClick({R.id.title_return, R.id.persion_userimg, R.id.persion_ads, R.id.persion_name, R.id.persion_sex, R.id.persion_phone})
    public void onViewClicked(View view) {
        Intent intent;
        // Each case is chosen by the id of the clicked view, as bound in the ViewBinding.
        switch (view.getId()) {
            case R.id.title_return:
                finish();
                break;
            case R.id.persion_userimg://修改个人头像
                // The avatar, name, sex and address need the profile: they open only once it has loaded.
                if (mUserChangeBean != null) getImg();
                break;
            case R.id.persion_name://修改个人姓名
                if (mUserChangeBean == null) break;
                intent = new Intent(this, ChangeNameActivity.class);
                // This passes the profile from the last onResume load.
                intent.putExtra("mUserChangeBean", mUserChangeBean);
                startActivity(intent);
                break;
            case R.id.persion_sex://修改个人性别
                if (mUserChangeBean == null) break;
                intent = new Intent(this, ChangeSexActivity.class);
                intent.putExtra("mUserChangeBean", mUserChangeBean);
                startActivity(intent);
                break;
            case R.id.persion_phone://修改个人电话
                // The phone screen gets no profile extra, so it opens even before the profile has
                // loaded.
                startActivity(new Intent(this, ChangePhoneActivity.class));
                break;
            case R.id.persion_ads://修改个人地址
                if (mUserChangeBean == null) break;
                intent = new Intent(this, ChangeAddressActivity.class);
                intent.putExtra("mUserChangeBean", mUserChangeBean);
                startActivity(intent);
                break;
            default:
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // When the result carries no intent data, as after a cancelled pick, nothing happens.
        if (data == null)
            return;
        // PictureConfig.CHOOSE_REQUEST must match the request code passed to forResult in getImg().
        if (requestCode == PictureConfig.CHOOSE_REQUEST) {
            // getImg allows at most one pick, so imgs holds no more than one image.
            List<LocalMedia> imgs = PictureSelector.obtainMultipleResult(data);
            new UserBill().UploadServlet(MyInformationActivity.this, imgs, new AcctionEx<List<String>, String>() {
                @Override
                public void ok(List<String> paths) {
                    // Only the first returned path becomes the avatar. The upload must finish
                    // before APPUserUpdate, so the saved profile points at the uploaded file.
                    mUserChangeBean.setHeadimgurl(paths.get(0));
                    // The update sends the current name, sex and address again along with the new
                    // avatar, so those fields keep their values. The first argument is passed as
                    // an empty string.
                    new UserBill().APPUserUpdate(MyInformationActivity.this, "", mUserChangeBean.getNickName(), mUserChangeBean.getSex(), mUserChangeBean.getAddress(), mUserChangeBean.getHeadimgurl(), new AcctionEx<String, String>() {
                        @Override
                        public void ok(String result) {
                            String img = "";
                            // The URL is built with the same http-or-host rule as in onResume,
                            // this time from the uploaded path.
                            if (mUserChangeBean.getHeadimgurl().contains("http")) {
                                img = mUserChangeBean.getHeadimgurl();
                            } else {
                                img = getString(R.string.host) + mUserChangeBean.getHeadimgurl();
                            }
                            GlideApp.with(MyInformationActivity.this).load(img)
                                    .placeholder(R.mipmap.default_img).error(R.mipmap.default_img).into(mPersionClimg);
                            showToast(getString(R.string.change_success));
                            successupdate();

                        }

                        @Override
                        public void err(String err) {
                            // Update errors from UserBill are shown to the user as a toast.
                            showToast(err);
                        }
                    });
                }

                @Override
                public void err(String err) {
                    // Upload errors are shown the same way, and the profile update is never sent.
                    showToast(err);
                }
            });
        }
    }


    //打开相册
    private void getImg() {
        // Opens a single-selection gallery with the camera allowed and cropping with a round
        // dimmed layer. The result arrives in onActivityResult with code PictureConfig.CHOOSE_REQUEST.
        PictureSelector.create(this)
                .openGallery(PictureMimeType.ofImage())
                .theme(R.style.picture_QQ_style)
                .maxSelectNum(1)
                .selectionMode(PictureConfig.SINGLE)
                .previewImage(true)
                .previewVideo(false)
                .enablePreviewAudio(false)
                .isCamera(true)
                .imageFormat(".png")
                .isZoomAnim(true)
                .enableCrop(true)
                .compress(false)
                .isGif(false)
                .freeStyleCropEnabled(false)
                .circleDimmedLayer(true)
                .showCropFrame(false)
                .showCropGrid(false)
                .previewEggs(true)
                .rotateEnabled(true)
                .scaleEnabled(true)
                .isDragFrame(true)
                .forResult(PictureConfig.CHOOSE_REQUEST);
    }
}
