/*
 * Collects a shop application form, checks it, uploads its images and submits it through FreeBill.
 * initData sets up a three-column grid for up to six shop photos, and two single-image slots sit
 * beside it; all three open the same gallery request code, so pickingFor (1, 2 or 3) tells
 * onActivityResult which list a result belongs to. The address comes back from
 * AddMapAddressActivity under ADDRESS_RESULT, and the industry id comes from a picker that
 * MallIndustryAll fills. On submit the fields are checked in a fixed order. Then three calls run
 * as a chain, each started from the previous one's ok callback: the doorhead and licence images
 * are uploaded, then the shop images, then the form is posted. A successful post resets the form.
 */
package com.dalvivan.life.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.bigkoo.pickerview.OptionsPickerView;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.kaopiz.kprogresshud.KProgressHUD;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.dalvivan.life.BaseFragment;
import com.dalvivan.life.R;
import com.dalvivan.life.activity.free.AddMapAddressActivity;
import com.dalvivan.life.activity.free.FreeagreementActivity;
import com.dalvivan.life.adapter.free.GridImageAdapterT;
import com.dalvivan.life.bean.free.DestryBean;
import com.dalvivan.life.bill.AcctionEx;
import com.dalvivan.life.bill.free.FreeBill;
import com.dalvivan.life.bill.my.UserBill;
import com.dalvivan.life.view.FullyGridLayoutManager;
import com.yanzhenjie.sofia.StatusView;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

public class FreeFragment extends BaseFragment {

    @BindView(R.id.status_view)
    StatusView mStatusView;
    @BindView(R.id.title_return)
    LinearLayout mTitleReturn;
    @BindView(R.id.title_tv)
    TextView mTitleTv;
    @BindView(R.id.free_shopname)
    EditText mFreeShopname;
    @BindView(R.id.free_hangye)
    TextView mFreeHangye;
    @BindView(R.id.free_user_name)
    EditText mFreeUserName;
    @BindView(R.id.free_phone)
    EditText mFreePhone;
    @BindView(R.id.free_mobile)
    EditText mFreeMobile;
    @BindView(R.id.free_address)
    TextView mFreeAddress;
    @BindView(R.id.free_doorhead_img)
    ImageView mFreeDoorheadImg;
    @BindView(R.id.free_businesslicense_img)
    ImageView mFreeBusinesslicenseImg;
    @BindView(R.id.free_doorhead_img_del)
    LinearLayout mFreeDoorheadImgDel;
    @BindView(R.id.free_businesslicense_img_del)
    LinearLayout mFreeBusinesslicenseImgDel;
    @BindView(R.id.free_dis)
    EditText mFreeDis;
    @BindView(R.id.free_recycler)
    RecyclerView mFreeRecycler;
    @BindView(R.id.free_checkbox)
    CheckBox mFreeCheckbox;
    @BindView(R.id.free_agreement_btn)
    Button free_agreement_btn;

    /**
     * Set in onCreateView and released in onDestroyView, so it lives exactly as long as the bound
     * views.
     */
    Unbinder unbinder;
    /**
     * A new HUD is built for each submission. Every ok and err callback of the upload chain
     * dismisses it.
     */
    private KProgressHUD mHud;
    /**
     * Holds the display names in the same order as mRows, so the index the picker reports selects
     * from both lists.
     */
    private List<String> optionsItems = new ArrayList<>();
    /**
     * Request code for the address screen. Both this and PictureConfig.CHOOSE_REQUEST are case
     * labels in onActivityResult, so their values must differ.
     */
    private final int ADDRESS_RESULT = 1;
    /**
     * Filled from the address screen's result extras. On submit only province is checked as proof
     * that an address was chosen. All of them are cleared after a successful post.
     */
    private String province, city, district, describe, latitude, longitude;
    /**
     * 1 means the doorhead slot, 2 the licence slot and 3 the shop grid. It is set just before
     * each gallery launch and is never reset, so it keeps the last value.
     */
    private int pickingFor;
    /**
     * Id of the chosen industry row. Validation checks this id, not the text shown in mFreeHangye.
     */
    private String iId;
    /**
     * Stays null until the first successful MallIndustryAll call.
     */
    private List<DestryBean.RowsBean> mRows;
    /**
     * The doorhead and licence lists are replaced wholesale by each picker result, and they are
     * emptied by their delete controls.
     */
    private List<LocalMedia> doorheadImages = new ArrayList<>();
    private List<LocalMedia> licenceImages = new ArrayList<>();
    private List<LocalMedia> shopImages = new ArrayList<>();
    /**
     * Created in initData. The grid listener and the success reset both call notifyDataSetChanged
     * on it.
     */
    private GridImageAdapterT adapter;


