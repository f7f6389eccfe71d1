/*
 * Connects BindPhoneFragment to its layout. The constructor finds each required view with a type
 * check and assigns it to its field. The send-code, bind and back views each get a debouncing
 * listener that forwards to the fragment's OnClick. Those three views are kept so that unbind can
 * remove the listeners and clear every field.
 */
package com.xuexiang.myring.fragment.task;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.xuexiang.myring.R;

public class BindPhoneFragment_ViewBinding implements Unbinder {
    private BindPhoneFragment target;

    /**
     * Send-code view, kept so unbind can remove its listener.
     */
    private View view2131297196;

    /**
     * Bind button view, kept so unbind can remove its listener.
     */
    private View view2131296431;

    /**
     * Back button view, kept so unbind can remove its listener.
     */
    private View view2131297331;

    public BindPhoneFragment_ViewBinding(final BindPhoneFragment target, View source) {
        this.target = target;

        View view;
        // This view is both a field and a click target. It is found once, cast to TextView, and
        // then given the listener.
        view = Utils.findRequiredView(source, R.id.send_verify_tv, "field 'mSendVerifyTv' and method 'OnClick'");
        target.mSendVerifyTv = Utils.castView(view, R.id.send_verify_tv, "field 'mSendVerifyTv'", TextView.class);
        view2131297196 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.OnClick(p0);
            }
        });
        target.mMobileEt = Utils.findRequiredViewAsType(source, R.id.mobile_et, "field 'mMobileEt'", EditText.class);
        target.mCodeEt = Utils.findRequiredViewAsType(source, R.id.code_et, "field 'mCodeEt'", EditText.class);
        target.title_tv_title = Utils.findRequiredViewAsType(source, R.id.title_tv_title, "field 'title_tv_title'", TextView.class);
        // The bind button is handled the same way: found once, stored as a TextView field, and
        // used as a click target.
        view = Utils.findRequiredView(source, R.id.bing_phone, "field 'bing_phone' and method 'OnClick'");
        target.bing_phone = Utils.castView(view, R.id.bing_phone, "field 'bing_phone'", TextView.class);
        view2131296431 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.OnClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.title_layout_back, "method 'OnClick'");
        view2131297331 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.OnClick(p0);
            }
        });
    }

    @Override
    public void unbind() {
        BindPhoneFragment target = this.target;
        // A second unbind call throws, because the target is already null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mSendVerifyTv = null;
        target.mMobileEt = null;
        target.mCodeEt = null;
        target.title_tv_title = null;
        target.bing_phone = null;

        // Detaching the listeners drops their references to the fragment.
        view2131297196.setOnClickListener(null);
        view2131297196 = null;
        view2131296431.setOnClickListener(null);
        view2131296431 = null;
        view2131297331.setOnClickListener(null);
        view2131297331 = null;
    }
}
