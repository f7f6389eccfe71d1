/*
 * Shows a wallpaper grid into which ad views from two ad SDKs are inserted. loadData appends
 * wallpapers to both lists, and the two add methods insert ads only into listBeans.
 * getItemViewType picks a row kind from each entry's runtime class. When MyApp.userBean's
 * asrSwitch is not 1, every row is inflated as a wallpaper row and ad rows are left unfilled.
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
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.music.player.lib.util.Logger;
import com.qq.e.ads.nativ.NativeExpressADView;
import com.xuexiang.myring.MyApp;
import com.xuexiang.myring.R;
import com.xuexiang.myring.adapter.entity.QQCustomViewHolder;
import com.xuexiang.myring.bean.WallpaperBean;
import com.xuexiang.xui.widget.imageview.RadiusImageView;

import java.util.ArrayList;
import java.util.List;

/**
 * Wallpaper grid whose listBeans mixes WallpaperListBean items with ad views. wallpapers holds only
 * the wallpapers, so a click reports a position that does not count ad rows.
 */
public class WallpaperAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Display-order list of WallpaperListBean, NativeExpressADView and TTNativeExpressAd entries.
     * getItemCount and getItemViewType read this list.
     */
    private List<Object> listBeans = new ArrayList<>();
    private Context mContext;
    private OnImageItemClickListener mOnImageItemClickListener;
    List<WallpaperBean.WallpaperListBean> wallpapers = new ArrayList<>();

    public WallpaperAdapter(Context context) {
        this.mContext = context;
    }

    /**
     * Appends to both lists in the same order, so wallpapers always equals listBeans with its ads
     * removed.
     */
    public void loadData(List<WallpaperBean.WallpaperListBean> listBeans) {
        this.listBeans.addAll(listBeans);
        wallpapers.addAll(listBeans);
        notifyDataSetChanged();
    }

    /**
     * Empties the grid before a new list; loadData then fills it.
     */
    public void clear() {
        // No notify is sent here, so the grid keeps showing old rows until loadData refreshes it.
        listBeans.clear();
        wallpapers.clear();
    }

    /**
     * Row kinds returned by getItemViewType and matched in onCreateViewHolder and
     * onBindViewHolder.
     */
    static final int TYPE_DATA = 0;
    static final int TYPE_QQ_AD = 1;
    static final int TYPE_TT_AD = 2;

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The switch is read each time a holder is created. With it off, ad entries get a
        // wallpaper holder, and the ad bind branches below skip their casts.
        if (MyApp.userBean.getAsrSwitch() == 1) {
            switch (viewType) {
                // An unknown type falls through to the wallpaper layout.
                default:
                case TYPE_DATA: {
                    View inflate = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_wallpaper_item, parent, false);
                    return new MyViewHolder(inflate);
                }
                case TYPE_QQ_AD:
                case TYPE_TT_AD:
                    View inflate = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_express_wall_ad, parent, false);
                    return new QQCustomViewHolder(inflate);
            }
        } else {
            View view = LayoutInflater.from(mContext).inflate(R.layout.adapter_wallpaper_item, parent, false);
            return new MyViewHolder(view);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        int type = getItemViewType(position);
        switch (type) {
            default:
            case TYPE_DATA: {
                // The cast holds because getItemViewType returns TYPE_DATA only for entries that
                // are neither ad class.
                final WallpaperBean.WallpaperListBean bean = (WallpaperBean.WallpaperListBean) listBeans.get(position);
                final MyViewHolder myHolder = (MyViewHolder) holder;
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
                            // 在不含广告的列表中查找该壁纸的位置
                            int po = 0;
                            // Matches by wallpaper id. The last match wins, and po stays 0 if
                            // nothing matches. Example: with rows [w0, w1, ad, w2], tapping w2 at
                            // adapter position 3 reports po 2.
                            for (int i = 0; i < wallpapers.size(); i++) {
                                if (wallpapers.get(i).getWallpaperId() == bean.getWallpaperId()) {
                                    po = i;
                                }
                            }
                            if (null != mOnImageItemClickListener) {
                                mOnImageItemClickListener.onImageItemClick(po, wallpapers.get(po));
                            }
                        }
                    });

                }

                break;
            }
            case TYPE_QQ_AD: {
                if (MyApp.userBean.getAsrSwitch() == 1) {
                    NativeExpressADView data = (NativeExpressADView) listBeans.get(position);
                    QQCustomViewHolder adHolder = (QQCustomViewHolder) holder;
                    // A holder that already shows this very ad view returns early, so the ad is
                    // not added or rendered again.
                    if (adHolder.container.getChildCount() > 0 && adHolder.container.getChildAt(0) == data) {
                        return;
                    }
                    if (adHolder.container.getChildCount() > 0) {
                        adHolder.container.removeAllViews();
                    }
                    // A view can have only one parent, so an ad still held by an older recycled
                    // holder is detached first.
                    if (data.getParent() != null) {
                        ((ViewGroup) (data.getParent())).removeView(data);
                    }
                    adHolder.container.addView(data);
                    // Render is called only after the ad view is inside this holder's container.
                    data.render();
                }

                break;
            }
            case TYPE_TT_AD: {
                if (MyApp.userBean.getAsrSwitch() == 1) {
                    TTNativeExpressAd ttAd = (TTNativeExpressAd) listBeans.get(position);
                    View expressAdView = ttAd.getExpressAdView();
                    QQCustomViewHolder adHolder = (QQCustomViewHolder) holder;
                    // As in the NativeExpressADView branch, a holder that already shows this ad
                    // keeps it, and an ad view still in another recycled holder is taken off it.
                    if (null != expressAdView && expressAdView.getParent() != adHolder.container) {
                        if (expressAdView.getParent() != null) {
                            ((ViewGroup) (expressAdView.getParent())).removeView(expressAdView);
                        }
                        adHolder.container.removeAllViews();
                        adHolder.container.addView(expressAdView);
                    }
                }
                break;
            }
        }

    }

    public void setOnImageItemClickListener(OnImageItemClickListener onImageItemClickListener) {
        mOnImageItemClickListener = onImageItemClickListener;
    }

    public interface OnImageItemClickListener {
        void onImageItemClick(int pos, WallpaperBean.WallpaperListBean wallpaperBean);
    }

    @Override
    public int getItemCount() {
        return listBeans != null ? listBeans.size() : 0;
    }

    @Override
    public int getItemViewType(int position) {
        // Ad classes are checked before falling back to data, so anything that is not an ad is
        // treated as a WallpaperListBean.
        if (listBeans.get(position) instanceof TTNativeExpressAd) {
            return TYPE_TT_AD;
        } else if (listBeans.get(position) instanceof NativeExpressADView) {
            return TYPE_QQ_AD;
        } else {
            return TYPE_DATA;
        }
    }


    /**
     * @param pos 指定位置
     * @param ad  需要显示的广点通对象
     * @param type 1、在倒数第8位插入广告  其他、指定位置插入广告
     */
    public void addGDADViewToPosition(int pos, NativeExpressADView ad, int type) {

        // pos must be an existing index, or the ad is dropped. With type 1 the ad goes 8 slots
        // before the end instead of at pos: with 20 rows it lands at index 12; with fewer than 8
        // rows it goes to pos. No notify is sent, so the caller refreshes the list afterwards.
        if (pos < 0 || pos >= listBeans.size()) {
            return;
        }
        if (null != ad) {
            // Logs the requested position and the current row count before inserting.
            Logger.e("==--", pos + "总数" + getItemCount());
            if (type == 1 && getItemCount() >= 8) {
                listBeans.add(getItemCount() - 8, ad);
            } else {
                listBeans.add(pos, ad);
            }
        }
    }

    /**
     * @param pos 指定位置
     * @param ad  需要显示的广告对象
     * @param type 1、在倒数第8位插入广告  其他、指定位置插入广告
     */
    public void addADViewToPosition(int pos, TTNativeExpressAd ad, int type) {

        // Same bounds rule and insertion rule as addGDADViewToPosition, applied to the other SDK's
        // ad type. No notify is sent.
        if (pos < 0 || pos >= listBeans.size()) {
            return;
        }
        if (null != ad) {
            Logger.e("==--", pos + "总数" + getItemCount());
            if (type == 1 && getItemCount() >= 8) {
                listBeans.add(getItemCount() - 8, ad);
            } else {
                listBeans.add(pos, ad);
            }
        }
    }

    /**
     * Walks forward from pos to the first index that is a multiple of 7 and inserts there, or
     * appends once past the end. Example: with 20 entries, pos 9 steps to 14. With 11 entries, pos
     * 9 reaches 11 and appends.
     */
    private void insertAtNextMultipleOf7(int pos, TTNativeExpressAd ad) {
        if (pos % 7 == 0) {
            listBeans.add(pos, ad);    //插入位置
        } else {
            if (pos + 1 > listBeans.size()) {
                listBeans.add(listBeans.size(), ad);    //插入位置
            } else {
                insertAtNextMultipleOf7(pos + 1, ad);
            }
        }
    }

    public void removeADView(int index, TTNativeExpressAd ad) {
        // index must be a valid position in listBeans, or remove throws; the ad argument plays no
        // part in the lookup.
        listBeans.remove(index);
        // After the removal animation is signalled, the range change rebinds rows from the top so
        // click handlers pick up shifted entries.
        notifyItemRemoved(index);
        notifyItemRangeChanged(0, (listBeans.size() - 1));
    }


    /**
     * Wallpaper row holder. ButterKnife fills CardIv and mTitle through the generated binding
     * class.
     */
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
