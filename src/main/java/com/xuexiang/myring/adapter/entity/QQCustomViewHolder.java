/*
 * Holds a row whose express_ad_container group ButterKnife looks up in the constructor, so
 * container is set once construction ends.
 */
package com.xuexiang.myring.adapter.entity;

import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.xuexiang.myring.R;

public class QQCustomViewHolder extends RecyclerView.ViewHolder {
    @BindView(R.id.express_ad_container)
    public ViewGroup container;

    public QQCustomViewHolder(View view) {
        super(view);
        ButterKnife.bind(this, itemView);
    }
}
