/*
 * Binds three view fields of WallpaperDetailsFragment, the recycler, the refresh layout and the ad
 * container, to their views in the given layout. Clicks on the back view in the title layout are
 * routed to the fragment's OnClick through a debouncing listener. unbind nulls the fields and
 * removes that click listener; a second call throws because target is already null.
 */
package com.xuexiang.myring.fragment.wallpaper;

import android.view.View;
import android.widget.FrameLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.xuexiang.myring.R;
import com.xuexiang.myring.douyin.SlidingRecyclerView;

public class WallpaperDetailsFragment_ViewBinding implements Unbinder {
  private WallpaperDetailsFragment target;

  /**
   * Kept so that unbind can remove the click listener from the same view it was set on.
   */
  private View titleLayoutBackView;

  public WallpaperDetailsFragment_ViewBinding(final WallpaperDetailsFragment target,
      View source) {
    this.target = target;

    View view;
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.with_draw_record_recycler, "field 'recyclerView'", SlidingRecyclerView.class);
    target.smartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.my_smart, "field 'smartRefreshLayout'", SmartRefreshLayout.class);
    target.mExpressContainer = Utils.findRequiredViewAsType(source, R.id.express_ad_container, "field 'mExpressContainer'", FrameLayout.class);
    view = Utils.findRequiredView(source, R.id.title_layout_back, "method 'OnClick'");
    titleLayoutBackView = view;
    // The debouncing listener ignores clicks that arrive right after one it has just passed on, so
    // fast repeated taps do not call OnClick several times.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    WallpaperDetailsFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.smartRefreshLayout = null;
    target.mExpressContainer = null;

    titleLayoutBackView.setOnClickListener(null);
    titleLayoutBackView = null;
  }
}
