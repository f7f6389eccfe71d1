/*
 * Fills the view fields of ContentAdapter.MyViewHolder from one inflated list item and clears them
 * again. ButterKnife.bind in the holder's constructor finds this class by its name. The
 * constructor has to run before the adapter touches any field, and unbind may run at most once.
 */
package com.xuexiang.myring.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.xuexiang.myring.R;

public class ContentAdapter$MyViewHolder_ViewBinding implements Unbinder {
  private ContentAdapter.MyViewHolder target;

  public ContentAdapter$MyViewHolder_ViewBinding(ContentAdapter.MyViewHolder target,
      View source) {
    this.target = target;

    // Each lookup is required: if the root lacks the id, or the view has another type, ButterKnife
    // throws an exception that names the field from the quoted text. The layout therefore has to
    // contain all fourteen ids.
    target.mPlayIv = Utils.findRequiredViewAsType(source, R.id.iv_play_bar_cover, "field 'mPlayIv'", ImageView.class);
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.item_title, "field 'mTitle'", TextView.class);
    target.item_tag = Utils.findRequiredViewAsType(source, R.id.item_tag, "field 'item_tag'", TextView.class);
    target.item_playCnt = Utils.findRequiredViewAsType(source, R.id.item_playCnt, "field 'item_playCnt'", TextView.class);
    target.item_play = Utils.findRequiredViewAsType(source, R.id.item_play, "field 'item_play'", ImageView.class);
    target.linearLayout2 = Utils.findRequiredViewAsType(source, R.id.linearLayout2, "field 'linearLayout2'", LinearLayout.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.pb_play_bar, "field 'progressBar'", ProgressBar.class);
    target.play_time = Utils.findRequiredViewAsType(source, R.id.play_time, "field 'play_time'", TextView.class);
    target.item__ring_layout = Utils.findRequiredViewAsType(source, R.id.item__ring_layout, "field 'item__ring_layout'", LinearLayout.class);
    target.mShareLayout = Utils.findRequiredViewAsType(source, R.id.item_share_layout, "field 'mShareLayout'", LinearLayout.class);
    target.mShareNumber = Utils.findRequiredViewAsType(source, R.id.item_share_number, "field 'mShareNumber'", TextView.class);
    target.item_like_layout = Utils.findRequiredViewAsType(source, R.id.item_like_layout, "field 'item_like_layout'", LinearLayout.class);
    target.item_like_number = Utils.findRequiredViewAsType(source, R.id.item_like_number, "field 'item_like_number'", TextView.class);
    target.item_like_iv = Utils.findRequiredViewAsType(source, R.id.item_like_iv, "field 'item_like_iv'", ImageView.class);
  }

  @Override
  public void unbind() {
    ContentAdapter.MyViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared before the fields, so a repeated call reaches the exception above instead
    // of nulling the fields a second time.
    this.target = null;

    // Drops the holder's references to all fourteen views; any later use of these fields on the
    // holder finds null.
    target.mPlayIv = null;
    target.mTitle = null;
    target.item_tag = null;
    target.item_playCnt = null;
    target.item_play = null;
    target.linearLayout2 = null;
    target.progressBar = null;
    target.play_time = null;
    target.item__ring_layout = null;
    target.mShareLayout = null;
    target.mShareNumber = null;
    target.item_like_layout = null;
    target.item_like_number = null;
    target.item_like_iv = null;
  }
}
