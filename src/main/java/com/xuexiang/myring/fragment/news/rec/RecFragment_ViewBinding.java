/*
 * Binds a RecFragment's view fields and click handlers to views found under a given root view, and
 * undoes both on unbind. The constructor looks up eight typed views by resource id and keeps three
 * clickable views so their listeners can be removed later. Each of those listeners forwards the
 * clicked view to the fragment's OnClick. After unbind has run once, the target reference is null,
 * so any further call throws.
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

public class RecFragment_ViewBinding implements Unbinder {
  private RecFragment target;

  private View view7f090433;

  private View view7f090110;

  private View view7f090345;

  public RecFragment_ViewBinding(final RecFragment target, View source) {
    this.target = target;

    View view;
    // The string names the field in the error raised when the id is missing or the view has
    // another type.
    target.title_tv_title = Utils.findRequiredViewAsType(source, R.id.title_tv_title, "field 'title_tv_title'", TextView.class);
    target.imageView2 = Utils.findRequiredViewAsType(source, R.id.imageView2, "field 'imageView2'", ImageView.class);
    target.imageView = Utils.findRequiredViewAsType(source, R.id.imageView, "field 'imageView'", ImageView.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.rec_recycler, "field 'mRecyclerView'", RecyclerView.class);
    target.textView = Utils.findRequiredViewAsType(source, R.id.textView, "field 'textView'", TextView.class);
    target.rec_title = Utils.findRequiredViewAsType(source, R.id.rec_title, "field 'rec_title'", TextView.class);
    target.compile_tv = Utils.findRequiredViewAsType(source, R.id.compile_tv, "field 'compile_tv'", TextView.class);
    target.compile_iv = Utils.findRequiredViewAsType(source, R.id.compile_iv, "field 'compile_iv'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.title_layout_back, "method 'OnClick'");
    // Kept so unbind can detach this listener.
    view7f090433 = view;
    // DebouncingOnClickListener suppresses rapid repeat clicks before calling doClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        // All three listeners call the same OnClick, so the clicked view's id is what tells the
        // sources apart.
        target.OnClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.compile_layout, "method 'OnClick'");
    view7f090110 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.OnClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.play_all_layout, "method 'OnClick'");
    view7f090345 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.OnClick(clickedView);
      }
    });
  }

  @Override
  public void unbind() {
    RecFragment target = this.target;
    // The reference is cleared before the fields, so a second unbind stops here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title_tv_title = null;
    target.imageView2 = null;
    target.imageView = null;
    target.mRecyclerView = null;
    target.textView = null;
    target.rec_title = null;
    target.compile_tv = null;
    target.compile_iv = null;

    // Removing the listeners drops the anonymous classes' hold on the fragment, so these views no
    // longer reference it.
    view7f090433.setOnClickListener(null);
    view7f090433 = null;
    view7f090110.setOnClickListener(null);
    view7f090110 = null;
    view7f090345.setOnClickListener(null);
    view7f090345 = null;
  }
}