    @Override
    protected int getLayoutResource() {
        return R.layout.fragment_free;
    }

    @Override
    protected void initView() {
        // Colours the status area, sets the title text and hides the return control.
        mStatusView.setBackgroundColor(ContextCompat.getColor(getActivity(), R.color.colorPrimary_blue));
        mTitleTv.setText(getResources().getText(R.string.free_title));
        mTitleReturn.setVisibility(View.GONE);

    }

    @Override
    protected void initData() {
        // Lays the grid out vertically in three columns. Nested scrolling is turned off for it.
        FullyGridLayoutManager manager = new FullyGridLayoutManager(getActivity(), 3, GridLayoutManager.VERTICAL, false);
        mFreeRecycler.setLayoutManager(manager);
        mFreeRecycler.setNestedScrollingEnabled(false);
        // The adapter is created once and reused if initData runs again. That keeps the grid list
        // identity stable for shopImages.
        if (adapter == null) {
            adapter = new GridImageAdapterT(getActivity(), onAddPicClickListener);
            mFreeRecycler.setAdapter(adapter);
        }
        // From here on shopImages is whatever list the adapter returns. Later changes use clear
        // and addAll followed by notifyDataSetChanged rather than assigning a new list.
        shopImages = adapter.getList();
        // The cap of six matches maxSelectNum(6) in the gallery launched by onAddPicClickListener.
        adapter.setSelectMax(6);
        adapter.setOnItemClickListener(new GridImageAdapterT.OnItemClickListener() {

            @Override
            public void onItemClick(int position, View v) {
                // The size guard and position refer to shopImages, which is the list the
                // adapter draws. This keeps indices in step with the tapped cell.
                if (shopImages.size() > 0) {
                    LocalMedia media = shopImages.get(position);
                    // Only type 1 opens the preview. Any other value matches no case, and the tap
                    // does nothing.
                    int pictureType = PictureMimeType.pictureToVideo(media.getPictureType());
                    switch (pictureType) {
                        case 1:
                            // 预览图片
                            PictureSelector.create(getActivity()).themeStyle(R.style.picture_QQ_style).openExternalPreview(position, shopImages);
                            break;


                    }
                }
            }

        });

    }

    /**
     * Marks the result for the grid and passes the current shopImages through selectionMedia, so
     * the gallery opens with those photos already chosen. onActivityResult then replaces the whole
     * grid with the returned selection.
     */
    private GridImageAdapterT.onAddPicClickListener onAddPicClickListener = () -> {
        pickingFor = 3;
        PictureSelector.create(FreeFragment.this)
                .openGallery(PictureMimeType.ofImage())
                .theme(R.style.picture_QQ_style)
                .maxSelectNum(6)
                .selectionMode(PictureConfig.MULTIPLE)
                .previewImage(true)
                .previewVideo(false)
                .enablePreviewAudio(false) // 是否可播放音频
                .isCamera(true)
                .imageFormat(".png")
                .isZoomAnim(true)
                .enableCrop(false)
                .compress(false)
                .isGif(false)
                .selectionMedia(shopImages)
                .previewEggs(true)
                .forResult(PictureConfig.CHOOSE_REQUEST);

    };

