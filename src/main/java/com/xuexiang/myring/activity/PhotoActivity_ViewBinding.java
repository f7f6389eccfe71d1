/*
 * Binds PhotoActivity's views: it looks up the PhotoView into mContentPv and sends clicks on the
 * title bar's back button to OnClick through a debouncing listener. unbind releases both
 * references and detaches the listener, and may run only once.
 */
package com.xuexiang.myring.activity;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.xuexiang.myring.R;
import com.xuexiang.xui.widget.imageview.photoview.PhotoView;

public class PhotoActivity_ViewBinding implements Unbinder {
  private PhotoActivity target;

  private View titleLayoutBackView;

  public PhotoActivity_ViewBinding(PhotoActivity target) {
    // Binding against the window's decor view searches the whole activity hierarchy for the ids.
    this(target, target.getWindow().getDecorView());
  }

  public PhotoActivity_ViewBinding(final PhotoActivity target, View source) {
    this.target = target;

    View view;
    target.mContentPv = Utils.findRequiredViewAsType(source, R.id.content_pv, "field 'mContentPv'", PhotoView.class);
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
    PhotoActivity target = this.target;
    // target is cleared before the views, so a second unbind call is caught here instead of
    // touching views already set to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mContentPv = null;

    titleLayoutBackView.setOnClickListener(null);
    titleLayoutBackView = null;
  }
}
