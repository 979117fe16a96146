/*
 * ButterKnife binding for InvestorFragment: the constructor looks up the banner, list and refresh
 * layout by id and writes them into the fragment, failing if one is missing or of the wrong type,
 * then sends clicks on ally_ads to onViewClicked through a debouncing listener. unbind() works
 * once: it nulls the three fields, removes the click listener and drops its view reference; a
 * second call throws IllegalStateException.
 */
package com.dalvivan.life.fragment.ally;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.dalvivan.life.R;
import com.dalvivan.life.view.NoScrollListView;
import com.youth.banner.Banner;

public class InvestorFragment_ViewBinding implements Unbinder {
  private InvestorFragment target;

  /**
   * Kept only so unbind can remove the click listener from the ally_ads view.
   */
  private View allyAdsView;

  @UiThread
  public InvestorFragment_ViewBinding(final InvestorFragment target, View source) {
    this.target = target;

    View view;
    target.mAllyBanner = Utils.findRequiredViewAsType(source, R.id.ally_banner, "field 'mAllyBanner'", Banner.class);
    target.mAllyLv = Utils.findRequiredViewAsType(source, R.id.ally_lv, "field 'mAllyLv'", NoScrollListView.class);
    target.mAllyRefresh = Utils.findRequiredViewAsType(source, R.id.ally_refresh, "field 'mAllyRefresh'", SmartRefreshLayout.class);
    view = Utils.findRequiredView(source, R.id.ally_ads, "method 'onViewClicked'");
    allyAdsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    InvestorFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mAllyBanner = null;
    target.mAllyLv = null;
    target.mAllyRefresh = null;

    allyAdsView.setOnClickListener(null);
    allyAdsView = null;
  }
}
