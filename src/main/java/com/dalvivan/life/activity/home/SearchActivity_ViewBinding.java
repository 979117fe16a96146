/*
 * Binds SearchActivity's five view fields from a view tree and routes clicks on the cancel text
 * and the delete icon to onViewClicked(View); unbind reverses both. The one-argument constructor
 * uses the window's decor view, so the layout must be set before binding.
 */
package com.dalvivan.life.activity.home;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dalvivan.life.R;
import com.dalvivan.life.view.FlowLayout;

public class SearchActivity_ViewBinding implements Unbinder {
  private SearchActivity target;

  private View tvCancelView;

  private View searchDelView;

  @UiThread
  public SearchActivity_ViewBinding(SearchActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SearchActivity_ViewBinding(final SearchActivity target, View source) {
    this.target = target;

    View view;
    target.mSearchEd = Utils.findRequiredViewAsType(source, R.id.search_ed, "field 'mSearchEd'", EditText.class);
    // One lookup serves both the field and the click handler. castView then checks the type and
    // throws, naming the field, if it does not match.
    view = Utils.findRequiredView(source, R.id.tv_cancel, "field 'mTvCancel' and method 'onViewClicked'");
    target.mTvCancel = Utils.castView(view, R.id.tv_cancel, "field 'mTvCancel'", TextView.class);
    tvCancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The clicked view is passed on, and both listeners call the same method, which then
        // switches on the view's id.
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.search_del, "field 'mSearchDel' and method 'onViewClicked'");
    target.mSearchDel = Utils.castView(view, R.id.search_del, "field 'mSearchDel'", ImageView.class);
    searchDelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The two flow layouts are only assigned and get no listener, so no reference to them is kept
    // for unbind.
    target.mFllSearchHostory = Utils.findRequiredViewAsType(source, R.id.fll_search_hostory, "field 'mFllSearchHostory'", FlowLayout.class);
    target.mFllSearchHot = Utils.findRequiredViewAsType(source, R.id.fll_search_hot, "field 'mFllSearchHot'", FlowLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SearchActivity target = this.target;
    // Clearing target before the fields makes a second unbind throw instead of repeating the work.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mSearchEd = null;
    target.mTvCancel = null;
    target.mSearchDel = null;
    target.mFllSearchHostory = null;
    target.mFllSearchHot = null;

    // The two listener views are kept only so their listeners can be detached here, which drops
    // the anonymous classes' hold on the activity.
    tvCancelView.setOnClickListener(null);
    tvCancelView = null;
    searchDelView.setOnClickListener(null);
    searchDelView = null;
  }
}
