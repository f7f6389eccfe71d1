/*
 * Binds the title text, the action text and the nested list of a wallpaper search row holder by
 * layout id, and nulls those holder fields again on unbind.
 */
package com.xuexiang.myring.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.xuexiang.myring.R;

public class WallpaperSearchAdapter$MyViewHolder_ViewBinding implements Unbinder {
  private WallpaperSearchAdapter.MyViewHolder target;

  public WallpaperSearchAdapter$MyViewHolder_ViewBinding(WallpaperSearchAdapter.MyViewHolder target,
      View source) {
    this.target = target;

    // Each lookup fails right away if the row layout lacks the id or the view has another type, so
    // a bad layout shows up at bind time rather than as a null field later.
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    target.tv_action = Utils.findRequiredViewAsType(source, R.id.tv_action, "field 'tv_action'", TextView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.item_recyclerview, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    WallpaperSearchAdapter.MyViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_title = null;
    target.tv_action = null;
    target.recyclerView = null;
  }
}
