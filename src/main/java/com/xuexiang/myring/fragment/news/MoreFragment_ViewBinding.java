/*
 * Connects MoreFragment's annotated view fields to views found under the given root, and sends
 * clicks on the back row to the fragment's OnClick method. The constructor must run before
 * initViews reads these fields. unbind reverses both steps and can run only once.
 */
package com.xuexiang.myring.fragment.news;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.flyco.tablayout.SlidingTabLayout;
import com.xuexiang.myring.R;

public class MoreFragment_ViewBinding implements Unbinder {
  private MoreFragment target;

  /**
   * Kept so that unbind can detach the click listener from this view.
   */
  private View titleLayoutBackView;

  public MoreFragment_ViewBinding(final MoreFragment target, View source) {
    this.target = target;

    // Each lookup throws if no view with this id exists or it has the wrong type; the quoted text
    // names the field in that error.
    target.title_iv_back = Utils.findRequiredViewAsType(source, R.id.title_iv_back, "field 'title_iv_back'", ImageView.class);
    target.title_tv_title = Utils.findRequiredViewAsType(source, R.id.title_tv_title, "field 'title_tv_title'", TextView.class);
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.card_table, "field 'tabLayout'", SlidingTabLayout.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.main_home_vp, "field 'viewPager'", ViewPager.class);
    target.mHomeRecycler = Utils.findRequiredViewAsType(source, R.id.home_song_list_recycler, "field 'mHomeRecycler'", RecyclerView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.title_layout_back, "method 'OnClick'");
    titleLayoutBackView = view;
    // ButterKnife's debouncing listener drops rapid repeat clicks before forwarding the clicked
    // view to OnClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    MoreFragment target = this.target;
    // Clearing target first makes a second unbind call throw instead of running twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title_iv_back = null;
    target.title_tv_title = null;
    target.tabLayout = null;
    target.viewPager = null;
    target.mHomeRecycler = null;

    // Removing the listener stops the view from keeping a reference to the fragment.
    titleLayoutBackView.setOnClickListener(null);
    titleLayoutBackView = null;
  }
}
