/*
 * Shows home-page playlist cards in a RecyclerView. loadData swaps in the list and redraws.
 * onBindViewHolder fills each card with a cover loaded by Glide, a formatted play count and the
 * title, and taps on the cover go to the HomeItemClickListener. Every row uses one layout and one
 * holder type, and the type given to the constructor only picks the title colour.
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

import com.bumptech.glide.Glide;
import com.xuexiang.myring.R;
import com.xuexiang.myring.bean.HomeBean;
import com.xuexiang.myring.listenter.HomeItemClickListener;
import com.xuexiang.myring.utils.NumberFormatUtils;
import com.xuexiang.xui.widget.imageview.RadiusImageView;

import java.util.ArrayList;
import java.util.List;

/**
 * 首页歌单
 */
public class HomeAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Used for inflating rows, for the Glide requests and for reading title colours.
     */
    private Context mContext;

    private List<HomeBean.PopularListBean> listBeans;
    HomeItemClickListener homeItemClickListener;

    /**
     * 0 gives white titles and any other value gives black; nothing else depends on it.
     */
    private int type;

    public HomeAdapter(Context context, int type) {
        this.listBeans = new ArrayList<>();
        this.mContext = context;
        this.type = type;
    }

    /**
     * Keeps the caller's list object rather than a copy and redraws every row; passing null shows
     * nothing, because getItemCount then returns 0.
     */
    public void loadData(List<HomeBean.PopularListBean> list) {
        this.listBeans = list;
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.adapter_home_song_list_item, parent, false);

        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        final HomeBean.PopularListBean bean = listBeans.get(position);
        MyViewHolder myHolder = (MyViewHolder) holder;
        // A null entry binds nothing.
        if (bean != null) {
            Glide.with(mContext).load(bean.getImg())
                    .centerCrop()
                    .placeholder(R.drawable.xui_ic_default_img)
                    .into(myHolder.CardIv);
            myHolder.item_audience_tv.setText(NumberFormatUtils.formatNum(bean.getPlayCnt(), false));
            if (type == 0){
                myHolder.mTitle.setTextColor(mContext.getResources().getColor(R.color.white));
            }else {
                myHolder.mTitle.setTextColor(mContext.getResources().getColor(R.color.black));
            }
            myHolder.mTitle.setText(bean.getTitle());

            //图片点击事件
            myHolder.CardIv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The tap sends 0, the song id and 0 to the listener, which must be set
                    // through setOnImageItemClickListener before any cover is tapped.
                    homeItemClickListener.onImageItemClick(0,bean.getSongId(),0);
                }
            });
        }

    }

    public void setOnImageItemClickListener(HomeItemClickListener listener) {
        this.homeItemClickListener = listener;
    }

    @Override
    public int getItemCount() {
        if (listBeans != null) {
            return listBeans.size();
        } else {
            return 0;
        }
    }

    /**
     * ButterKnife.bind in the constructor fills these package-visible fields from the row view by
     * their ids.
     */
    class MyViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.iv_image)
        RadiusImageView CardIv;
        @BindView(R.id.item_title)
        TextView mTitle;
        @BindView(R.id.item_audience_tv)
        TextView item_audience_tv;


        MyViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);

        }
    }
}
