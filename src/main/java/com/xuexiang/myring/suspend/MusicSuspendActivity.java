/*
 * Shows the same play bar as a panel window attached to an activity's window, rather than as a
 * system overlay. Building the singleton inflates the view, wires its buttons, registers with
 * MusicPlayerManager and prepares the layout params. show posts GetTokenRunnable, which waits for
 * the activity's window token, then adds the view and sets the static ISSHOW flag. It makes up to
 * ten attempts, 500ms apart. close unregisters from the player, removes the bar and drops the
 * singleton, so the next getInstance builds a new one. Player callbacks update the bar the same
 * way as the overlay version.
 */
package com.xuexiang.myring.suspend;

import android.app.Activity;
import android.content.Context;
import android.graphics.PixelFormat;
import android.os.Handler;
import android.os.IBinder;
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

import java.util.Observable;
import java.util.Observer;

/**
 * 非Activity
 *
 */
public class MusicSuspendActivity implements MusicPlayerEventListener, Observer {

    /**
     * Set to true only after addView succeeds, and set back to false by close. show checks it so
     * that it does not start adding the bar again while the bar is shown.
     */
    public static boolean ISSHOW;

    /**
     * Set to null by close and by a failed add, so that the next getInstance builds a new
     * instance.
     */
    private static MusicSuspendActivity sFloatingLayer;

    private WindowManager mWindowManager;
    private WindowManager.LayoutParams mLayoutParams;

    /**
     * Created with the constructing thread's Looper, so every token retry runs on that thread.
     */
    private Handler mHandler = new Handler();
    private GetTokenRunnable mGetTokenRunnable;

    private Context mContext;
    private View mPopView;

    private ImageView mBoxViewSmall;
    private TextView mTv_AudioName;
    private TextView mTv_AudioTime;
    private ProgressBar mArcView_Progress;
    private ImageButton mBtn_Play;
    private ImageButton mBtn_Next;
    private ImageButton mBtn_Songlist;

    /**
     * Keeps the given context itself, not the application context. It is used for inflation, the
     * window manager, Glide and toasts. The order of the calls does not matter, because none of
     * the three init methods reads what another one sets.
     */
    private MusicSuspendActivity(Context context) {
        mContext = context;
        initView();
        initWindowManager();
        initLayoutParams();

    }

    /**
     * 单例
     */
    private static volatile MusicSuspend mInstance = null;

    /**
     * The context is used only when no instance exists, either on the first call or after close or
     * a failed add has cleared the field.
     */
    public static MusicSuspendActivity getInstance(Context context) {
        if(sFloatingLayer == null) {
            synchronized (MusicSuspendActivity.class) {
                if(sFloatingLayer == null) {
                    sFloatingLayer = new MusicSuspendActivity(context);
                }
            }
        }
        return sFloatingLayer;
    }

    private void initView(){
        LayoutInflater inflater = (LayoutInflater) mContext
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        mPopView = inflater.inflate(R.layout.layout_bottom_playbar, null);
        mBoxViewSmall = mPopView
                .findViewById(R.id.iv_play_bar_cover);
        mTv_AudioName = mPopView
                .findViewById(R.id.tv_play_bar_title);
        mTv_AudioTime = mPopView
                .findViewById(R.id.play_time);
        mArcView_Progress = mPopView
                .findViewById(R.id.pb_play_bar);
        mBtn_Play = mPopView
                .findViewById(R.id.iv_play_bar_play);
        mBtn_Next = mPopView
                .findViewById(R.id.iv_play_bar_next);
        mBtn_Songlist = mPopView
                .findViewById(R.id.v_play_bar_playlist);
        PlayBarButtonOnClickListener listener = new PlayBarButtonOnClickListener();
        mBtn_Play.setOnClickListener(listener);
        mBtn_Next.setOnClickListener(listener);
        mBtn_Songlist.setOnClickListener(listener);
        // The cover also gets the listener, but its id matches none of the branches in onClick, so
        // tapping it has no effect.
        mBoxViewSmall.setOnClickListener(listener);

        // Registration happens at construction, so this instance receives player events before
        // show has added the bar.
        MusicPlayerManager.getInstance().addOnPlayerEventListener(this);
        MusicPlayerManager.getInstance().addObservable(this);
    }

