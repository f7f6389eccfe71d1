/*
 * Binds the four SuperTextView rows of a SettingsFragment to its fields by layout id and sets them
 * back to null on unbind. No listeners are attached here; SettingsFragment.initViews registers the
 * fragment itself as the listener. findRequiredViewAsType throws if an id is missing or the view
 * is not a SuperTextView.
 */
package com.xuexiang.myring.fragment;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.xuexiang.myring.R;
import com.xuexiang.xui.widget.textview.supertextview.SuperTextView;

public class SettingsFragment_ViewBinding implements Unbinder {
  private SettingsFragment target;

  public SettingsFragment_ViewBinding(SettingsFragment target, View source) {
    this.target = target;

    target.menuCommon = Utils.findRequiredViewAsType(source, R.id.menu_common, "field 'menuCommon'", SuperTextView.class);
    target.menuPrivacy = Utils.findRequiredViewAsType(source, R.id.menu_privacy, "field 'menuPrivacy'", SuperTextView.class);
    target.menuHelper = Utils.findRequiredViewAsType(source, R.id.menu_helper, "field 'menuHelper'", SuperTextView.class);
    target.private_agree_tv2 = Utils.findRequiredViewAsType(source, R.id.private_agree_tv2, "field 'private_agree_tv2'", SuperTextView.class);
  }

  @Override
  public void unbind() {
    SettingsFragment target = this.target;
    // The first unbind nulls target, so a second call throws instead of clearing the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.menuCommon = null;
    target.menuPrivacy = null;
    target.menuHelper = null;
    target.private_agree_tv2 = null;
  }
}
