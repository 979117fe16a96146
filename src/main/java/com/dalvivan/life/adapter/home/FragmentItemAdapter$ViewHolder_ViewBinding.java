/*
 * Connects the views of one product row to the fields of FragmentItemAdapter.ViewHolder and later
 * clears them. The constructor looks up each id in the row view and casts it to the field's type.
 * unbind drops the holder and sets every field back to null so the views can be released.
 */
package com.dalvivan.life.adapter.home;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dalvivan.life.R;
import com.dalvivan.life.view.RoundRectImageView;

public class FragmentItemAdapter$ViewHolder_ViewBinding implements Unbinder {
  private FragmentItemAdapter.ViewHolder target;

  @UiThread
  public FragmentItemAdapter$ViewHolder_ViewBinding(FragmentItemAdapter.ViewHolder target,
      View source) {
    // The holder is kept only so that unbind can reach it later.
    this.target = target;

    // findRequiredViewAsType throws if the id is missing from the row or the view has another
    // type. The quoted field name goes into that error message.
    target.mProductItemTitle = Utils.findRequiredViewAsType(source, R.id.product_item_title, "field 'mProductItemTitle'", TextView.class);
    target.product_item_img = Utils.findRequiredViewAsType(source, R.id.product_item_img, "field 'product_item_img'", RoundRectImageView.class);
    target.mProductItemContent = Utils.findRequiredViewAsType(source, R.id.product_item_content, "field 'mProductItemContent'", TextView.class);
    target.mProductItemPrice = Utils.findRequiredViewAsType(source, R.id.product_item_price, "field 'mProductItemPrice'", TextView.class);
    target.mProductItemPriceOld = Utils.findRequiredViewAsType(source, R.id.product_item_price_old, "field 'mProductItemPriceOld'", TextView.class);
    target.mProductItemDel = Utils.findRequiredViewAsType(source, R.id.product_item_del, "field 'mProductItemDel'", ImageView.class);
    target.mProductItemEdt = Utils.findRequiredViewAsType(source, R.id.product_item_edt, "field 'mProductItemEdt'", EditText.class);
    target.mProductItemAdd = Utils.findRequiredViewAsType(source, R.id.product_item_add, "field 'mProductItemAdd'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FragmentItemAdapter.ViewHolder target = this.target;
    // A null target means unbind already ran, so a second call fails here instead of passing
    // silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields, so any later call is caught by the check above.
    this.target = null;

    target.mProductItemTitle = null;
    target.product_item_img = null;
    target.mProductItemContent = null;
    target.mProductItemPrice = null;
    target.mProductItemPriceOld = null;
    target.mProductItemDel = null;
    target.mProductItemEdt = null;
    target.mProductItemAdd = null;
  }
}
