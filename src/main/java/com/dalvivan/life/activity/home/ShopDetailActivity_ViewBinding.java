/*
 * Binds ShopDetailActivity's 33 view fields from a view tree and wires clicks on twelve views to
 * the activity's single onViewClicked(View); unbind undoes both. Every listener passes the clicked
 * view through, so one handler serves the return image, header image, location, phone, iv2, iv3,
 * iv4 and iv6, the button, the more view, and the views shopdetail_yuyue and shopdetail_pay. Each
 * clickable view is also held in a field of its own here, because unbind must detach its listener.
 * Views that are only fields need no such copy.
 */
package com.dalvivan.life.activity.home;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import byc.imagewatcher.ImageWatcher;

import com.hedgehog.ratingbar.RatingBar;
import com.dalvivan.life.R;
import com.dalvivan.life.view.NoScrollListView;
import com.dalvivan.life.view.ViewPagerSlide;
import com.youth.banner.Banner;

public class ShopDetailActivity_ViewBinding implements Unbinder {
  private ShopDetailActivity target;

  /**
   * The views below are read only by unbind, to remove their click listeners.
   */
  private View title_return_imgView;

  private View shopdetailImgView;

  private View shopdetailLocationView;

  private View shopdetailPhoneView;

  private View iv6View;

  private View iv4View;

  private View iv3View;

  private View iv2View;

  private View shopdetailBtnView;

  private View shopdetailMoreView;

  /**
   * shopdetail_yuyue and shopdetail_pay have no activity field, so these two references are this
   * binding's only handle on them.
   */
  private View shopdetailYuyueView;

  private View shopdetailPayView;

