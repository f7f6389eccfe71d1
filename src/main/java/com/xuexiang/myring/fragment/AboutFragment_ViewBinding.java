/*
 * Binds three views from a source view onto AboutFragment fields and later clears them. The
 * constructor looks up each id and stores the typed view; unbind nulls those fields and drops the
 * target, so calling unbind twice throws.
 */
package com.xuexiang.myring.fragment;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.xuexiang.myring.R;
import com.xuexiang.xui.widget.grouplist.XUIGroupListView;

public class AboutFragment_ViewBinding implements Unbinder {

    private AboutFragment target;


    public AboutFragment_ViewBinding(AboutFragment target, View source) {
        this.target = target;

        // Each lookup throws if the id is missing or the view has another type, so a layout
        // lacking these ids fails here.
        target.mVersionTextView = Utils.findRequiredViewAsType(source, R.id.tv_version, "field 'mVersionTextView'", TextView.class);
        target.mAboutGroupListView = Utils.findRequiredViewAsType(source, R.id.about_list, "field 'mAboutGroupListView'", XUIGroupListView.class);
        target.mCopyrightTextView = Utils.findRequiredViewAsType(source, R.id.tv_copyright, "field 'mCopyrightTextView'", TextView.class);
    }

    @Override
    public void unbind() {
        AboutFragment target = this.target;
        if (target == null)
            throw new IllegalStateException("Bindings already cleared.");
        
        this.target = null;


        target.mVersionTextView = null;
        target.mAboutGroupListView = null;
        target.mCopyrightTextView = null;
    }
}