    /**
     * ButterKnife sends clicks on each listed view id here. The switch on the id picks the action.
     */
    @OnClick({R.id.free_agreement, R.id.free_agreement_btn, R.id.free_businesslicense_img,
            R.id.free_businesslicense_img_del, R.id.free_doorhead_img,
            R.id.free_doorhead_img_del, R.id.free_ll_address,
            R.id.free_ll_hangye})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.free_agreement:
                startActivity(new Intent(getActivity(), FreeagreementActivity.class));
                break;
            case R.id.free_agreement_btn:
                // Submission goes ahead only when isLogin returns true. Otherwise this case just
                // breaks.
                if (isLogin(getActivity())) {
                    String shopName = mFreeShopname.getText().toString();
                    String contactName = mFreeUserName.getText().toString();
                    String rcMobile = mFreePhone.getText().toString();
                    String contactPhone = mFreeMobile.getText().toString();
                    String industry = mFreeHangye.getText().toString();
                    String iName = mFreeHangye.getText().toString();
                    String desc = mFreeDis.getText().toString();

                    // Checks run in this order, and the first one that fails shows its message and
                    // returns. Example: with an empty shop name and no images, only the shop-name
                    // message appears.
                    if (TextUtils.isEmpty(shopName)) {
                        showToast(getString(R.string.shopnamehint));
                        return;
                    }

                    // mFreeHangye is a TextView set only by the picker, so the chosen industry is
                    // detected through iId.
                    if (TextUtils.isEmpty(iId)) {
                        showToast(getString(R.string.hangyehint));
                        return;
                    }

                    if (TextUtils.isEmpty(contactName)) {
                        showToast(getString(R.string.fshopcontacthint));
                        return;
                    }

                    // The contact phone is required and must pass isMobile. The other number,
                    // rcMobile, is optional and is checked after the description.
                    if (TextUtils.isEmpty(contactPhone)) {
                        showToast(getString(R.string.shopphonehint));
                        return;
                    }

                    if (!isMobile(contactPhone)) {
                        showToast(getString(R.string.shopphonehint_toast));
                        return;
                    }

                    if (TextUtils.isEmpty(province)) {
                        showToast(getString(R.string.shoppcityhint));
                        return;
                    }

                    if (doorheadImages.size() == 0) {
                        showToast(getString(R.string.shoppdoorhead_toast));
                        return;
                    }

                    if (licenceImages.size() == 0) {
                        showToast(getString(R.string.shop_businesslicense_toast));
                        return;
                    }

                    if (shopImages.size() == 0) {
                        showToast(getString(R.string.shoppdoorimg_hint));
                        return;
                    }

                    if (!mFreeCheckbox.isChecked()) {
                        showToast(getString(R.string.free_xieyi));
                        return;
                    }

                    // The description is checked only after the checkbox. An empty description is
                    // reported only once every earlier check has passed.
                    if (TextUtils.isEmpty(desc)) {
                        showToast(getString(R.string.free_dis));
                        return;
                    }

                    // Encodes the description as UTF-8 form data before it is sent, so "a b"
                    // becomes "a+b". UTF-8 is a charset every Java platform must support. If
                    // encoding failed anyway, desc would stay as typed.
                    try {
                        desc = URLEncoder.encode(desc, "utf-8");
                    } catch (UnsupportedEncodingException e) {
                        e.printStackTrace();
                    }

                    // rcMobile is optional. When it is empty the format check is skipped; a
                    // non-empty value must pass isMobile or submission stops.
                    rcMobile = TextUtils.isEmpty(rcMobile) ? "" : rcMobile;

                    if (!"".equals(rcMobile)) {
                        if (!isMobile(rcMobile)) {
                            showToast(getString(R.string.freephonehint_toast));
                            return;
                        }
                    }

                    // Spinner HUD with a dimmed background, shown for the whole upload chain.
                    mHud = KProgressHUD.create(getActivity())
                            .setStyle(KProgressHUD.Style.SPIN_INDETERMINATE)
                            .setWindowColor(getResources().getColor(R.color.inactivecolor))
                            .setAnimationSpeed(1)
                            .setDimAmount(0.5f);
                    mHud.show();
                    // Doorhead first, then licence. This order is what lets the ok callback read
                    // the returned URLs by index.
                    List<LocalMedia> doorheadAndLicence = new ArrayList<>();
                    doorheadAndLicence.addAll(doorheadImages);
                    doorheadAndLicence.addAll(licenceImages);

                    // Blocks a second submission while the chain runs. Each ok and err path below
                    // makes the button clickable again.
                    free_agreement_btn.setClickable(false);

                    // rcMobile and desc are reassigned above, so they are not effectively final.
                    // These copies are what the anonymous callbacks can capture.
                    String finalRcMobile = rcMobile;
                    String finalDesc = desc;
                    new UserBill().UploadServlet(getActivity(), doorheadAndLicence, new AcctionEx<List<String>, String>() {
                        @Override
                        public void ok(List<String> doorheadAndLicenceUrls) {
                            // Index 0 is the doorhead and index 1 is the licence, because doorheadAndLicence
                            // was built in that order. Each single-image list is non-empty after
                            // validation and is picked with maxSelectNum 1, so the list holds
                            // exactly two entries.
                            String doorhead = doorheadAndLicenceUrls.get(0);
                            String businesslicense = doorheadAndLicenceUrls.get(1);
                            // The shop-image upload starts only after the first upload succeeds. A
                            // failure at either step ends the chain in that step's err.
                            new UserBill().UploadServlet(getActivity(), shopImages, new AcctionEx<List<String>, String>() {
                                @Override
                                public void ok(List<String> shopImageUrls) {

                                    // Joins the URLs with commas and no trailing comma. Example:
                                    // [a, b, c] gives "a,b,c", one URL gives just that URL, and an
                                    // empty list gives "".
                                    StringBuilder builder = new StringBuilder();
                                    for (int i = 0; i < shopImageUrls.size(); i++) {
                                        if (i < shopImageUrls.size() - 1) {
                                            builder.append(shopImageUrls.get(i) + ",");
                                        } else {
                                            builder.append(shopImageUrls.get(i));
                                        }
                                    }
                                    // describe is the address text from the map screen, finalDesc
                                    // is the URL-encoded description, and the last text argument
                                    // is the comma-joined shop image URLs.
                                    new FreeBill().AppStoretmpAdd(getActivity(), finalRcMobile,
                                            industry, shopName, contactName, contactPhone, describe,
                                            province, city, district, longitude, latitude,
                                            iId, doorhead, businesslicense, iName, finalDesc,
                                            builder.toString(), new AcctionEx<String, String>() {
                                                @Override
                                                public void ok(String success) {
                                                    // Success clears every input, the address and
                                                    // industry state, both image slots and the grid, so
                                                    // the next submission starts from empty. The
                                                    // agreement checkbox is left as it was.
                                                    mHud.dismiss();
                                                    free_agreement_btn.setClickable(true);
                                                    showToast(getString(R.string.free_toast));

                                                    mFreeShopname.setText(null);
                                                    mFreeUserName.setText(null);
                                                    mFreePhone.setText(null);
                                                    mFreeMobile.setText(null);
                                                    mFreeHangye.setText(null);
                                                    mFreeAddress.setText(null);
                                                    iId = null;
                                                    province = null;
                                                    city = null;
                                                    district = null;
                                                    describe = null;
                                                    latitude = null;
                                                    longitude = null;

                                                    mFreeDoorheadImgDel.setVisibility(View.GONE);
                                                    doorheadImages.clear();
                                                    mFreeDoorheadImg.setImageResource(R.mipmap.j);

                                                    mFreeBusinesslicenseImgDel.setVisibility(View.GONE);
                                                    licenceImages.clear();
                                                    mFreeBusinesslicenseImg.setImageResource(R.mipmap.j);

                                                    mFreeDis.setText(null);

                                                    shopImages.clear();
                                                    adapter.notifyDataSetChanged();

                                                    successupdate();

                                                }

                                                @Override
                                                public void err(String error) {
                                                    // Stops the HUD and shows the server message. The
                                                    // form keeps its contents, so the user can retry.
                                                    mHud.dismiss();
                                                    showToast(error);
                                                    free_agreement_btn.setClickable(true);
                                                }
                                            });
                                }

                                @Override
                                public void err(String error) {
                                    mHud.dismiss();
                                    
                                    free_agreement_btn.setClickable(true);
                                    showToast(error);
                                }
                            });
                        }

                        @Override
                        public void err(String error) {
                            mHud.dismiss();
                            
                            free_agreement_btn.setClickable(true);
                            showToast(error);
                        }
                    });
                }
                break;
            case R.id.free_ll_address:
                // The result arrives in onActivityResult under ADDRESS_RESULT and is applied only
                // on RESULT_OK.
                startActivityForResult(new Intent(getActivity(), AddMapAddressActivity.class), ADDRESS_RESULT);
                break;

