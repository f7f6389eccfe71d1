/*
 * Binds the single text view of a SearchHotRecyclerAdapter row holder from the row view and clears
 * it on unbind. A second unbind throws, because the first already dropped the holder reference.
 */
package com.xuexiang.myring.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.xuexiang.myring.R;

public class SearchHotRecyclerAdapter$MyViewHolder_ViewBinding implements Unbinder {
  private SearchHotRecyclerAdapter.MyViewHolder target;

  public SearchHotRecyclerAdapter$MyViewHolder_ViewBinding(
      SearchHotRecyclerAdapter.MyViewHolder target, View source) {
    this.target = target;

    // Throws an exception naming the field if the row has no TextView with this id.
    target.text_view = Utils.findRequiredViewAsType(source, R.id.text_view, "field 'text_view'", TextView.class);
  }

  @Override
  public void unbind() {
    SearchHotRecyclerAdapter.MyViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.text_view = null;
  }
}
