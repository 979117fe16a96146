/*
 * Connects PresentListActivity's four view fields by id under the source view and routes
 * title_return clicks, debounced, to the activity's no-argument onViewClicked. unbind nulls those
 * fields, detaches the click listener and clears the target, so a second call throws
 * IllegalStateException.
 */
package com.dalvivan.life.activity.my;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.dalvivan.life.R;

public class PresentListActivity_ViewBinding implements Unbinder {
  private PresentListActivity target;

  private View returnView;

  @UiThread
  public PresentListActivity_ViewBinding(PresentListActivity target) {
    // The decor view is the search root, so the ids must already be in the layout set on the
    // activity.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PresentListActivity_ViewBinding(final PresentListActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup throws if the id is absent or the view is not of the expected type.
    target.mTitleTv = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'mTitleTv'", TextView.class);
    target.mPresentlistLv = Utils.findRequiredViewAsType(source, R.id.presentlist_lv, "field 'mPresentlistLv'", ListView.class);
    target.mPresentlistRehresh = Utils.findRequiredViewAsType(source, R.id.presentlist_rehresh, "field 'mPresentlistRehresh'", SmartRefreshLayout.class);
    target.mDataNull = Utils.findRequiredViewAsType(source, R.id.data_null, "field 'mDataNull'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.title_return, "method 'onViewClicked'");
    returnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    PresentListActivity target = this.target;
    // A null target means the bindings were already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitleTv = null;
    target.mPresentlistLv = null;
    target.mPresentlistRehresh = null;
    target.mDataNull = null;

    returnView.setOnClickListener(null);
    returnView = null;
  }
}
