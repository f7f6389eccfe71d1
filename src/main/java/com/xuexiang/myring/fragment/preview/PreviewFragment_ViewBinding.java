/*
 * Sets PreviewFragment's image field from the root view on construction and clears it on unbind; a
 * second unbind throws.
 */
package com.xuexiang.myring.fragment.preview;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.xuexiang.myring.R;

/**
 * Binds PreviewFragment's image; the lookup throws if the layout lacks it.
 */
public class PreviewFragment_ViewBinding implements Unbinder {
  private PreviewFragment target;

  public PreviewFragment_ViewBinding(PreviewFragment target, View source) {
    this.target = target;

    target.mPreviewIv = Utils.findRequiredViewAsType(source, R.id.preview_iv, "field 'mPreviewIv'", ImageView.class);
  }

  @Override
  public void unbind() {
    PreviewFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Dropping the target first makes any later unbind fail fast instead of clearing again.
    this.target = null;

    target.mPreviewIv = null;
  }
}
