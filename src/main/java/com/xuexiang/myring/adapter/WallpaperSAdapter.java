/*
 * Shows a plain wallpaper grid with no ads, one adapter_wallpaper_item2 row per bean. loadData
 * swaps in the caller's list and rebinds every row. A tap reports the row's adapter position to
 * the registered listener, and unlike WallpaperAdapter it does no id lookup, because there are no
 * ad rows to skip.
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
import com.xuexiang.myring.bean.WallpaperBean;
import com.xuexiang.xui.widget.imageview.RadiusImageView;

import java.util.ArrayList;
import java.util.List;

public class WallpaperSAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private List<WallpaperBean.WallpaperListBean> listBeans = new ArrayList<>();
    private Context mContext;
    private OnImageItemClickListener mOnImageItemClickListener;

    public WallpaperSAdapter(Context context) {
        this.mContext = context;
    }

    public void loadData(List<WallpaperBean.WallpaperListBean> listBeans) {
        // The caller's list replaces the old one without a copy. A null list yields zero rows
        // through getItemCount.
        this.listBeans = listBeans;
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {


        View view = LayoutInflater.from(mContext).inflate(R.layout.adapter_wallpaper_item2, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        // position is captured for the click handler. loadData rebinds every row, so captured
        // positions match the current list.
        final WallpaperBean.WallpaperListBean bean = listBeans.get(position);
        final MyViewHolder myHolder = (MyViewHolder) holder;
        // A null bean skips binding, so a recycled holder keeps its previous image, title and
        // click listener.
        if (bean != null) {
            Glide.with(mContext)
                    .load(bean.getImg())
                    .centerCrop()
                    .placeholder(R.drawable.xui_ic_default_img)
                    .into(myHolder.CardIv);
            myHolder.mTitle.setText(bean.getTitle());
            myHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (null != mOnImageItemClickListener) {
                        mOnImageItemClickListener.onImageItemClick(position);
                    }
                }
            });

        }
    }

    public void setOnImageItemClickListener(OnImageItemClickListener onImageItemClickListener) {
        mOnImageItemClickListener = onImageItemClickListener;
    }

    public interface OnImageItemClickListener {
        void onImageItemClick(int pos);
    }

    @Override
    public int getItemCount() {
        // The null check is what lets loadData(null) show an empty grid instead of failing.
        return listBeans != null ? listBeans.size() : 0;
    }


    class MyViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.item_wallpaper_iv)
        RadiusImageView CardIv;
        @BindView(R.id.item_wallpaper_tv)
        TextView mTitle;

        MyViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);


        }
    }

}
