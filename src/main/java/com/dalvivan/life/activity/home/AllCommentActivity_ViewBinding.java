/*
 * Binds AllCommentActivity's annotated fields to views looked up by id under a source view, and
 * routes clicks on the back arrow to onViewClicked through a debouncing listener. unbind reverses
 * this by nulling the fields and detaching the listener, and a second call to unbind throws.
 */
package com.dalvivan.life.activity.home;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import byc.imagewatcher.ImageWatcher;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.dalvivan.life.R;

public class AllCommentActivity_ViewBinding implements Unbinder {
  private AllCommentActivity target;

  /**
   * Kept so unbind can remove the click listener it attached.
   */
  private View titleReturnView;

  @UiThread
  public AllCommentActivity_ViewBinding(AllCommentActivity target) {
    // Uses the window's decor view as the source, so lookups cover the whole activity layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AllCommentActivity_ViewBinding(final AllCommentActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is not found or the view has the wrong type, and the
    // quoted text names the field in that error.
    target.mTitleTv = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'mTitleTv'", TextView.class);
    target.mAllcommentLv = Utils.findRequiredViewAsType(source, R.id.allcomment_lv, "field 'mAllcommentLv'", ListView.class);
    target.mAllcommentRefresh = Utils.findRequiredViewAsType(source, R.id.allcomment_refresh, "field 'mAllcommentRefresh'", SmartRefreshLayout.class);
    target.mDataNull = Utils.findRequiredViewAsType(source, R.id.data_null, "field 'mDataNull'", ImageView.class);
    target.vImageWatcher = Utils.findRequiredViewAsType(source, R.id.v_image_watcher, "field 'vImageWatcher'", ImageWatcher.class);
    view = Utils.findRequiredView(source, R.id.title_return, "method 'onViewClicked'");
    titleReturnView = view;
    // DebouncingOnClickListener drops repeated clicks that arrive in quick succession, so a double
    // tap calls onViewClicked once.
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
    AllCommentActivity target = this.target;
    // A second unbind fails here, because the target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitleTv = null;
    target.mAllcommentLv = null;
    target.mAllcommentRefresh = null;
    target.mDataNull = null;
    target.vImageWatcher = null;

    titleReturnView.setOnClickListener(null);
    titleReturnView = null;
  }
}
