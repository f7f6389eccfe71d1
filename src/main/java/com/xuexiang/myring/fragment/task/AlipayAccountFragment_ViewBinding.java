/*
 * Connects AlipayAccountFragment to its layout. The constructor finds the title and the two input
 * fields as required views of the expected types and stores them in the fragment. It also gives
 * the back and submit views debouncing click listeners that forward to the fragment's OnClick.
 * unbind reverses all of this.
 */
package com.xuexiang.myring.fragment.task;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.xuexiang.myring.R;

public class AlipayAccountFragment_ViewBinding implements Unbinder {
    private AlipayAccountFragment target;

    /**
     * The submit view is kept so unbind can remove its listener.
     */
    private View view2131297266;

    /**
     * The back view is kept so unbind can remove its listener.
     */
    private View view2131297331;

    public AlipayAccountFragment_ViewBinding(final AlipayAccountFragment target, View source) {
        this.target = target;

        View view;
        // A missing view or a view of the wrong type fails here, and the message names the field.
        target.mTitle = Utils.findRequiredViewAsType(source, R.id.title_tv_title, "field 'mTitle'", TextView.class);
        target.mAlipayAccountEt = Utils.findRequiredViewAsType(source, R.id.alipay_account_et, "field 'mAlipayAccountEt'", EditText.class);
        target.mName = Utils.findRequiredViewAsType(source, R.id.real_name_et, "field 'mName'", EditText.class);
        view = Utils.findRequiredView(source, R.id.title_layout_back, "method 'OnClick'");
        view2131297331 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.OnClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.submit_tv, "method 'OnClick'");
        view2131297266 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.OnClick(p0);
            }
        });
    }

    @Override
    public void unbind() {
        AlipayAccountFragment target = this.target;
        // A second unbind call throws, because the target was set to null by the first.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTitle = null;
        target.mAlipayAccountEt = null;
        target.mName = null;

        // Removing the listeners drops their references to the fragment, which is set to null
        // above.
        view2131297331.setOnClickListener(null);
        view2131297331 = null;
        view2131297266.setOnClickListener(null);
        view2131297266 = null;
    }
}
