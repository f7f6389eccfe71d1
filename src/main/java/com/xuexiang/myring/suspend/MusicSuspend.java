/*
 * Shows a music play bar as a system overlay window that floats over other apps, and keeps it in
 * step with the shared MusicPlayerManager. getInstance builds one instance that holds the
 * application context. show inflates the bar, picks an overlay window type by API level, adds the
 * bar to the window manager and wires its three buttons. It registers for player events only when
 * the app may draw overlays. Player callbacks then fill in the title, cover, play icon, duration
 * text and progress. onDestroy removes the view so that a later show rebuilds it, and onInvisible
 * hides the bar and also pauses playback.
 */
package com.xuexiang.myring.suspend;

import android.content.Context;
import android.graphics.PixelFormat;
import android.os.Build;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.music.player.lib.bean.RingInfoListBean;
import com.music.player.lib.listener.MusicPlayerEventListener;
import com.music.player.lib.manager.MusicPlayerManager;
import com.music.player.lib.util.Logger;
import com.music.player.lib.util.MusicUtils;
import com.xuexiang.myring.R;
import com.xuexiang.xui.utils.DensityUtils;
import com.xuexiang.xutil.display.BarUtils;

import ezy.assist.compat.SettingsCompat;

import java.util.Observable;
import java.util.Observer;

/**
 * 最新的悬浮窗提供的方式
 * {@link WindowManager.LayoutParams#TYPE_APPLICATION_OVERLAY}
 *
 */
public class MusicSuspend implements MusicPlayerEventListener, Observer {

    private static final String TAG = MusicSuspend.class.getSimpleName();
    /**
     * 单例
     */
    private static volatile MusicSuspend mInstance = null;

    private WindowManager mWindowManager;
    private WindowManager.LayoutParams layoutParams;
    private Context mContext;
    private View mContentView;

    private ImageView mBoxViewSmall;
    private TextView mTv_AudioName;
    private TextView mTv_AudioTime;
    private ProgressBar mArcView_Progress;
    private ImageButton mBtn_Play;
    private ImageButton mBtn_Next;
    private ImageButton mBtn_Songlist;

    /**
     * Lazy double-checked creation on the volatile field. Only the context from the first call is
     * used, because later calls return the existing instance.
     */
    public static MusicSuspend getInstance(Context context) {
        if(mInstance == null) {
            synchronized (MusicSuspend.class) {
                if(mInstance == null) {
                    mInstance = new MusicSuspend(context);
                }
            }
        }
        return mInstance;
    }

    /**
     * Keeps only the application context, so the singleton does not hold on to an activity. The
     * window manager is looked up here, and again by show after onDestroy has cleared it.
     */
    public MusicSuspend(Context context) {
        mContext = context.getApplicationContext();
        layoutParams = new WindowManager.LayoutParams();
        mWindowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
    }

    public void show() {
        // A second call while the bar is attached does nothing. After onDestroy has cleared
        // mContentView, this call inflates a fresh view and adds it.
        if(mContentView != null){
            return;
        }
        // The window type follows the API level: 26 and up use the application overlay type, 23 to
        // 25 the system error type, 19 to 22 the system alert type, and older releases the toast
        // type.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            layoutParams.type = WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY;
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            layoutParams.type = WindowManager.LayoutParams.TYPE_SYSTEM_ERROR;
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            layoutParams.type = WindowManager.LayoutParams.TYPE_SYSTEM_ALERT;
        } else {
            layoutParams.type = WindowManager.LayoutParams.TYPE_TOAST;
        }

