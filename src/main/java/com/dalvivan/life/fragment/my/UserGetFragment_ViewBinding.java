/*
 * Binds UserGetFragment's list, refresh layout and empty-state image to views found by id in the
 * source view, and clears them in unbind. Each lookup fails if the id is absent or the view has
 * another type. Calling unbind twice throws IllegalStateException.
 */
package com.dalvivan.life.fragment.my;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.dalvivan.life.R;

public class UserGetFragment_ViewBinding implements Unbinder {
  private UserGetFragment target;

  @UiThread
  public UserGetFragment_ViewBinding(UserGetFragment target, View source) {
    this.target = target;

    target.mDasahgLv = Utils.findRequiredViewAsType(source, R.id.dasahg_lv, "field 'mDasahgLv'", ListView.class);
    target.mDasahgRefresh = Utils.findRequiredViewAsType(source, R.id.dasahg_refresh, "field 'mDasahgRefresh'", SmartRefreshLayout.class);
    target.mDataNull = Utils.findRequiredViewAsType(source, R.id.data_null, "field 'mDataNull'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    UserGetFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Setting target to null before releasing the fields makes a repeated unbind hit the check
    // above.
    this.target = null;

    target.mDasahgLv = null;
    target.mDasahgRefresh = null;
    target.mDataNull = null;
  }
}
