/*
 * Connects the views of a withdrawal screen's layout to fields on a WithDrawFragment and sends
 * clicks on seven views to that fragment's single OnClick method. The constructor looks up each
 * view by id in the given root view, type-checks it and stores it on the target. Every clickable
 * view is also kept in a private field here, because unbind needs it to remove the listener later.
 * The constructor must run before unbind, and unbind can succeed only once.
 */
package com.xuexiang.myring.fragment.task;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.xuexiang.myring.R;

public class WithDrawFragment_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared by unbind. A null value means the bindings were already
   * released.
   */
  private WithDrawFragment target;

  /**
   * This and the other View fields below are kept only so unbind can detach their click listeners.
   * Views bound to the fragment without a click handler are not stored here.
   */
  private View wechatRlView;

  private View noBindWxView;

  private View alipayRlView;

  private View noBindZfbView;

  private View titleTvRightView;

  private View immediateWithdrawalView;

  private View titleLayoutBackView;

  public WithDrawFragment_ViewBinding(final WithDrawFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws when the id is missing from source. The description string names the
    // field and the method, so the error points at the binding that failed.
    view = Utils.findRequiredView(source, R.id.wechat_rl, "field 'mWxChatLayout' and method 'OnClick'");
    // castView checks that the found view really is a RelativeLayout before assigning it to the
    // fragment field.
    target.mWxChatLayout = Utils.castView(view, R.id.wechat_rl, "field 'mWxChatLayout'", RelativeLayout.class);
    wechatRlView = view;
    // All seven listeners forward the clicked view to the same target.OnClick, so that method must
    // tell the views apart by their ids. The debouncing base class drops repeated clicks that
    // arrive before the previous one has been handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    // Views with no click handler are looked up and cast in one step, and no reference to them is
    // kept here.
    target.mWxTv = Utils.findRequiredViewAsType(source, R.id.wx_tv, "field 'mWxTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.no_bind_wx, "field 'mNoBindWx' and method 'OnClick'");
    target.mNoBindWx = Utils.castView(view, R.id.no_bind_wx, "field 'mNoBindWx'", RelativeLayout.class);
    noBindWxView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.alipay_rl, "field 'mAlipayLayout' and method 'OnClick'");
    target.mAlipayLayout = Utils.castView(view, R.id.alipay_rl, "field 'mAlipayLayout'", RelativeLayout.class);
    alipayRlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    target.mZfb = Utils.findRequiredViewAsType(source, R.id.alipay_tv, "field 'mZfb'", TextView.class);
    view = Utils.findRequiredView(source, R.id.no_bind_zfb, "field 'mNoBindzfb' and method 'OnClick'");
    target.mNoBindzfb = Utils.castView(view, R.id.no_bind_zfb, "field 'mNoBindzfb'", RelativeLayout.class);
    noBindZfbView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    target.mZfbBindTv = Utils.findRequiredViewAsType(source, R.id.zfb_no_account_tv, "field 'mZfbBindTv'", TextView.class);
    target.mContentRv = Utils.findRequiredViewAsType(source, R.id.content_rv, "field 'mContentRv'", RecyclerView.class);
    target.mGoldNumber = Utils.findRequiredViewAsType(source, R.id.with_gold_number, "field 'mGoldNumber'", TextView.class);
    target.mGoldNumber2 = Utils.findRequiredViewAsType(source, R.id.with_gold_number2, "field 'mGoldNumber2'", TextView.class);
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.title_tv_title, "field 'mTitle'", TextView.class);
    target.mTitleRightLayout = Utils.findRequiredViewAsType(source, R.id.title_layout_right, "field 'mTitleRightLayout'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.title_tv_right, "field 'mTitleRight' and method 'OnClick'");
    target.mTitleRight = Utils.castView(view, R.id.title_tv_right, "field 'mTitleRight'", TextView.class);
    titleTvRightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.Immediate_withdrawal, "field 'Immediate_withdrawal' and method 'OnClick'");
    target.Immediate_withdrawal = Utils.castView(view, R.id.Immediate_withdrawal, "field 'Immediate_withdrawal'", TextView.class);
    immediateWithdrawalView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    // The back area only gets a click handler. It has no field on the fragment, so it is stored
    // only in titleLayoutBackView.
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
    // The target is read into a local and the field is cleared first, so a second unbind call
    // throws instead of running again.
    WithDrawFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fragment's view fields leaves it holding no views after unbinding.
    target.mWxChatLayout = null;
    target.mWxTv = null;
    target.mNoBindWx = null;
    target.mAlipayLayout = null;
    target.mZfb = null;
    target.mNoBindzfb = null;
    target.mZfbBindTv = null;
    target.mContentRv = null;
    target.mGoldNumber = null;
    target.mGoldNumber2 = null;
    target.mTitle = null;
    target.mTitleRightLayout = null;
    target.mTitleRight = null;
    target.Immediate_withdrawal = null;

    // Each listener is removed before its view reference is dropped. Otherwise the view's listener
    // would still reach the fragment through target.
    wechatRlView.setOnClickListener(null);
    wechatRlView = null;
    noBindWxView.setOnClickListener(null);
    noBindWxView = null;
    alipayRlView.setOnClickListener(null);
    alipayRlView = null;
    noBindZfbView.setOnClickListener(null);
    noBindZfbView = null;
    titleTvRightView.setOnClickListener(null);
    titleTvRightView = null;
    immediateWithdrawalView.setOnClickListener(null);
    immediateWithdrawalView = null;
    titleLayoutBackView.setOnClickListener(null);
    titleLayoutBackView = null;
  }
}
