/*
 * Binds RelationFragment's three text fields and its two click targets, all found by id in the
 * inflated layout. The back view and the clear_cache_tv view have no fields on the fragment, so
 * their references live here only so unbind can remove their listeners. Both listeners forward to
 * the fragment's OnClick, which branches on the view id. unbind may run once and throws on a
 * repeat call.
 */
package com.xuexiang.myring.fragment.me;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.xuexiang.myring.R;

public class RelationFragment_ViewBinding implements Unbinder {
  private RelationFragment target;

  private View mTitleLayoutBackView;
  private View mClearCacheView;

  public RelationFragment_ViewBinding(final RelationFragment target, View source) {
    this.target = target;

    View view;
    // Each lookup throws if its id is absent, so all five ids must exist in the bound layout.
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.title_tv_title, "field 'mTitle'", TextView.class);
    target.one_tv = Utils.findRequiredViewAsType(source, R.id.one_tv, "field 'one_tv'", TextView.class);
    target.business_tv = Utils.findRequiredViewAsType(source, R.id.business_tv, "field 'business_tv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.title_layout_back, "method 'OnClick'");
    mTitleLayoutBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.clear_cache_tv, "method 'OnClick'");
    mClearCacheView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    RelationFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitle = null;
    target.one_tv = null;
    target.business_tv = null;

    // Detaching each listener drops its captured reference to the fragment before the view
    // reference itself is released.
    mTitleLayoutBackView.setOnClickListener(null);
    mTitleLayoutBackView = null;
    mClearCacheView.setOnClickListener(null);
    mClearCacheView = null;
  }
}
