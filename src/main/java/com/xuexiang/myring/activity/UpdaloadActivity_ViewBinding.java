/*
 * Looks up the input field and the list in the activity's view tree and stores them on the target,
 * then sends taps on the close and upload views to target.OnClick. unbind undoes all of this
 * exactly once.
 */
package com.xuexiang.myring.activity;

import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.xuexiang.myring.R;

/**
 * Wires editText, mRecyclerView and the close and upload clicks into UpdaloadActivity. Written by
 * hand in the form of the generated bindings.
 */
public class UpdaloadActivity_ViewBinding implements Unbinder {
  private UpdaloadActivity target;

  /**
   * These are kept only so that unbind can detach their click listeners.
   */
  private View closeView;
  private View uploadView;

  public UpdaloadActivity_ViewBinding(UpdaloadActivity target) {
    // This binds against the window's decor view, so the activity's content view must already be
    // set.
    this(target, target.getWindow().getDecorView());
  }

  public UpdaloadActivity_ViewBinding(final UpdaloadActivity target, View source) {
    this.target = target;

    View view;
    // The required lookups throw if a view is missing or has another type, so a layout mismatch
    // fails at binding time.
    target.editText = Utils.findRequiredViewAsType(source, R.id.dialog_user_id, "field 'editText'", EditText.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'mRecyclerView'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.close, "method 'OnClick'");
    closeView = view;
    // A debouncing listener drops a click that arrives right after another one, which keeps a
    // double tap from calling OnClick twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.upload, "method 'OnClick'");
    uploadView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    UpdaloadActivity target = this.target;
    // A second unbind throws instead of failing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.editText = null;
    target.mRecyclerView = null;

    closeView.setOnClickListener(null);
    closeView = null;
    uploadView.setOnClickListener(null);
    uploadView = null;
  }
}
