/*
 * Binds the time, status and amount views of a withdrawal record row holder by id, and clears them
 * on unbind so the holder no longer refers to them.
 */
package com.xuexiang.myring.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.xuexiang.myring.R;

public class WithDrawRecordAdapter$MyViewHolder_ViewBinding implements Unbinder {
  private WithDrawRecordAdapter.MyViewHolder target;

  public WithDrawRecordAdapter$MyViewHolder_ViewBinding(WithDrawRecordAdapter.MyViewHolder target,
      View source) {
    this.target = target;

    // A missing id or a wrong view type fails here, at bind time.
    target.mTime = Utils.findRequiredViewAsType(source, R.id.item_time, "field 'mTime'", TextView.class);
    target.time_state = Utils.findRequiredViewAsType(source, R.id.time_state, "field 'time_state'", TextView.class);
    target.item_type = Utils.findRequiredViewAsType(source, R.id.item_type, "field 'item_type'", TextView.class);
  }

  @Override
  public void unbind() {
    WithDrawRecordAdapter.MyViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes any later unbind throw instead of clearing the fields a second
    // time.
    this.target = null;

    target.mTime = null;
    target.time_state = null;
    target.item_type = null;
  }
}
