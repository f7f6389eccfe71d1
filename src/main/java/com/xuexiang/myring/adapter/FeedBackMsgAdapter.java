/*
 * Shows the feedback entries as rows. Each row has the time, the user's text and a reply line that
 * is visible only when a reply exists. loadData replaces the whole list and redraws every row.
 */
package com.xuexiang.myring.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.xuexiang.myring.R;
import com.xuexiang.myring.bean.FeedBackMsgBean;

import java.util.ArrayList;
import java.util.List;

/**
 * Lists the user's feedback, one row each: the time, what the user wrote and the reply, if any.
 */
public class FeedBackMsgAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Empty at first, so no rows appear before loadData.
     */
    private List<FeedBackMsgBean.FeedbackListBean> listBeans = new ArrayList<>();
    private Context mContext;

    public FeedBackMsgAdapter(Context context) {
        mContext = context;
    }

    public void loadData(List<FeedBackMsgBean.FeedbackListBean> listBeans) {
        // The caller's list is kept by reference, and null is allowed because getItemCount treats
        // it as empty.
        this.listBeans = listBeans;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_feed_back_msg_layout, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        FeedBackMsgBean.FeedbackListBean bean = listBeans.get(position);
        // The cast holds because onCreateViewHolder only ever returns MyViewHolder.
        MyViewHolder myHolder = (MyViewHolder) holder;
        myHolder.mTime.setText(bean.getTime());
        myHolder.mContent.setText(bean.getContent());
        // No reply yet hides the reply line.
        myHolder.mReply.setText("回复：" + bean.getReply());
        // Visibility is set on every bind because holders are recycled: without it, a row with no
        // reply would keep the visible state left by an earlier row. When the reply is null the
        // text reads "回复：null", but the line stays hidden.
        myHolder.mReply.setVisibility(TextUtils.isEmpty(bean.getReply()) ? View.GONE : View.VISIBLE);
    }

    @Override
    public int getItemCount() {
        // A null list counts as 0 rows.
        return listBeans != null ? listBeans.size() : 0;
    }

    static class MyViewHolder extends RecyclerView.ViewHolder {
        TextView mTime;
        TextView mContent;
        TextView mReply;

        MyViewHolder(View view) {
            super(view);
            mTime = view.findViewById(R.id.item_time);
            mContent = view.findViewById(R.id.item_content);
            mReply = view.findViewById(R.id.item_reply);
        }
    }
}
