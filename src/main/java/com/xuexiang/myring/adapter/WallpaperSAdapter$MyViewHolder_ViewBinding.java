/*
 * Wires the two views of a WallpaperSAdapter row to its holder. The image and title views are
 * found by id in source, and a missing or wrong-typed view fails with the field's name. unbind
 * sets both fields back to null.
 */
package com.xuexiang.myring.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.xuexiang.myring.R;
import com.xuexiang.xui.widget.imageview.RadiusImageView;

public class WallpaperSAdapter$MyViewHolder_ViewBinding implements Unbinder {
  private WallpaperSAdapter.MyViewHolder target;

  public WallpaperSAdapter$MyViewHolder_ViewBinding(WallpaperSAdapter.MyViewHolder target,
      View source) {
    this.target = target;

    target.CardIv = Utils.findRequiredViewAsType(source, R.id.item_wallpaper_iv, "field 'CardIv'", RadiusImageView.class);
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.item_wallpaper_tv, "field 'mTitle'", TextView.class);
  }

  @Override
  public void unbind() {
    WallpaperSAdapter.MyViewHolder target = this.target;
    // A repeated unbind throws, because the first call already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.CardIv = null;
    target.mTitle = null;
  }
}
