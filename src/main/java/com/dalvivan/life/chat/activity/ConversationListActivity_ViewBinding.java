/*
 * Connects three ConversationListActivity fields to the title text, the empty-state text and the
 * list view, and routes clicks on title_return to onViewClicked, which finishes the activity.
 * unbind reverses each step. It nulls the fields and removes the click listener, so the views no
 * longer hold a reference to the activity.
 */
package com.dalvivan.life.chat.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dalvivan.life.R;

public class ConversationListActivity_ViewBinding implements Unbinder {
  private ConversationListActivity target;

  /**
   * The view is kept so that unbind can remove its click listener.
   */
  private View titleReturnView;

  @UiThread
  public ConversationListActivity_ViewBinding(ConversationListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ConversationListActivity_ViewBinding(final ConversationListActivity target,
      View source) {
    this.target = target;

    View view;
    target.mTitleTv = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'mTitleTv'", TextView.class);
    target.mNullConversation = Utils.findRequiredViewAsType(source, R.id.null_conversation, "field 'mNullConversation'", TextView.class);
    target.mConvListViews = Utils.findRequiredViewAsType(source, R.id.conv_list_view, "field 'mConvListViews'", ListView.class);
    view = Utils.findRequiredView(source, R.id.title_return, "method 'onViewClicked'");
    titleReturnView = view;
    // DebouncingOnClickListener drops clicks that arrive in quick succession before calling
    // doClick, so a double tap does not call finish twice.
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
    ConversationListActivity target = this.target;
    // A second unbind throws, because the first one has already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitleTv = null;
    target.mNullConversation = null;
    target.mConvListViews = null;

    // Removing the listener drops the anonymous class's reference to target; the field is then
    // cleared.
    titleReturnView.setOnClickListener(null);
    titleReturnView = null;
  }
}
