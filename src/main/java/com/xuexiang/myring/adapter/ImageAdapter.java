/*
 * Supplies the banner's pages: each page is a full-size ImageView built in code, and Glide loads
 * each BannerListBean's image URL into it. The type passed to the constructor only changes the
 * padding of newly created pages.
 */
package com.xuexiang.myring.adapter;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.xuexiang.myring.bean.HomeBean;
import com.youth.banner.adapter.BannerAdapter;

import java.util.List;

/**
 * Banner 图片适配器
 */
public class ImageAdapter extends BannerAdapter<HomeBean.BannerListBean, ImageAdapter.BannerViewHolder> {
    Context mContext;
    private int type;

    public ImageAdapter(List<HomeBean.BannerListBean> datas, Context context, int type) {

        super(datas);
        this.mContext = context;
        this.type = type;
    }

    @Override
    public BannerViewHolder onCreateHolder(ViewGroup parent, int viewType) {
        ImageView imageView = new ImageView(parent.getContext());

        imageView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        if (type == 1) {
            // Type 1 pages get 10 px of side padding and 40 px at the bottom, in raw pixels rather
            // than dp, so the image sits inset within the page.
            imageView.setPadding(10, 0, 10, 40);
        }
        // FIT_XY stretches the image to fill the page on both axes, so its aspect ratio is not
        // kept.
        imageView.setScaleType(ImageView.ScaleType.FIT_XY);
        return new BannerViewHolder(imageView);
    }

    @Override
    public void onBindView(BannerViewHolder holder, HomeBean.BannerListBean data, int position, int size) {

        Glide.with(mContext)
                .load(data.getImg())
                .into(holder.imageView);
    }

    class BannerViewHolder extends RecyclerView.ViewHolder {
        ImageView imageView;

        public BannerViewHolder(ImageView view) {
            super(view);
            this.imageView = view;
        }
    }

}
