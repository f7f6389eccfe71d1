/*
 * Drives a paged wallpaper detail list in which wallpaper items and two kinds of express ad
 * objects share one List<Object>. getItemViewType tells the entries apart by runtime class, and
 * the create and bind methods pick an ad holder or a wallpaper holder from that type. An ad view
 * is moved into its holder's container before render() is called. Wallpaper pages also show the
 * fragment's own mExpressContainer and ask the fragment for an ad when it is empty, while ad pages
 * hide and clear it. Taps go to the OnItemClickListener, PreviewActivity or a share dialog, and
 * setLike updates the counts on the main thread.
 */
package com.xuexiang.myring.adapter;

import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.qq.e.ads.nativ.NativeExpressADView;
import com.xuexiang.myring.MyApp;
import com.xuexiang.myring.R;
import com.xuexiang.myring.activity.PreviewActivity;
import com.xuexiang.myring.adapter.entity.QQCustomViewHolder;
import com.xuexiang.myring.bean.WallpaperBean;
import com.xuexiang.myring.dialog.DialogUtils;
import com.xuexiang.myring.douyin.VideoPlayAdapter;
import com.xuexiang.myring.fragment.wallpaper.WallpaperDetailsFragment;
import com.xuexiang.xutil.app.ActivityUtils;

import java.util.ArrayList;
import java.util.List;

/**
 *
 * 壁纸详情列表
 */
public class ListVideoAdapter extends VideoPlayAdapter<RecyclerView.ViewHolder> {


    /**
     * Supplies the activity, the Glide lifecycle scope, the shared mExpressContainer and
     * getAdvertising; the adapter reads and changes its fields directly.
     */
    private WallpaperDetailsFragment mFragment;
    /**
     * Holds WallpaperListBean, TTNativeExpressAd and NativeExpressADView entries; every read casts
     * by position, so each entry's class must match the type getItemViewType reports for it.
     */
    public List<Object> listBeans;
    private int mCurrentPosition;
    private OnItemClickListener mOnItemClickListener;
    private OnPageSelectedLister lister;
    /**
     * View types from getItemViewType; both ad types are shown with the same QQCustomViewHolder
     * layout.
     */
    static final int TYPE_DATA = 0;
    static final int TYPE_QQ_AD = 1;
    static final int TYPE_TT_AD = 2;


    /**
     * The page listener may be null; onPageSelected checks it before use.
     */
    public ListVideoAdapter(WallpaperDetailsFragment fragment, OnPageSelectedLister listener) {
        mFragment = fragment;
        lister = listener;
        listBeans = new ArrayList<>();
    }

