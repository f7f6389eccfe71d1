/*
 * Provides a vlayout delegate that always shows exactly one item, inflated from the layout id
 * given at construction and placed by a new SingleLayoutHelper. Subclasses still supply
 * onBindViewHolder.
 */
package com.xuexiang.myring.adapter.base.delegate;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.LayoutRes;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.LayoutHelper;
import com.alibaba.android.vlayout.layout.SingleLayoutHelper;
import com.xuexiang.xui.adapter.recyclerview.RecyclerViewHolder;

/**
 * 单一布局的delegate
 */

public abstract class SingleDelegateAdapter extends DelegateAdapter.Adapter<RecyclerViewHolder> {
    private int mLayoutId;

    public SingleDelegateAdapter(@LayoutRes int layoutId) {
        mLayoutId = layoutId;
    }

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        return new SingleLayoutHelper();
    }

    protected View inflateView(ViewGroup parent, @LayoutRes int layoutId) {
        // Passing false for attachToRoot applies the parent's layout params but leaves the
        // RecyclerView to attach the view itself.
        return LayoutInflater.from(parent.getContext()).inflate(layoutId, parent, false);
    }

    @Override
    public RecyclerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new RecyclerViewHolder(inflateView(parent, mLayoutId));
    }

    @Override
    public int getItemCount() {
        // The count is fixed at one whatever the data, so this delegate adds a single row to the
        // combined list.
        return 1;
    }
}
