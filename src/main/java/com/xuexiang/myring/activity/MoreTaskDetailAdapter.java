/*
 * A row adapter for example images. loadData swaps in a list of relative paths. Each bind prefixes
 * the path with the signed-in user's base URL, loads it with Glide and hands a tapped row's
 * position to the listener.
 */
package com.xuexiang.myring.activity;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.xuexiang.myring.MyApp;
import com.xuexiang.myring.R;

import java.util.ArrayList;
import java.util.List;

/**
 * The example images of a more-task in one row. Each path is relative to the user's base URL; a
 * tap reports the image's position.
 */
public class MoreTaskDetailAdapter extends RecyclerView.Adapter<MoreTaskDetailAdapter.MyViewHolder> {
    /**
     * Empty at first, so the count stays 0 until loadData is called.
     */
    private List<String> mList = new ArrayList<>();
    private Context mContext;
    private OnItemClickListener mListener;

    public MoreTaskDetailAdapter(Context context) {
        mContext = context;
    }

    public void loadData(List<String> list) {
        // The caller's list is kept by reference. A null list shows no rows because getItemCount
        // checks for it.
        mList = list;
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        mListener = listener;
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_more_task_detail_layout, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, int position) {
        // This needs MyApp.userBean to be set before any row binds. The placeholder shows while
        // the image loads.
        Glide.with(mContext).load(MyApp.userBean.getBaseurl() + mList.get(position)).placeholder(R.mipmap.default_img).into(holder.example_img);
        holder.itemView.setOnClickListener(v -> {
            if (mListener != null) {
                // The position is read at click time rather than at bind time, so it stays correct
                // after rows move. It can be NO_POSITION if the row is being removed.
                mListener.onItemClickListener(holder.getAdapterPosition());
            }
        });
    }

    @Override
    public int getItemCount() {
        return mList != null ? mList.size() : 0;
    }

    public interface OnItemClickListener {
        void onItemClickListener(int position);
    }

    static class MyViewHolder extends RecyclerView.ViewHolder {
        ImageView example_img;

        MyViewHolder(View view) {
            super(view);
            example_img = view.findViewById(R.id.example_img);
        }
    }
}
