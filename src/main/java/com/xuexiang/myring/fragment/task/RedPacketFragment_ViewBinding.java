/*
 * Looks up the four views RedPacketFragment needs in a root view, stores them in the fragment's
 * fields, and clears them again on unbind. findRequiredViewAsType fails if an id is missing or the
 * view has a different type.
 */
package com.xuexiang.myring.fragment.task;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.xuexiang.myring.R;

public class RedPacketFragment_ViewBinding implements Unbinder {
  /**
   * The bound fragment, or null once unbind has run.
   */
  private RedPacketFragment target;

  public RedPacketFragment_ViewBinding(RedPacketFragment target, View source) {
    this.target = target;

    target.mGiftRainView = Utils.findRequiredViewAsType(source, R.id.giftrain_view, "field 'mGiftRainView'", LinearLayout.class);
    target.mCountDownNumView = Utils.findRequiredViewAsType(source, R.id.iv_count_timer, "field 'mCountDownNumView'", ImageView.class);
    target.iv_count_prepare = Utils.findRequiredViewAsType(source, R.id.iv_count_prepare, "field 'iv_count_prepare'", ImageView.class);
    target.loot_gold_tv = Utils.findRequiredViewAsType(source, R.id.loot_gold_tv, "field 'loot_gold_tv'", TextView.class);
  }

  @Override
  public void unbind() {
    RedPacketFragment target = this.target;
    // A second unbind call throws, because the first call sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mGiftRainView = null;
    target.mCountDownNumView = null;
    target.iv_count_prepare = null;
    target.loot_gold_tv = null;
  }
}
