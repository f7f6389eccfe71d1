/*
 * Drives a paged video feed in which each page is a video (type 1) or an express ad (type 2). One
 * VideoPlayer and one TextureView serve every page. onPageSelected wraps the visible item view in
 * a fresh holder and calls playVideo. playVideo notifies the listener, resets the player and, for
 * videos only, moves the TextureView into that page's container, then prepares the URL. Player
 * callbacks switch the cover and loading spinner of whichever holder is current. release frees the
 * player.
 */
package com.xuexiang.myring.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.xuexiang.myring.R;
import com.xuexiang.myring.douyin.VideoBean;
import com.xuexiang.myring.douyin.VideoPlayAdapter;
import com.xuexiang.myring.douyin.VideoPlayer;
import com.xuexiang.myring.widget.VideoLoadingProgressbar;

import java.util.ArrayList;
import java.util.List;

public class VideoDetailsAdapter extends VideoPlayAdapter<VideoDetailsAdapter.ViewHolder> {
    /**
     * Single video surface, re-parented into the selected page instead of being created per page.
     */
    private TextureView textureView;
    /**
     * Replaced on every page change. The state listener reads this field when a callback fires, so
     * callbacks update the page selected most recently.
     */
    private ViewHolder mCurrentHolder;
    public List<VideoBean> videoBeanList;
    public VideoPlayer videoPlayer;
    private Context mContext;
    private OnPageSelectedLister lister;

    public VideoDetailsAdapter(Context context, OnPageSelectedLister lister) {
        mContext = context;
        videoPlayer = new VideoPlayer();
        textureView = new TextureView(mContext);
        // The surface is handed to the player once here; later page changes only move the view
        // between containers.
        videoPlayer.setTextureView(textureView);
        videoBeanList = new ArrayList<>();
        this.lister = lister;
    }

    @Override
    public VideoDetailsAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_video_details, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        final VideoBean bean = videoBeanList.get(position);
        RequestOptions options = new RequestOptions()
                .diskCacheStrategy(DiskCacheStrategy.RESOURCE);
        // Video rows show the video area and a cover image. The cover stays up until the player
        // reports rendering has started.
        if (bean.getType() == 1) {
            holder.rlVideo.setVisibility(View.VISIBLE);
            holder.rlLine.setVisibility(View.VISIBLE);
            Glide.with(mContext)
                    .load(bean.getVideoImg())
                    .apply(options)
                    .into(holder.ivCover);
        } else if (bean.type == 2) {
            // Ad rows hide the video chrome. The ad's view is added only if it has no parent, so a
            // view still attached to another row is left where it is.
            if (bean.ad != null) {
                holder.rlVideo.setVisibility(View.GONE);
                holder.rlLine.setVisibility(View.GONE);
                View expressAdView = bean.ad.getExpressAdView();
                if (expressAdView != null && expressAdView.getParent() == null) {
                    holder.videoLayout.removeAllViews();
                    holder.videoLayout.addView(expressAdView);
                }
            }
        }
    }

    @Override
    public int getItemCount() {
        return videoBeanList.size();
    }

    public void setData(List<VideoBean> videos, boolean isClear) {
        // The caller's list object is kept, not copied, and then every row is rebound.
        videoBeanList = videos;
        notifyDataSetChanged();
    }

    @Override
    public void onPageSelected(int position, View itemView) {
        // A new holder is built around the selected view instead of the one RecyclerView bound. It
        // finds the same child views by id, so playback UI targets this page.
        this.mCurrentHolder = new ViewHolder(itemView);
        playVideo(position);
    }

    private void playVideo(int position) {
        // The listener hears about every selected page, ads included, before playback is set up.
        if (lister != null) {
            lister.onPageSelected(position);
        }
        VideoBean bean = videoBeanList.get(position);
        // The player is reused across pages, so it is reset before the listener, surface and new
        // source are set below. An ad page shows its own view and gives the player nothing.
        videoPlayer.reset();
        if (bean.getType() != 1) {
            return;
        }
        // The spinner stays visible until one of the state callbacks below hides it.
        mCurrentHolder.pbLoading.setVisibility(View.VISIBLE);
        // A new listener replaces the previous one on each video page, so old pages stop receiving
        // state changes.
        videoPlayer.setOnStateChangeListener(new VideoPlayer.OnStateChangeListener() {
            @Override
            public void onReset() {
                mCurrentHolder.ivCover.setVisibility(View.VISIBLE);
                mCurrentHolder.pbLoading.setVisibility(View.INVISIBLE);
            }

            @Override
            public void onRenderingStart() {
                mCurrentHolder.ivCover.setVisibility(View.GONE);
                mCurrentHolder.pbLoading.setVisibility(View.INVISIBLE);
            }

            @Override
            public void onPause() {
                mCurrentHolder.pbLoading.setVisibility(View.INVISIBLE);
            }

            @Override
            public void onStop() {
                mCurrentHolder.ivCover.setVisibility(View.VISIBLE);
                mCurrentHolder.pbLoading.setVisibility(View.INVISIBLE);
            }

            @Override
            public void onComplete() {
                // 播放完成后循环播放
                videoPlayer.start();
            }

            @Override
            public void onProgressUpdate(float progress) {

            }
        });
        // If the surface is already in this page's container, it stays. Otherwise it is pulled
        // from its old parent and added here. For example, moving from page 3 to page 4 takes it
        // out of page 3's flVideo.
        if (textureView.getParent() != mCurrentHolder.flVideo) {
            if (textureView.getParent() != null) {
                ((FrameLayout) textureView.getParent()).removeView(textureView);
            }
            mCurrentHolder.flVideo.addView(textureView);
        }
        // The source is set and prepare is called only after the player was reset above and the
        // surface was attached.
        videoPlayer.setDataSource(bean.getVideoUrl());
        videoPlayer.prepare();
    }

    public void release() {
        // Frees the single shared player, so no page can play after this.
        videoPlayer.release();
    }

    public interface OnPageSelectedLister {
        void onPageSelected(int position);
    }

    /**
     * Holds the row views looked up by id. The adapter builds one in onCreateViewHolder and
     * another in onPageSelected for the visible page.
     */
    class ViewHolder extends RecyclerView.ViewHolder {
        private FrameLayout flVideo;
        private ImageView ivCover;
        private VideoLoadingProgressbar pbLoading;
        FrameLayout videoLayout;
        private RelativeLayout rlVideo;
        private RelativeLayout rlLine;
        private RelativeLayout root_view;

        ViewHolder(View itemView) {
            super(itemView);
            flVideo = itemView.findViewById(R.id.flVideo);
            ivCover = itemView.findViewById(R.id.ivCover);
            pbLoading = itemView.findViewById(R.id.pbLoading);
            videoLayout = itemView.findViewById(R.id.video_layout);
            rlVideo = itemView.findViewById(R.id.rlVideo);
            rlLine = itemView.findViewById(R.id.rlLine);
            root_view = itemView.findViewById(R.id.root_view);
        }
    }
}
