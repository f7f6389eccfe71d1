/*
 * Binds and releases the four views of a SearchRecyclerAdapter row holder. Here the ids differ
 * from the field names: the cover comes from iv_play_bar_cover and the title from item_title.
 * unbind nulls all four fields, once only.
 */
package com.xuexiang.myring.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.xuexiang.myring.R;

public class SearchRecyclerAdapter$MyViewHolder_ViewBinding implements Unbinder {
  private SearchRecyclerAdapter.MyViewHolder target;

  public SearchRecyclerAdapter$MyViewHolder_ViewBinding(SearchRecyclerAdapter.MyViewHolder target,
      View source) {
    this.target = target;

    // Each required lookup throws an exception naming the field when the row lacks that id or the
    // view has another type.
    target.mPlayIv = Utils.findRequiredViewAsType(source, R.id.iv_play_bar_cover, "field 'mPlayIv'", ImageView.class);
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.item_title, "field 'mTitle'", TextView.class);
    target.item_tag = Utils.findRequiredViewAsType(source, R.id.item_tag, "field 'item_tag'", TextView.class);
    target.item_play = Utils.findRequiredViewAsType(source, R.id.item_play, "field 'item_play'", ImageView.class);
  }

  @Override
  public void unbind() {
    SearchRecyclerAdapter.MyViewHolder target = this.target;
    // A second unbind throws, because target was already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mPlayIv = null;
    target.mTitle = null;
    target.item_tag = null;
    target.item_play = null;
  }
}
