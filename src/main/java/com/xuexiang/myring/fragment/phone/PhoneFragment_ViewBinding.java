/*
 * Binds PhoneFragment's RecyclerView, index, drop view, header and title views into its fields,
 * and sends clicks on the back layout and the setting button to its OnClick, which picks the
 * action by view id. unbind nulls those fields and removes both listeners, and it can run only
 * once per binding.
 */
package com.xuexiang.myring.fragment.phone;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.xuexiang.myring.R;
import com.xuexiang.myring.widget.DropView;
import com.xuexiang.myring.widget.IndexView;

public class PhoneFragment_ViewBinding implements Unbinder {
    private PhoneFragment target;

    private View view7f090433;
    private View view7f0903b0;

    /**
     * Lookups throw when source lacks any of the nine ids, so the fragment's layout must contain
     * all of them.
     */
    public PhoneFragment_ViewBinding(final PhoneFragment target, View source) {
        this.target = target;

        View view;
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.contact_rv, "field 'recyclerView'", RecyclerView.class);
        target.dropView = Utils.findRequiredViewAsType(source, R.id.drop_view, "field 'dropView'", DropView.class);
        target.indexView = Utils.findRequiredViewAsType(source, R.id.index_list, "field 'indexView'", IndexView.class);
        // relativeLayout is bound with no type check, since the fragment only needs it as a View
        // to set its background.
        target.relativeLayout = Utils.findRequiredView(source, R.id.include, "field 'relativeLayout'");
        target.title_iv_back = Utils.findRequiredViewAsType(source, R.id.title_iv_back, "field 'title_iv_back'", ImageView.class);
        target.title_tv_title = Utils.findRequiredViewAsType(source, R.id.title_tv_title, "field 'title_tv_title'", TextView.class);
        target.title_iv_right = Utils.findRequiredViewAsType(source, R.id.title_iv_right, "field 'title_iv_right'", ImageView.class);
        view = Utils.findRequiredView(source, R.id.title_layout_back, "method 'OnClick'");
        view7f090433 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.OnClick(p0);
            }
        });
        // Both listeners drop rapid repeat clicks before calling OnClick.
        view = Utils.findRequiredView(source, R.id.setting_tv, "method 'OnClick'");
        view7f0903b0 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.OnClick(p0);
            }
        });
    }

    @Override
    public void unbind() {
        PhoneFragment target = this.target;
        // A second unbind throws because the first one cleared target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.recyclerView = null;
        target.dropView = null;
        target.indexView = null;
        target.relativeLayout = null;
        target.title_iv_back = null;
        target.title_tv_title = null;
        target.title_iv_right = null;

        // Detaching the listeners ends their hold on the fragment through these views.
        view7f090433.setOnClickListener(null);
        view7f090433 = null;
        view7f0903b0.setOnClickListener(null);
        view7f0903b0 = null;
    }
}
