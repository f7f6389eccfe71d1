/*
 * Binds TabFragment's four view fields from the inflated layout and routes clicks on the back
 * button to TabFragment.OnClick through a DebouncingOnClickListener, which drops clicks that come
 * too close together. unbind clears the fields and detaches the click listener.
 */
package com.xuexiang.myring.fragment.trending;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.xuexiang.myring.R;

public class TabFragment_ViewBinding implements Unbinder {
  private TabFragment target;

  /**
   * Kept so unbind can remove the click listener it set on this view.
   */
  private View titleLayoutBack;

  public TabFragment_ViewBinding(final TabFragment target, View source) {
    this.target = target;

    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.with_draw_record_recycler, "field 'mRecyclerView'", RecyclerView.class);
    target.smartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.my_smart, "field 'smartRefreshLayout'", SmartRefreshLayout.class);
    target.titleLayout = Utils.findRequiredView(source, R.id.re_title, "field 'titleLayout'");
    target.title_tv_title = Utils.findRequiredViewAsType(source, R.id.title_tv_title, "field 'title_tv_title'", TextView.class);
    // Throws, naming the OnClick method, when the layout has no back button with this id.
    View view = Utils.findRequiredView(source, R.id.title_layout_back, "method 'OnClick'");
    titleLayoutBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    TabFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.smartRefreshLayout = null;
    target.titleLayout = null;
    target.title_tv_title = null;

    // Detaching the listener stops it from calling into the fragment after unbind.
    titleLayoutBack.setOnClickListener(null);
    titleLayoutBack = null;
  }
}
