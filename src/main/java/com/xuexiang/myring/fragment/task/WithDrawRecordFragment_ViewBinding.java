/*
 * Connects WithDrawRecordFragment's layout views to its fields and sends clicks on the back area
 * to its OnClick method. The constructor finds and type-checks five views. unbind then clears
 * those fields and removes the click listener, and it can succeed only once.
 */
package com.xuexiang.myring.fragment.task;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.xuexiang.myring.R;

public class WithDrawRecordFragment_ViewBinding implements Unbinder {
  /**
   * A null value means unbind has already run.
   */
  private WithDrawRecordFragment target;

  private View titleLayoutBackView;

  public WithDrawRecordFragment_ViewBinding(final WithDrawRecordFragment target, View source) {
    this.target = target;

    target.mAccumulatedAmount = Utils.findRequiredViewAsType(source, R.id.accumulated_withdrawal_amount, "field 'mAccumulatedAmount'", TextView.class);
    target.smartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.my_smart, "field 'smartRefreshLayout'", SmartRefreshLayout.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.with_draw_record_recycler, "field 'mRecyclerView'", RecyclerView.class);
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.title_tv_title, "field 'mTitle'", TextView.class);
    target.mNoData = Utils.findRequiredViewAsType(source, R.id.no_data_layout, "field 'mNoData'", LinearLayout.class);
    View view;
    // The back area has no field on the fragment. It is kept here only so unbind can remove its
    // listener.
    view = Utils.findRequiredView(source, R.id.title_layout_back, "method 'OnClick'");
    titleLayoutBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    // The target is read into a local before the field is cleared, so a repeated call throws.
    WithDrawRecordFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mAccumulatedAmount = null;
    target.smartRefreshLayout = null;
    target.mRecyclerView = null;
    target.mTitle = null;
    target.mNoData = null;

    // Removing the listener stops the back view from still reaching the fragment after unbinding.
    titleLayoutBackView.setOnClickListener(null);
    titleLayoutBackView = null;
  }
}
