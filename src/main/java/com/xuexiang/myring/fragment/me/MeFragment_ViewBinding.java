/*
 * Binds the me-screen fragment to its inflated layout with ButterKnife helpers. The constructor
 * looks up each required view by id and casts it into a field on the fragment. It also attaches
 * debounced click listeners, and every one of them forwards to the fragment's single OnClick
 * handler, which receives the tapped view. The seven clickable views are also kept in fields here
 * so unbind can detach their listeners later. unbind undoes this work once: it nulls the fourteen
 * view fields on the fragment and removes every listener, so it must run at most once per binding.
 */
package com.xuexiang.myring.fragment.me;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.xuexiang.myring.R;
import com.xuexiang.xui.widget.textview.supertextview.SuperTextView;

public class MeFragment_ViewBinding implements Unbinder {
  /**
   * Fragment being bound; unbind sets it to null, and that null is how a second unbind call is
   * detected.
   */
  private MeFragment target;

  /**
   * Handles to the views that received listeners. Three of them (service, setting, withdraw) have
   * no field on the fragment, so these are the only references unbind has for clearing their
   * listeners.
   */
  private View mAddCodeView;
  private View mPermissionLayoutView;
  private View mFeedbackView;
  private View mInviteFriendsView;
  private View mServiceLayoutView;
  private View mSettingLayoutView;
  private View mWithdrawBalanceView;

  public MeFragment_ViewBinding(final MeFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws an IllegalStateException naming the quoted field when the id
    // is absent from source, so a layout missing any of these ids fails here instead of leaving a
    // null field.
    target.mName = Utils.findRequiredViewAsType(source, R.id.me_name_tv, "field 'mName'", TextView.class);
    target.mID = Utils.findRequiredViewAsType(source, R.id.me_id_tv, "field 'mID'", TextView.class);
    target.mCode = Utils.findRequiredViewAsType(source, R.id.me_invitation_code_tv, "field 'mCode'", TextView.class);
    target.smartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.my_smart, "field 'smartRefreshLayout'", SmartRefreshLayout.class);
    // A view that is both a field and a click target is found once as a plain View and then cast,
    // so one reference serves both the field and the listener.
    view = Utils.findRequiredView(source, R.id.me_add_code, "field 'mAddCode' and method 'OnClick'");
    target.mAddCode = Utils.castView(view, R.id.me_add_code, "field 'mAddCode'", TextView.class);
    mAddCodeView = view;
    // The debouncing listener ignores further clicks until the main thread re-enables clicking, so
    // a fast double tap reaches OnClick once. The tapped view is passed through so OnClick can
    // branch on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    target.me_picture=Utils.findRequiredViewAsType(source,R.id.me_picture,"field 'me_picture'",ImageView.class);
    view = Utils.findRequiredView(source, R.id.my_permission_layout, "field 'permissionItem' and method 'OnClick'");
    target.permissionItem = Utils.castView(view, R.id.my_permission_layout, "field 'permissionItem'", SuperTextView.class);
    mPermissionLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    target.auditLayout=Utils.findRequiredViewAsType(source, R.id.audit_layout1, "field 'auditLayout'", LinearLayout.class);
    target.my_gold=Utils.findRequiredViewAsType(source,R.id.my_gold,"field 'my_gold'",TextView.class);
    target.todayCoin=Utils.findRequiredViewAsType(source,R.id.todayCoin,"field 'todayCoin'",TextView.class);
    target.receiveCoin=Utils.findRequiredViewAsType(source, R.id.receiveCoin, "field 'receiveCoin'", TextView.class);
    target.expressContainer=Utils.findRequiredViewAsType(source, R.id.express_container, "field 'expressContainer'", FrameLayout.class);
    view = Utils.findRequiredView(source, R.id.my_feedback_layout, "field 'feedback' and method 'OnClick'");
    target.feedback = Utils.castView(view, R.id.my_feedback_layout, "field 'feedback'", SuperTextView.class);
    mFeedbackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.my_invite_friends_layout,"field 'my_invite_friends_layout' and method 'OnClick'");
    target.my_invite_friends_layout = Utils.castView(view, R.id.my_invite_friends_layout, "field 'my_invite_friends_layout'", SuperTextView.class);
    mInviteFriendsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    // Service, setting and withdraw are wired for clicks only; no fragment field receives these
    // views.
    view = Utils.findRequiredView(source, R.id.my_service_layout, "method 'OnClick'");
    mServiceLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.my_setting_layout, "method 'OnClick'");
    mSettingLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.withdrawBalance, "method 'OnClick'");
    mWithdrawBalanceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    MeFragment target = this.target;
    // Because target is cleared just below, a repeat call throws here instead of touching stale
    // views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fragment's view fields lets the old view tree be collected while the fragment
    // object itself lives on.
    target.mName = null;
    target.mID = null;
    target.mCode = null;
    target.smartRefreshLayout = null;
    target.mAddCode = null;
    target.me_picture=null;
    target.permissionItem = null;
    target.auditLayout=null;
    target.my_gold=null;
    target.todayCoin=null;
    target.receiveCoin=null;
    target.expressContainer=null;
    target.feedback = null;
    target.my_invite_friends_layout = null;

    // Each anonymous listener captured the fragment, so it is removed before the reference is
    // dropped; otherwise the views would keep the fragment reachable.
    mAddCodeView.setOnClickListener(null);
    mAddCodeView = null;
    mPermissionLayoutView.setOnClickListener(null);
    mPermissionLayoutView = null;
    mFeedbackView.setOnClickListener(null);
    mFeedbackView = null;
    mInviteFriendsView.setOnClickListener(null);
    mInviteFriendsView = null;
    mServiceLayoutView.setOnClickListener(null);
    mServiceLayoutView = null;
    mSettingLayoutView.setOnClickListener(null);
    mSettingLayoutView = null;
    mWithdrawBalanceView.setOnClickListener(null);
    mWithdrawBalanceView = null;
  }
}
