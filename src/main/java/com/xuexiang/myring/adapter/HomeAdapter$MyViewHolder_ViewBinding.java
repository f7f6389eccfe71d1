/*
 * Connects each HomeAdapter.MyViewHolder field to its view in an inflated item: the constructor
 * fills the holder's fields, and unbind() drops those references again.
 */
package com.xuexiang.myring.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.xuexiang.myring.R;
import com.xuexiang.xui.widget.imageview.RadiusImageView;

public class HomeAdapter$MyViewHolder_ViewBinding implements Unbinder {
  private HomeAdapter.MyViewHolder target;

  public HomeAdapter$MyViewHolder_ViewBinding(HomeAdapter.MyViewHolder target, View source) {
    this.target = target;

    // Each lookup finds its view by id inside source and fails with an error naming the field if
    // the id is missing or the view has another type.
    target.CardIv = Utils.findRequiredViewAsType(source, R.id.iv_image, "field 'CardIv'", RadiusImageView.class);
    target.item_audience_tv = Utils.findRequiredViewAsType(source, R.id.item_audience_tv, "field 'item_audience_tv'", TextView.class);
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.item_title, "field 'mTitle'", TextView.class);
  }

  @Override
  public void unbind() {
    HomeAdapter.MyViewHolder target = this.target;
    // Clearing target before the fields means a second unbind() call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.CardIv = null;
    target.item_audience_tv = null;
    target.mTitle = null;
  }
}
