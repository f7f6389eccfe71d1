/*
 * Connects SongListFragment to its inflated layout. The constructor looks up four views by id,
 * stores them in the fragment's fields and sends clicks on the back layout to target.OnClick.
 * unbind undoes each step and keeps no reference to the fragment.
 */
package com.xuexiang.myring.fragment.news;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.flyco.tablayout.SlidingTabLayout;
import com.xuexiang.myring.R;

public class SongListFragment_ViewBinding implements Unbinder {
  private SongListFragment target;

  /**
   * Keeps the back layout so unbind can remove the click listener set on it.
   */
  private View view2131297331;

  public SongListFragment_ViewBinding(final SongListFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws when the id is absent or the view has another type, and the
    // quoted field name appears in the message.
    target.title_iv_back = Utils.findRequiredViewAsType(source, R.id.title_iv_back, "field 'title_iv_back'", ImageView.class);
    target.title_tv_title = Utils.findRequiredViewAsType(source, R.id.title_tv_title, "field 'title_tv_title'", TextView.class);
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.card_table, "field 'tabLayout'", SlidingTabLayout.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.main_home_vp, "field 'viewPager'", ViewPager.class);
    view = Utils.findRequiredView(source, R.id.title_layout_back, "method 'OnClick'");
    view2131297331 = view;
    // DebouncingOnClickListener filters rapid repeated clicks before they reach the fragment's
    // handler.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    SongListFragment target = this.target;
    // The target is cleared on the first call, so a second unbind throws instead of clearing the
    // fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title_iv_back = null;
    target.title_tv_title = null;
    target.tabLayout = null;
    target.viewPager = null;

    // Removing the listener also drops the anonymous class's hold on the fragment.
    view2131297331.setOnClickListener(null);
    view2131297331 = null;
  }
}
