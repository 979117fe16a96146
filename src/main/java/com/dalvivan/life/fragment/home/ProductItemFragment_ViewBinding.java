/*
 * Connects ProductItemFragment's RecyclerView field to the view with id productitemgv and clears
 * it again. The constructor finds and assigns the view, and unbind drops the fragment reference
 * before nulling the field.
 */
package com.dalvivan.life.fragment.home;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dalvivan.life.R;

public class ProductItemFragment_ViewBinding implements Unbinder {
  private ProductItemFragment target;

  @UiThread
  public ProductItemFragment_ViewBinding(ProductItemFragment target, View source) {
    this.target = target;

    // Throws when the layout has no productitemgv view or it is not a RecyclerView.
    target.mProductitemgv = Utils.findRequiredViewAsType(source, R.id.productitemgv, "field 'mProductitemgv'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ProductItemFragment target = this.target;
    // Unbinding twice throws, because the first call already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mProductitemgv = null;
  }
}
