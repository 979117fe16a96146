/*
 * Connects ShareFragment to its layout. The constructor looks up five display views by id, assigns
 * them to the fragment's fields, and gives six clickable views debounced listeners that all
 * forward to onViewClicked. unbind reverses this by clearing those fields, removing the listeners
 * and dropping its own references.
 */
package com.dalvivan.life.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dalvivan.life.R;
import com.youth.banner.Banner;

public class ShareFragment_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind; a second unbind call sees null and throws.
   */
  private ShareFragment target;

  /**
   * The six clickable views are kept only so unbind can remove their listeners.
   */
  private View shareShare;

  private View shareGet;

  private View sharePresentLl;

  private View shareMyshop;

  private View shareLevelone;

  private View shareLeveltwo;

  @UiThread
  public ShareFragment_ViewBinding(final ShareFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws when the id is missing from the layout or the view has another
    // type; the quoted text names the field in that error.
    target.mShareOnenum = Utils.findRequiredViewAsType(source, R.id.share_onenum, "field 'mShareOnenum'", TextView.class);
    target.mShareTwonum = Utils.findRequiredViewAsType(source, R.id.share_twonum, "field 'mShareTwonum'", TextView.class);
    target.mShareCommission = Utils.findRequiredViewAsType(source, R.id.share_commission, "field 'mShareCommission'", TextView.class);
    target.mSharePresent = Utils.findRequiredViewAsType(source, R.id.share_present, "field 'mSharePresent'", TextView.class);
    target.mShareBanner = Utils.findRequiredViewAsType(source, R.id.share_banner, "field 'mShareBanner'", Banner.class);
    view = Utils.findRequiredView(source, R.id.share_share, "method 'onViewClicked'");
    shareShare = view;
    // DebouncingOnClickListener ignores a click that arrives right after another, so a double tap
    // does not open two screens or dialogs.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.share_get, "method 'onViewClicked'");
    shareGet = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.share_present_ll, "method 'onViewClicked'");
    sharePresentLl = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.share_myshop, "method 'onViewClicked'");
    shareMyshop = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.share_levelone, "method 'onViewClicked'");
    shareLevelone = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.share_leveltwo, "method 'onViewClicked'");
    shareLeveltwo = view;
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
    ShareFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mShareOnenum = null;
    target.mShareTwonum = null;
    target.mShareCommission = null;
    target.mSharePresent = null;
    target.mShareBanner = null;

    // Listeners are removed as well as the references, so the views no longer hold the fragment.
    shareShare.setOnClickListener(null);
    shareShare = null;
    shareGet.setOnClickListener(null);
    shareGet = null;
    sharePresentLl.setOnClickListener(null);
    sharePresentLl = null;
    shareMyshop.setOnClickListener(null);
    shareMyshop = null;
    shareLevelone.setOnClickListener(null);
    shareLevelone = null;
    shareLeveltwo.setOnClickListener(null);
    shareLeveltwo = null;
  }
}
