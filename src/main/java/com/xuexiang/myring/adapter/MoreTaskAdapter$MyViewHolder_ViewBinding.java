/*
 * Binds and releases the four widget fields of a MoreTaskAdapter row holder. The constructor finds
 * each view by id in the row view and assigns it to the holder. unbind drops the holder reference
 * and nulls those fields, and it works only once per binding object.
 */
package com.xuexiang.myring.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.xuexiang.myring.R;

public class MoreTaskAdapter$MyViewHolder_ViewBinding implements Unbinder {
  private MoreTaskAdapter.MyViewHolder target;

  public MoreTaskAdapter$MyViewHolder_ViewBinding(MoreTaskAdapter.MyViewHolder target, View source) {
    this.target = target;

    // ButterKnife's required lookup throws an exception that names the quoted field when the row
    // has no such id or the view is of another type.
    target.gold_1 = Utils.findRequiredViewAsType(source, R.id.gold_1, "field 'gold_1'", ImageView.class);
    target.is_underway_layout = Utils.findRequiredViewAsType(source, R.id.is_underway_layout, "field 'is_underway_layout'", LinearLayout.class);
    target.app_name = Utils.findRequiredViewAsType(source, R.id.app_name, "field 'app_name'", TextView.class);
    target.item_gold = Utils.findRequiredViewAsType(source, R.id.item_gold, "field 'item_gold'", TextView.class);
  }

  @Override
  public void unbind() {
    MoreTaskAdapter.MyViewHolder target = this.target;
    // A second unbind finds target already null and throws instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.gold_1 = null;
    target.is_underway_layout = null;
    target.app_name = null;
    target.item_gold = null;
  }
}