        layoutParams.format = PixelFormat.RGBA_8888; // 气泡和边阴影部分透明
        layoutParams.gravity = Gravity.BOTTOM | Gravity.LEFT;
        // The bar never takes key focus, so touches outside it pass to the windows below. It is
        // still told about outside touches, and it may lay out over the whole screen.
        layoutParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
                | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL
                | WindowManager.LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH
                | WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN;
        // Only the height is set, to 60dp. The width keeps the LayoutParams default, which is
        // match parent.
        layoutParams.height = DensityUtils.dp2px(60);
        // With bottom gravity, y is measured up from the bottom edge, so the bar sits 10dp above
        // the navigation bar.
        layoutParams.y = BarUtils.getNavBarHeight()+ DensityUtils.dp2px(10);
        LayoutInflater inflater = LayoutInflater.from(mContext);
        // The view is inflated with no parent. The window manager becomes its parent in addView
        // below.
        mContentView = inflater.inflate(R.layout.layout_bottom_playbar2, null);
        mBoxViewSmall = mContentView
                .findViewById(R.id.iv_play_bar_cover);
        mTv_AudioName = mContentView
                .findViewById(R.id.tv_play_bar_title);
        mTv_AudioTime = mContentView
                .findViewById(R.id.play_time);
        mArcView_Progress = mContentView
                .findViewById(R.id.pb_play_bar);
        mBtn_Play = mContentView
                .findViewById(R.id.iv_play_bar_play);
        mBtn_Next = mContentView
                .findViewById(R.id.iv_play_bar_next);
        mBtn_Songlist = mContentView
                .findViewById(R.id.v_play_bar_playlist);
        // onDestroy nulls the window manager, so it is fetched again here from the application
        // context.
        if (mWindowManager == null) {
            mWindowManager = (WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE);
        }
        mWindowManager.addView(mContentView, layoutParams);

