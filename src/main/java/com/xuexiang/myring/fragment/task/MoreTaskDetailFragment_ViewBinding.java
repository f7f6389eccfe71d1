/*
 * Binds MoreTaskDetailFragment's views to its fields and sends clicks on textView,
 * upload_screenshot and the back layout to its OnClick method. Each required lookup throws if the
 * layout lacks that id, and castView throws if the view is not of the field's type. unbind clears
 * every field and listener, and it may run only once.
 */
package com.xuexiang.myring.fragment.task;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.xuexiang.myring.R;

public class MoreTaskDetailFragment_ViewBinding implements Unbinder {
  private MoreTaskDetailFragment target;

  private View textViewView;
  private View uploadScreenshotView;
  private View titleLayoutBackView;

  public MoreTaskDetailFragment_ViewBinding(final MoreTaskDetailFragment target, View source) {
    this.target = target;

    View view;
    target.more_icon = Utils.findRequiredViewAsType(source, R.id.more_icon, "field 'more_icon'", ImageView.class);
    target.more_title = Utils.findRequiredViewAsType(source, R.id.more_title, "field 'more_title'", TextView.class);
    target.more_time = Utils.findRequiredViewAsType(source, R.id.more_time, "field 'more_time'", TextView.class);
    target.more_coin = Utils.findRequiredViewAsType(source, R.id.more_coin, "field 'more_coin'", TextView.class);
    target.flow = Utils.findRequiredViewAsType(source, R.id.flow, "field 'flow'", TextView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_layout, "field 'recyclerView'", RecyclerView.class);
    target.title_tv_title = Utils.findRequiredViewAsType(source, R.id.title_tv_title, "field 'title_tv_title'", TextView.class);
    // textView is both a field and a click source, so one lookup serves the cast field and the
    // listener, and both refer to the same view.
    view = Utils.findRequiredView(source, R.id.textView, "field 'textView' and method 'OnClick'");
    target.textView = Utils.castView(view, R.id.textView, "field 'textView'", TextView.class);
    textViewView = view;
    // The debouncing listener drops a click that arrives while another is still being handled in
    // the same frame, so a quick double tap reaches OnClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    target.tip_tv = Utils.findRequiredViewAsType(source, R.id.tip_tv, "field 'tip_tv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.upload_screenshot, "field 'upload_screenshot' and method 'OnClick'");
    target.upload_screenshot = Utils.castView(view, R.id.upload_screenshot, "field 'upload_screenshot'", TextView.class);
    uploadScreenshotView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    target.example = Utils.findRequiredViewAsType(source, R.id.example, "field 'example'", TextView.class);
    // The back layout gets a listener but no field, because the fragment only declares it in its
    // @OnClick ids.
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
    MoreTaskDetailFragment target = this.target;
    // Reading target and then nulling it makes a second unbind throw instead of clearing the
    // fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.more_icon = null;
    target.more_title = null;
    target.more_time = null;
    target.more_coin = null;
    target.flow = null;
    target.recyclerView = null;
    target.title_tv_title = null;
    target.textView = null;
    target.tip_tv = null;
    target.upload_screenshot = null;
    target.example = null;

    // Each listener is cleared before its view reference is dropped, so the views no longer reach
    // the fragment through the listeners.
    textViewView.setOnClickListener(null);
    textViewView = null;
    uploadScreenshotView.setOnClickListener(null);
    uploadScreenshotView = null;
    titleLayoutBackView.setOnClickListener(null);
    titleLayoutBackView = null;
  }
}
