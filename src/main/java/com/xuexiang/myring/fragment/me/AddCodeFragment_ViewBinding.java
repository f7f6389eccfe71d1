/*
 * Connects AddCodeFragment to its inflated layout. The constructor finds each required view by id,
 * assigns it to the fragment's fields and attaches debounced click listeners that forward to
 * OnClick; unbind reverses all of this.
 */
package com.xuexiang.myring.fragment.me;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.xuexiang.myring.R;
import com.xuexiang.myring.widget.CodeEditText;

public class AddCodeFragment_ViewBinding implements Unbinder {
  private AddCodeFragment target;

  private View addSubmitView;

  private View titleLayoutBackView;

  /**
   * Each lookup throws if the id is missing or the view has another type, and the message names
   * the field. A layout change therefore shows up at bind time rather than as a null field later.
   */
  public AddCodeFragment_ViewBinding(final AddCodeFragment target, View source) {
    this.target = target;

    View view;
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.title_tv_title, "field 'mTitle'", TextView.class);
    target.codeEditText = Utils.findRequiredViewAsType(source, R.id.add_code, "field 'codeEditText'", CodeEditText.class);
    target.mExpressContainer = Utils.findRequiredViewAsType(source, R.id.express_container, "field 'mExpressContainer'", FrameLayout.class);
    // The submit view is both the textView field and a click source, so it is looked up once and
    // kept in addSubmitView for unbind.
    view = Utils.findRequiredView(source, R.id.add_submit, "field 'textView' and method 'OnClick'");
    target.textView = Utils.castView(view, R.id.add_submit, "field 'textView'", TextView.class);
    addSubmitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    // The back button has no field; it is held only so its listener can be removed.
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
    AddCodeFragment target = this.target;
    // A second unbind throws, because the first one clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitle = null;
    target.codeEditText = null;
    target.mExpressContainer = null;
    target.textView = null;

    // Listeners are removed so the views no longer hold references back to the fragment.
    addSubmitView.setOnClickListener(null);
    addSubmitView = null;
    titleLayoutBackView.setOnClickListener(null);
    titleLayoutBackView = null;
  }
}
