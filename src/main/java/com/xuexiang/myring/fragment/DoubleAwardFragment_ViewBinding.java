/*
 * Connects DoubleAwardFragment to its inflated layout: the constructor looks up each bound view in
 * source, stores it in the fragment's field, and for abandon, draw_gold and close installs a
 * listener forwarding the click to the fragment's OnClick. The three clickable views are also kept
 * here so unbind can detach their listeners. unbind runs once after the constructor, nulling every
 * field it filled and removing the listeners.
 */
package com.xuexiang.myring.fragment;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.xuexiang.myring.R;

public class DoubleAwardFragment_ViewBinding implements Unbinder {
  /**
   * Null after unbind, which is how a second unbind is detected.
   */
  private DoubleAwardFragment target;

  private View abandonView;
  private View drawGoldView;
  private View closeView;

  /**
   * Each lookup is required, so a layout missing any of these ids fails here with an exception
   * naming the field or method instead of leaving a null field.
   */
  public DoubleAwardFragment_ViewBinding(final DoubleAwardFragment target, View source) {
    this.target = target;

    target.mGold = Utils.findRequiredViewAsType(source, R.id.award_gold_numebr, "field 'mGold'", TextView.class);
    target.coinToBalance = Utils.findRequiredViewAsType(source, R.id.coinToBalance, "field 'coinToBalance'", TextView.class);
    target.my_gold_layout = Utils.findRequiredViewAsType(source, R.id.my_gold_layout, "field 'my_gold_layout'", LinearLayout.class);
    View view;
    view = Utils.findRequiredView(source, R.id.abandon, "field 'abandon' and method 'OnClick'");
    target.abandon = Utils.castView(view, R.id.abandon, "field 'abandon'", TextView.class);
    abandonView = view;
    // DebouncingOnClickListener drops clicks that arrive before its posted re-enable runs, so one
    // rapid double tap calls OnClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.draw_gold, "field 'draw_gold' and method 'OnClick'");
    target.draw_gold = Utils.castView(view, R.id.draw_gold, "field 'draw_gold'", TextView.class);
    drawGoldView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    target.mExpressContainer = Utils.findRequiredViewAsType(source, R.id.express_container, "field 'mExpressContainer'", FrameLayout.class);
    target.double_layout = Utils.findRequiredViewAsType(source, R.id.double_layout, "field 'double_layout'", RelativeLayout.class);
    target.share_double_layout = Utils.findRequiredViewAsType(source, R.id.share_double_layout, "field 'share_double_layout'", LinearLayout.class);
    target.double_iv = Utils.findRequiredViewAsType(source, R.id.double_iv, "field 'double_iv'", ImageView.class);
    // close has no field in the fragment; only its view is kept for unbinding.
    view = Utils.findRequiredView(source, R.id.close, "method 'OnClick'");
    closeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    DoubleAwardFragment target = this.target;
    // Throws on a second call because target is cleared on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields lets the fragment drop the destroyed views.
    target.mGold = null;
    target.coinToBalance = null;
    target.my_gold_layout = null;
    target.abandon = null;
    target.draw_gold = null;
    target.mExpressContainer = null;
    target.double_layout = null;
    target.share_double_layout = null;
    target.double_iv = null;

    // Removing the listeners breaks the views' references back to the fragment.
    abandonView.setOnClickListener(null);
    abandonView = null;
    drawGoldView.setOnClickListener(null);
    drawGoldView = null;
    closeView.setOnClickListener(null);
    closeView = null;
  }
}
