/*
 * Connects AllLikeActivity's title text, list and return button to the views with those ids, and
 * undoes this in unbind. The constructor fills the activity's fields and keeps the return button,
 * so unbind can later remove its click listener. A binding can be unbound only once.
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

public class AllLikeActivity_ViewBinding implements Unbinder {
  private AllLikeActivity target;

  private View titleReturnView;

  @UiThread
  public AllLikeActivity_ViewBinding(AllLikeActivity target) {
    // Looks the ids up across the whole window from its decor view, so the content layout must
    // already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AllLikeActivity_ViewBinding(final AllLikeActivity target, View source) {
    this.target = target;

    View view;
    target.mTitleTv = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'mTitleTv'", TextView.class);
    target.mAlllikeLv = Utils.findRequiredViewAsType(source, R.id.alllike_lv, "field 'mAlllikeLv'", ListView.class);
    view = Utils.findRequiredView(source, R.id.title_return, "method 'onViewClicked'");
    titleReturnView = view;
    // The debouncing listener drops repeated clicks that arrive before the first one is handled,
    // so a quick double tap calls finish once.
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
    AllLikeActivity target = this.target;
    // A second unbind fails loudly instead of nulling fields that are already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitleTv = null;
    target.mAlllikeLv = null;

    titleReturnView.setOnClickListener(null);
    titleReturnView = null;
  }
}
