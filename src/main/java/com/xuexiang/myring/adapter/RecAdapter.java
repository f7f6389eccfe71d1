/*
 * Feeds a RecyclerView of ringtone rows mixed with two kinds of express ads, and mirrors the music
 * player's state in those rows. listBeans holds RingInfoListBean items and ad objects side by
 * side; getItemViewType picks the row type from each object's class, and onCreateViewHolder and
 * onBindViewHolder build and fill the matching holder. As a MusicPlayerEventListener the adapter
 * stores each reported state in playerState and redraws every row, while onTaskRuntime turns
 * playback time into a percent that setProgress writes into the playing bean and pushes through a
 * partial rebind. Taps build a playlist with the ads left out and hand it to MusicPlayerManager or
 * to the registered listeners.
 */
package com.xuexiang.myring.adapter;

import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.os.Handler;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.music.player.lib.bean.RingInfoListBean;
import com.music.player.lib.listener.MusicPlayerEventListener;
import com.music.player.lib.manager.MusicPlayerManager;
import com.music.player.lib.util.Logger;
import com.music.player.lib.util.MusicUtils;
import com.qq.e.ads.nativ.NativeExpressADView;
import com.xuexiang.myring.MyApp;
import com.xuexiang.myring.R;
import com.xuexiang.myring.activity.PhoneActivity;
import com.xuexiang.myring.adapter.entity.QQCustomViewHolder;
import com.xuexiang.myring.event.MusicSuspendEvent;
import com.xuexiang.myring.listenter.HomeItemClickListener;
import com.xuexiang.myring.suspend.MusicSuspend;
import com.xuexiang.myring.utils.NumberFormatUtils;
import com.xuexiang.xui.widget.dialog.materialdialog.GravityEnum;
import com.xuexiang.xui.widget.dialog.materialdialog.MaterialDialog;
import com.xuexiang.xui.widget.dialog.materialdialog.simplelist.MaterialSimpleListAdapter;
import com.xuexiang.xui.widget.dialog.materialdialog.simplelist.MaterialSimpleListItem;
import com.xuexiang.xutil.app.ActivityUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

/**
 * @Description 类的描述：播放列表适配器属性
 */
public class RecAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements MusicPlayerEventListener {

    /**
     * Used to inflate rows, load cover images, show toasts and dialogs, and to reach the main
     * looper for the posted updates in setProgress and setLike.
     */
    private Context mContext;

    /**
     * A mixed list of RingInfoListBean rows, TTNativeExpressAd ads and NativeExpressADView ads,
     * indexed by adapter position with the ads counted. Every cast in the bind methods relies on
     * getItemViewType reading the same object class at that position.
     */
    private List<Object> listBeans = new ArrayList<>();
    /**
     * Written by play taps (the tapped adapter position), by onPlayMusiconInfo (the player's
     * reported position) and by updataPlayerParams (the last row whose ring id matches the current
     * music).
     */
    private int playingPosition = -1;//初始为-1
    /**
     * The last state passed to onMusicPlayerState, starting at 0. States 0, 3 and 4 drive both the
     * play-button tap and the row visuals. Any other value leaves a fully bound row in its
     * collapsed defaults and makes a play tap only record the position.
     */
    private int playerState;
    /**
     * The view type values shared by getItemViewType, onCreateViewHolder and the bind methods.
     * Ring rows are 0, NativeExpressADView ads 1 and TTNativeExpressAd ads 2.
     */
    static final int TYPE_DATA = 0;
    static final int TYPE_QQ_AD = 1;
    static final int TYPE_TT_AD = 2;

    /**
     * item点击事件
     */
    private OnItemClickListener mOnItemClickListener;

    /**
     * Both callbacks receive an index into the ring-only list passed with them, not an adapter
     * position. The three-argument form also carries the ring-setting dialog choice, 0 or 1, as
     * shareMode.
     */
    public interface OnItemClickListener {
        void onItemClickListener(int musicPosition, List<RingInfoListBean> mList);

        void onItemClickListener(int musicPosition, List<RingInfoListBean> mList, int shareMode);
    }

    /**
     * Must be set before any row tap or dialog choice, because the bind-time listeners call it
     * without a null check.
     */
    public void setOnItemClickListener(OnItemClickListener listener) {
        this.mOnItemClickListener = listener;
    }

    /**
     * 图片icon点击事件
     */
    HomeItemClickListener homeItemClickListener;

    /**
     * Must be set before the like area is tapped, because that tap calls it without a null check.
     */
    public void setOnImageItemClickListener(HomeItemClickListener listener) {
        this.homeItemClickListener = listener;
    }