    private void initWindowManager(){
        mWindowManager = (WindowManager) mContext
                .getSystemService(Context.WINDOW_SERVICE);
    }
    private void initLayoutParams(){
        // The lines below overwrite format, flags and height. The final window is RGBA_8888, not
        // focusable and not touch-modal, and 60dp high. Only the width and the attached-dialog
        // type survive from this constructor call. That type needs the parent window's token,
        // which is why show must obtain the activity's token.
        mLayoutParams = new WindowManager.LayoutParams(
                WindowManager.LayoutParams.MATCH_PARENT, // 参数1(width)：宽度
                WindowManager.LayoutParams.WRAP_CONTENT, // 参数2(height)：高度
                WindowManager.LayoutParams.TYPE_APPLICATION_ATTACHED_DIALOG, // 参数3(type)：级类别
                WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS
                        | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, // 参数4(flags)：功能组合选项
                PixelFormat.TRANSLUCENT); // 参数5(format)：格式
        mLayoutParams.format=PixelFormat.RGBA_8888;
        mLayoutParams.gravity = Gravity.BOTTOM | Gravity.LEFT;
        mLayoutParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
                | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL;
        mLayoutParams.height = DensityUtils.dp2px(60);
        // With bottom gravity this lifts the bar 10dp above the navigation bar.
        mLayoutParams.y = BarUtils.getNavBarHeight()+ DensityUtils.dp2px(10);
    }

    /**
     * 展示
     * @param activity
     */
    public void show(Activity activity){
        // Does nothing while the bar is shown. Otherwise the first attempt runs 500ms later,
        // giving the activity's window time to be attached.
        if (!ISSHOW){
            mGetTokenRunnable = new GetTokenRunnable(activity);
            mHandler.postDelayed(mGetTokenRunnable, 500);
        }
    }

    /**
     * 关闭
     */
    public void close(){
        // The flag and the singleton are dropped before the view is removed, so a bar whose window
        // is already gone still lets the next getInstance inflate a new view and register again;
        // this one leaves the player. Any exception is swallowed.
        try{
            // When the bar is not shown, close does nothing, so the listener registered at
            // construction stays registered.
            if (ISSHOW){
                ISSHOW = false;
                sFloatingLayer = null;
                MusicPlayerManager.getInstance().removeOnPlayerEventListener(this);
                MusicPlayerManager.getInstance().removeObservable(this);
                mWindowManager.removeViewImmediate(mPopView);
            }
        }catch(Exception e){

        }
    }

    @Override
    public void onBufferingUpdate(int percent) {

    }

    @Override
    public void onMusicPlayerState(int playerState, String playerMessage) {
        long durtion = MusicPlayerManager.getInstance().getDurtion();
        Logger.d("XHttp", playerMessage + "悬浮状态2" + durtion);
        // State 5 with a message shows a toast. State 3 sets the progress maximum, shows the
        // playing icon and fills in the title and cover. State 4 shows the paused icon. Unlike the
        // overlay version, the button here always exists, because it is inflated in the
        // constructor.
        if (playerState == 5 && !TextUtils.isEmpty(playerMessage)) {
            Toast.makeText(mContext, playerMessage, Toast.LENGTH_SHORT).show();
        }
        switch (playerState) {
            case 3://暂停的时候只显示播放的状态
            mArcView_Progress.setMax((int) durtion);
            mBtn_Play.setImageResource(R.mipmap.icon_playing);
            if(MusicPlayerManager.getInstance().getCurrentPlayerMusic()!=null){
                Logger.d("XHttp", "kongde");
                RingInfoListBean musicInfo = MusicPlayerManager.getInstance().getCurrentPlayerMusic();
                mTv_AudioName.setText(musicInfo.getTitle() + "-" + musicInfo.getNickname());
                Glide.with(mContext).load(musicInfo.getAvatar()).placeholder(R.mipmap.ic_play_bar_cover)
                        .error(R.mipmap.ic_play_bar_cover).into(mBoxViewSmall);
            }else{
                Logger.d("XHttp", "nonono");
            }

            break;
            case 4://暂停
            mBtn_Play.setImageResource(R.mipmap.ic_music_play_pre);
            break;
        }
    }

