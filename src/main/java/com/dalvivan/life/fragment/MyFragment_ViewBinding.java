/*
 * Binds MyFragment's profile views to its fields and sends clicks on fourteen menu views to its
 * onViewClicked method, then undoes both in unbind. Each clickable view is kept in one of the
 * private view fields only so that unbind can detach its listener; the fragment never sees those
 * references. Only the ids wired here reach onViewClicked, so its @OnClick list and switch cases
 * must match this list. unbind may run once; a second call throws.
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
import com.yanzhenjie.sofia.StatusView;

import de.hdodenhof.circleimageview.CircleImageView;

public class MyFragment_ViewBinding implements Unbinder {
  /**
   * Fragment being bound; unbind sets it to null, which marks the bindings as cleared.
   */
  private MyFragment target;

  /**
   * Each of these fields holds one clickable view from the constructor until unbind removes its
   * listener and clears the field.
   */
  private View view2131231227;

  private View view2131231228;

  private View view2131231229;

  private View view2131231231;

  private View view2131231232;

  private View view2131231233;

  private View view2131231234;

  private View view2131231235;

  private View view2131231236;

  private View view2131231237;

  private View view2131231238;

  private View view2131231239;

  private View view2131231240;

  private View view2131231251;

  @UiThread
  public MyFragment_ViewBinding(final MyFragment target, View source) {
    this.target = target;

    View view;
    // Each lookup throws when an id is missing from source or the found view has another class;
    // the quoted text names the field in that error.
    target.mMyUserimg = Utils.findRequiredViewAsType(source, R.id.my_userimg, "field 'mMyUserimg'", CircleImageView.class);
    target.mMyUsername = Utils.findRequiredViewAsType(source, R.id.my_username, "field 'mMyUsername'", TextView.class);
    target.mMyUserid = Utils.findRequiredViewAsType(source, R.id.my_userid, "field 'mMyUserid'", TextView.class);
    target.mMyCommission = Utils.findRequiredViewAsType(source, R.id.my_commission, "field 'mMyCommission'", TextView.class);
    target.mMyBalance = Utils.findRequiredViewAsType(source, R.id.my_balance, "field 'mMyBalance'", TextView.class);
    target.mStatusView = Utils.findRequiredViewAsType(source, R.id.status_view, "field 'mStatusView'", StatusView.class);
    // The ring view is only shown, hidden and given a background, so it is bound as a plain View
    // with no cast.
    target.mMyUserimgRound = Utils.findRequiredView(source, R.id.my_userimg_round, "field 'mMyUserimgRound'");
    // Clickable views are found without a type check, because only setOnClickListener is needed on
    // them.
    view = Utils.findRequiredView(source, R.id.my_sys, "method 'onViewClicked'");
    view2131231239 = view;
    // Debouncing drops a tap that comes while an earlier click is still being handled, so a double
    // tap does not open two screens.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.my_balance_ll, "method 'onViewClicked'");
    view2131231227 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.my_return, "method 'onViewClicked'");
    view2131231235 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.my_upgrade, "method 'onViewClicked'");
    view2131231240 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.my_recording, "method 'onViewClicked'");
    view2131231234 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.my_coupons, "method 'onViewClicked'");
    view2131231231 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.my_study, "method 'onViewClicked'");
    view2131231238 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.my_goshoping, "method 'onViewClicked'");
    view2131231232 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.my_present, "method 'onViewClicked'");
    view2131231233 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.my_collection, "method 'onViewClicked'");
    view2131231229 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.my_setting, "method 'onViewClicked'");
    view2131231236 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.my_settings, "method 'onViewClicked'");
    view2131231237 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The support-call item goes through the same method; its case opens a confirm dialog instead
    // of a screen.
    view = Utils.findRequiredView(source, R.id.my_call, "method 'onViewClicked'");
    view2131231228 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.my_yy, "method 'onViewClicked'");
    view2131231251 = view;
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
    MyFragment target = this.target;
    // Reading and then nulling target means a second call fails here before any view is touched.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fields stops the fragment from keeping the old view tree after its view is
    // destroyed.
    target.mMyUserimg = null;
    target.mMyUsername = null;
    target.mMyUserid = null;
    target.mMyCommission = null;
    target.mMyBalance = null;
    target.mStatusView = null;
    target.mMyUserimgRound = null;

    // Each anonymous listener holds the fragment, so removing it from its view also releases that
    // reference; the removals follow the binding order.
    view2131231239.setOnClickListener(null);
    view2131231239 = null;
    view2131231227.setOnClickListener(null);
    view2131231227 = null;
    view2131231235.setOnClickListener(null);
    view2131231235 = null;
    view2131231240.setOnClickListener(null);
    view2131231240 = null;
    view2131231234.setOnClickListener(null);
    view2131231234 = null;
    view2131231231.setOnClickListener(null);
    view2131231231 = null;
    view2131231238.setOnClickListener(null);
    view2131231238 = null;
    view2131231232.setOnClickListener(null);
    view2131231232 = null;
    view2131231233.setOnClickListener(null);
    view2131231233 = null;
    view2131231229.setOnClickListener(null);
    view2131231229 = null;
    view2131231236.setOnClickListener(null);
    view2131231236 = null;
    view2131231237.setOnClickListener(null);
    view2131231237 = null;
    view2131231228.setOnClickListener(null);
    view2131231228 = null;
    view2131231251.setOnClickListener(null);
    view2131231251 = null;
  }
}
