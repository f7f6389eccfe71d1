/*
 * Binds and releases the three widget fields of a NewPersonAdapter row holder. The constructor
 * finds each view by id in the row and assigns it. unbind drops the holder reference and nulls the
 * fields.
 */
package com.xuexiang.myring.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.xuexiang.myring.R;

public class NewPersonAdapter$MyViewHolder_ViewBinding implements Unbinder {
  private NewPersonAdapter.MyViewHolder target;

  public NewPersonAdapter$MyViewHolder_ViewBinding(NewPersonAdapter.MyViewHolder target,
      View source) {
    this.target = target;

    // Each required lookup throws an exception naming the field if the row lacks that id or the
    // view has another type.
    target.gold_1 = Utils.findRequiredViewAsType(source, R.id.gold_1, "field 'gold_1'", ImageView.class);
    target.app_name = Utils.findRequiredViewAsType(source, R.id.app_name, "field 'app_name'", TextView.class);
    target.item_gold = Utils.findRequiredViewAsType(source, R.id.item_gold, "field 'item_gold'", TextView.class);
  }

  @Override
  public void unbind() {
    NewPersonAdapter.MyViewHolder target = this.target;
    // Unbinding twice throws, because the first call already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.gold_1 = null;
    target.app_name = null;
    target.item_gold = null;
  }
}
