/*
 * Shows a RecyclerView list that mixes ring entries (RingInfoListBean) with ad entries:
 * TTNativeExpressAd and NativeExpressADView objects, plus String markers for the app's own ad
 * image. Entries go into one Object list through loadData and the add*ADView methods.
 * getItemViewType maps each entry to a view type, onCreateViewHolder builds the matching holder,
 * and onBindViewHolder fills it. The adapter also listens to the shared MusicPlayerManager. State
 * codes are stored in playerState and redraw every row; run-time updates become progress
 * percentages that are written into the matching bean and redrawn through a payload bind. Taps on
 * a ring start, switch or pause playback, or hand the choice to the two registered listeners.
 */
package com.xuexiang.myring.adapter;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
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

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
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
import com.xuexiang.myring.activity.MainActivity;
import com.xuexiang.myring.activity.PhoneActivity;
import com.xuexiang.myring.dialog.DialogUtils;
import com.xuexiang.myring.listenter.HomeItemClickListener;
import com.xuexiang.myring.suspend.MusicSuspend;
import com.xuexiang.myring.suspend.MusicSuspendActivity;
import com.xuexiang.myring.utils.NumberFormatUtils;
import com.xuexiang.xui.widget.dialog.DialogLoader;
import com.xuexiang.xui.widget.dialog.materialdialog.GravityEnum;
import com.xuexiang.xui.widget.dialog.materialdialog.MaterialDialog;
import com.xuexiang.xui.widget.dialog.materialdialog.simplelist.MaterialSimpleListAdapter;
import com.xuexiang.xui.widget.dialog.materialdialog.simplelist.MaterialSimpleListItem;
import com.xuexiang.xutil.app.ActivityUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ContentAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements MusicPlayerEventListener {
    //普通数据类型
    static final int TYPE_DATA = 0;
    //qq广告类型
    static final int TYPE_QQ_AD = 1;
    //头条广告类型
    static final int TYPE_TT_AD = 2;
    //自己的广告
    static final int TYPE_MY_AD = 3;

    /**
     * Holds beans and ad objects in display order. Indexes here are adapter positions, so once ads
     * are inserted a ring's index in this list differs from its index among rings alone.
     */
    private List<Object> listBeans = new ArrayList<>();
    private Context mContext;
    /**
     * Last state code passed to onMusicPlayerState. Binding treats 0 as idle, 3 as playing and 4
     * as paused; any other code leaves rows drawn as idle.
     */
    private int playerState;
    /**
     * Adapter position of the ring last tapped or last matched by a progress update, and -1 before
     * either happens. Binding a ring while the state is 0 also increments it.
     */
    private int playingPosition = -1;
    /**
     * Receives own-ad taps and ring-setting choices. The click code calls it directly, so it has
     * to be set before those rows are tapped.
     */
    private OnItemClickListener mOnItemClickListener;
    //回调
    HomeItemClickListener homeItemClickListener;
    /**
     * 指定联系人铃声时需要申请的联系人权限
     */
    private static String[] PERMISSIONS_CONTACTS = {"android.permission.WRITE_CONTACTS", "android.permission.READ_CONTACTS"};

    /**
     * The context is used for inflating, Glide and dialogs. The click paths cast it to Activity
     * and to MainActivity, so those paths need a MainActivity here.
     */
    public ContentAdapter(Context context) {
        mContext = context;
    }

    /**
     * Empties the list before a new one; loadData then fills it.
     */
    public void clear() {
        // No notify call is made here; the notifyDataSetChanged in loadData redraws the list
        // afterwards.
        listBeans.clear();
    }

    /*
     * 加载播放列表
     * */
    public void loadData(List<RingInfoListBean> beans) {
        // Appends instead of replacing, so repeated calls add to the rows already shown.
        listBeans.addAll(beans);
        // Player events are subscribed only when the service binder already exists. Otherwise
        // playerState stays 0 and no progress arrives until a later loadData call finds the
        // binder; every call that finds it registers again.
        notifyDataSetChanged();
        //判断是否绑定播放器服务成功
        if (MusicPlayerManager.mBinder != null) {
            //添加事件业务监听
            MusicPlayerManager.getInstance().addOnPlayerEventListener(this);
        }
    }
    
    @Override
    public int getItemViewType(int position) {
        // The type follows the runtime class of the entry. Any String, whatever its text, is the
        // own-ad marker; anything that is none of the three ad classes is drawn as a ring row.
        if (listBeans.get(position) instanceof TTNativeExpressAd) {
            return TYPE_TT_AD;
        }else if (listBeans.get(position) instanceof String){
            return TYPE_MY_AD;
        } else if (listBeans.get(position) instanceof NativeExpressADView) {
            return TYPE_QQ_AD;
        }
        return TYPE_DATA;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        //广告开关打开时
        if (MyApp.userBean.getAsrSwitch() == 1) {
            //根据viewType返回不同的ViewHolder
            switch (viewType) {
                //当前别表共有三种布局，下面根据传入的viewType判断采用哪种布局
                case TYPE_QQ_AD: //广点通
                // Both ad SDKs share the item_express_ad layout, whose container ViewGroup
                // receives the SDK's ad view at bind time.
                case TYPE_TT_AD: //头条
                    return new QQCustomViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_express_ad, parent, false));
                case TYPE_MY_AD: //自己
                    return new MyADViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_my_express_ad, parent, false));
                case TYPE_DATA: { //假如是数据类型的
                    return new MyViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_content_item_layout, parent, false));
                }
            }
        } else {
            // With the ad switch off, every row gets the ring layout whatever its viewType. The TT
            // and QQ bind branches check the same switch and add nothing in that case.
            View view = LayoutInflater.from(mContext).inflate(R.layout.adapter_content_item_layout, parent, false);
            return new MyViewHolder(view);
        }
        //如果否，则返回普通的ViewHolder
        return new MyViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_content_item_layout, parent, false));

    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        int type = getItemViewType(position);
        //注意这里使用getItemViewType()方法返回的viewType
        if (type == TYPE_TT_AD) {
            if (MyApp.userBean.getAsrSwitch() == 1) {
                //从这里我们得到一个view对象
                TTNativeExpressAd ad = (TTNativeExpressAd) listBeans.get(position);
                // The second of two adjacent TT entries gets nothing added, so its container keeps
                // whatever the recycled holder held.
                Object object = position > 0 ? listBeans.get(position - 1) : null;
                if (object instanceof TTNativeExpressAd){
                    return;
                }
                //view.getParent()方法表示获取当前view对象的父类，当我们的view没有父类时，就为空
                View view = ad.getExpressAdView();
                // Only a parentless view is attached. An ad view that still sits in another row's
                // container stays there, and this row is left as it was.
                if (view != null && view.getParent() == null) {
                    //对holder进行强制类型转化，拿到容器来存放View对象
                    ViewGroup container = ((QQCustomViewHolder) holder).container;
                    //由于我们的ViewHolder采用复用处理，所以为了防止重叠，首先要进行清空
                    container.removeAllViews();
                    //最后添加广告View
                    container.addView(view);
                }
            }

        } else if (type == TYPE_QQ_AD) {
            if (MyApp.userBean.getAsrSwitch() == 1) {
                NativeExpressADView view = (NativeExpressADView) listBeans.get(position);
                // addView throws on a view that already has a parent, so the steps below first
                // empty this container, then detach the ad view from its old parent, and only then
                // attach and render it.
                ViewGroup container = ((QQCustomViewHolder) holder).container;
                //当容器中已有子view且第一个就是该广告view，就返回
                if (container.getChildCount() > 0 && container.getChildAt(0) == view) {
                    // Rebinding a row that already holds this exact ad view skips the detach,
                    // re-add and render.
                    return;
                }
                //当子view的个数大于0，就对布局清空
                if (container.getChildCount() > 0) {
                    container.removeAllViews();
                }
                //拿到view对象的父view,因为一个view对象只有一个父类
                if (view.getParent() != null) {
                    //将该view由该父类中移除
                    ((ViewGroup) view.getParent()).removeView(view);
                }
                //添加view
                container.addView(view);
                //渲染view对象
                view.render();
            }
        } else if (type == TYPE_MY_AD){
            // Own-ad marker row; the ImageView container is the tap target.
            MyADViewHolder myAdHolder = (MyADViewHolder) holder;
            Object object = position > 0 ? listBeans.get(position - 1) : null;
            // A marker directly after another marker gets no listener set here, so of several
            // adjacent markers only the first is wired to the callback.
            if (object instanceof String){
                return;
            }
            myAdHolder.container.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The no-argument callback is used because a marker row carries no ring data.
                    mOnItemClickListener.onItemClickListener();
                }
            });
        }else {
            // The cast assumes that every entry which is not one of the three ad classes is a
            // RingInfoListBean.
            MyViewHolder viewHolder = (MyViewHolder) holder;
            RingInfoListBean bean = (RingInfoListBean) listBeans.get(position);
            if (bean != null) {
                //加载封面
                Glide.with(mContext).load(bean.getAvatar())
                        .placeholder(R.mipmap.ic_play_bar_cover)
                        .error(R.mipmap.ic_play_bar_cover)
                        .into(viewHolder.mPlayIv);
                //是否喜欢
                if (bean.getIsLike() == 1) {
                    viewHolder.item_like_iv.setImageResource(R.mipmap.item_like_icon);
                } else {
                    viewHolder.item_like_iv.setImageResource(R.mipmap.item_no_like_icon);
                }
                //加载标题，标签
                viewHolder.mTitle.setText(bean.getTitle());
                viewHolder.item_tag.setText(bean.getTag() + " | " + bean.getNickname());
                //播放次数
                viewHolder.item_playCnt.setText(NumberFormatUtils.formatNum(bean.getPlayCnt(), false));
                //播放按钮点击，根据播放状态处理
                viewHolder.item_play.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The listener keeps the position from bind time. It stays correct only
                        // while rows are rebound after any insert or removal before this row;
                        // removeADView forces that rebind with notifyItemRangeChanged.
                        playingPosition = position;
                        // In state 0 a fresh queue is built. In states 3 and 4 the queue is either
                        // rebuilt (when the current playlist is empty or another ring is current)
                        // or playback toggles between play and pause (when this ring is already
                        // current). A tap in any other state does nothing.
                        int state = playerState;
                        if(state == 0){
                            // Without overlay permission the floating player is shown through
                            // MusicSuspendActivity attached to the activity; with the permission,
                            // MusicSuspend draws the floating window. Below API 23
                            // Settings.canDrawOverlays does not exist, so the activity form is
                            // always used.
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                                if (!Settings.canDrawOverlays(mContext)) {
                                    MusicSuspendActivity.getInstance(mContext).show((Activity) mContext);
                                } else {
                                    MusicSuspend.getInstance(mContext).show();
                                }
                            } else {
                                MusicSuspendActivity.getInstance(mContext).show((Activity) mContext);
                            }
                            MusicPlayerManager.getInstance().setPlayingChannel(0);
                            // The queue keeps only ring beans and drops ad objects and markers,
                            // and j is this ring's index in it. With entries [A, TT ad, B,
                            // "String", C], tapping C at position 4 gives the queue [A, B, C] and
                            // j = 2. If several rings share the id the last match wins, and j
                            // stays 0 if none matches.
                            List<RingInfoListBean> musicBeans = new ArrayList<>();
                            for (int i = 0; i < listBeans.size(); i++) {
                                if (listBeans.get(i) instanceof RingInfoListBean) {
                                    musicBeans.add((RingInfoListBean) listBeans.get(i));
                                }
                            }
                            int j = 0;
                            for (int i = 0; i < musicBeans.size(); i++) {
                                if (musicBeans.get(i).getRingId() == ((RingInfoListBean) listBeans.get(position)).getRingId()) {
                                    j = i;
                                }
                            }
                            MusicPlayerManager.getInstance().startPlayMusic(musicBeans, j);
                        }else if ((state == 3) || (state == 4)) {
                            List<RingInfoListBean> playList = MusicPlayerManager.getInstance().getCurrentPlayList();
                            // An empty current playlist means nothing is queued yet, so this path
                            // repeats the state-0 start; here mContext is cast to MainActivity
                            // instead of Activity.
                            if (playList.size() <= 0) {
                                //显示悬浮窗
                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                                    if (!Settings.canDrawOverlays(mContext)) {
                                        MusicSuspendActivity.getInstance(mContext).show((MainActivity) mContext);
                                    } else {
                                        MusicSuspend.getInstance(mContext).show();
                                    }
                                } else {
                                    MusicSuspendActivity.getInstance(mContext).show((MainActivity) mContext);
                                }
                                MusicPlayerManager.getInstance().setPlayingChannel(0);
                                List<RingInfoListBean> musicBeans = new ArrayList<>();
                                for (int i = 0; i < listBeans.size(); i++) {
                                    if (listBeans.get(i) instanceof RingInfoListBean) {
                                        musicBeans.add((RingInfoListBean) listBeans.get(i));
                                    }
                                }
                                int j = 0;
                                for (int i = 0; i < musicBeans.size(); i++) {
                                    if (musicBeans.get(i).getRingId() == ((RingInfoListBean) listBeans.get(position)).getRingId()) {
                                        j = i;
                                    }
                                }
                                MusicPlayerManager.getInstance().startPlayMusic(musicBeans, j);
                            } else {
                                //假如不是当前播放的音乐id，就重新设置
                                if (bean.getRingId() != MusicPlayerManager.getInstance().getCurrentPlayerMusic().getRingId()) {
                                    // A ring id different from the player's current ring replaces
                                    // the queue with this list and starts at this ring. The same
                                    // id falls through to playOrPause below.
                                    MusicPlayerManager.getInstance().setPlayingChannel(0);
                                    List<RingInfoListBean> musicBeans = new ArrayList<>();
                                    for (int i = 0; i < listBeans.size(); i++) {
                                        if (listBeans.get(i) instanceof RingInfoListBean) {
                                            musicBeans.add((RingInfoListBean) listBeans.get(i));
                                        }
                                    }
                                    int j = 0;
                                    for (int i = 0; i < musicBeans.size(); i++) {
                                        if (musicBeans.get(i).getRingId() == ((RingInfoListBean) listBeans.get(position)).getRingId()) {
                                            j = i;
                                        }
                                    }
                                    MusicPlayerManager.getInstance().startPlayMusic(musicBeans, j);
                                } else {
                                    MusicPlayerManager.getInstance().playOrPause();
                                }
                            }
                        }
                    }
                });
                // Each full bind first resets the row to idle visuals, and the switch below shows
                // the controls again only for the ring the player holds. Holders are recycled, so
                // without this reset a row could still show another ring's playing controls.
                viewHolder.item_like_number.setText("" + bean.getLikeCnt());//点赞数量
                viewHolder.item_play.setImageResource(R.mipmap.item_no_play);//按钮图片
                viewHolder.linearLayout2.setVisibility(View.GONE);
                viewHolder.mShareLayout.setVisibility(View.GONE);
                viewHolder.item_like_layout.setVisibility(View.GONE);
                viewHolder.item__ring_layout.setVisibility(View.GONE);
                // Here the current ring is matched by object identity (==), not by ring id, so a
                // bean with the same id but a different instance stays idle. The payload bind
                // below matches by ring id.
                switch (playerState) {
                    case 0://空闲或没有在播放
                        viewHolder.item_play.setImageResource(R.mipmap.item_no_play);
                        viewHolder.linearLayout2.setVisibility(View.GONE);
                        viewHolder.mShareLayout.setVisibility(View.GONE);
                        viewHolder.item_like_layout.setVisibility(View.GONE);
                        viewHolder.item__ring_layout.setVisibility(View.GONE);
                        playingPosition++;
                        break;
                    case 3: //播放中
                        if (MusicPlayerManager.getInstance().getCurrentPlayerMusic() != null && bean == MusicPlayerManager.getInstance().getCurrentPlayerMusic()) {
                            viewHolder.item_play.setImageResource(R.mipmap.item_yes_play);
                            // Progress values are percentages computed in updataPlayerParams,
                            // which is why the bar maximum is 100.
                            viewHolder.progressBar.setMax(100);
                            viewHolder.play_time.setText(MusicUtils.getInstance().stringForAudioTime(MusicPlayerManager.getInstance().getDurtion()));
                            viewHolder.linearLayout2.setVisibility(View.VISIBLE);
                            viewHolder.mShareLayout.setVisibility(View.VISIBLE);
                            viewHolder.item_like_layout.setVisibility(View.VISIBLE);
                            viewHolder.item__ring_layout.setVisibility(View.VISIBLE);
                            viewHolder.progressBar.setProgress(bean.getProgress());

                        }
                        break;
                    // Paused keeps the extra controls visible but shows the play icon; the
                    // progress bar is not set in this branch.
                    case 4://暂停播放
                        if (MusicPlayerManager.getInstance().getCurrentPlayerMusic() != null && bean == MusicPlayerManager.getInstance().getCurrentPlayerMusic()) {
                            viewHolder.item_play.setImageResource(R.mipmap.item_no_play);
                            viewHolder.linearLayout2.setVisibility(View.VISIBLE);
                            viewHolder.mShareLayout.setVisibility(View.VISIBLE);
                            viewHolder.item_like_layout.setVisibility(View.VISIBLE);
                            viewHolder.item__ring_layout.setVisibility(View.VISIBLE);
                        }
                        break;

                }
                // Like taps pass on the ring id, the position and the current like flag. The count
                // shown is not changed here; setLike updates it.
                viewHolder.item_like_layout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        homeItemClickListener.onImageItemClick(((RingInfoListBean) listBeans.get(position)).getRingId(), position, ((RingInfoListBean) listBeans.get(position)).getIsLike());
                    }
                });
                viewHolder.item__ring_layout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The order of the items fixes the index seen below: 0 ring tone, 1 system
                        // alarm, 2 chosen contact.
                        List<MaterialSimpleListItem> items = new ArrayList<>();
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
                        MaterialSimpleListAdapter adapter = new MaterialSimpleListAdapter(items);
                        adapter.setOnItemClickListener(new MaterialSimpleListAdapter.OnItemClickListener() {
                            @Override
                            public void onMaterialListItemSelected(MaterialDialog dialog, int index, MaterialSimpleListItem item) {
                                // The queue and j are built as for the play button, and j is
                                // passed on only for indexes 0 and 1.
                                List<RingInfoListBean> musicBeans = new ArrayList<>();
                                for (int i = 0; i < listBeans.size(); i++) {
                                    if (listBeans.get(i) instanceof RingInfoListBean) {
                                        musicBeans.add((RingInfoListBean) listBeans.get(i));
                                    }
                                }
                                int j = 0;
                                for (int i = 0; i < musicBeans.size(); i++) {
                                    if (musicBeans.get(i).getRingId() == ((RingInfoListBean) listBeans.get(position)).getRingId()) {
                                        j = i;
                                    }
                                }
                                // 2为指定联系人
                                if (index == 2) {
                                    //先判断是否有读取电话簿的权限，没有则申请
                                    if (ActivityCompat.checkSelfPermission(mContext, Manifest.permission.READ_CONTACTS) != PackageManager.PERMISSION_GRANTED ||
                                            ActivityCompat.checkSelfPermission(mContext, Manifest.permission.WRITE_CONTACTS) != PackageManager.PERMISSION_GRANTED) {
                                        // Unless both contact permissions are granted, the user is
                                        // asked first and this tap ends here. The request goes to
                                        // the MainActivity with request code 1, and nothing
                                        // resumes after a grant, so the item has to be picked
                                        // again.
                                        DialogLoader.getInstance().showConfirmDialog(
                                                mContext,
                                                "需要联系人权限,请开启权限",
                                                mContext.getString(R.string.lab_yes),
                                                (dialog1, which) -> {
                                                    ActivityCompat.requestPermissions((MainActivity) mContext, PERMISSIONS_CONTACTS, 1); //1为requestCode
                                                    dialog1.dismiss();
                                                },
                                                mContext.getString(R.string.lab_no),
                                                (dialog1, which) -> dialog1.dismiss()
                                        );
                                        return;
                                    }
                                    // The contact screen receives the audio URL, the title and the
                                    // ring id (turned into a string) in a string map.
                                    Map<String, String> params = new HashMap<String, String>();
                                    params.put("url", bean.getAudioUrl());
                                    params.put("title", bean.getTitle());
                                    params.put("ringId", bean.getRingId() + "");
                                    ActivityUtils.startActivity(PhoneActivity.class, params);
                                } else {
                                    // Indexes 0 and 1 go to the item listener with the ring queue,
                                    // this ring's index in that queue, and the chosen index as
                                    // type.
                                    mOnItemClickListener.onItemClickListener(j, musicBeans, index);
                                }
                            }
                        });

                        // A new dialog is built on every tap; item taps are handled by the list
                        // adapter above, and the negative button only closes the dialog.
                        new MaterialDialog.Builder(mContext)
                                .title("设置铃声")
                                .titleGravity(GravityEnum.CENTER)
                                .titleColor(Color.parseColor("#262626"))
                                .negativeText("取消")
                                .adapter(adapter, null)
                                .show();
                    }
                });

                // Runs after the state switch, so it hides the share control even for the playing
                // ring when the ad switch is 0. The payload bind repeats this check.
                if (MyApp.userBean.getAsrSwitch() == 0) {
                    viewHolder.mShareLayout.setVisibility(View.GONE);
                }
                viewHolder.mShareLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Shares musicBeans.get(j). The queue always holds at least this row's own
                        // bean, and j points at the bean whose id matches this row.
                        DialogUtils utils = new DialogUtils();
                        List<RingInfoListBean> musicBeans = new ArrayList<>();
                        for (int i = 0; i < listBeans.size(); i++) {
                            if (listBeans.get(i) instanceof RingInfoListBean) {
                                musicBeans.add((RingInfoListBean) listBeans.get(i));
                            }
                        }
                        int j = 0;
                        for (int i = 0; i < musicBeans.size(); i++) {
                            if (musicBeans.get(i).getRingId() == ((RingInfoListBean) listBeans.get(position)).getRingId()) {
                                j = i;
                            }
                        }
                        utils.shareDialog(mContext, musicBeans.get(j));
                    }
                });
            }
        }
    }

    /**
     * Receiver for like taps; the click code calls it directly, so it has to be set before a like
     * control is tapped.
     */
    public void setOnImageItemClickListener(HomeItemClickListener homeItemClickListener) {
        this.homeItemClickListener = homeItemClickListener;
    }

    //这里我们定义一个接口
    public interface OnItemClickListener {
        /**
         * position is the ring's index among rings only, bean is the ad-free queue, and type is
         * the ring-setting dialog index (0 or 1).
         */
        void onItemClickListener(int position, List<RingInfoListBean> bean, int type);

        /**
         * Called for taps on own-ad marker rows.
         */
        void onItemClickListener();
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.mOnItemClickListener = listener;
    }


    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position, @NonNull List<Object> payloads) {
        // setProgress and setLike pass listBeans as a payload, so their refreshes take the partial
        // path below. A plain notify arrives with no payload and falls back to the full bind.
        if (payloads.isEmpty()) {
            onBindViewHolder(holder, position);
        } else {
            int type = getItemViewType(position);
            if (type == TYPE_TT_AD) {
                if (MyApp.userBean.getAsrSwitch() == 1) {
                    //从这里我们得到一个view对象
                    TTNativeExpressAd ad = (TTNativeExpressAd) listBeans.get(position);
                    Object object = position > 0 ? listBeans.get(position - 1) : null;
                    if (object instanceof TTNativeExpressAd){
                        return;
                    }
                    //view.getParent()方法表示获取当前view对象的父类，当我们的view没有父类时，就为空
                    View view = ad.getExpressAdView();
                    // Unlike the full bind, this path also calls ad.render() once the view is
                    // attached.
                    if (view != null && view.getParent() == null) {
                        //对holder进行强制类型转化，拿到容器来存放View对象
                        ViewGroup container = ((QQCustomViewHolder) holder).container;
                        //由于我们的ViewHolder采用复用处理，所以为了防止重叠，首先要进行清空
                        container.removeAllViews();
                        //最后添加广告View
                        container.addView(view);
                        //渲染View对象
                        ad.render();
                    }
                }
            } else if (type == TYPE_QQ_AD) {
                // Same re-attach and render steps as the QQ branch of the full bind.
                if (MyApp.userBean.getAsrSwitch() == 1) {
                    NativeExpressADView view = (NativeExpressADView) listBeans.get(position);
                    ViewGroup container = ((QQCustomViewHolder) holder).container;
                    //当容器中已有子view且第一个就是该广告view，就返回
                    if (container.getChildCount() > 0 && container.getChildAt(0) == view) {
                        return;
                    }
                    //当子view的个数大于0，就对布局清空
                    if (container.getChildCount() > 0) {
                        container.removeAllViews();
                    }
                    //拿到view对象的父view,因为一个view对象只有一个父类
                    if (view.getParent() != null) {
                        //将该view由该父类中移除
                        ((ViewGroup) view.getParent()).removeView(view);
                    }
                    //添加view
                    container.addView(view);
                    //渲染view对象
                    view.render();
                }
            } else if (type == TYPE_MY_AD){
                // Nothing to update for a marker row; the listener set by the full bind stays in
                // place.
                Object object = position > 0 ? listBeans.get(position - 1) : null;
                if (object instanceof String){
                    return;
                }
            } else {
                // Updates only the like count, the like icon and the progress, and keeps the
                // listeners from the last full bind, so the positions they captured stay in use.
                RingInfoListBean bean = (RingInfoListBean) listBeans.get(position);
                MyViewHolder viewHolder = (MyViewHolder) holder;
                if (bean != null) {
                    viewHolder.item_like_number.setText("" + bean.getLikeCnt());
                    if (bean.getIsLike() == 1) {
                        viewHolder.item_like_iv.setImageResource(R.mipmap.item_like_icon);
                    } else {
                        viewHolder.item_like_iv.setImageResource(R.mipmap.item_no_like_icon);
                    }
                    // The stored progress is applied before the playing check, so a row refreshed
                    // by setLike also gets its bar set.
                    viewHolder.progressBar.setProgress(bean.getProgress());
                    //只刷新当前播放的条目的播放状态
                    if (MusicPlayerManager.getInstance().getCurrentPlayerMusic() != null && bean.getRingId() == MusicPlayerManager.getInstance().getCurrentPlayerMusic().getRingId()) {
                        Logger.e("XHttp", "333333");
                        // Play controls are redrawn only for the row whose ring id matches the
                        // player's current ring; the inner checks repeat that same match.
                        switch (playerState) {
                            case 0://空闲或没有在播放
                                viewHolder.item_play.setImageResource(R.mipmap.item_no_play);
                                viewHolder.linearLayout2.setVisibility(View.GONE);
                                viewHolder.mShareLayout.setVisibility(View.GONE);
                                viewHolder.item_like_layout.setVisibility(View.GONE);
                                viewHolder.item__ring_layout.setVisibility(View.GONE);
                                playingPosition++;
                                break;
                            case 3: //播放中
                                if (MusicPlayerManager.getInstance().getCurrentPlayerMusic() != null && bean.getRingId() == MusicPlayerManager.getInstance().getCurrentPlayerMusic().getRingId()) {
                                    viewHolder.item_play.setImageResource(R.mipmap.item_yes_play);
                                    viewHolder.progressBar.setMax(100);
                                    viewHolder.play_time.setText(MusicUtils.getInstance().stringForAudioTime(MusicPlayerManager.getInstance().getDurtion()));
                                    viewHolder.linearLayout2.setVisibility(View.VISIBLE);
                                    viewHolder.mShareLayout.setVisibility(View.VISIBLE);
                                    viewHolder.item_like_layout.setVisibility(View.VISIBLE);
                                    viewHolder.item__ring_layout.setVisibility(View.VISIBLE);
                                    viewHolder.progressBar.setProgress(bean.getProgress());
                                }
                                break;
                            case 4://暂停播放
                                if (MusicPlayerManager.getInstance().getCurrentPlayerMusic() != null && bean.getRingId() == MusicPlayerManager.getInstance().getCurrentPlayerMusic().getRingId()) {
                                    viewHolder.item_play.setImageResource(R.mipmap.item_no_play);
                                    viewHolder.linearLayout2.setVisibility(View.VISIBLE);
                                    viewHolder.mShareLayout.setVisibility(View.VISIBLE);
                                    viewHolder.item_like_layout.setVisibility(View.VISIBLE);
                                    viewHolder.item__ring_layout.setVisibility(View.VISIBLE);
                                }
                                break;

                        }
                        // Same rule as the full bind: with the ad switch at 0 the share control
                        // stays hidden even while playing.
                        if (MyApp.userBean.getAsrSwitch() == 0) {
                            viewHolder.mShareLayout.setVisibility(View.GONE);
                        }
                    }


                }
            }
        }
    }

    @Override
    public int getItemCount() {
        // Returns 0 if listBeans is null, so an empty or missing list shows no rows.
        return listBeans != null ? listBeans.size() : 0;
    }

    @Override
    public void onBufferingUpdate(int percent) {

    }

    @Override
    public void onInfo(int what, int extra) {

    }

    @Override
    public void onPlayerConfig(int playModel, int channel, boolean result) {

    }

    @Override
    public void onPrepared(long duration) {

    }

    @Override
    public void onMusicPlayerState(int msg, String state) {
        Logger.d("XHttp", state + "adapter状态" + msg);
        // Code 5 with a non-empty message shows that message as a toast. Every code is stored and
        // redraws all rows, because which row shows controls depends on it.
        if (msg == 5 && !TextUtils.isEmpty(state)) {
            Toast.makeText(mContext, state, Toast.LENGTH_SHORT).show();
        }
        playerState = msg;
        notifyDataSetChanged();
    }

    @Override
    public void onPlayMusiconInfo(RingInfoListBean bean, int position) {
        // position comes from the player's queue, which has no ads, so it can differ from the
        // adapter position; updataPlayerParams later overwrites it with the adapter index.
        playingPosition = position;
        Logger.d("XHttp", position + "当前正在播放的位置" + bean.getRingId());
    }

    @Override
    public void onMusicPathInvalid(RingInfoListBean bean, int position) {
        Logger.d("XHttp", position + "当前正在播放的位置" + bean.getRingId());
    }

    @Override
    public void onTaskRuntime(long duration, long currentPosition, long bufferPosition, int bufferPercent) {
        // Each run-time tick becomes a progress refresh of the row holding the current ring.
        updataPlayerParams(duration, currentPosition, bufferPosition, bufferPercent);
    }

    //条目的布局类
    class MyViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.iv_play_bar_cover)
        ImageView mPlayIv;
        @BindView(R.id.item_title)
        TextView mTitle;
        @BindView(R.id.item_tag)
        TextView item_tag;
        @BindView(R.id.item_playCnt)
        TextView item_playCnt;
        @BindView(R.id.item_play)
        ImageView item_play;//播放图片
        @BindView(R.id.linearLayout2)
        LinearLayout linearLayout2;
        @BindView(R.id.pb_play_bar)
        ProgressBar progressBar;//加载条
        @BindView(R.id.play_time)
        TextView play_time;//播放进度时间
        @BindView(R.id.item__ring_layout)
        LinearLayout item__ring_layout;//铃声
        @BindView(R.id.item_share_layout)
        LinearLayout mShareLayout;
        @BindView(R.id.item_share_number)
        TextView mShareNumber;
        @BindView(R.id.item_like_layout)
        LinearLayout item_like_layout;
        @BindView(R.id.item_like_number)
        TextView item_like_number;//喜欢数量
        @BindView(R.id.item_like_iv)
        ImageView item_like_iv;//点赞

        MyViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }


    /**
     * Holder shared by TT and QQ ads; ad views are added to its container at bind time.
     */
    class QQCustomViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.express_ad_container)
        ViewGroup container;

        public QQCustomViewHolder(View view) {
            super(view);
            // Binds against itemView, which is the same view that was passed to super.
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Holder for own-ad marker rows; the ImageView receives the tap listener.
     */
    class MyADViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.express_ad_container_iv)
        ImageView container;

        public MyADViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * 更新播放器参数
     */
    private synchronized void updataPlayerParams(long duration, long currentPosition, long bufferPosition, int bufferPercent) {
        // A duration of -1 or less skips the update. Worked example: at position 30000 of duration
        // 120000, (30000 / 120000) * 100 gives 25.
        if (duration > -1) {
            int progressMax = (int) (((float) currentPosition / (float) duration) * 100);
            Logger.d("XHttp", progressMax + "adapter");
            //遍历listBeans中的id
            for (int i = 0; i < listBeans.size(); i++) {
                if (listBeans.get(i) instanceof RingInfoListBean) {
                    RingInfoListBean bean = (RingInfoListBean) listBeans.get(i);
                    //比较currentMusic与listBeans中对应的id
                    if (MusicPlayerManager.getInstance().getCurrentPlayerMusic().getRingId() == bean.getRingId()) {
                        playingPosition = i;
                        Logger.d("XHttp", playingPosition + "进入了。");
                        setProgress(progressMax, playingPosition);
                    }
                }
            }
        }
    }

    /**
     * With a non-null ad and an index in [0, size), flag 1 appends a "String" marker at the end
     * and any other flag inserts the ad at index. A null ad appends a marker, and a non-null ad
     * with an out-of-range index adds nothing. No notify is sent, so the caller has to refresh the
     * adapter. With 10 entries: (3, ad, 0) inserts at 3, (3, ad, 1) appends at 10, and (12, ad, 0)
     * does nothing.
     */
    public void addGDADViewToPosition(int index, NativeExpressADView ad, int flag) {
        if (ad != null) {
            if (index >= 0 && index < listBeans.size()) {
                if (flag == 1) {
                    listBeans.add(getItemCount(), "String");
                } else {
                    listBeans.add(index, ad);
                }

            }
        } else {
            listBeans.add(getItemCount(), "String");
        }
    }

    /**
     * 将自定义的广告View添加到指定位置
     *
     * @param index
     * @param ad
     */
    public void addADViewToPosition(int index, TTNativeExpressAd ad, int flag) {
        // Same rules as addGDADViewToPosition, applied to a TT ad; the in-range choice is made in
        // addAdOrOwnAd.
        if (ad != null) {
            if (index >= 0 && index < listBeans.size()) {
               addAdOrOwnAd(index,ad,flag);
            }
        } else {
            listBeans.add(getItemCount(), "String");
        }
    }

    private void addAdOrOwnAd(int index, TTNativeExpressAd ad, int flag){
        if (flag == 1){
            // Flag 1 ignores index and adds a marker at the end of the list.
            listBeans.add(getItemCount(), "String");
        }else {
            listBeans.add(index, ad);
        }
    }

    /**
     * Walks forward from position to the first multiple of 6 and inserts there, or appends once
     * the walk passes the list end. With 20 entries, position 7 inserts at 12. With 10 entries,
     * position 8 walks to 9 and then 10, and because 11 exceeds the size, s is appended at 10.
     */
    private void insertAtNextMultipleOf6(int position,String s){
        if (position%6 == 0){
            listBeans.add(position,s);
        }else {
            int indexT = position+1;
            if (indexT > listBeans.size()){
                listBeans.add(listBeans.size(),s);
            }else {
                insertAtNextMultipleOf6(indexT,s);
            }

        }

    }
    /**
     * 将广告View移除指定位置
     *
     * @param index
     */
    public void removeADView(int index, TTNativeExpressAd ad) {
        // index has to be in range, or remove throws IndexOutOfBoundsException.
        listBeans.remove(index);
        // After the removal is animated, the whole remaining range is rebound so that click
        // listeners pick up the shifted positions.
        notifyItemRemoved(index);
        //移除后更新坐标
        notifyItemRangeChanged(0, listBeans.size());
    }

    //设置进度条
    public void setProgress(final int progress, final int position) {
        //切到主线程更新
        new Handler(mContext.getMainLooper()).post(new Runnable() {
            // The Handler runs this on the main thread, whatever thread called setProgress. The
            // list is read only when the post runs, so position must still point at a
            // RingInfoListBean by then, and passing listBeans as the payload routes the redraw to
            // the partial bind.
            @Override
            public void run() {
                ((RingInfoListBean) listBeans.get(position)).setProgress(progress);
                //更新数据动态将Item中对应的条目刷新出来
                notifyItemChanged(position, listBeans);
            }

        });
    }

    //喜欢
    public void setLike(final int isLike, final int position) {
        // Also posted to the main thread. With likeCnt 10, isLike 1 gives 11 and isLike 0 gives 9;
        // any value other than 0 counts as a like and is stored as given.
        new Handler(mContext.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                RingInfoListBean bean = (RingInfoListBean) listBeans.get(position);
                Logger.e("==--", bean.getRingId() + "ID" + position + "位置" + bean.getIsLike() + "aa");
                int likeNum = bean.getLikeCnt();
                if (isLike == 0) {
                    likeNum--;
                    bean.setLikeCnt(likeNum);
                } else {
                    likeNum++;
                    bean.setLikeCnt(likeNum);
                }
                bean.setIsLike(isLike);
                //更新数据动态将Item中对应的条目刷新出来
                notifyItemChanged(position, listBeans);
            }

        });
    }
}
