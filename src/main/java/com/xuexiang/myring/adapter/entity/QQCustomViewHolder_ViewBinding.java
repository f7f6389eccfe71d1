/*
 * Connects a QQCustomViewHolder's container field to the express_ad_container view inside the
 * source view, and clears that field again on unbind.
 */
package com.xuexiang.myring.adapter.entity;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.xuexiang.myring.R;

public class QQCustomViewHolder_ViewBinding implements Unbinder {
    private QQCustomViewHolder target;

    @UiThread
    public QQCustomViewHolder_ViewBinding(QQCustomViewHolder target, View source) {
        this.target = target;

        // The lookup is optional, so a layout without that id leaves container null.
        target.container = Utils.findOptionalViewAsType(source, R.id.express_ad_container, "field 'container'", ViewGroup.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        QQCustomViewHolder target = this.target;
        // target is nulled on the first call, so a second unbind fails here and each binding is
        // released at most once.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.container = null;
    }
}
