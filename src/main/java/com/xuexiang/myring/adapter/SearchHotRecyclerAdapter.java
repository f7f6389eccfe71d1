/*
 * Shows hot search terms as tappable text rows. loadData swaps in a new list and redraws it.
 * Tapping a row passes its term to the listener set through setOnImageItemClickListener, when one
 * is set.
 */
package com.xuexiang.myring.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.xuexiang.myring.R;

import java.util.ArrayList;
import java.util.List;

public class SearchHotRecyclerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context mContext;

    private List<String> mBeans;


    public interface OnImageItemClickListener {
        void onImageItemClick(String term);
    }

    public void setOnImageItemClickListener(OnImageItemClickListener onImageItemClickListener) {
        mOnImageItemClickListener = onImageItemClickListener;
    }

    private OnImageItemClickListener mOnImageItemClickListener;

    public SearchHotRecyclerAdapter(Context mContext) {
        mBeans = new ArrayList<>();
        this.mContext = mContext;
    }

    /**
     * The given list replaces the current one. A null list gives zero rows, because getItemCount
     * checks for it.
     */
    public void loadData(List<String> mBeans) {
        this.mBeans = mBeans;
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated with the adapter's own context rather than the parent's.
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_text_view, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {

        MyViewHolder myHolder = (MyViewHolder) holder;
        myHolder.text_view.setText(mBeans.get(position));
        // The listener reads the term at the position captured when the row was bound. That index
        // stays in step because loadData redraws every row whenever the list is replaced.
        myHolder.text_view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // With no listener set, taps are ignored.
                if (null != mOnImageItemClickListener) {
                    mOnImageItemClickListener.onImageItemClick(mBeans.get(position));
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return mBeans != null ? mBeans.size() : 0;
    }

    class MyViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.text_view)
        TextView text_view;

        MyViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

}
