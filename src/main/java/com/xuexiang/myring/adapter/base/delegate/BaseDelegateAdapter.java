package com.xuexiang.myring.adapter.base.delegate;

import android.view.ViewGroup;

import androidx.annotation.LayoutRes;

import com.xuexiang.xui.adapter.recyclerview.RecyclerViewHolder;

import java.util.Collection;

/**
 * DelegateAdapter的基类
 */
public abstract class BaseDelegateAdapter<T> extends XDelegateAdapter<T, RecyclerViewHolder> {
    public BaseDelegateAdapter() {
    }

    public BaseDelegateAdapter(Collection<T> dataList) {
        super(dataList);
    }

    public BaseDelegateAdapter(T[] data) {
        super(data);
    }

    @Override
    protected RecyclerViewHolder getViewHolder(ViewGroup parent, int viewType) {
        // viewType is not a layout id; getItemLayoutId turns it into the layout
        // resource to inflate for this holder.
        return new RecyclerViewHolder(inflateView(parent, getItemLayoutId(viewType)));
    }

    /**
     * Must return a valid layout resource for every view type the adapter reports.
     */
    protected abstract @LayoutRes
    int getItemLayoutId(int viewType);
}
