/*
 * Backs a RecyclerView grid of picked media: one cell per LocalMedia, plus one trailing add cell
 * while the count is below selectMax. Both kinds of cell inflate the same layout and differ only
 * in what onBindViewHolder shows and wires. The add cell clears the image, shows the add label and
 * calls the add listener. A media cell loads its file with Glide and reports the tapped position
 * to the item listener. The list is held by reference, and setList and remove don't notify the
 * adapter, so callers refresh it themselves after changing the data.
 */
package com.xuexiang.myring.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.listener.OnItemClickListener;
import com.xuexiang.myring.R;

import java.util.ArrayList;
import java.util.List;

/**
 * The picked images in a grid, followed by an add tile while fewer than selectMax are picked. A
 * tap on an image reports its position; a tap on the add tile asks for more images.
 */
public class GridImageAdapter extends RecyclerView.Adapter<GridImageAdapter.ViewHolder> {
    /**
     * View type of the trailing add cell; getItemViewType returns it only for the position just
     * past the last media item.
     */
    private static final int TYPE_CAMERA = 1;
    private static final int TYPE_PICTURE = 2;
    private Context mContext;
    private List<LocalMedia> list = new ArrayList<>();
    /**
     * Cap on picked items: once the list reaches it, the add cell is no longer counted. It stays 9
     * unless setSelectMax changes it.
     */
    private int selectMax = 9;
    private onAddPicClickListener mOnAddPicClickListener;
    private OnItemClickListener mItemClickListener;

    /**
     * Receives taps on the add cell, which is the only way this adapter asks for more media.
     */
    public interface onAddPicClickListener {
        void onAddPicClick();
    }

    public GridImageAdapter(Context context, onAddPicClickListener mOnAddPicClickListener) {
        this.mContext = context;
        this.mOnAddPicClickListener = mOnAddPicClickListener;
    }

    public void setSelectMax(int selectMax) {
        this.selectMax = selectMax;
    }

    /**
     * Stores the caller's list itself rather than a copy, so later changes to it show on the next
     * bind.
     */
    public void setList(List<LocalMedia> list) {
        this.list = list;
    }

    /**
     * A null list reads as a new empty list, so counting and view typing still work; anything
     * added to that returned list is not kept.
     */
    public List<LocalMedia> getData() {
        return list == null ? new ArrayList<>() : list;
    }

    public void remove(int position) {
        // Indexes at or past the end are ignored.
        if (list != null && position < list.size()) {
            list.remove(position);
        }
    }

    public void setOnItemClickListener(OnItemClickListener l) {
        this.mItemClickListener = l;
    }

    @Override
    public int getItemCount() {
        // Adds one slot for the add cell while below the cap: with selectMax 9, 3 items give 4
        // cells and 9 items give 9.
        return getData().size() < selectMax ? getData().size() + 1 : getData().size();
    }

    @Override
    public int getItemViewType(int position) {
        // Only position size can be the add cell; when size equals selectMax, getItemCount stops
        // at size and that position never exists.
        return position == getData().size() ? TYPE_CAMERA : TYPE_PICTURE;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_grid_image_layout, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        if (getItemViewType(position) == TYPE_CAMERA) {
            // Holders are reused across both kinds, so an image left by an earlier media cell is
            // cleared here.
            holder.mImg.setImageDrawable(null);
            holder.mAdd.setVisibility(View.VISIBLE);
            holder.itemView.setOnClickListener(v -> mOnAddPicClickListener.onAddPicClick());
        } else {
            // Hides the add label that a recycled add-cell holder may still show.
            holder.mAdd.setVisibility(View.GONE);
            LocalMedia media = list.get(position);
            // A compressed pick shows its compressed file, any other its own path.
            String path = media.isCompressed() && !TextUtils.isEmpty(media.getCompressPath()) ? media.getCompressPath() : media.getPath();
            Glide.with(mContext).load(path).centerCrop().into(holder.mImg);
            holder.itemView.setOnClickListener(v -> {
                if (mItemClickListener != null) {
                    // getAdapterPosition reads the position when tapped, so it stays right after
                    // earlier items are removed, unlike the position captured at bind time.
                    mItemClickListener.onItemClick(v, holder.getAdapterPosition());
                }
            });
        }
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        ImageView mImg;
        TextView mAdd;

        ViewHolder(View view) {
            super(view);
            mImg = view.findViewById(R.id.fiv);
            mAdd = view.findViewById(R.id.add_tv);
        }
    }
}
