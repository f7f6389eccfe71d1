/*
 * Connects ContentAdapter.MyADViewHolder to its item layout: the constructor looks up the
 * express_ad_container_iv ImageView in the given root and stores it in container, and unbind
 * clears it again.
 */
package com.xuexiang.myring.adapter;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.xuexiang.myring.R;

public class ContentAdapter$MyADViewHolder_ViewBinding implements Unbinder {
  private ContentAdapter.MyADViewHolder target;

  public ContentAdapter$MyADViewHolder_ViewBinding(ContentAdapter.MyADViewHolder target,
      View source) {
    this.target = target;

    target.container = Utils.findOptionalViewAsType(source, R.id.express_ad_container_iv, "field 'container'", ImageView.class);
  }

  @Override
  public void unbind() {
    ContentAdapter.MyADViewHolder target = this.target;
    // A second unbind call throws here, because the first call has already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.container = null;
  }
}
