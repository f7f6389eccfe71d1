/*
 * Abstract RecyclerView adapter that also takes page-selection callbacks through
 * OnPageChangeListener.
 */
package com.xuexiang.myring.douyin;

import androidx.recyclerview.widget.RecyclerView;

public abstract class VideoPlayAdapter<T extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<T> implements OnPageChangeListener {
    /**
     * getClass() resolves at runtime, so TAG holds the concrete subclass's simple name.
     */
    public String TAG = getClass().getSimpleName();
}