    @Override
    public void onPrepared(long totalDurtion) {
        // Formats the prepared duration with MusicUtils and shows it as the time text.
        if (mTv_AudioTime != null) {
            String audioTime = MusicUtils.getInstance()
                    .stringForAudioTime(totalDurtion);
            mTv_AudioTime.setText(audioTime);
        }
    }

    @Override
    public void onInfo(int what, int extra) {

    }

    @Override
    public void onPlayerConfig(int playOrderMode, int shuffleMode, boolean shuffleStatus) {

    }

    @Override
    public void onTaskRuntime(long totalDurtion, long currentDurtion, long bufferDurtion, int bufferPercent) {
        updataPlayerParams(totalDurtion, currentDurtion, bufferDurtion, bufferPercent);
    }

    /**
     * 更新播放进度
     */
    private synchronized void updataPlayerParams(final long totalDurtion, final long currentDurtion, final long bufferDurtion, final int bufferPercent) {
        // A negative total skips the update. The posted set runs later on the UI thread and
        // leaves currentDurtion as the shown progress.
        if (totalDurtion > -1) {
            mArcView_Progress.setProgress((int) totalDurtion);
            // The posted set runs after the direct set above, so currentDurtion is the value left
            // showing.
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

    @Override
    public void onPlayMusiconInfo(RingInfoListBean musicInfo, int position) {

    }

    /**
     * 显示
     */
    public void onVisible() {
        if(mPopView != null){
            mPopView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 不可见
     */
    public void onInvisible() {
        // Pauses playback and then hides the bar. onVisible shows it again without resuming
        // playback.
        if(mPopView != null){
            MusicPlayerManager.getInstance().pause();
            mPopView.setVisibility(View.GONE);
        }
    }
    @Override
    public void onMusicPathInvalid(RingInfoListBean musicInfo, int position) {

    }

    @Override
    public void update(Observable observable, Object o) {

    }

    /**
     * 播放按钮
     */
    private void onClickAudioPlayButton() {
        MusicPlayerManager.getInstance().playOrPause();
    }

    class PlayBarButtonOnClickListener implements View.OnClickListener {

        @Override
        public void onClick(View view) {
            int viewId = view.getId();
            // As in the overlay bar, the next-button id calls playLastMusic and the
            // playlist-button id calls playNextMusic.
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
     * Adds the bar once the activity has a window token. Until then it reposts itself through the
     * handler.
     */
    class GetTokenRunnable implements Runnable {

        private Activity mActivity;
        /**
         * Counts the failed attempts of this runnable. Each show creates a new runnable, so the
         * count starts again at 0.
         */
        int count = 0;

        public GetTokenRunnable(Activity activity) {
            mActivity = activity;
        }

        @Override
        public void run() {
            // Set to null after a successful add, so a run that is still queued returns at once.
            if (mActivity==null){
                return;
            }
            IBinder token = null;
            try {
                // The decor view's token is null until it is attached to a window. An exception,
                // for example when there is no window, is treated the same as a missing token.
                token = mActivity.getWindow().getDecorView().getWindowToken();
            }catch (Exception e){}

            if (token != null) {
                try {
                    mLayoutParams.token = token;
                    mWindowManager.addView(mPopView,
                            mLayoutParams);
                    // The flag is set only after addView returns, so a throwing add leaves ISSHOW
                    // false.
                    ISSHOW = true;
                    // Drops the activity reference once the bar is attached.
                    mActivity = null;
                    return;
                } catch (Exception e) {
                    // On a failed add, the view is removed if it is attached and the singleton
                    // dropped, then control falls through to the retry below.
                    if (mPopView.getParent() != null) {
                        mWindowManager.removeViewImmediate(mPopView);
                    }
                    sFloatingLayer = null;
                    Logger.e("later", e.getMessage());
                }
            }
            // 未拿到窗口令牌或添加失败时延迟重试
            count++;
            // Clears the token so that the next attempt uses only the token it reads itself. For
            // example, the first failure makes count 1 and reposts, and the tenth failure makes
            // count 10 and stops. That gives at most ten attempts over about five seconds.
            mLayoutParams.token = null;
            if (count < 10 && mLayoutParams!=null){
                mHandler.postDelayed(mGetTokenRunnable, 500);
            }
        }
    }
}
