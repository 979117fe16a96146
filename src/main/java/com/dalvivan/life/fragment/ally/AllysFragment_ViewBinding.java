/*
 * ButterKnife binding for AllysFragment: the constructor finds the banner, list and refresh layout
 * by id in the inflated view and writes them into the fragment's fields, failing if any is missing
 * or of the wrong type. unbind() nulls those fields and forgets the fragment, so it works once; a
 * second call throws IllegalStateException.
 */
package com.dalvivan.life.fragment.ally;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.dalvivan.life.R;
import com.dalvivan.life.view.NoScrollListView;
import com.youth.banner.Banner;

public class AllysFragment_ViewBinding implements Unbinder {
  private AllysFragment target;

  @UiThread
  public AllysFragment_ViewBinding(AllysFragment target, View source) {
    this.target = target;

    target.mAllyBanner = Utils.findRequiredViewAsType(source, R.id.ally_banner, "field 'mAllyBanner'", Banner.class);
    target.mAllyLv = Utils.findRequiredViewAsType(source, R.id.ally_lv, "field 'mAllyLv'", NoScrollListView.class);
    target.mAllyRefresh = Utils.findRequiredViewAsType(source, R.id.ally_refresh, "field 'mAllyRefresh'", SmartRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AllysFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mAllyBanner = null;
    target.mAllyLv = null;
    target.mAllyRefresh = null;
  }
}
