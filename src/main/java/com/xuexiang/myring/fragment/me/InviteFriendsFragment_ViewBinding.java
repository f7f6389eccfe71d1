/*
 * Connects InviteFriendsFragment to its inflated layout. The constructor looks up the two
 * TextViews by id and assigns them to the fragment's fields. It then finds six clickable views and
 * gives each one a listener that forwards the click to the fragment's OnClick. The findRequired
 * calls throw if a view is missing from source, and the message names the field or method. unbind
 * reverses all of this once: it clears the fragment's fields, removes each listener and drops the
 * held views.
 */
package com.xuexiang.myring.fragment.me;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.xuexiang.myring.R;

public class InviteFriendsFragment_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and cleared by unbind; the null check in unbind depends on this field.
   */
  private InviteFriendsFragment target;

  /**
   * Each clicked view is kept so that unbind can remove its listener later.
   */
  private View titleLayoutBackView;

  private View copyView;

  private View shareQqLayoutView;

  private View wxShareLayoutView;

  private View wxShareLayout2View;

  private View wxSharePyqLayoutView;

  public InviteFriendsFragment_ViewBinding(final InviteFriendsFragment target, View source) {
    this.target = target;

    // The description string only appears in the exception message when the view is missing or has
    // the wrong type.
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.title_tv_title, "field 'mTitle'", TextView.class);
    target.mCodeNumber = Utils.findRequiredViewAsType(source, R.id.code_tv, "field 'mCodeNumber'", TextView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.title_layout_back, "method 'OnClick'");
    titleLayoutBackView = view;
    // DebouncingOnClickListener drops a click that arrives right after another, which adds to the
    // fragment's own fast-double-click check.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.copy, "method 'OnClick'");
    copyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.share_qq_layout, "method 'OnClick'");
    shareQqLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.wx_share_layout, "method 'OnClick'");
    wxShareLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.wx_share_layout2, "method 'OnClick'");
    wxShareLayout2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.wx_share_pyq_layout, "method 'OnClick'");
    wxSharePyqLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    InviteFriendsFragment target = this.target;
    // Because target is set to null on the first call, a second unbind throws instead of failing
    // on the already cleared views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitle = null;
    target.mCodeNumber = null;

    // The listeners are removed before the references are dropped, so a late click on a retained
    // view no longer reaches the fragment.
    titleLayoutBackView.setOnClickListener(null);
    titleLayoutBackView = null;
    copyView.setOnClickListener(null);
    copyView = null;
    shareQqLayoutView.setOnClickListener(null);
    shareQqLayoutView = null;
    wxShareLayoutView.setOnClickListener(null);
    wxShareLayoutView = null;
    wxShareLayout2View.setOnClickListener(null);
    wxShareLayout2View = null;
    wxSharePyqLayoutView.setOnClickListener(null);
    wxSharePyqLayoutView = null;
  }
}
