/*
 * Fills SongListDetaiFragment's recycler view and SmartRefreshLayout fields by id from the
 * inflated layout, and throws if either view is missing or has the wrong type. unbind nulls both
 * fields and the stored target, so a repeated call throws IllegalStateException.
 */
package com.xuexiang.myring.fragment.news.content;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.xuexiang.myring.R;

public class SongListDetaiFragment_ViewBinding implements Unbinder {
  private SongListDetaiFragment target;

  public SongListDetaiFragment_ViewBinding(SongListDetaiFragment target, View source) {
    this.target = target;

    // The fragment's initViews uses these fields, so they have to be set before that method runs.
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.with_draw_record_recycler, "field 'mRecyclerView'", RecyclerView.class);
    target.smartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.my_smart, "field 'smartRefreshLayout'", SmartRefreshLayout.class);
  }

  @Override
  public void unbind() {
    SongListDetaiFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.smartRefreshLayout = null;
  }
}
