/*
 * Binds CommentsActivity's annotated fields to views looked up by id under a source view. Clicks
 * on both the back arrow and the submit text go to onViewClicked(View), which switches on the view
 * id. unbind nulls every bound field and detaches both listeners, and calling it twice throws.
 */
package com.dalvivan.life.activity.home;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.hedgehog.ratingbar.RatingBar;
import com.dalvivan.life.R;

public class CommentsActivity_ViewBinding implements Unbinder {
  private CommentsActivity target;

  /**
   * Both clicked views are kept so unbind can remove their listeners.
   */
  private View titleRightView;
  private View titleReturnView;

  @UiThread
  public CommentsActivity_ViewBinding(CommentsActivity target) {
    // Defaults the source to the window's decor view, so lookups cover the whole layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CommentsActivity_ViewBinding(final CommentsActivity target, View source) {
    this.target = target;

    View view;
    target.mTitleTv = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'mTitleTv'", TextView.class);
    // One lookup serves as both the field and the click target. castView throws if the view is not
    // a TextView, and the quoted text names the field and method in that error.
    view = Utils.findRequiredView(source, R.id.title_right, "field 'mTitleRight' and method 'onViewClicked'");
    target.mTitleRight = Utils.castView(view, R.id.title_right, "field 'mTitleRight'", TextView.class);
    titleRightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Passes the clicked view through so onViewClicked can tell the submit click from the back
        // click by id.
        target.onViewClicked(p0);
      }
    });
    target.mCommentEdt = Utils.findRequiredViewAsType(source, R.id.comment_edt, "field 'mCommentEdt'", EditText.class);
    target.mCommentRecycler = Utils.findRequiredViewAsType(source, R.id.comment_recycler, "field 'mCommentRecycler'", RecyclerView.class);
    target.mCommentRating = Utils.findRequiredViewAsType(source, R.id.comment_rating, "field 'mCommentRating'", RatingBar.class);
    view = Utils.findRequiredView(source, R.id.title_return, "method 'onViewClicked'");
    titleReturnView = view;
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
    CommentsActivity target = this.target;
    // The second call to unbind throws here, because the first one clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitleTv = null;
    target.mTitleRight = null;
    target.mCommentEdt = null;
    target.mCommentRecycler = null;
    target.mCommentRating = null;

    // Removing both listeners stops clicks from reaching the activity after unbinding.
    titleRightView.setOnClickListener(null);
    titleRightView = null;
    titleReturnView.setOnClickListener(null);
    titleReturnView = null;
  }
}