  @UiThread
  public ShopDetailActivity_ViewBinding(ShopDetailActivity target) {
    // Uses the window's decor view, so the activity's layout must be set before this runs, or
    // every required lookup fails.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ShopDetailActivity_ViewBinding(final ShopDetailActivity target, View source) {
    this.target = target;

    View view;
    // Each clickable view follows the same steps in order: it is found once, cast for the field,
    // stored for unbind, then given a listener. A missing id or a wrong type throws
    // IllegalStateException naming the field.
    view = Utils.findRequiredView(source, R.id.title_return_img, "field 'title_return_img' and method 'onViewClicked'");
    target.title_return_img = Utils.castView(view, R.id.title_return_img, "field 'title_return_img'", ImageView.class);
    title_return_imgView = view;
    // DebouncingOnClickListener drops a click that arrives before the previous debounced click is
    // re-enabled on the main thread, so a fast second tap is ignored.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Field-only lookups like this one get no listener and so need no stored view.
    target.mShopdetailBanner = Utils.findRequiredViewAsType(source, R.id.shopdetail_banner, "field 'mShopdetailBanner'", Banner.class);
    view = Utils.findRequiredView(source, R.id.shopdetail_img, "field 'mShopdetailImg' and method 'onViewClicked'");
    target.mShopdetailImg = Utils.castView(view, R.id.shopdetail_img, "field 'mShopdetailImg'", ImageView.class);
    shopdetailImgView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // These views from the name to the address are only assigned, and each cast checks the
    // declared widget type, including the library RatingBar.
    target.mShopdetailName = Utils.findRequiredViewAsType(source, R.id.shopdetail_name, "field 'mShopdetailName'", TextView.class);
    target.mShopdetailPopular = Utils.findRequiredViewAsType(source, R.id.shopdetail_popular, "field 'mShopdetailPopular'", TextView.class);
    target.mShopdetailRating = Utils.findRequiredViewAsType(source, R.id.shopdetail_rating, "field 'mShopdetailRating'", RatingBar.class);
    target.mShopdetailDistance = Utils.findRequiredViewAsType(source, R.id.shopdetail_distance, "field 'mShopdetailDistance'", TextView.class);
    target.mShopdetailItem1 = Utils.findRequiredViewAsType(source, R.id.shopdetail_item1, "field 'mShopdetailItem1'", TextView.class);
    target.mShopdetailItem2 = Utils.findRequiredViewAsType(source, R.id.shopdetail_item2, "field 'mShopdetailItem2'", TextView.class);
    target.mShopdetailItem3 = Utils.findRequiredViewAsType(source, R.id.shopdetail_item3, "field 'mShopdetailItem3'", TextView.class);
    target.mShopdetailAddress = Utils.findRequiredViewAsType(source, R.id.shopdetail_address, "field 'mShopdetailAddress'", TextView.class);
    target.mShopdetailIntroduce = Utils.findRequiredViewAsType(source, R.id.shopdetail_introduce, "field 'mShopdetailIntroduce'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.shopdetail_location, "field 'mShopdetailLocation' and method 'onViewClicked'");
    target.mShopdetailLocation = Utils.castView(view, R.id.shopdetail_location, "field 'mShopdetailLocation'", LinearLayout.class);
    shopdetailLocationView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.shopdetail_phone, "field 'mShopdetailPhone' and method 'onViewClicked'");
    target.mShopdetailPhone = Utils.castView(view, R.id.shopdetail_phone, "field 'mShopdetailPhone'", LinearLayout.class);
    shopdetailPhoneView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // iv0 is bound as a FrameLayout, while iv1 to iv6 are ImageViews.
    target.mIv0 = Utils.findRequiredViewAsType(source, R.id.iv0, "field 'mIv0'", FrameLayout.class);
    view = Utils.findRequiredView(source, R.id.iv6, "field 'mIv6' and method 'onViewClicked'");
    target.mIv6 = Utils.castView(view, R.id.iv6, "field 'mIv6'", ImageView.class);
    iv6View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // iv5, and iv1 further down, are bound without listeners. Only iv2, iv3, iv4 and iv6 route
    // clicks to the activity.
    target.mIv5 = Utils.findRequiredViewAsType(source, R.id.iv5, "field 'mIv5'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.iv4, "field 'mIv4' and method 'onViewClicked'");
    target.mIv4 = Utils.castView(view, R.id.iv4, "field 'mIv4'", ImageView.class);
    iv4View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv3, "field 'mIv3' and method 'onViewClicked'");
    target.mIv3 = Utils.castView(view, R.id.iv3, "field 'mIv3'", ImageView.class);
    iv3View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv2, "field 'mIv2' and method 'onViewClicked'");
    target.mIv2 = Utils.castView(view, R.id.iv2, "field 'mIv2'", ImageView.class);
    iv2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mIv1 = Utils.findRequiredViewAsType(source, R.id.iv1, "field 'mIv1'", ImageView.class);
    // From here the image watcher, tab layout and list are plain fields typed to their library or
    // custom classes, and the cast fails if the layout uses a different type.
    target.vImageWatcher = Utils.findRequiredViewAsType(source, R.id.v_image_watcher, "field 'vImageWatcher'", ImageWatcher.class);
    target.mShopdetailTab = Utils.findRequiredViewAsType(source, R.id.shopdetail_tab, "field 'mShopdetailTab'", TabLayout.class);
    target.mShopdetailLv = Utils.findRequiredViewAsType(source, R.id.shopdetail_lv, "field 'mShopdetailLv'", NoScrollListView.class);
    view = Utils.findRequiredView(source, R.id.shopdetail_btn, "field 'mShopdetailbtn' and method 'onViewClicked'");
    target.mShopdetailbtn = Utils.castView(view, R.id.shopdetail_btn, "field 'mShopdetailbtn'", Button.class);
    shopdetailBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.shopdetail_comment_ll = Utils.findRequiredViewAsType(source, R.id.shopdetail_comment_ll, "field 'shopdetail_comment_ll'", LinearLayout.class);
    target.shopdetail_shop = Utils.findRequiredViewAsType(source, R.id.shopdetail_shop, "field 'shopdetail_shop'", LinearLayout.class);
    target.mShopdetailWebview = Utils.findRequiredViewAsType(source, R.id.shopdetail_webview, "field 'mShopdetailWebview'", WebView.class);
    target.mShopdetailRemark = Utils.findRequiredViewAsType(source, R.id.shopdetail_remark, "field 'mShopdetailRemark'", TextView.class);
    target.shopdetail_comment_fl = Utils.findRequiredViewAsType(source, R.id.shopdetail_comment_fl, "field 'shopdetail_comment_fl'", LinearLayout.class);
    // mProductLv is cast to RecyclerView and mProductVp to ViewPagerSlide, so the layout must use
    // exactly those types.
    target.mProductLv = Utils.findRequiredViewAsType(source, R.id.product_lv, "field 'mProductLv'", RecyclerView.class);
    target.mProductVp = Utils.findRequiredViewAsType(source, R.id.product_vp, "field 'mProductVp'", ViewPagerSlide.class);
    view = Utils.findRequiredView(source, R.id.shopdetail_more, "field 'mShopdetailMore' and method 'onViewClicked'");
    target.mShopdetailMore = Utils.castView(view, R.id.shopdetail_more, "field 'mShopdetailMore'", LinearLayout.class);
    shopdetailMoreView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // This is only a click binding: the view found is not given to the activity, just stored for
    // unbind. shopdetail_pay below works the same way.
    view = Utils.findRequiredView(source, R.id.shopdetail_yuyue, "method 'onViewClicked'");
    shopdetailYuyueView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.shopdetail_pay, "method 'onViewClicked'");
    shopdetailPayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ShopDetailActivity target = this.target;
    // The check runs before anything is cleared, so a second unbind throws "Bindings already
    // cleared." instead of touching views that are already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // All 33 fields are set to null, so the activity no longer holds its views after unbinding.
    target.title_return_img = null;
    target.mShopdetailBanner = null;
    target.mShopdetailImg = null;
    target.mShopdetailName = null;
    target.mShopdetailPopular = null;
    target.mShopdetailRating = null;
    target.mShopdetailDistance = null;
    target.mShopdetailItem1 = null;
    target.mShopdetailItem2 = null;
    target.mShopdetailItem3 = null;
    target.mShopdetailAddress = null;
    target.mShopdetailIntroduce = null;
    target.mShopdetailLocation = null;
    target.mShopdetailPhone = null;
    target.mIv0 = null;
    target.mIv6 = null;
    target.mIv5 = null;
    target.mIv4 = null;
    target.mIv3 = null;
    target.mIv2 = null;
    target.mIv1 = null;
    target.vImageWatcher = null;
    target.mShopdetailTab = null;
    target.mShopdetailLv = null;
    target.mShopdetailbtn = null;
    target.shopdetail_comment_ll = null;
    target.shopdetail_shop = null;
    target.mShopdetailWebview = null;
    target.mShopdetailRemark = null;
    target.shopdetail_comment_fl = null;
    target.mProductLv = null;
    target.mProductVp = null;
    target.mShopdetailMore = null;

    // Each of the twelve stored views loses its listener and then its reference. Setting the
    // listener to null removes the anonymous object that holds the activity.
    title_return_imgView.setOnClickListener(null);
    title_return_imgView = null;
    shopdetailImgView.setOnClickListener(null);
    shopdetailImgView = null;
    shopdetailLocationView.setOnClickListener(null);
    shopdetailLocationView = null;
    shopdetailPhoneView.setOnClickListener(null);
    shopdetailPhoneView = null;
    iv6View.setOnClickListener(null);
    iv6View = null;
    iv4View.setOnClickListener(null);
    iv4View = null;
    iv3View.setOnClickListener(null);
    iv3View = null;
    iv2View.setOnClickListener(null);
    iv2View = null;
    shopdetailBtnView.setOnClickListener(null);
    shopdetailBtnView = null;
    shopdetailMoreView.setOnClickListener(null);
    shopdetailMoreView = null;
    // The yuyue and pay views are cleared the same way as the others, even though they never had
    // activity fields.
    shopdetailYuyueView.setOnClickListener(null);
    shopdetailYuyueView = null;
    shopdetailPayView.setOnClickListener(null);
    shopdetailPayView = null;
  }
}
