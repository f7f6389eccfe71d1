/*
 * Connects PermissionFragment's two buttons. For each one, the constructor finds the required view
 * by id, stores it in the fragment's field and sets a debounced listener that forwards to OnClick,
 * keeping its own reference for cleanup. unbind, allowed once, nulls the fragment fields and
 * removes both listeners so the views no longer keep the fragment reachable.
 */
package com.xuexiang.myring.fragment.me;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.xuexiang.myring.R;

public class PermissionFragment_ViewBinding implements Unbinder {
  private PermissionFragment target;

  private View mPermissionView;
  private View mPermission2View;

  public PermissionFragment_ViewBinding(final PermissionFragment target, View source) {
    this.target = target;

    View view;
    // Throws if the layout lacks this id, and the quoted text names the field and method that
    // needed it.
    view = Utils.findRequiredView(source, R.id.permission, "field 'overlayPermission' and method 'OnClick'");
    target.overlayPermission = Utils.castView(view, R.id.permission, "field 'overlayPermission'", TextView.class);
    mPermissionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.permission2, "field 'writeSettingsPermission' and method 'OnClick'");
    target.writeSettingsPermission = Utils.castView(view, R.id.permission2, "field 'writeSettingsPermission'", TextView.class);
    mPermission2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    PermissionFragment target = this.target;
    // target doubles as the bound flag: null means unbind has already run.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.overlayPermission = null;
    target.writeSettingsPermission = null;

    mPermissionView.setOnClickListener(null);
    mPermissionView = null;
    mPermission2View.setOnClickListener(null);
    mPermission2View = null;
  }
}
