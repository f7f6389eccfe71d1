/*
 * Binds a Rec2Fragment's view fields and click handlers to a given root view, and later releases
 * them. The constructor looks up six required views by id and stores them in the fragment's
 * fields. It then finds three clickable layouts, keeps each in a field, and routes their clicks
 * through a debouncing listener to the fragment's OnClick. unbind may run once after construction:
 * it nulls those fields and detaches the listeners.
 */
package com.xuexiang.myring.fragment.news.rec;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.xuexiang.myring.R;

public class Rec2Fragment_ViewBinding implements Unbinder {
  /**
   * Held until unbind; null afterwards marks the bindings as cleared.
   */
  private Rec2Fragment target;

  private View view7f090433;

  private View view7f090110;

  private View view7f090345;

  public Rec2Fragment_ViewBinding(final Rec2Fragment target, View source) {
    this.target = target;

    View view;
    // Each lookup throws if source lacks the id or the view has another type, and the quoted text
    // names the field in the error message.
    target.title_tv_title = Utils.findRequiredViewAsType(source, R.id.title_tv_title, "field 'title_tv_title'", TextView.class);
    target.imageView = Utils.findRequiredViewAsType(source, R.id.imageView, "field 'imageView'", ImageView.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.rec_recycler, "field 'mRecyclerView'", RecyclerView.class);
    target.rec_title = Utils.findRequiredViewAsType(source, R.id.rec_title, "field 'rec_title'", TextView.class);
    target.compile_tv = Utils.findRequiredViewAsType(source, R.id.compile_tv, "field 'compile_tv'", TextView.class);
    target.compile_iv = Utils.findRequiredViewAsType(source, R.id.compile_iv, "field 'compile_iv'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.title_layout_back, "method 'OnClick'");
    // Kept so unbind can detach this listener later.
    view7f090433 = view;
    // The debouncing listener ignores a click that follows another too quickly.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        // All three layouts call the same OnClick, so the fragment must tell them apart by the
        // clicked view.
        target.OnClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.compile_layout, "method 'OnClick'");
    view7f090110 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.OnClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.play_all_layout, "method 'OnClick'");
    view7f090345 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.OnClick(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    Rec2Fragment target = this.target;
    // A second unbind fails here rather than dereferencing the nulled fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title_tv_title = null;
    target.imageView = null;
    target.mRecyclerView = null;
    target.rec_title = null;
    target.compile_tv = null;
    target.compile_iv = null;

    // Removing the listeners drops their hold on the fragment, so these views cannot keep it
    // reachable.
    view7f090433.setOnClickListener(null);
    view7f090433 = null;
    view7f090110.setOnClickListener(null);
    view7f090110 = null;
    view7f090345.setOnClickListener(null);
    view7f090345 = null;
  }
}
