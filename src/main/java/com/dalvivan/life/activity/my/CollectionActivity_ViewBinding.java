/*
 * Attaches the collection screen's title, swipe list, refresh layout and empty-state image to the
 * activity's fields. It also makes the return view call the activity's no-argument onViewClicked.
 * Binding fails at once if any id is missing from the layout. unbind clears those fields and the
 * return listener, and may run only once.
 */
package com.dalvivan.life.activity.my;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.baoyz.swipemenulistview.SwipeMenuListView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.dalvivan.life.R;

public class CollectionActivity_ViewBinding implements Unbinder {
  private CollectionActivity target;

  /**
   * Only the return view is kept, since it is the one view with a listener to remove.
   */
  private View titleReturnView;

  @UiThread
  public CollectionActivity_ViewBinding(CollectionActivity target) {
    // Lookups start from the decor view, so the activity's content view must be set first.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CollectionActivity_ViewBinding(final CollectionActivity target, View source) {
    this.target = target;

    View view;
    target.mTitleTv = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'mTitleTv'", TextView.class);
    target.mCollectionLv = Utils.findRequiredViewAsType(source, R.id.collection_lv, "field 'mCollectionLv'", SwipeMenuListView.class);
    target.mCollectionRefresh = Utils.findRequiredViewAsType(source, R.id.collection_refresh, "field 'mCollectionRefresh'", SmartRefreshLayout.class);
    target.mDataNull = Utils.findRequiredViewAsType(source, R.id.data_null, "field 'mDataNull'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.title_return, "method 'onViewClicked'");
    titleReturnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The clicked view is dropped because the handler takes no argument.
        target.onViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    CollectionActivity target = this.target;
    // A null target means unbind already ran. A second call throws here rather than reaching the
    // cleared return view.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitleTv = null;
    target.mCollectionLv = null;
    target.mCollectionRefresh = null;
    target.mDataNull = null;

    titleReturnView.setOnClickListener(null);
    titleReturnView = null;
  }
}
