/*
 * Binds the views of CarveGoldFragment's layout to its fields and sends clicks on the back layout
 * and the five carve layouts to the fragment's OnClick method, using ButterKnife helpers. The
 * constructor looks up each view in the given source view, and each required lookup throws if its
 * id is missing from the layout. The views that get click listeners are kept in fields so that
 * unbind can detach those listeners later. unbind may run only once, since a second call finds
 * target null and throws.
 */
package com.xuexiang.myring.fragment.task;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.xuexiang.myring.R;

/**
 * Holds the fragment until unbind. The six View fields exist only so that unbind can clear the
 * listeners set in the constructor.
 */
public class CarveGoldFragment_ViewBinding implements Unbinder {
  private CarveGoldFragment target;

  private View titleLayoutBackView;
  private View carveOneLayoutView;
  private View carveTwoLayoutView;
  private View carveThreeLayoutView;
  private View carveFourLayoutView;
  private View carveFiveLayoutView;

  public CarveGoldFragment_ViewBinding(final CarveGoldFragment target, View source) {
    this.target = target;

    View view;
    // title_iv_right is cast to TextView here, so the view with that id in the layout must be a
    // TextView or the lookup fails.
    target.title_iv_right = Utils.findRequiredViewAsType(source, R.id.title_iv_right, "field 'title_iv_right'", TextView.class);
    view = Utils.findRequiredView(source, R.id.title_layout_back, "method 'OnClick'");
    titleLayoutBackView = view;
    // DebouncingOnClickListener drops a click that arrives while an earlier one is still being
    // handled in the same frame, so a double tap reaches OnClick once. Every listener passes the
    // clicked view on, so OnClick can switch on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.carve_one_layout, "method 'OnClick'");
    carveOneLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.carve_two_layout, "method 'OnClick'");
    carveTwoLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.carve_three_layout, "method 'OnClick'");
    carveThreeLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.carve_four_layout, "method 'OnClick'");
    carveFourLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.carve_five_layout, "method 'OnClick'");
    carveFiveLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    // The five carve layouts are looked up again so that the same views also fill linearLayouts,
    // in order one to five. Required lookups never return null, so the filtered list always has
    // five entries.
    target.linearLayouts = Utils.listFilteringNull(
        Utils.findRequiredViewAsType(source, R.id.carve_one_layout, "field 'linearLayouts'", LinearLayout.class),
        Utils.findRequiredViewAsType(source, R.id.carve_two_layout, "field 'linearLayouts'", LinearLayout.class),
        Utils.findRequiredViewAsType(source, R.id.carve_three_layout, "field 'linearLayouts'", LinearLayout.class),
        Utils.findRequiredViewAsType(source, R.id.carve_four_layout, "field 'linearLayouts'", LinearLayout.class),
        Utils.findRequiredViewAsType(source, R.id.carve_five_layout, "field 'linearLayouts'", LinearLayout.class));
    // imageViews uses the same order, so index 0 holds carve_one_iv, matching carve_one_layout at
    // index 0 of linearLayouts.
    target.imageViews = Utils.listFilteringNull(
        Utils.findRequiredViewAsType(source, R.id.carve_one_iv, "field 'imageViews'", ImageView.class),
        Utils.findRequiredViewAsType(source, R.id.carve_two_iv, "field 'imageViews'", ImageView.class),
        Utils.findRequiredViewAsType(source, R.id.carve_three_iv, "field 'imageViews'", ImageView.class),
        Utils.findRequiredViewAsType(source, R.id.carve_four_iv, "field 'imageViews'", ImageView.class),
        Utils.findRequiredViewAsType(source, R.id.carve_five_iv, "field 'imageViews'", ImageView.class));
  }

  @Override
  public void unbind() {
    CarveGoldFragment target = this.target;
    // Reading target and then nulling it makes a second unbind fail at once instead of clearing
    // the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title_iv_right = null;
    target.linearLayouts = null;
    target.imageViews = null;

    // Each listener is removed before its view reference is dropped, so the views no longer reach
    // the fragment through the anonymous listeners.
    titleLayoutBackView.setOnClickListener(null);
    titleLayoutBackView = null;
    carveOneLayoutView.setOnClickListener(null);
    carveOneLayoutView = null;
    carveTwoLayoutView.setOnClickListener(null);
    carveTwoLayoutView = null;
    carveThreeLayoutView.setOnClickListener(null);
    carveThreeLayoutView = null;
    carveFourLayoutView.setOnClickListener(null);
    carveFourLayoutView = null;
    carveFiveLayoutView.setOnClickListener(null);
    carveFiveLayoutView = null;
  }
}
