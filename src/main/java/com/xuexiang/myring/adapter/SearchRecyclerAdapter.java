/*
 * Lists ring search results as rows showing a cover image, a title and a nickname. loadData
 * replaces the backing list and redraws it, and getItemCount returns 0 for a null list. No tap
 * handling is attached here. The play icon is bound but left as the layout defines it.
 */
package com.xuexiang.myring.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.music.player.lib.bean.RingInfoListBean;
import com.xuexiang.myring.R;

import java.util.ArrayList;
import java.util.List;

public class SearchRecyclerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context mContext;

    private List<RingInfoListBean> listBeans;

    public SearchRecyclerAdapter(Context mContext) {
        listBeans = new ArrayList<>();
        this.mContext = mContext;
    }

    /**
     * The caller's list becomes the backing list as is; passing null shows an empty list.
     */
    public void loadData(List<RingInfoListBean> listBeans) {
        this.listBeans = listBeans;
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(mContext).inflate(R.layout.adapter_search_item_layout, parent, false);
        return new SearchRecyclerAdapter.MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {

        // The entry is read before the cast. A null entry leaves the recycled row's views
        // unchanged.
        RingInfoListBean listBean = listBeans.get(position);
        MyViewHolder myHolder = (MyViewHolder) holder;
        if (listBean != null) {
            // The avatar URL is loaded as given, with no base-URL prefix. The same cover image
            // serves as both placeholder and error image.
            Glide.with(mContext).load(listBean.getAvatar()).placeholder(R.mipmap.ic_play_bar_cover).error(R.mipmap.ic_play_bar_cover).into(myHolder.mPlayIv);
            myHolder.mTitle.setText(listBean.getTitle());
            myHolder.item_tag.setText(listBean.getNickname());
        }
    }

    @Override
    public int getItemCount() {
        return listBeans != null ? listBeans.size() : 0;
    }

    /**
     * The fields are filled by ButterKnife.bind through the generated binding class for this
     * holder.
     */
    class MyViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.iv_play_bar_cover)
        ImageView mPlayIv;
        @BindView(R.id.item_play)
        ImageView item_play;
        @BindView(R.id.item_title)
        TextView mTitle;
        @BindView(R.id.item_tag)
        TextView item_tag;

        MyViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

}