    //加载壁纸列表数据
    public void loadData(List<WallpaperBean.WallpaperListBean> list) {

        // Appends rather than replaces, so each call grows the list and earlier entries, ads
        // included, keep their positions.
        listBeans.addAll(list);
        notifyDataSetChanged();

    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // When getAsrSwitch() is 1, the ad types get the item_express_ad2 layout; otherwise every
        // view type gets a wallpaper holder.
        if (MyApp.userBean.getAsrSwitch() == 1) {
            if (viewType == TYPE_QQ_AD || viewType == TYPE_TT_AD) {
                //腾讯广告父类
                return new QQCustomViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_express_ad2, parent, false));
            }
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_image_details, parent, false);
            return new ViewHolder(view);
        }
        View view = LayoutInflater.from(mFragment.getActivity()).inflate(R.layout.item_image_details, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The type is worked out again from the entry at bind time, not read from the holder.
        int viewType = getItemViewType(position);
        if (viewType == TYPE_TT_AD) {//穿山甲广告
            if (MyApp.userBean.getAsrSwitch() == 1) {
                // A TT ad page hides and empties the fragment's shared ad container.
                mFragment.mExpressContainer.setVisibility(View.GONE);
                mFragment.mExpressContainer.removeAllViews();
                TTNativeExpressAd ad = (TTNativeExpressAd) listBeans.get(position);
                //判断上一个是否是广告
                Object obj = listBeans.get(position - 1);
                if (obj instanceof TTNativeExpressAd) {
                    return;
                }
                View adView = ad.getExpressAdView();
                QQCustomViewHolder adHolder = (QQCustomViewHolder) holder;
                // A holder that already shows this ad keeps it. A view can have only one parent,
                // so an ad view still in another (recycled) holder is taken off it first.
                if (adView != null && adView.getParent() != adHolder.container) {
                    if (adView.getParent() != null) {
                        ((ViewGroup) adView.getParent()).removeView(adView);
                    }
                    adHolder.container.removeAllViews();
                    adHolder.container.addView(adView);

                    // render() runs only when the view has just been attached to this holder, so
                    // rebinding the same holder does not render again.
                    ad.render();
                }
            }
            return;
        }
        if (viewType == TYPE_QQ_AD) {//腾讯广告
            if (MyApp.userBean.getAsrSwitch() == 1) {
                NativeExpressADView adView = (NativeExpressADView) listBeans.get(position);
                QQCustomViewHolder adHolder = (QQCustomViewHolder) holder;
                // If this ad view is already the container's first child, the bind does nothing
                // and render() is not repeated.
                if (adHolder.container.getChildCount() > 0 && adHolder.container.getChildAt(0) == adView) {
                    return;
                }
                // Same order as the TT branch: clear this holder, detach the view from any old
                // parent, then add it.
                if (adHolder.container.getChildCount() > 0) {
                    adHolder.container.removeAllViews();
                }
                if (adView.getParent() != null) {
                    ((ViewGroup) adView.getParent()).removeView(adView);
                }
                adHolder.container.addView(adView);
                // NativeExpressADView渲染广告 必须调用render方法，否则不会有曝光回调
                adView.render();
            }
            return;
        }

        // Entries of TYPE_DATA must be WallpaperListBean, or this cast throws.
        final WallpaperBean.WallpaperListBean listBean = (WallpaperBean.WallpaperListBean) listBeans.get(position);
        // Wallpaper pages show the shared container, and when getAsrSwitch() is 1 the fragment is
        // asked for an ad only while the container is empty, so paging between wallpapers keeps an
        // ad that is already shown.
        mFragment.mExpressContainer.setVisibility(View.VISIBLE);
        if (MyApp.userBean.getAsrSwitch() == 1) {
            if (mFragment.mExpressContainer.getChildCount() <= 0) {
                mFragment.getAdvertising(37);
            }
        }
        final ViewHolder mHolder = (ViewHolder) holder;
        // RESOURCE makes Glide cache the decoded, transformed image on disk rather than the source
        // data; Glide.with(mFragment) ties the load to the fragment's lifecycle.
        RequestOptions options = new RequestOptions().diskCacheStrategy(DiskCacheStrategy.RESOURCE);
        //封面图
        Glide.with(mFragment)
                .load(listBean.getImg())
                .apply(options)
                .into(mHolder.img);

        //点赞数
        mHolder.item_like_number.setText("" + ((WallpaperBean.WallpaperListBean) listBeans.get(position)).getLikeCnt());
        //是否喜欢
        if (listBean.getIsLike() == 1) {
            mHolder.like_iv.setImageResource(R.mipmap.list_like_icon);
        } else {
            mHolder.like_iv.setImageResource(R.mipmap.list_no_like_icon);
        }



        // 选壁纸
        mHolder.set_wallpaper_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The listeners read listBeans at the position captured at bind time, and
                // mOnItemClickListener must be set before any tap; this one passes the image URL,
                // the wallpaper id as text, the cover view and the bean.
                mOnItemClickListener.onItemClickListener(((WallpaperBean.WallpaperListBean) listBeans.get(position)).getImg(),
                        "" + ((WallpaperBean.WallpaperListBean) listBeans.get(position)).getWallpaperId(), mHolder.img, listBean);
            }
        });

        // 点赞
        mHolder.like_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The listener gets the item's current isLike, not the new state; the new state is
                // applied later through setLike.
                mOnItemClickListener.onItemClickLikeListener(((WallpaperBean.WallpaperListBean) listBeans.get(position)).getWallpaperId() + "",
                        ((WallpaperBean.WallpaperListBean) listBeans.get(position)).getIsLike());
            }
        });
        // 预览
        mHolder.preview_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ActivityUtils.startActivity(PreviewActivity.class, "url", ((WallpaperBean.WallpaperListBean) listBeans.get(position)).getImg());
            }
        });
        // 分享
        if (MyApp.userBean.getAsrSwitch() == 0) {
            mHolder.item_share_layout.setVisibility(View.INVISIBLE);
        } else {
            mHolder.item_share_layout.setVisibility(View.VISIBLE);
        }
        mHolder.item_share_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                new DialogUtils().shareDialog(mFragment.getActivity(), (WallpaperBean.WallpaperListBean) listBeans.get(position));
            }
        });


    }

    @Override
    public int getItemViewType(int position) {
        // The TT check comes first; any entry that is neither ad class is TYPE_DATA.
        if (listBeans.get(position) instanceof TTNativeExpressAd) {
            return TYPE_TT_AD;
        }
        if (listBeans.get(position) instanceof NativeExpressADView) {
            return TYPE_QQ_AD;
        }
        return TYPE_DATA;

    }


    public void setLike(final int isLike, final int position) {

        // Posting to the main looper lets setLike be called from any thread, but mFragment must
        // still have an activity at the time of the call.
        new Handler(mFragment.getActivity().getMainLooper()).post(new Runnable() {
            @Override
            public void run() {


                int like = ((WallpaperBean.WallpaperListBean) listBeans.get(position)).getLikeCnt();
                // isLike 0 lowers the count by one; any other value raises it. For example, 12
                // likes with isLike 1 becomes 13.
                if (isLike == 0) {
                    like--;
                    ((WallpaperBean.WallpaperListBean) listBeans.get(position)).setLikeCnt(like);
                } else {
                    like++;
                    ((WallpaperBean.WallpaperListBean) listBeans.get(position)).setLikeCnt(like);
                }


                ((WallpaperBean.WallpaperListBean) listBeans.get(position)).setIsLike(isLike);

                //根据数据位置刷新视图
                notifyItemChanged(position, listBeans);
            }
        });
    }

    @Override
    public int getItemCount() {
        // Returns 0 for a null list.
        if (listBeans != null) {
            return listBeans.size();
        } else {
            return 0;
        }
    }

    public void addGDADViewToPosition(int position, NativeExpressADView adView) {
        // Nothing is added unless position indexes an existing entry, so an empty list takes no
        // ads, and a null view is ignored.
        if (position >= 0 && position < listBeans.size()) {
            if (adView != null) {
                listBeans.add(getItemCount(), adView);
            }
        }
    }

    public void addADViewToPosition(int position, TTNativeExpressAd ad) {
        if (position >= 0 && position < listBeans.size()) {
            // Same checks as the Tencent version: the position must be in range and the ad must be
            // non-null.
            if (ad != null) {
                listBeans.add(getItemCount(), ad);
            }
        }
    }

    /**
     * 设置item的监听事件的接口
     */
    public interface OnItemClickListener {
        /**
         * 接口中的点击每一项的实现方法，参数自定义
         */
        void onItemClickListener(String imgUrl, String wallpaperId, ImageView shareView, WallpaperBean.WallpaperListBean listBean);

        //点赞回调
        void onItemClickLikeListener(String wallId, int isLike);


    }

    /**
     * 需要外部访问，所以需要设置set方法，方便调用
     */
    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {

        mOnItemClickListener = onItemClickListener;
    }

    @Override
    public void onPageSelected(int position, View view) {
        // Recorded before the listener check, so it is updated even when no page listener was
        // given.
        mCurrentPosition = position;

        if (null != lister) {
            lister.onPageSelected(position);
            int viewType = getItemViewType(position);
            // Landing on an ad page hides and empties the shared container, but only when a page
            // listener exists.
            if (viewType == TYPE_TT_AD || viewType == TYPE_QQ_AD) {
                mFragment.mExpressContainer.setVisibility(View.GONE);
                mFragment.mExpressContainer.removeAllViews();
            }
        }
    }

    public interface OnPageSelectedLister {
        void onPageSelected(int position);
    }

    /**
     * ButterKnife.bind fills these fields by id from an item_image_details view.
     */
    class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.img)
        ImageView img;
        @BindView(R.id.item_share_layout)
        LinearLayout item_share_layout;
        @BindView(R.id.set_wallpaper_layout)
        LinearLayout set_wallpaper_layout;

        @BindView(R.id.preview_layout)
        LinearLayout preview_layout;
        @BindView(R.id.like_layout)
        LinearLayout like_layout;
        @BindView(R.id.like_iv)
        ImageView like_iv;
        @BindView(R.id.item_like_number)
        TextView item_like_number;
        @BindView(R.id.express_ad_container)
        FrameLayout mExpressContainer;

        ViewHolder(View view) {
            super(view);
            //ButterKnife需要提前使用注解声明，然后进行绑定，这样ButterKnife才能与视图绑定起来。
            ButterKnife.bind(this, view);
        }
    }
}
