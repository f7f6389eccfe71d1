/*
 * Assigns FeedBackMsgFragment's RecyclerView and title fields from the layout and forwards
 * debounced back-button taps to OnClick. unbind clears the fields and the listener.
 */
package com.xuexiang.myring.fragment.me;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.xuexiang.myring.R;

public class FeedBackMsgFragment_ViewBinding implements Unbinder {
  private FeedBackMsgFragment target;

  private View titleLayoutBackView;

  /**
   * A missing or wrongly typed view throws here with the field name in the message, rather than
   * leaving a null field.
   */
  public FeedBackMsgFragment_ViewBinding(final FeedBackMsgFragment target, View source) {
    this.target = target;

    View view;
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.feed_back_msg_recycler, "field 'recyclerView'", RecyclerView.class);
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.title_tv_title, "field 'mTitle'", TextView.class);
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
    FeedBackMsgFragment target = this.target;
    // Calling unbind twice throws, since the first call sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.mTitle = null;

    // Removing the listener drops the view's reference to the fragment.
    titleLayoutBackView.setOnClickListener(null);
    titleLayoutBackView = null;
  }
}
