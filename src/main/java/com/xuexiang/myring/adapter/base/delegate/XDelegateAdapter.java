/*
 * Base for vlayout sub-adapters that keep their items in a list owned by the adapter. Constructors
 * copy the given items into mData, getItemCount reports its size, and view holder creation is
 * passed on to the subclass's getViewHolder, while binding is left to the subclass.
 */
package com.xuexiang.myring.adapter.base.delegate;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.vlayout.DelegateAdapter;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.List;

/**
 * A DelegateAdapter over a list of items, whose holders the subclass makes.
 */
public abstract class XDelegateAdapter<T, V extends RecyclerView.ViewHolder> extends DelegateAdapter.Adapter<V> {

    /**
     * Final, so the list object never changes; subclasses change only its contents.
     */
    protected final List<T> mData = new ArrayList<>();

    public XDelegateAdapter() {
    }

    public XDelegateAdapter(Collection<T> dataList) {
        // Copies the elements, so later changes to the passed collection don't reach this adapter.
        mData.addAll(dataList);
    }

    public XDelegateAdapter(T[] data) {
        mData.addAll(Arrays.asList(data));
    }

    protected abstract V getViewHolder(ViewGroup parent, int viewType);

    protected View inflateView(ViewGroup parent, @LayoutRes int layoutId) {
        // Inflates with attachToRoot false, because RecyclerView attaches the returned view
        // itself.
        return LayoutInflater.from(parent.getContext()).inflate(layoutId, parent, false);
    }

    @NonNull
    @Override
    public V onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return getViewHolder(parent, viewType);
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }
}
