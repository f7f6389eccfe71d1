/*
 * Provides a delegate adapter in which every item uses one layout resource and whose placement
 * comes from a LayoutHelper given at construction. The base class inflates each holder through
 * getItemLayoutId, and the vlayout DelegateAdapter receives the stored helper as it is.
 */
package com.xuexiang.myring.adapter.base.delegate;

import androidx.annotation.LayoutRes;

import com.alibaba.android.vlayout.LayoutHelper;

import java.util.Collection;

/**
 * 简单的DelegateAdapter
 */
public abstract class SimpleDelegateAdapter<T> extends BaseDelegateAdapter<T> {

    private int mLayoutId;

    private LayoutHelper mLayoutHelper;

    public SimpleDelegateAdapter(@LayoutRes int layoutId, LayoutHelper layoutHelper) {
        mLayoutId = layoutId;
        mLayoutHelper = layoutHelper;
    }

    public SimpleDelegateAdapter(@LayoutRes int layoutId, LayoutHelper layoutHelper, Collection<T> dataList) {
        super(dataList);
        mLayoutId = layoutId;
        mLayoutHelper = layoutHelper;
    }

    public SimpleDelegateAdapter(@LayoutRes int layoutId, LayoutHelper layoutHelper, T[] data) {
        super(data);
        mLayoutId = layoutId;
        mLayoutHelper = layoutHelper;
    }

    @Override
    protected int getItemLayoutId(int viewType) {
        // viewType is ignored, so all items share mLayoutId.
        return mLayoutId;
    }

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        return mLayoutHelper;
    }
}
