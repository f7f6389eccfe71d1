/*
 * Binds the views of a RecLikeFragment layout into the fragment's fields and routes clicks on
 * three views to its OnClick method, and unbind reverses this. The constructor needs the view tree
 * to exist already. unbind may be called only once, and after it the fragment's bound fields are
 * null.
 */
package com.xuexiang.myring.fragment.news.rec;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.xuexiang.myring.R;

public class RecLikeFragment_ViewBinding implements Unbinder {
    private RecLikeFragment target;

    private View view7f090433;
    private View view7f090110;
    private View view7f090345;

    /**
     * Each lookup throws an exception naming the field or method when the id is missing from
     * source, so a layout lacking any of these ten ids cannot be bound.
     */
    public RecLikeFragment_ViewBinding(final RecLikeFragment target, View source) {
        this.target = target;

        View view;
        target.title_tv_title = Utils.findRequiredViewAsType(source, R.id.title_tv_title, "field 'title_tv_title'", TextView.class);
        target.imageView = Utils.findRequiredViewAsType(source, R.id.imageView, "field 'imageView'", ImageView.class);
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.rec_recycler, "field 'mRecyclerView'", RecyclerView.class);
        target.textView = Utils.findRequiredViewAsType(source, R.id.textView, "field 'textView'", TextView.class);
        target.rec_title = Utils.findRequiredViewAsType(source, R.id.rec_title, "field 'rec_title'", TextView.class);
        target.compile_tv = Utils.findRequiredViewAsType(source, R.id.compile_tv, "field 'compile_tv'", TextView.class);
        target.compile_iv = Utils.findRequiredViewAsType(source, R.id.compile_iv, "field 'compile_iv'", ImageView.class);
        // The three click views are kept in fields so unbind can detach their listeners. All three
        // call the same OnClick, which must tell them apart from the view it receives.
        view = Utils.findRequiredView(source, R.id.title_layout_back, "method 'OnClick'");
        view7f090433 = view;
        // DebouncingOnClickListener drops rapid repeat clicks before calling doClick.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.OnClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.compile_layout, "method 'OnClick'");
        view7f090110 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.OnClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.play_all_layout, "method 'OnClick'");
        view7f090345 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.OnClick(p0);
            }
        });
    }

    @Override
    public void unbind() {
        RecLikeFragment target = this.target;
        // Clearing target first makes a second unbind throw instead of clearing everything twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.title_tv_title = null;
        target.imageView = null;
        target.mRecyclerView = null;
        target.textView = null;
        target.rec_title = null;
        target.compile_tv = null;
        target.compile_iv = null;

        // Removing the listeners stops the anonymous listeners, which hold the fragment, from
        // keeping it reachable through these views.
        view7f090433.setOnClickListener(null);
        view7f090433 = null;
        view7f090110.setOnClickListener(null);
        view7f090110 = null;
        view7f090345.setOnClickListener(null);
        view7f090345 = null;
    }
}