        PlayBarButtonOnClickListener listener = new PlayBarButtonOnClickListener();
        mBtn_Play.setOnClickListener(listener);
        mBtn_Next.setOnClickListener(listener);
        mBtn_Songlist.setOnClickListener(listener);
        // Without overlay permission the bar is still added, but this object is not registered. In
        // that case none of the callbacks below ever update it.
        if (SettingsCompat.canDrawOverlays(mContext)) {
            //已经开启
            MusicPlayerManager.getInstance().addOnPlayerEventListener(this);
            MusicPlayerManager.getInstance().addObservable(this);
        }
    }

    @Override
    public void onMusicPlayerState(int playerState, String playerMessage) {
        // The duration is read on every state change but is used only in state 3. A state of 5
        // with a non-empty message shows that message as a toast. State 3 sets the progress
        // maximum, shows the playing icon, and fills in the title as "title-nickname" and the
        // cover via Glide. State 4 shows the paused icon. Every other state leaves the bar
        // unchanged.
        long durtion = MusicPlayerManager.getInstance().getDurtion();
        Logger.d("XHttp", playerMessage + "悬浮状态" + durtion);
        if (playerState == 5 && !TextUtils.isEmpty(playerMessage)) {
            Toast.makeText(mContext, playerMessage, Toast.LENGTH_SHORT).show();
        }
        switch (playerState) {
            case 3://暂停的时候只显示播放的状态
                // The maximum uses the same units as the progress values from onTaskRuntime. For
                // example, a duration of 185000 gives a max of 185000, and a later current value
                // of 92500 fills half the bar.
                mArcView_Progress.setMax((int) durtion);
                mBtn_Play.setImageResource(R.mipmap.icon_playing);
                if(MusicPlayerManager.getInstance().getCurrentPlayerMusic()!=null){
                    Logger.d("XHttp", "kongde");
                    RingInfoListBean musicInfo = MusicPlayerManager.getInstance().getCurrentPlayerMusic();
                    mTv_AudioName.setText(musicInfo.getTitle() + "-" + musicInfo.getNickname());
                    // The placeholder image is shown while the avatar loads, and it stays if the
                    // load fails.
                    Glide.with(mContext).load(musicInfo.getAvatar()).placeholder(R.mipmap.ic_play_bar_cover)
                            .error(R.mipmap.ic_play_bar_cover).into(mBoxViewSmall);
                }else{
                    Logger.d("XHttp", "nonono");
                }

                break;
            case 4://暂停
                if (mBtn_Play != null) {
                    mBtn_Play.setImageResource(R.mipmap.ic_music_play_pre);
                }
                break;
        }
    }

    @Override
    public void onBufferingUpdate(int percent) {

    }

    @Override
    public void onPrepared(long duration) {
        // The view fields stay null until show has inflated the bar, so a prepare event that
        // arrives earlier is ignored. The duration is formatted by MusicUtils into display text.
        if (mTv_AudioTime != null) {
            String audioTime = MusicUtils.getInstance()
                    .stringForAudioTime(duration);
            mTv_AudioTime.setText(audioTime);
        }
    }

    @Override
    public void onTaskRuntime(long totalDurtion, long currentDurtion, long bufferDurtion, int bufferPercent) {
        updataPlayerParams(totalDurtion, currentDurtion, bufferDurtion, bufferPercent);
    }

    @Override
    public void onPlayerConfig(int playOrderMode, int shuffleMode, boolean shuffleStatus) {

    }

    @Override
    public void onInfo(int what, int extra) {

    }

    @Override
    public void onPlayMusiconInfo(RingInfoListBean musicInfo, int position) {

    }

    @Override
    public void onMusicPathInvalid(RingInfoListBean musicInfo, int position) {
    }

    @Override
    public void update(Observable observable, Object o) {

    }

    /**
     * 更新播放进度
     */
    private synchronized void updataPlayerParams(final long totalDurtion, final long currentDurtion, final long bufferDurtion, final int bufferPercent) {
        // A negative total skips the update. Progress is set to the total at once, then
        // overwritten on the UI thread with currentDurtion, so the posted value is the one left
        // showing.
        if (totalDurtion > -1) {
            mArcView_Progress.setProgress((int) totalDurtion);
            // post queues the runnable on the view's thread, so the set to currentDurtion runs
            // after the direct set above.
            mArcView_Progress.post(new Runnable() {
                @Override
                public void run() {
                    mArcView_Progress.setProgress((int) currentDurtion);
                }
            });
        }
    }

    /**
     * 播放列表按钮的点击事件：下一曲
     */
    private void onClickWaitPlaySongListButton() {
        MusicPlayerManager.getInstance().playNextMusic();

    }

    /**
     * 上一曲点击事件
     */
    private void onClickPlayNextButton() {
        Logger.d("XHttp", "");
        MusicPlayerManager.getInstance().playLastMusic();
    }

    /**
     * 播放按钮
     */
    private void onClickAudioPlayButton() {
        MusicPlayerManager.getInstance().playOrPause();
    }

    /**
     * 播放状态栏按钮监听
     */
    class PlayBarButtonOnClickListener implements View.OnClickListener {

        @Override
        public void onClick(View view) {
            int viewId = view.getId();
            // The next-button id calls playLastMusic and the playlist-button id calls
            // playNextMusic, as the branch comments say.
            if (viewId == R.id.iv_play_bar_play) {
                //播放/暂停事件
                onClickAudioPlayButton();

            } else if (viewId == R.id.iv_play_bar_next) {
                //上一曲
                onClickPlayNextButton();

            }else if (viewId == R.id.v_play_bar_playlist) {
                //下一曲
                onClickWaitPlaySongListButton();

            }
        }
    }

    /**
     * 销毁
     */
    public void onDestroy() {
        // Removes the bar synchronously and clears the view so show can inflate a new one. The
        // window manager is cleared even when nothing was attached; show looks it up again.
        if(mContentView != null && mWindowManager != null){
            mWindowManager.removeViewImmediate(mContentView);
            mContentView = null;
        }
        mWindowManager = null;
    }

    /**
     * 显示
     */
    public void onVisible() {
        if(mContentView != null){
            mContentView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 不可见
     */
    public void onInvisible() {
        if(mContentView != null){
            // Playback is paused before the bar is hidden. onVisible shows it again but does not
            // resume playback.
            MusicPlayerManager.getInstance().pause();
            mContentView.setVisibility(View.GONE);
        }
    }
}
