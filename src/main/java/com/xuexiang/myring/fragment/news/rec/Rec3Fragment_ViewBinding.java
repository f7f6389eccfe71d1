/*
 * Connects a Rec3Fragment to its inflated layout. The constructor finds seven required views by
 * id, casts them and stores them in the fragment's fields. It then attaches debounced click
 * listeners to three layout views, and all three forward to the fragment's single OnClick method.
 * Those three views are kept here so unbind can detach their listeners, and unbind may run only
 * once per binding.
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

public class Rec3Fragment_ViewBinding implements Unbinder {
  private Rec3Fragment target;

  private View titleLayoutBackView;

  private View compileLayoutView;

  private View playAllLayoutView;

  public Rec3Fragment_ViewBinding(final Rec3Fragment target, View source) {
    this.target = target;

    View view;
    // If an id is absent from source or its view is not of the given class, the lookup throws with
    // the quoted field name, so the layout must contain every one of these views.
    target.title_tv_title = Utils.findRequiredViewAsType(source, R.id.title_tv_title, "field 'title_tv_title'", TextView.class);
    target.imageView2 = Utils.findRequiredViewAsType(source, R.id.imageView2, "field 'imageView2'", ImageView.class);
    target.imageView = Utils.findRequiredViewAsType(source, R.id.imageView, "field 'imageView'", ImageView.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.rec_recycler, "field 'mRecyclerView'", RecyclerView.class);
    target.rec_title = Utils.findRequiredViewAsType(source, R.id.rec_title, "field 'rec_title'", TextView.class);
    target.compile_tv = Utils.findRequiredViewAsType(source, R.id.compile_tv, "field 'compile_tv'", TextView.class);
    target.compile_iv = Utils.findRequiredViewAsType(source, R.id.compile_iv, "field 'compile_iv'", ImageView.class);
    // One local is reused for each clickable view, so the field copy is what lets unbind reach
    // this view again.
    view = Utils.findRequiredView(source, R.id.title_layout_back, "method 'OnClick'");
    titleLayoutBackView = view;
    // The debouncing listener suppresses rapid repeat clicks before calling doClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        // The clicked view is passed through, so OnClick can tell the three layouts apart by the
        // view's id.
        target.OnClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.compile_layout, "method 'OnClick'");
    compileLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.OnClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.play_all_layout, "method 'OnClick'");
    playAllLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.OnClick(clickedView);
      }
    });
  }

  @Override
  public void unbind() {
    Rec3Fragment target = this.target;
    // A null target means unbind already ran, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title_tv_title = null;
    target.imageView2 = null;
    target.imageView = null;
    target.mRecyclerView = null;
    target.rec_title = null;
    target.compile_tv = null;
    target.compile_iv = null;

    // Removing the listeners drops their references to target, so the views no longer keep the
    // fragment reachable.
    titleLayoutBackView.setOnClickListener(null);
    titleLayoutBackView = null;
    compileLayoutView.setOnClickListener(null);
    compileLayoutView = null;
    playAllLayoutView.setOnClickListener(null);
    playAllLayoutView = null;
  }
}
