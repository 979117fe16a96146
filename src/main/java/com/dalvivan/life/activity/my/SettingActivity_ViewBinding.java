/*
 * Looks up SettingActivity's title text, cache-size text and exit button in its view tree and
 * stores them in the activity's fields. It also attaches a click listener to eleven views, each of
 * which forwards the tapped view to the activity's onViewClicked(View), where a switch on the id
 * decides the action. Each clickable view is kept in its own field so that unbind() can remove
 * exactly those listeners. unbind() clears the fields and listeners and throws if called twice.
 */
package com.dalvivan.life.activity.my;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dalvivan.life.R;

public class SettingActivity_ViewBinding implements Unbinder {
  /**
   * Non-null only until unbind(), whose null check relies on this.
   */
  private SettingActivity target;

  /**
   * This and the following view fields exist only so unbind() can remove each listener and drop
   * the reference.
   */
  private View settingExitView;

  private View titleReturnView;

  private View settingMyView;

  private View settingPaypsdView;

  private View settingZhifubaoView;

  private View settingGyView;

  private View settingHcView;

  private View settingPsdView;

  private View settingForgetPsdView;

  private View settingSuggestionView;

  private View settingCallView;

  @UiThread
  public SettingActivity_ViewBinding(SettingActivity target) {
    // The window's decor view is the search root, so the content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SettingActivity_ViewBinding(final SettingActivity target, View source) {
    this.target = target;

    View view;
    target.mTitleTv = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'mTitleTv'", TextView.class);
    target.mSettingHctv = Utils.findRequiredViewAsType(source, R.id.setting_hctv, "field 'mSettingHctv'", TextView.class);
    // setting_exit is both a bound field and a click target. It is looked up once, cast to Button
    // for mSettingExit, and the same view then gets the listener. The description names both uses
    // for the error message.
    view = Utils.findRequiredView(source, R.id.setting_exit, "field 'mSettingExit' and method 'onViewClicked'");
    target.mSettingExit = Utils.castView(view, R.id.setting_exit, "field 'mSettingExit'", Button.class);
    settingExitView = view;
    // Every listener passes the tapped view through unchanged. Adding a clickable row therefore
    // needs the id both here and in the activity's switch.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The back button shares the same handler; the activity's switch finishes the activity for
    // this id.
    view = Utils.findRequiredView(source, R.id.title_return, "method 'onViewClicked'");
    titleReturnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.setting_my, "method 'onViewClicked'");
    settingMyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.setting_paypsd, "method 'onViewClicked'");
    settingPaypsdView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.setting_zhifubao, "method 'onViewClicked'");
    settingZhifubaoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.setting_gy, "method 'onViewClicked'");
    settingGyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // A tap on the cache row reaches the activity's confirm-then-clear dialog through the same
    // handler.
    view = Utils.findRequiredView(source, R.id.setting_hc, "method 'onViewClicked'");
    settingHcView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.setting_psd, "method 'onViewClicked'");
    settingPsdView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.setting_forget_psd, "method 'onViewClicked'");
    settingForgetPsdView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.setting_suggestion, "method 'onViewClicked'");
    settingSuggestionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The suggestion and call views get listeners even though the activity's switch does nothing
    // for them.
    view = Utils.findRequiredView(source, R.id.setting_call, "method 'onViewClicked'");
    settingCallView = view;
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
    SettingActivity target = this.target;
    // The check runs before anything is cleared, so a second call throws and leaves the views as
    // they are.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // The three bound fields are nulled so the activity no longer holds the views.
    target.mTitleTv = null;
    target.mSettingHctv = null;
    target.mSettingExit = null;

    // Listeners are removed in the order they were set, and each view field is nulled after its
    // listener is removed.
    settingExitView.setOnClickListener(null);
    settingExitView = null;
    titleReturnView.setOnClickListener(null);
    titleReturnView = null;
    settingMyView.setOnClickListener(null);
    settingMyView = null;
    settingPaypsdView.setOnClickListener(null);
    settingPaypsdView = null;
    settingZhifubaoView.setOnClickListener(null);
    settingZhifubaoView = null;
    settingGyView.setOnClickListener(null);
    settingGyView = null;
    settingHcView.setOnClickListener(null);
    settingHcView = null;
    settingPsdView.setOnClickListener(null);
    settingPsdView = null;
    settingForgetPsdView.setOnClickListener(null);
    settingForgetPsdView = null;
    settingSuggestionView.setOnClickListener(null);
    settingSuggestionView = null;
    settingCallView.setOnClickListener(null);
    settingCallView = null;
  }
}
