/*
 * Connects ShoplistActivity's annotated fields and click handler to the views in its layout. The
 * constructor finds each required view by id, stores it in the target's field and gives the name
 * field and the back button debounced click listeners that call onViewClicked. It keeps those two
 * views so unbind can remove their listeners. unbind clears the fields and listeners and works
 * once; a second call throws IllegalStateException.
 */
package com.dalvivan.life.activity.home;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dalvivan.life.R;

public class ShoplistActivity_ViewBinding implements Unbinder {
  private ShoplistActivity target;

  private View shoplistEdtView;

  private View shoplistBackView;

  @UiThread
  public ShoplistActivity_ViewBinding(ShoplistActivity target) {
    // Uses the activity window's decor view as the root for all view lookups.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ShoplistActivity_ViewBinding(final ShoplistActivity target, View source) {
    this.target = target;

    View view;
    // The description names the field and method that need this view; it is used in the error
    // raised when the id is absent.
    view = Utils.findRequiredView(source, R.id.shoplist_edt, "field 'mShoplistEdt' and method 'onViewClicked'");
    target.mShoplistEdt = Utils.castView(view, R.id.shoplist_edt, "field 'mShoplistEdt'", EditText.class);
    shoplistEdtView = view;
    // Debounced listener: a click that arrives too soon after the previous one is dropped.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mShoplistTab = Utils.findRequiredViewAsType(source, R.id.shoplist_tab, "field 'mShoplistTab'", TabLayout.class);
    target.mShoplistVp = Utils.findRequiredViewAsType(source, R.id.shoplist_vp, "field 'mShoplistVp'", ViewPager.class);
    view = Utils.findRequiredView(source, R.id.shoplist_back, "method 'onViewClicked'");
    shoplistBackView = view;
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
    ShoplistActivity target = this.target;
    // A null target means unbind already ran.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mShoplistEdt = null;
    target.mShoplistTab = null;
    target.mShoplistVp = null;

    shoplistEdtView.setOnClickListener(null);
    shoplistEdtView = null;
    shoplistBackView.setOnClickListener(null);
    shoplistBackView = null;
  }
}