    public RecAdapter(Context context) {
        this.mContext=context;
    }

    //加载数据
    public void loadData(List<RingInfoListBean> listBean) {
        // Appends, so items and ads already in the list stay where they are, and the whole list is
        // redrawn.
        listBeans.addAll(listBean);
        notifyDataSetChanged();
        // Player callbacks are attached only when the player service binder already exists.
        // Without it, this call leaves playerState and progress un-updated.
        if (MusicPlayerManager.mBinder != null) {
            //绑定
            MusicPlayerManager.getInstance().addOnPlayerEventListener(this);
        }
    }

    private int progress = 0;
    /**
     * Mode 0 shows normal rows. Any other value switches every ring row to checkbox selection.
     */
    private static final int MYLIVE_MODE_CHECK = 0;

    int mEditMode = MYLIVE_MODE_CHECK;

    /**
     * Redraws every row, because the mode changes the visible controls of each ring row.
     */
    public void setEditMode(int editMode) {
        mEditMode = editMode;
        notifyDataSetChanged();
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // Ad layouts are inflated only while asrSwitch is 1, and both ad types share
        // item_express_ad and QQCustomViewHolder; they differ only in how bind fills the
        // container. With the switch off, every view type gets a ring row holder.
        if (MyApp.userBean.getAsrSwitch()==1) {
            if (viewType == TYPE_QQ_AD ) {
                return new QQCustomViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_express_ad, parent, false));
            }else if (viewType == TYPE_TT_AD ) {
                return new QQCustomViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_express_ad, parent, false));
            } else {
                return new MyViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_content_item_layout, parent, false));
            }
        }else {
            View view = LayoutInflater.from(mContext).inflate(R.layout.adapter_content_item_layout, parent, false);
            return new MyViewHolder(view);
        }
    }


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        // Recomputed from the object class at this position, so each branch's cast matches the
        // stored object.
        int viewType = getItemViewType(position);
        if (viewType == TYPE_TT_AD) {
            // Ad content is attached only while asrSwitch is 1, matching the holder types
            // onCreateViewHolder produces.
            if (MyApp.userBean.getAsrSwitch()==1) {
                TTNativeExpressAd ttNativeExpressAd = (TTNativeExpressAd)listBeans.get(position);
                View expressAdView = ttNativeExpressAd.getExpressAdView();
                if (expressAdView != null) {
                    // The ad view is attached only if it has no parent yet. If it already sits in
                    // another container, this holder is left as it was. No render call is made on
                    // this path; the payload path renders the ad.
                    if (expressAdView.getParent() == null) {
                        ((QQCustomViewHolder) viewHolder).container.removeAllViews();
                        ((QQCustomViewHolder) viewHolder).container.addView(expressAdView);
                    }
                }
            }
        }else if (viewType == TYPE_QQ_AD) {
            if (MyApp.userBean.getAsrSwitch()==1) {
                //1、获取对象
                NativeExpressADView gdADData = (NativeExpressADView) listBeans.get(position);
                //2、将view加入到父容器中
                QQCustomViewHolder qqCustomViewHolder = (QQCustomViewHolder) viewHolder;
                // Returns early when this holder already shows the same ad view, so a rebind
                // neither re-adds nor re-renders it.
                if (qqCustomViewHolder.container.getChildCount() > 0
                        && qqCustomViewHolder.container.getChildAt(0) == gdADData) {
                    return;
                }else {
                    if(qqCustomViewHolder.container.getChildCount()>0){
                        qqCustomViewHolder.container.removeAllViews();
                    }
                    // A View can have only one parent, and addView throws IllegalStateException
                    // for a view that already has one. So the ad is detached from any earlier
                    // holder first.
                    if (gdADData.getParent() != null) {
                        ((ViewGroup) gdADData.getParent()).removeView(gdADData);
                    }
                    //3、将获取的广告addView到父容器中
                    qqCustomViewHolder.container.addView(gdADData);
                    //4、进行广告渲染
                    gdADData.render();
                }
            }
        }else {
            // For ring rows, the static fields are filled first, then click handlers are wired,
            // then the playback state and then the edit mode are applied. Later steps override the
            // visibility set by earlier ones, so this order matters.
            RingInfoListBean bean = (RingInfoListBean) listBeans.get(position);
            MyViewHolder holder = (MyViewHolder) viewHolder;
            if (bean != null) {
                Glide.with(mContext)
                        .load(bean.getAvatar())
                        .placeholder(R.mipmap.ic_play_bar_cover)
                        .error(R.mipmap.ic_play_bar_cover)
                        .into(holder.mPlayIv);
                // A flag of 1 shows the liked icon; any other value shows the unliked one.
                if (bean.getIsLike() == 1) {
                    holder.item_like_iv.setImageResource(R.mipmap.item_like_icon);
                } else {
                    holder.item_like_iv.setImageResource(R.mipmap.item_no_like_icon);
                }
                //显示设置标题
                holder.mTitle.setText(bean.getTitle());
                //增加描述内容
                holder.item_tag.setText(bean.getTag() +" | "+ bean.getNickname());
                //设置播放量
                holder.item_playCnt.setText(NumberFormatUtils.formatNum(bean.getPlayCnt(), false));
                //点击播放设置
                holder.item_play.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Records the position captured at bind time, which is an adapter position
                        // with the ads counted.
                        playingPosition = position;
                        // In the idle state a new playlist starts. In the playing or paused state
                        // the tap either switches ring or toggles the current one.
                        switch (playerState) {
                            case 0://空闲状态
                                //设置开启的标识
                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                                    if (!Settings.canDrawOverlays(mContext)) {
                                        EventBus.getDefault().post(new MusicSuspendEvent(true));
                                    } else {
                                        //显示悬浮框
                                        MusicSuspend.getInstance(mContext).show();
                                    }
                                } else {
                                    EventBus.getDefault().post(new MusicSuspendEvent(true));
                                }
                                // The channel is set to 0 before each new playlist start in this
                                // adapter.
                                MusicPlayerManager.getInstance().setPlayingChannel(0);
                                // Ads are filtered out, so the playlist index differs from the
                                // adapter position. For example, [ring A, ad, ring B] with B
                                // tapped at position 2 gives the playlist [A, B] and index 1.
                                List<RingInfoListBean> playlist = new ArrayList<>();
                                for (int i = 0; i < listBeans.size(); i++) {
                                    if (listBeans.get(i) instanceof RingInfoListBean) {
                                        playlist.add((RingInfoListBean) listBeans.get(i));
                                    }
                                }
                                // The match is by ring id. If a ring appears twice the last match
                                // wins, and the index stays 0 if nothing matches.
                                int currentPlayIndex = 0;
                                for (int i=0;i<playlist.size();i++){
                                    if (playlist.get(i).getRingId() == ((RingInfoListBean) listBeans.get(position)).getRingId()) {
                                        currentPlayIndex = i;
                                    }
                                }
                                MusicPlayerManager.getInstance().startPlayMusic(playlist, currentPlayIndex);
                                break;
                            case 3://播放状态
                            case 4://暂停状态
                                // With a non-empty current play list, a tap on a different ring id
                                // restarts playback from this list, while a tap on the same ring
                                // id toggles play and pause.
                                if (MusicPlayerManager.getInstance().getCurrentPlayList().size() > 0) {
                                    if (bean.getRingId() != MusicPlayerManager.getInstance().getCurrentPlayerMusic().getRingId()) {
                                        MusicPlayerManager.getInstance().setPlayingChannel(0);
                                        List<RingInfoListBean> playlist1 = new ArrayList<>();
                                        for (int i = 0; i < listBeans.size(); i++) {
                                            if (listBeans.get(i) instanceof RingInfoListBean) {
                                                playlist1.add((RingInfoListBean) listBeans.get(i));
                                            }
                                        }
                                        int currentPlayIndex1 = 0;
                                        for (int i=0;i<playlist1.size();i++){
                                            if (playlist1.get(i).getRingId() == ((RingInfoListBean) listBeans.get(position)).getRingId()) {
                                                currentPlayIndex1 = i;
                                            }
                                        }
                                        MusicPlayerManager.getInstance().startPlayMusic(playlist1, currentPlayIndex1);
                                    } else {
                                        MusicPlayerManager.getInstance().playOrPause();

                                    }

                                } else {
                                    // With no current play list, a new playlist starts as in the
                                    // idle case, but without the floating-window step.
                                    MusicPlayerManager.getInstance().setPlayingChannel(0);
                                    List<RingInfoListBean> playlist1 = new ArrayList<>();
                                    for (int i = 0; i < listBeans.size(); i++) {
                                        if (listBeans.get(i) instanceof RingInfoListBean) {
                                            playlist1.add((RingInfoListBean) listBeans.get(i));
                                        }
                                    }
                                    int currentPlayIndex1 = 0;
                                    for (int i=0;i<playlist1.size();i++){
                                        if (playlist1.get(i).getRingId() == ((RingInfoListBean) listBeans.get(position)).getRingId()) {
                                            currentPlayIndex1 = i;
                                        }
                                    }
                                    MusicPlayerManager.getInstance().startPlayMusic(playlist1, currentPlayIndex1);

                                }
                                break;
                        }

                    }
                });
                //增加点赞
                holder.item_like_number.setText(bean.getLikeCnt() + "");
                // Resets the row to collapsed, idle visuals first. Holders are recycled, so a row
                // expanded for another ring would otherwise keep that look.
                holder.item_play.setImageResource(R.mipmap.item_no_play);
                holder.linearLayout2.setVisibility(View.GONE);
                holder.mShareLayout.setVisibility(View.GONE);
                holder.item_like_layout.setVisibility(View.GONE);
                holder.item__ring_layout.setVisibility(View.GONE);

                switch (playerState) {
                    case 0:
                        holder.item_play.setImageResource(R.mipmap.item_no_play);
                        holder.linearLayout2.setVisibility(View.GONE);
                        holder.mShareLayout.setVisibility(View.GONE);
                        holder.item_like_layout.setVisibility(View.GONE);
                        holder.item__ring_layout.setVisibility(View.GONE);
                        playingPosition++;
                        break;
                    case 3:
                        // Only the row whose bean is the same object the player returns as current
                        // music expands; the comparison is by reference, not by ring id.
                        if (MusicPlayerManager.getInstance().getCurrentPlayerMusic() != null && bean == MusicPlayerManager.getInstance().getCurrentPlayerMusic()) {
                            holder.item_play.setImageResource(R.mipmap.item_yes_play);
                            // Progress runs 0 to 100, the same scale updataPlayerParams computes.
                            // play_time shows the total duration formatted by MusicUtils.
                            holder.progressBar.setMax(100);
                            holder.play_time.setText(MusicUtils.getInstance().stringForAudioTime(MusicPlayerManager.getInstance().getDurtion()));
                            holder.linearLayout2.setVisibility(View.VISIBLE);
                            holder.mShareLayout.setVisibility(View.GONE);
                            holder.item_like_layout.setVisibility(View.VISIBLE);
                            holder.item__ring_layout.setVisibility(View.VISIBLE);
                            holder.progressBar.setProgress(bean.getProgress());
                        }
                        break;
                    // The paused state keeps the row expanded but shows the not-playing icon.
                    case 4:
                        if (MusicPlayerManager.getInstance().getCurrentPlayerMusic() != null && bean == MusicPlayerManager.getInstance().getCurrentPlayerMusic()) {
                            holder.item_play.setImageResource(R.mipmap.item_no_play);
                            holder.linearLayout2.setVisibility(View.VISIBLE);
                            holder.mShareLayout.setVisibility(View.GONE);
                            holder.item_like_layout.setVisibility(View.VISIBLE);
                            holder.item__ring_layout.setVisibility(View.VISIBLE);
                        }
                        break;
                }

                // Reports the ring id, the bind-time position and the current like flag. The count
                // and icon change only when setLike is called afterwards.
                holder.item_like_layout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        //点赞    收藏
                        homeItemClickListener.onImageItemClick(((RingInfoListBean) listBeans.get(position)).getRingId(), position, ((RingInfoListBean) listBeans.get(position)).getIsLike());

                    }
                });
                holder.item__ring_layout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        //铃声设置

                        List<MaterialSimpleListItem> items = new ArrayList<>();
                        // The order of these items fixes the dialog index: 0 is incoming-call
                        // ringtone, 1 is system alarm, 2 is a chosen contact.
                        items.add(new MaterialSimpleListItem.Builder(mContext)
                                .content("来电铃声")
                                .icon(R.mipmap.dialog_ring_icon)
                                .iconPaddingDp(2)
                                .build());

                        items.add(new MaterialSimpleListItem.Builder(mContext)
                                .content("系统闹钟")
                                .icon(R.mipmap.dialog_appclock_icon)
                                .iconPaddingDp(2)
                                .build());

                        items.add(new MaterialSimpleListItem.Builder(mContext)
                                .content("指定联系人")
                                .icon(R.mipmap.dialog_contacts_icon)
                                .iconPaddingDp(2)
                                .build());

                        MaterialSimpleListAdapter adapter = new MaterialSimpleListAdapter(items).setOnItemClickListener(new MaterialSimpleListAdapter.OnItemClickListener() {
                            @Override
                            public void onMaterialListItemSelected(MaterialDialog dialog, int index, MaterialSimpleListItem item) {
                                List<RingInfoListBean> mList = new ArrayList<>();
                                for (int i = 0; i < listBeans.size(); i++) {
                                    if (listBeans.get(i) instanceof RingInfoListBean) {
                                        mList.add((RingInfoListBean) listBeans.get(i));
                                    }
                                }
                                // j is the tapped ring's index in the ring-only list mList, found
                                // by ring id as in the play handler.
                                int j = 0;
                                for (int i=0;i<mList.size();i++){
                                    if (mList.get(i).getRingId() == ((RingInfoListBean) listBeans.get(position)).getRingId()) {
                                        j = i;
                                    }
                                }
                                // Index 2 opens PhoneActivity with the audio url, the title and
                                // the ring id as a String. Indexes 0 and 1 go to the item
                                // listener, with the index passed as shareMode.
                                if (index == 2) {//联系人
                                    Map<String, Object> params = new HashMap<>();
                                    params.put("url", bean.getAudioUrl());
                                    params.put("title", bean.getTitle());
                                    params.put("ringId", bean.getRingId() + "");
                                    ActivityUtils.startActivity(PhoneActivity.class, params);
                                } else {
                                    //铃声的设置
                                    mOnItemClickListener.onItemClickListener(j, mList, index);
                                }
                            }
                        });
                        // The negative button dismisses the dialog; a choice is handled by the
                        // list adapter's listener above.
                        new MaterialDialog.Builder(mContext)
                                .title("设置铃声")
                                .titleGravity(GravityEnum.CENTER)
                                .titleColor(Color.parseColor("#262626"))
                                .negativeText("取消")
                                .adapter(adapter, null)
                                .show();


                    }
                });
                // Runs after the state switch, so selection mode hides the play button and every
                // expanded section even for the playing row, and the checkbox shows the bean's
                // isSelect flag.
                if (mEditMode == MYLIVE_MODE_CHECK) {
                    holder.item_play.setVisibility(View.VISIBLE);
                    holder.mCheckBox.setVisibility(View.GONE);
                } else {
                    holder.mCheckBox.setVisibility(View.VISIBLE);
                    holder.linearLayout2.setVisibility(View.GONE);
                    holder.mShareLayout.setVisibility(View.GONE);
                    holder.item_like_layout.setVisibility(View.GONE);
                    holder.item__ring_layout.setVisibility(View.GONE);
                    holder.item_play.setVisibility(View.GONE);
                    if (bean.isSelect()) {
                        holder.mCheckBox.setImageResource(R.mipmap.ic_check);
                    } else {
                        holder.mCheckBox.setImageResource(R.mipmap.ic_uncheck);
                    }
                }

                // A tap on the whole row passes the ring-only list and the tapped ring's index in
                // it, not the adapter position.
                viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        List<RingInfoListBean> mList = new ArrayList<>();
                        for (int i = 0; i < listBeans.size(); i++) {
                            if (listBeans.get(i) instanceof RingInfoListBean) {
                                mList.add((RingInfoListBean) listBeans.get(i));
                            }
                        }

                        int j = 0;
                        for (int i=0;i<mList.size();i++){
                            if (mList.get(i).getRingId() == ((RingInfoListBean) listBeans.get(position)).getRingId()) {
                                j = i;
                            }
                        }
                        mOnItemClickListener.onItemClickListener(j, mList);

                    }
                });

            }
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position, List<Object> payloads) {
        // An empty payload list means a full rebind. Any payload, such as the list sent by
        // setProgress and setLike, takes this lighter path, which skips image loading, text setup
        // and listener wiring.
        if(payloads.isEmpty()) {
            onBindViewHolder(viewHolder, position);
        }else {
            int viewType = getItemViewType(position);
            if (viewType == TYPE_TT_AD) {
                if (MyApp.userBean.getAsrSwitch()==1) {
                    TTNativeExpressAd ttNativeExpressAd = (TTNativeExpressAd)listBeans.get(position);
                    View expressAdView = ttNativeExpressAd.getExpressAdView();
                    if (expressAdView != null) {
                        if (expressAdView.getParent() == null) {
                            ((QQCustomViewHolder) viewHolder).container.removeAllViews();
                            ((QQCustomViewHolder) viewHolder).container.addView(expressAdView);
                            // Unlike the full bind, this path renders the TT ad after attaching
                            // it.
                            ttNativeExpressAd.render();
                        }
                    }
                }
            }else if (viewType == TYPE_QQ_AD) {
                if (MyApp.userBean.getAsrSwitch()==1) {
                    //1、获取对象
                    NativeExpressADView gdADData = (NativeExpressADView) listBeans.get(position);
                    //2、将view加入到父容器中
                    QQCustomViewHolder qqCustomViewHolder = (QQCustomViewHolder) viewHolder;
                    if (qqCustomViewHolder.container.getChildCount() > 0
                            && qqCustomViewHolder.container.getChildAt(0) == gdADData) {
                        return;
                    }else {
                        if(qqCustomViewHolder.container.getChildCount()>0){
                            qqCustomViewHolder.container.removeAllViews();
                        }
                        if (gdADData.getParent() != null) {
                            ((ViewGroup) gdADData.getParent()).removeView(gdADData);
                        }
                        //3、将获取的广告addView到父容器中
                        qqCustomViewHolder.container.addView(gdADData);
                        //4、进行广告渲染
                        gdADData.render();
                    }
                }
            }else {
                // Refreshes only the like count, like icon, progress and playback visuals. Title,
                // cover and click handlers stay as set by the last full bind.
                RingInfoListBean bean = (RingInfoListBean) listBeans.get(position);
                MyViewHolder holder = (MyViewHolder) viewHolder;
                if (bean != null) {
                    holder.item_like_number.setText(bean.getLikeCnt() + "");
                    if (bean.getIsLike() == 1) {
                        holder.item_like_iv.setImageResource(R.mipmap.item_like_icon);
                    } else {
                        holder.item_like_iv.setImageResource(R.mipmap.item_no_like_icon);
                    }
                    // Progress is written for every ring row here, before the check for the
                    // current ring.
                    holder.progressBar.setProgress(bean.getProgress());

                // Here the current ring is found by ring id, not by reference, and rows with
                // another id keep the playback visuals of their previous bind.
                if (bean.getRingId() == MusicPlayerManager.getInstance().getCurrentPlayerMusic().getRingId()) {
                    Logger.e("XHttp","333333");


                    switch (playerState) {
                        case 0:
                            holder.item_play.setImageResource(R.mipmap.item_no_play);
                            holder.linearLayout2.setVisibility(View.GONE);
                            holder.mShareLayout.setVisibility(View.GONE);
                            holder.item_like_layout.setVisibility(View.GONE);
                            holder.item__ring_layout.setVisibility(View.GONE);
                            playingPosition++;
                            break;
                        case 3:
                            if (MusicPlayerManager.getInstance().getCurrentPlayerMusic() != null && bean.getRingId() == MusicPlayerManager.getInstance().getCurrentPlayerMusic().getRingId()) {
                                holder.item_play.setImageResource(R.mipmap.item_yes_play);
                                holder.progressBar.setMax(100);
                                holder.play_time.setText(MusicUtils.getInstance().stringForAudioTime(MusicPlayerManager.getInstance().getDurtion()));
                                holder.linearLayout2.setVisibility(View.VISIBLE);
                                holder.mShareLayout.setVisibility(View.GONE);
                                holder.item_like_layout.setVisibility(View.VISIBLE);
                                holder.item__ring_layout.setVisibility(View.VISIBLE);
                                holder.progressBar.setProgress(bean.getProgress());
                            }
                            break;
                        case 4:
                            if (MusicPlayerManager.getInstance().getCurrentPlayerMusic() != null && bean.getRingId() == MusicPlayerManager.getInstance().getCurrentPlayerMusic().getRingId()) {
                                holder.item_play.setImageResource(R.mipmap.item_no_play);
                                holder.linearLayout2.setVisibility(View.VISIBLE);
                                holder.mShareLayout.setVisibility(View.GONE);
                                holder.item_like_layout.setVisibility(View.VISIBLE);
                                holder.item__ring_layout.setVisibility(View.VISIBLE);
                            }
                            break;
                    }
                }

                // Applied after the state styling, as in the full bind, so selection mode
                // overrides any expansion.
                if (mEditMode == MYLIVE_MODE_CHECK) {
                    holder.item_play.setVisibility(View.VISIBLE);
                    holder.mCheckBox.setVisibility(View.GONE);
                } else {
                    holder.mCheckBox.setVisibility(View.VISIBLE);
                    holder.linearLayout2.setVisibility(View.GONE);
                    holder.mShareLayout.setVisibility(View.GONE);
                    holder.item_like_layout.setVisibility(View.GONE);
                    holder.item__ring_layout.setVisibility(View.GONE);
                    holder.item_play.setVisibility(View.GONE);
                    if (bean.isSelect()) {
                        holder.mCheckBox.setImageResource(R.mipmap.ic_check);
                    } else {
                        holder.mCheckBox.setImageResource(R.mipmap.ic_uncheck);
                    }
                }
                }
            }
        }
    }

    @Override
    public int getItemCount() {
        // The count includes ad entries as well as rings.
        return listBeans != null ? listBeans.size() : 0;
    }

    @Override
    public int getItemViewType(int position) {
        // The class of the stored object decides the row type. Anything that is neither ad class
        // is treated as a ring row and cast to RingInfoListBean when bound.
        if (listBeans.get(position) instanceof TTNativeExpressAd) {
            return TYPE_TT_AD;
        }else if (listBeans.get(position) instanceof NativeExpressADView) {
            return TYPE_QQ_AD;
        } else {
            return TYPE_DATA;
        }
    }


    /**
     * Its fields are filled by ButterKnife.bind through RecAdapter$MyViewHolder_ViewBinding, which
     * throws if any bound id is missing from the inflated row layout.
     */
    class MyViewHolder extends RecyclerView.ViewHolder {
        //视图引入
        @BindView(R.id.iv_play_bar_cover)
        ImageView mPlayIv;
        @BindView(R.id.item_title)
        TextView mTitle;
        @BindView(R.id.item_tag)
        TextView item_tag;
        @BindView(R.id.item_playCnt)
        TextView item_playCnt;
        @BindView(R.id.item_play)
        ImageView item_play;
        /**
         * Like item_like_layout and item__ring_layout, this section is made visible only for the
         * current ring in the playing or paused state.
         */
        @BindView(R.id.linearLayout2)
        LinearLayout linearLayout2;
        @BindView(R.id.pb_play_bar)
        ProgressBar progressBar;
        @BindView(R.id.play_time)
        TextView play_time;
        @BindView(R.id.item__ring_layout)
        LinearLayout item__ring_layout;
        @BindView(R.id.item_share_layout)
        LinearLayout mShareLayout;
        @BindView(R.id.item_share_number)
        TextView mShareNumber;
        @BindView(R.id.item_like_layout)
        LinearLayout item_like_layout;
        @BindView(R.id.item_like_number)
        TextView item_like_number;
        @BindView(R.id.item_like_iv)
        ImageView item_like_iv;
        //实现图标打钩切换
        @BindView(R.id.check_box)
        ImageView mCheckBox;

        MyViewHolder(View v) {
            super(v);
            ButterKnife.bind(this, v);
        }


    }


    /**
     * 音乐播放
     *
     * @param state   播放状态的变化
     * @param message 提示
     */
    @Override
    public void onMusicPlayerState(int state, String message) {
        // State 5 with a non-empty message shows the message as a short toast.
        Logger.d("XHttp", message+"adapter状态"+state);
        if (state == 5 && !TextUtils.isEmpty(message)) {
            Toast.makeText(mContext, message, Toast.LENGTH_SHORT).show();
        }
        // Every state is stored and followed by a full redraw, because any row may need to expand
        // or collapse.
        playerState = state;
        notifyDataSetChanged();
    }

    @Override
    public void onPlayerConfig(int playModel, int channel, boolean result) {

    }

    @Override
    public void onPrepared(long duration) {

    }

    @Override
    public void onBufferingUpdate(int percent) {

    }

    @Override
    public void onInfo(int what, int arg) {

    }

    /**
     * 当前播放音乐信息
     *
     * @param musicInfo       播放的音乐
     * @param position       播放的位置
     */
    @Override
    public void onPlayMusiconInfo(RingInfoListBean musicInfo, int position) {
        // Only records the reported position; no row is redrawn here.
        playingPosition = position;
        Logger.d("XHttp", position+"当前正在播放的位置"+musicInfo.getRingId());
    }

    /**
     * 播放异常
     *
     * @param musicInfo       播放的老歌
     * @param position       播放的位置
     */
    @Override
    public void onMusicPathInvalid(RingInfoListBean musicInfo, int position) {
        Logger.d("XHttp", position+"当前正在播放的位置"+musicInfo.getRingId());
    }

    /**
     * 播放时刻的数据获取
     *
     * @param totolDuration     总音乐时间
     * @param currentDurtion    当前时间
     * @param percent           buffer
     * @param currentPlayerMode 播放类型
     */
    @Override
    public void onTaskRuntime(long totolDuration, long currentDurtion, long percent, int currentPlayerMode) {
        // Receives playback timing; the percent calculation and row updates happen in
        // updataPlayerParams.
        updataPlayerParams(totolDuration, currentDurtion, percent, currentPlayerMode);
    }

    /**
     * Posts to the main looper, so the bean update and the notify happen on the UI thread whatever
     * thread calls this. The position is read when the Runnable runs, so it must still point at a
     * ring row then.
     */
    public void setProgress(final int progress, final int position) {
        new Handler(mContext.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                ((RingInfoListBean) listBeans.get(position)).setProgress(progress);
                // A non-empty payload sends the row through the partial bind; only the payload's
                // presence matters there, not its contents.
                notifyItemChanged(position, listBeans);
            }
        });
    }

    /**
     * Posted to the main looper like setProgress, and the position must point at a ring row when
     * the Runnable runs.
     */
    public void setLike(final int isLike, final int position) {
        new Handler(mContext.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                RingInfoListBean bean = (RingInfoListBean) listBeans.get(position);
                int like=bean.getLikeCnt();
                // A flag of 0 lowers likeCnt by one and any other value raises it by one. For
                // example, a count of 10 with isLike 1 becomes 11, and the stored flag becomes 1.
                if(isLike==0){
                    like=like-1;
                    bean.setLikeCnt(like);
                }else {
                    like=like+1;
                    bean.setLikeCnt(like);

                }
                bean.setIsLike(isLike);
                notifyItemChanged(position, listBeans);
            }
        });
    }

    /**
     * 主要实现音乐播放器参数的监测切换
     *
     * @param totolDuration     总音乐时间
     * @param currentDurtion    当前时间
     * @param percent           buffer
     * @param currentPlayerMode 播放类型
     */
    private synchronized void updataPlayerParams(long totolDuration, long currentDurtion, long percent, int currentPlayerMode) {
        // Synchronized, so overlapping timing callbacks do not interleave their passes over the
        // list. Totals of -1 or below skip the update. A total of 0 still passes, and the float
        // division then gives NaN, cast to 0, or Infinity, cast to Integer.MAX_VALUE.
        if (totolDuration > -1) {
            // Elapsed share as a truncated percent: 45000 of 180000 gives 0.25 * 100 = 25.
            int progress = (int)((float)currentDurtion / (float)totolDuration * 100L);
            Logger.d("XHttp", progress + "adapter");
            for (int i = 0; i < listBeans.size(); i++) {
                if (listBeans.get(i) instanceof RingInfoListBean) {
                    RingInfoListBean bean = (RingInfoListBean) listBeans.get(i);

                    // Matches by ring id, so a ring listed twice gets both rows updated.
                    // playingPosition ends at the last match.
                    if (MusicPlayerManager.getInstance().getCurrentPlayerMusic().getRingId() == bean.getRingId()) {
                        playingPosition = i;
                        Logger.d("XHttp", playingPosition+"进入了。");
                        setProgress(progress, playingPosition);
                    }
                }
            }
        }
    }


    /**
     * 添加广点通广告到列表中
     * @param position
     * @param nativeExpressADView
     */
    public void addGDADViewToPosition(int position, NativeExpressADView nativeExpressADView,int flag) {
        // Inserts only when position is in [0, size) and the ad is non-null; otherwise nothing
        // happens. flag 1 evaluates getItemCount() - getItemCount() + 2, which is index 2 whatever
        // position is, and List.add throws IndexOutOfBoundsException for that index when the list
        // holds fewer than two items. Other flags insert at position and shift later rows down by
        // one: with size 10 and position 5, the ad lands at 5 and the old row 5 moves to 6.
        if (position >= 0 && position < listBeans.size() && nativeExpressADView != null) {
            if (flag == 1){
                listBeans.add(getItemCount()-getItemCount()+2, nativeExpressADView);
            }else {
                listBeans.add(position, nativeExpressADView);
            }
        }
    }

    /**
     * 添加穿山甲广告到列表中
     * @param position
     * @param ttNativeExpressAd
     */
    public void addADViewToPosition(int position, TTNativeExpressAd ttNativeExpressAd,int flag) {
        // Same bounds, null check and flag handling as addGDADViewToPosition, for
        // TTNativeExpressAd entries.
        if (position >= 0 && position < listBeans.size() && ttNativeExpressAd != null) {
            if (flag == 1){
                listBeans.add(getItemCount()-getItemCount()+2, ttNativeExpressAd);
            }else {
                listBeans.add(position, ttNativeExpressAd);
            }
        }
    }

    public void removeADView(int position, TTNativeExpressAd ttNativeExpressAd) {
        // Removes the entry at position whatever its type; a position outside the list makes
        // ArrayList.remove throw IndexOutOfBoundsException.
        listBeans.remove(position);
        notifyItemRemoved(position);
        // The second argument is a count, so this rebinds every row left. Rebinding refreshes
        // the positions captured by their click listeners.
        notifyItemRangeChanged(0, listBeans.size());
    }
}
