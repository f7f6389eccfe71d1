/*
 * Fills the eight view fields of ListVideoAdapter.ViewHolder from an inflated wallpaper item and
 * releases them again. The constructor finds the cover image, the share, set-wallpaper, preview
 * and like layouts, the like icon, the like count and the ad container by id inside the source
 * view, and unbind() nulls every one of them.
 */
package com.xuexiang.myring.adapter;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.xuexiang.myring.R;

public class ListVideoAdapter$ViewHolder_ViewBinding implements Unbinder {
  private ListVideoAdapter.ViewHolder target;

  public ListVideoAdapter$ViewHolder_ViewBinding(ListVideoAdapter.ViewHolder target, View source) {
    this.target = target;

    // Each lookup throws an error naming the field when its id is missing from the inflated layout
    // or the view has another type, so the item layout must hold all eight ids.
    target.img = Utils.findRequiredViewAsType(source, R.id.img, "field 'img'", ImageView.class);
    target.item_share_layout = Utils.findRequiredViewAsType(source, R.id.item_share_layout, "field 'item_share_layout'", LinearLayout.class);
    target.set_wallpaper_layout = Utils.findRequiredViewAsType(source, R.id.set_wallpaper_layout, "field 'set_wallpaper_layout'", LinearLayout.class);
    target.preview_layout = Utils.findRequiredViewAsType(source, R.id.preview_layout, "field 'preview_layout'", LinearLayout.class);
    target.like_layout = Utils.findRequiredViewAsType(source, R.id.like_layout, "field 'like_layout'", LinearLayout.class);
    target.like_iv = Utils.findRequiredViewAsType(source, R.id.like_iv, "field 'like_iv'", ImageView.class);
    target.item_like_number = Utils.findRequiredViewAsType(source, R.id.item_like_number, "field 'item_like_number'", TextView.class);
    target.mExpressContainer = Utils.findRequiredViewAsType(source, R.id.express_ad_container, "field 'mExpressContainer'", FrameLayout.class);
  }

  @Override
  public void unbind() {
    ListVideoAdapter.ViewHolder target = this.target;
    // Nulling target before the fields means a second unbind() call throws instead of clearing
    // twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.img = null;
    target.item_share_layout = null;
    target.set_wallpaper_layout = null;
    target.preview_layout = null;
    target.like_layout = null;
    target.like_iv = null;
    target.item_like_number = null;
    target.mExpressContainer = null;
  }
}
