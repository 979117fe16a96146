/*
 * Looks up a RecordActivity's title text, right-hand title image, record list, refresh layout and
 * empty-data image in its view tree and stores them in the activity's fields. It also routes taps
 * on the back button and on the right-hand title area to the activity's onViewClicked(View). The
 * constructor fills the fields and sets the listeners, and unbind() undoes both; unbind() can
 * succeed only once per binding.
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

public class RecordActivity_ViewBinding implements Unbinder {
  /**
   * Held only until unbind(). Null afterwards marks the binding as cleared, so a second unbind()
   * fails instead of silently doing nothing.
   */
  private RecordActivity target;

  /**
   * Kept so unbind() can remove the listener from the same view it was set on.
   */
  private View titleReturnView;

  private View titleImgRightLlView;

  @UiThread
  public RecordActivity_ViewBinding(RecordActivity target) {
    // With no explicit root, views are searched from the window's decor view, so the activity's
    // content view must already be set when this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RecordActivity_ViewBinding(final RecordActivity target, View source) {
    this.target = target;

    View view;
    target.mTitleTv = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'mTitleTv'", TextView.class);
    target.mTitleImgRight = Utils.findRequiredViewAsType(source, R.id.title_img_right, "field 'mTitleImgRight'", ImageView.class);
    target.mRecordLv = Utils.findRequiredViewAsType(source, R.id.record_lv, "field 'mRecordLv'", ListView.class);
    target.mRecordRehresh = Utils.findRequiredViewAsType(source, R.id.record_rehresh, "field 'mRecordRehresh'", SmartRefreshLayout.class);
    target.mDataNull = Utils.findRequiredViewAsType(source, R.id.data_null, "field 'mDataNull'", ImageView.class);
    // Both click targets pass the tapped view on, so the single onViewClicked(View) has to tell
    // them apart by id. The debouncing listener drops rapid repeat taps.
    view = Utils.findRequiredView(source, R.id.title_return, "method 'onViewClicked'");
    titleReturnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.title_img_right_ll, "method 'onViewClicked'");
    titleImgRightLlView = view;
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
    RecordActivity target = this.target;
    // The check comes before anything is cleared, so a repeated call throws and touches no fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitleTv = null;
    target.mTitleImgRight = null;
    target.mRecordLv = null;
    target.mRecordRehresh = null;
    target.mDataNull = null;

    titleReturnView.setOnClickListener(null);
    titleReturnView = null;
    titleImgRightLlView.setOnClickListener(null);
    titleImgRightLlView = null;
  }
}
