/*
 * Binds the gender screen's title, save button and two check images into the activity's fields.
 * Clicks on four views (save, return, man option and woman option) go to the activity's
 * onViewClicked(View), which branches on the view id. The save button is both a field and a click
 * target, so it is looked up once and then cast. unbind runs once: it clears the fields, then
 * removes each listener and drops the held view.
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

import com.dalvivan.life.R;

public class ChangeSexActivity_ViewBinding implements Unbinder {
  private ChangeSexActivity target;

  /**
   * These views are held only to detach their click listeners in unbind. The return and option
   * views are not exposed on the activity.
   */
  private View titleRightView;
  private View titleReturnView;
  private View modifygenderManView;
  private View modifygenderWomanView;

  @UiThread
  public ChangeSexActivity_ViewBinding(ChangeSexActivity target) {
    // The search starts from the decor view, so this must run after the activity's content view is
    // set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ChangeSexActivity_ViewBinding(final ChangeSexActivity target, View source) {
    this.target = target;

    View view;
    target.mTitleText = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'mTitleText'", TextView.class);
    // Looked up as a plain View so the same reference can take the listener, then cast for the
    // field. The message names both uses for the error raised if the id is absent.
    view = Utils.findRequiredView(source, R.id.title_right, "field 'mTitleRighttext' and method 'onViewClicked'");
    target.mTitleRighttext = Utils.castView(view, R.id.title_right, "field 'mTitleRighttext'", TextView.class);
    titleRightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mModifygenderManimg = Utils.findRequiredViewAsType(source, R.id.modifygender_manimg, "field 'mModifygenderManimg'", ImageView.class);
    target.mModifygenderWomanimg = Utils.findRequiredViewAsType(source, R.id.modifygender_womanimg, "field 'mModifygenderWomanimg'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.title_return, "method 'onViewClicked'");
    titleReturnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.modifygender_man, "method 'onViewClicked'");
    modifygenderManView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.modifygender_woman, "method 'onViewClicked'");
    modifygenderWomanView = view;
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
    ChangeSexActivity target = this.target;
    // A null target marks a finished unbind, so a second call throws rather than dereferencing the
    // cleared view fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitleText = null;
    target.mTitleRighttext = null;
    target.mModifygenderManimg = null;
    target.mModifygenderWomanimg = null;

    titleRightView.setOnClickListener(null);
    titleRightView = null;
    titleReturnView.setOnClickListener(null);
    titleReturnView = null;
    modifygenderManView.setOnClickListener(null);
    modifygenderManView = null;
    modifygenderWomanView.setOnClickListener(null);
    modifygenderWomanView = null;
  }
}
