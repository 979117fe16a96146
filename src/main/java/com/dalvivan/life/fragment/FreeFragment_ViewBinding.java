/*
 * Connects a FreeFragment's layout views to its fields and sends clicks on eight of those views to
 * the fragment's onViewClicked, then undoes all of it in unbind. The constructor looks up each
 * view under the given root, checks its type, stores it in the fragment field, and, for clickable
 * views, keeps a private reference and attaches a debouncing listener that forwards the clicked
 * view. unbind is meant to run once, after construction; it clears the fragment fields, detaches
 * every listener through the kept references and marks the binder cleared, so a second call
 * throws.
 */
package com.dalvivan.life.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dalvivan.life.R;
import com.yanzhenjie.sofia.StatusView;

public class FreeFragment_ViewBinding implements Unbinder {
  /**
   * Fragment whose fields are filled; it stays set until unbind, which uses null here to mean the
   * bindings are already cleared.
   */
  private FreeFragment target;

  /**
   * The eight view fields each keep one clickable view so unbind can remove its listener,
   * including views the fragment itself holds no field for.
   */
  private View view2131230992;

  private View view2131230988;

  private View view2131230993;

  private View view2131230989;

  private View view2131230987;

  private View view2131230996;

  private View view2131230995;

  private View view2131230986;

  /**
   * Each lookup fails with an exception naming the field or method in its description string if
   * the view is absent from source or has the wrong type, so the layout must contain every id used
   * here.
   */
  @UiThread
  public FreeFragment_ViewBinding(final FreeFragment target, View source) {
    this.target = target;

    // Reused for each clickable view because the same lookup result is needed for the cast, the
    // kept reference and the listener.
    View view;
    target.mTitleReturn = Utils.findRequiredViewAsType(source, R.id.title_return, "field 'mTitleReturn'", LinearLayout.class);
    target.mTitleTv = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'mTitleTv'", TextView.class);
    target.mFreeShopname = Utils.findRequiredViewAsType(source, R.id.free_shopname, "field 'mFreeShopname'", EditText.class);
    target.mFreeHangye = Utils.findRequiredViewAsType(source, R.id.free_hangye, "field 'mFreeHangye'", TextView.class);
    target.mFreePhone = Utils.findRequiredViewAsType(source, R.id.free_phone, "field 'mFreePhone'", EditText.class);
    target.mFreeUserName = Utils.findRequiredViewAsType(source, R.id.free_user_name, "field 'mFreeUserName'", EditText.class);
    target.mFreeMobile = Utils.findRequiredViewAsType(source, R.id.free_mobile, "field 'mFreeMobile'", EditText.class);
    target.mFreeAddress = Utils.findRequiredViewAsType(source, R.id.free_address, "field 'mFreeAddress'", TextView.class);
    // The description names both the field and the method, so a failure message points at
    // whichever binding depends on this view.
    view = Utils.findRequiredView(source, R.id.free_doorhead_img, "field 'mFreeDoorheadImg' and method 'onViewClicked'");
    target.mFreeDoorheadImg = Utils.castView(view, R.id.free_doorhead_img, "field 'mFreeDoorheadImg'", ImageView.class);
    view2131230992 = view;
    // Repeat clicks that come in quick succession are dropped by the debouncing listener before
    // doClick runs.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Every listener calls the same method with the clicked view, so onViewClicked has to tell
        // the views apart itself, for example by the id of p0.
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.free_businesslicense_img, "field 'mFreeBusinesslicenseImg' and method 'onViewClicked'");
    target.mFreeBusinesslicenseImg = Utils.castView(view, R.id.free_businesslicense_img, "field 'mFreeBusinesslicenseImg'", ImageView.class);
    view2131230988 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mFreeCheckbox = Utils.findRequiredViewAsType(source, R.id.free_checkbox, "field 'mFreeCheckbox'", CheckBox.class);
    view = Utils.findRequiredView(source, R.id.free_doorhead_img_del, "field 'mFreeDoorheadImgDel' and method 'onViewClicked'");
    target.mFreeDoorheadImgDel = Utils.castView(view, R.id.free_doorhead_img_del, "field 'mFreeDoorheadImgDel'", LinearLayout.class);
    view2131230993 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.free_businesslicense_img_del, "field 'mFreeBusinesslicenseImgDel' and method 'onViewClicked'");
    target.mFreeBusinesslicenseImgDel = Utils.castView(view, R.id.free_businesslicense_img_del, "field 'mFreeBusinesslicenseImgDel'", LinearLayout.class);
    view2131230989 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mFreeRecycler = Utils.findRequiredViewAsType(source, R.id.free_recycler, "field 'mFreeRecycler'", RecyclerView.class);
    target.mFreeDis = Utils.findRequiredViewAsType(source, R.id.free_dis, "field 'mFreeDis'", EditText.class);
    view = Utils.findRequiredView(source, R.id.free_agreement_btn, "field 'free_agreement_btn' and method 'onViewClicked'");
    target.free_agreement_btn = Utils.castView(view, R.id.free_agreement_btn, "field 'free_agreement_btn'", Button.class);
    view2131230987 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mStatusView = Utils.findRequiredViewAsType(source, R.id.status_view, "field 'mStatusView'", StatusView.class);
    // The next three views are only click targets: nothing is assigned into the fragment, and the
    // kept reference is the only handle unbind has on them.
    view = Utils.findRequiredView(source, R.id.free_ll_hangye, "method 'onViewClicked'");
    view2131230996 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.free_ll_address, "method 'onViewClicked'");
    view2131230995 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.free_agreement, "method 'onViewClicked'");
    view2131230986 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  /**
   * Subclasses that override this must call the super method, or the fields and listeners below
   * stay bound.
   */
  @Override
  @CallSuper
  public void unbind() {
    FreeFragment target = this.target;
    // A second call, or a call after an earlier unbind, ends here because target was set to null
    // the first time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the field work so the binder counts as cleared from this point on.
    this.target = null;

    // Nulling these drops the fragment's hold on views from a layout that is being discarded.
    target.mTitleReturn = null;
    target.mTitleTv = null;
    target.mFreeShopname = null;
    target.mFreeHangye = null;
    target.mFreePhone = null;
    target.mFreeUserName = null;
    target.mFreeMobile = null;
    target.mFreeAddress = null;
    target.mFreeDoorheadImg = null;
    target.mFreeBusinesslicenseImg = null;
    target.mFreeCheckbox = null;
    target.mFreeDoorheadImgDel = null;
    target.mFreeBusinesslicenseImgDel = null;
    target.mFreeRecycler = null;
    target.mFreeDis = null;
    target.free_agreement_btn = null;
    target.mStatusView = null;

    // Listeners are removed from the views themselves because each anonymous listener keeps a
    // reference to the fragment.
    view2131230992.setOnClickListener(null);
    view2131230992 = null;
    view2131230988.setOnClickListener(null);
    view2131230988 = null;
    view2131230993.setOnClickListener(null);
    view2131230993 = null;
    view2131230989.setOnClickListener(null);
    view2131230989 = null;
    view2131230987.setOnClickListener(null);
    view2131230987 = null;
    view2131230996.setOnClickListener(null);
    view2131230996 = null;
    view2131230995.setOnClickListener(null);
    view2131230995 = null;
    view2131230986.setOnClickListener(null);
    view2131230986 = null;
  }
}