            case R.id.free_ll_hangye:
                // The industry list is fetched again on every tap before the picker opens.
                MallIndustryAll();
                break;

            case R.id.free_doorhead_img:

                // A filled slot opens a preview of its image, and an empty slot starts a new pick.
                // Replacing an image therefore requires the delete control first.
                if (doorheadImages.size() > 0) {
                    LocalMedia media = doorheadImages.get(0);
                    int pictureType = PictureMimeType.pictureToVideo(media.getPictureType());
                    switch (pictureType) {
                        case 1:
                            // 预览图片
                            PictureSelector.create(getActivity()).themeStyle(R.style.picture_QQ_style).openExternalPreview(0, doorheadImages);
                            break;

                    }
                } else {
                    pickingFor = 1;
                    selectPicture();
                }

                break;
            case R.id.free_businesslicense_img:

                if (licenceImages.size() > 0) {
                    LocalMedia media = licenceImages.get(0);
                    int pictureType = PictureMimeType.pictureToVideo(media.getPictureType());
                    switch (pictureType) {
                        case 1:
                            // 预览图片
                            PictureSelector.create(getActivity()).themeStyle(R.style.picture_QQ_style).openExternalPreview(0, licenceImages);
                            break;

                    }
                } else {
                pickingFor = 2;
                    selectPicture();
                }
                break;
            // Clearing the list puts the placeholder back and hides the delete control. Submit
            // then fails the doorhead check until a new image is picked.
            case R.id.free_doorhead_img_del:
                mFreeDoorheadImgDel.setVisibility(View.GONE);
                doorheadImages.clear();
                mFreeDoorheadImg.setImageResource(R.mipmap.j);
                break;
            // Same reset for the licence slot. Submit fails the licence check until it is filled
            // again.
            case R.id.free_businesslicense_img_del:
                mFreeBusinesslicenseImgDel.setVisibility(View.GONE);
                licenceImages.clear();
                mFreeBusinesslicenseImg.setImageResource(R.mipmap.j);
                break;
            default:
                break;
        }

    }


    /**
     * Fetches the industry rows and rebuilds optionsItems from them in row order. It then opens
     * the picker, so the picker always reflects the latest response. On failure only a toast is
     * shown, and any earlier mRows stays.
     */
    private void MallIndustryAll() {
        new FreeBill().MallIndustryAll(getActivity(), new AcctionEx<DestryBean, String>() {
            @Override
            public void ok(DestryBean industries) {
                mRows = industries.getRows();
                // keep picker items aligned with mRows indices
                optionsItems.clear();
                for (DestryBean.RowsBean bean : mRows) {
                    optionsItems.add(bean.getName());
                }
                selectTitle();
            }

            @Override
            public void err(String error) {
                showToast(error);
            }
        });
    }


    /**
     * This picker is for a single image and is shared by the doorhead and licence slots. pickingFor
     * must be set by the caller first.
     */
    private void selectPicture() {
        // Unlike the grid picker, no selectionMedia is passed, so each pick starts from empty. The
        // result replaces the slot's list in onActivityResult.
        PictureSelector.create(FreeFragment.this)
                .openGallery(PictureMimeType.ofImage())
                .theme(R.style.picture_QQ_style)
                .maxSelectNum(1)
                .selectionMode(PictureConfig.MULTIPLE)
                .previewImage(true)
                .previewVideo(false)
                .enablePreviewAudio(false) // 是否可播放音频
                .isCamera(true)
                .imageFormat(".png")
                .isZoomAnim(true)
                .enableCrop(false)
                .compress(false)
                .previewEggs(true)
                .forResult(PictureConfig.CHOOSE_REQUEST);
    }


    /**
     * A null data Intent returns at once and leaves all state unchanged. Picker results are used
     * whenever data is non-null; the address result also requires RESULT_OK.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (data == null) {
            return;
        }

        switch (requestCode) {
            case PictureConfig.CHOOSE_REQUEST:
                // 图片选择结果回调
                if (pickingFor == 1) {
                    // Replaces the doorhead list with the picker's result. get(0) below reads its
                    // first entry.
                    doorheadImages = PictureSelector.obtainMultipleResult(data);

                    LocalMedia media = doorheadImages.get(0);
                    String path = "";
                    // Chooses which file to show. Example: isCut true and isCompressed false gives
                    // getCutPath. Any compressed image gives getCompressPath. Otherwise the
                    // original getPath is used.
                    if (media.isCut() && !media.isCompressed()) {
                        // 裁剪过
                        path = media.getCutPath();
                    } else if (media.isCompressed() || (media.isCut() && media.isCompressed())) {
                        // 压缩过,或者裁剪同时压缩过,以最终压缩过图片为准
                        path = media.getCompressPath();
                    } else {
                        // 原图
                        path = media.getPath();
                    }
                    // Centre-crops the image into the slot, shows a colour placeholder while it
                    // loads, and caches both source and transformed data on disk.
                    RequestOptions options = new RequestOptions()
                            .centerCrop()
                            .placeholder(R.color.color_f6)
                            .diskCacheStrategy(DiskCacheStrategy.ALL);
                    if (pickingFor == 1) {
                        Glide.with(getActivity()).load(path).apply(options).into(mFreeDoorheadImg);
                        mFreeDoorheadImgDel.setVisibility(View.VISIBLE);
                    } else if (pickingFor == 2) {
                        Glide.with(getActivity()).load(path).apply(options).into(mFreeBusinesslicenseImg);
                        mFreeBusinesslicenseImgDel.setVisibility(View.VISIBLE);
                    }

                } else if (pickingFor == 2) {
                    // Same handling as the doorhead branch, but the result replaces the licence
                    // list.
                    licenceImages = PictureSelector.obtainMultipleResult(data);

                    LocalMedia media = licenceImages.get(0);
                    String path = "";
                    if (media.isCut() && !media.isCompressed()) {
                        // 裁剪过
                        path = media.getCutPath();
                    } else if (media.isCompressed() || (media.isCut() && media.isCompressed())) {
                        // 压缩过,或者裁剪同时压缩过,以最终压缩过图片为准
                        path = media.getCompressPath();
                    } else {
                        // 原图
                        path = media.getPath();
                    }
                    RequestOptions options = new RequestOptions()
                            .centerCrop()
                            .placeholder(R.color.color_f6)
                            .diskCacheStrategy(DiskCacheStrategy.ALL);
                    if (pickingFor == 1) {
                        Glide.with(getActivity()).load(path).apply(options).into(mFreeDoorheadImg);
                        mFreeDoorheadImgDel.setVisibility(View.VISIBLE);
                    } else if (pickingFor == 2) {
                        Glide.with(getActivity()).load(path).apply(options).into(mFreeBusinesslicenseImg);
                        mFreeBusinesslicenseImgDel.setVisibility(View.VISIBLE);
                    }
                } else {
                    // Any pickingFor other than 1 or 2, which in practice is 3 from the grid
                    // listener, refills the grid in place and redraws it.
                    shopImages.clear();
                    shopImages.addAll(PictureSelector.obtainMultipleResult(data));
                    adapter.notifyDataSetChanged();
                }

                break;

            case ADDRESS_RESULT:
                if (resultCode == Activity.RESULT_OK) {
                    // Reads the address parts by extra key. latitude and longitude are kept as
                    // strings and passed on unchanged in the submission.
                    province = data.getStringExtra("province");
                    city = data.getStringExtra("city");
                    district = data.getStringExtra("district");
                    describe = data.getStringExtra("describe");

                    latitude = data.getStringExtra("latitude");
                    longitude = data.getStringExtra("longitude");

                    // The address row shows describe, the same text that is later sent as the
                    // address description.
                    mFreeAddress.setText(describe);
                }
                break;
        }
    }


    /**
     * Builds a single-level picker over optionsItems. Only options1 is read, and it indexes both
     * optionsItems and mRows; this works because MallIndustryAll fills the two lists in the same
     * order.
     */
    private void selectTitle() {
        OptionsPickerView picker = new OptionsPickerView.Builder(getActivity(), new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                String item = optionsItems.get(options1);
                iId = mRows.get(options1).getIId();
                mFreeHangye.setText(item);
            }
        }).build();
        picker.setPicker(optionsItems);
        picker.show();
    }


    /**
     * Stores args in the fragment's arguments Bundle under the key "ARGS".
     */
    public static FreeFragment newInstance(String args) {
        Bundle bundle = new Bundle();
        bundle.putString("ARGS", args);
        FreeFragment fragment = new FreeFragment();
        fragment.setArguments(bundle);
        return fragment;
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // The base class inflates the view. ButterKnife then binds the @BindView fields and the
        // @OnClick method to it, and the returned Unbinder is kept for onDestroyView.
        View view = super.onCreateView(inflater, container, savedInstanceState);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding after the view is destroyed releases the bound view references held by the
        // fields.
        unbinder.unbind();
    }

}
