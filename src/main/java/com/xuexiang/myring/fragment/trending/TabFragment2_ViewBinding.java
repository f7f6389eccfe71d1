/*
 * Fills TabFragment2's four bound view fields from the inflated layout and clears them in unbind.
 * Utils.findRequired* throws, naming the field, when an id is missing or has the wrong type.
 */
package com.xuexiang.myring.fragment.trending;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.xuexiang.myring.R;

public class TabFragment2_ViewBinding implements Unbinder {
  private TabFragment2 target;

  public TabFragment2_ViewBinding(TabFragment2 target, View source) {
    this.target = target;

    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.with_draw_record_recycler, "field 'mRecyclerView'", RecyclerView.class);
    target.smartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.my_smart, "field 'smartRefreshLayout'", SmartRefreshLayout.class);
    target.titleLayout = Utils.findRequiredView(source, R.id.re_title, "field 'titleLayout'");
    target.title_tv_title = Utils.findRequiredViewAsType(source, R.id.title_tv_title, "field 'title_tv_title'", TextView.class);
  }

  @Override
  public void unbind() {
    TabFragment2 target = this.target;
    // unbind works once; a second call finds target null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.smartRefreshLayout = null;
    target.titleLayout = null;
    target.title_tv_title = null;
  }
}
