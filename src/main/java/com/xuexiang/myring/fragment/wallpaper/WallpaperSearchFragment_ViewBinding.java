/*
 * The constructor fills six view fields of WallpaperSearchFragment and registers two click
 * listeners; unbind nulls the same fields and removes both listeners, and it may run only once.
 */
package com.xuexiang.myring.fragment.wallpaper;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.xuexiang.myring.R;

/**
 * Binds WallpaperSearchFragment's views by id and sends clicks of the search button and the back
 * button to target.OnClick. Each required lookup throws if its id is missing from the layout.
 */
public class WallpaperSearchFragment_ViewBinding implements Unbinder {
  private WallpaperSearchFragment target;

  /**
   * Kept only so unbind can remove the click listener it was given.
   */
  private View searchTvView;

  private View titleLayoutBackView;

  public WallpaperSearchFragment_ViewBinding(final WallpaperSearchFragment target, View source) {
    this.target = target;

    View view;
    // mRecyclerView is found under with_draw_record_recycler, a different id from recyclerView's
    // below, so the layout must hold both.
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.with_draw_record_recycler, "field 'mRecyclerView'", RecyclerView.class);
    target.mSearchEt = Utils.findRequiredViewAsType(source, R.id.search_et, "field 'mSearchEt'", EditText.class);
    // search_tv is both a bound field and a click source.
    view = Utils.findRequiredView(source, R.id.search_tv, "field 'mSearchTv' and method 'OnClick'");
    target.mSearchTv = Utils.castView(view, R.id.search_tv, "field 'mSearchTv'", TextView.class);
    searchTvView = view;
    // DebouncingOnClickListener drops rapid repeat clicks; both buttons share target.OnClick,
    // which receives the clicked view.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.smartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.my_smart, "field 'smartRefreshLayout'", SmartRefreshLayout.class);
    // The back button is wired for clicks only; no field of the fragment holds it.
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
    WallpaperSearchFragment target = this.target;
    // A second unbind, or one after clearing, throws rather than touching fields that are already
    // null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields lets the fragment's old views be collected after its view is destroyed.
    target.mRecyclerView = null;
    target.mSearchEt = null;
    target.mSearchTv = null;
    target.recyclerView = null;
    target.refreshLayout = null;
    target.smartRefreshLayout = null;

    // The listeners are removed so the views no longer hold the fragment.
    searchTvView.setOnClickListener(null);
    searchTvView = null;
    titleLayoutBackView.setOnClickListener(null);
    titleLayoutBackView = null;
  }
}
