/*
 * Connects CommentsActivity's title text, reply list and return button to the views with those
 * ids, and clears them again in unbind. The constructor keeps the return button so unbind can
 * remove its click listener. unbind nulls the activity's fields and throws if the binding was
 * already cleared.
 */
package com.dalvivan.life.activity.ally;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dalvivan.life.R;

public class CommentsActivity_ViewBinding implements Unbinder {
  private CommentsActivity target;

  private View titleReturnView;

  @UiThread
  public CommentsActivity_ViewBinding(CommentsActivity target) {
    // Uses the window's decor view as the root, so every bound id must be in the layout that is
    // already set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CommentsActivity_ViewBinding(final CommentsActivity target, View source) {
    this.target = target;

    View view;
    target.mTitleTv = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'mTitleTv'", TextView.class);
    target.mAllcommentLv = Utils.findRequiredViewAsType(source, R.id.allcomment_lv, "field 'mAllcommentLv'", ListView.class);
    view = Utils.findRequiredView(source, R.id.title_return, "method 'onViewClicked'");
    titleReturnView = view;
    // Clicks pass through a debouncing listener, so a burst of taps on return reaches
    // onViewClicked once.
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
    CommentsActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitleTv = null;
    target.mAllcommentLv = null;

    titleReturnView.setOnClickListener(null);
    // Dropping the reference after removing the listener leaves nothing in this binding that
    // points at the activity.
    titleReturnView = null;
  }
}
