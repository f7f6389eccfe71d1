/*
 * Connects ContentAdapter.QQCustomViewHolder to the express_ad_container ViewGroup, which holds
 * both kinds of ad view, and clears it on unbind.
 */
package com.xuexiang.myring.adapter;

import android.view.View;
import android.view.ViewGroup;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.xuexiang.myring.R;

public class ContentAdapter$QQCustomViewHolder_ViewBinding implements Unbinder {
  private ContentAdapter.QQCustomViewHolder target;

  public ContentAdapter$QQCustomViewHolder_ViewBinding(ContentAdapter.QQCustomViewHolder target,
      View source) {
    this.target = target;

    // The lookup is optional, so a layout without this id leaves container null instead of
    // throwing.
    target.container = Utils.findOptionalViewAsType(source, R.id.express_ad_container, "field 'container'", ViewGroup.class);
  }

  @Override
  public void unbind() {
    ContentAdapter.QQCustomViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.container = null;
  }
}
