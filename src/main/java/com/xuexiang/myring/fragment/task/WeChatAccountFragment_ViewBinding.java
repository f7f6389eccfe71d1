/*
 * Connects WeChatAccountFragment to its layout. The constructor fills the title and name fields
 * and routes taps on the back and submit views to the fragment's OnClick; unbind undoes both
 * steps. Each lookup throws if the id is missing or the view has the wrong type. A second unbind
 * throws, because target is null by then.
 */
package com.xuexiang.myring.fragment.task;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.xuexiang.myring.R;

public class WeChatAccountFragment_ViewBinding implements Unbinder {
    private WeChatAccountFragment target;

    private View titleLayoutBackView;
    private View submitTvView;

    public WeChatAccountFragment_ViewBinding(final WeChatAccountFragment target, View source) {
        this.target = target;

        View view;
        target.mTitle = Utils.findRequiredViewAsType(source, R.id.title_tv_title, "field 'mTitle'", TextView.class);
        target.mName = Utils.findRequiredViewAsType(source, R.id.real_name_et, "field 'mName'", EditText.class);
        // Back and submit share one handler, which switches on the view id; only the views are
        // kept here, so unbind can detach them.
        view = Utils.findRequiredView(source, R.id.title_layout_back, "method 'OnClick'");
        titleLayoutBackView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.OnClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.submit_tv, "method 'OnClick'");
        submitTvView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.OnClick(p0);
            }
        });
    }

    @Override
    public void unbind() {
        WeChatAccountFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTitle = null;
        target.mName = null;

        // Listeners are removed because each one holds the fragment through the captured target.
        titleLayoutBackView.setOnClickListener(null);
        titleLayoutBackView = null;
        submitTvView.setOnClickListener(null);
        submitTvView = null;
    }
}
