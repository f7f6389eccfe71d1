/*
 * Binds TrendingFragment's tab strip and pager from the inflated layout and routes clicks on the
 * search button to its OnClick through a DebouncingOnClickListener. unbind clears both fields and
 * detaches the listener, and throws when called a second time.
 */
package com.xuexiang.myring.fragment.trending;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.flyco.tablayout.SlidingTabLayout;
import com.xuexiang.myring.R;

public class TrendingFragment_ViewBinding implements Unbinder {
  private TrendingFragment target;

  /**
   * Kept so unbind can remove the click listener it set on this view.
   */
  private View waSearch;

  public TrendingFragment_ViewBinding(final TrendingFragment target, View source) {
    this.target = target;

    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.card_table, "field 'tabLayout'", SlidingTabLayout.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.main_home_vp, "field 'viewPager'", ViewPager.class);
    View view = Utils.findRequiredView(source, R.id.wa_search, "method 'OnClick'");
    waSearch = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    TrendingFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tabLayout = null;
    target.viewPager = null;

    // Detaching the listener stops clicks from reaching the fragment after unbind.
    waSearch.setOnClickListener(null);
    waSearch = null;
  }
}
