/*
 * Drives a single MediaPlayer from one lazily built singleton that owns the play list and the
 * current index, and reports every event to listeners and Observers on the main thread. playIndex
 * resets the player and starts asynchronous preparation. onPlayerPrepared then either starts
 * playback or settles in pause, depending on mPlayWhenReady, and completion moves to the next
 * entry or stops after the last one. All failures go through playerError, which reports 5 and then
 * 0. While playing, a Runnable on the main Handler reports progress every 500 ms. startTask and
 * stopTask bracket each state change so that at most one such chain is pending.
 */
package com.music.player.lib.manager;

import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.music.player.lib.bean.RingInfoListBean;
import com.music.player.lib.listener.MusicPlayerEventListener;
import com.music.player.lib.util.Logger;

import java.util.ArrayList;
import java.util.List;
import java.util.Observable;
import java.util.Observer;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * 音乐播放管理，基于MediaPlayer
 * 播放状态：0 停止/空闲，3 播放中，4 暂停，5 出错（随后回到0）
 * 所有监听回调都在主线程
 */
public class MusicPlayerManager {

    private static final String TAG = "MusicPlayerManager";

    /**
     * These codes reach both onMusicPlayerState and the Observers; STATE_ERROR is sent only from
     * playerError, directly followed by STATE_STOP.
     */
    private static final int STATE_STOP = 0;
    private static final int STATE_PLAYING = 3;
    private static final int STATE_PAUSE = 4;
    private static final int STATE_ERROR = 5;

    //播放中进度回调的间隔
    private static final long TASK_INTERVAL = 500;

    /**
     * 播放器实例，类加载时创建，页面判空后再注册监听
     */
    public static MediaPlayer mBinder;

    /**
     * volatile lets the double-checked locking in getInstance publish a fully built instance.
     */
    private static volatile MusicPlayerManager mInstance = null;

    /**
     * Serves runOnMain and also schedules the progress Runnable, so all listener calls share one
     * queue and keep their posting order.
     */
    private final Handler mMainHandler = new Handler(Looper.getMainLooper());
    /**
     * A copy-on-write list lets a listener remove itself inside a callback without disturbing the
     * loop that is dispatching it.
     */
    private final List<MusicPlayerEventListener> mListeners = new CopyOnWriteArrayList<>();
    private final PlayerObservable mObservable = new PlayerObservable();
    //当前播放列表（保存的是调用方传入的同一批对象）
    private final List<RingInfoListBean> mPlayList = new ArrayList<>();
    /**
     * Starts at 0, so getCurrentPlayerMusic yields null only while the list is empty.
     */
    private int mPlayIndex;
    private int mPlayerState = STATE_STOP;
    //播放来源渠道
    private int mPlayingChannel;
    //正在准备（prepareAsync之后）
    private boolean mPreparing;
    //已准备好，可以播放/暂停
    private boolean mPrepared;
    //准备完成后是否立即播放，准备中被暂停时为false
    private boolean mPlayWhenReady;
    /**
     * The last percent from the buffering callback, reset to 0 for each new entry and turned into
     * milliseconds by the progress task.
     */
    private int mBufferPercent;

    //类加载即创建播放器，页面判断mBinder不为空后即可注册监听
    static {
        getInstance();
    }

    public static MusicPlayerManager getInstance() {
        if (mInstance == null) {
            synchronized (MusicPlayerManager.class) {
                if (mInstance == null) {
                    mInstance = new MusicPlayerManager();
                }
            }
        }
        return mInstance;
    }

    private MusicPlayerManager() {
        mBinder = new MediaPlayer();
        mBinder.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                onPlayerPrepared();
            }
        });
        mBinder.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                onPlayerCompletion();
            }
        });
        mBinder.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                Logger.e(TAG, "onError what:" + what + ",extra:" + extra);
                playerError("播放失败，请稍后重试");
                // Returning true marks the error as handled, so MediaPlayer does not go on to call
                // the completion listener and skip to the next entry.
                return true;
            }
        });
        mBinder.setOnBufferingUpdateListener(new MediaPlayer.OnBufferingUpdateListener() {
            @Override
            public void onBufferingUpdate(MediaPlayer mp, final int percent) {
                // Stored before posting, so the progress task can use the newest value even while
                // this dispatch waits in the queue.
                mBufferPercent = percent;
                runOnMain(new Runnable() {
                    @Override
                    public void run() {
                        for (MusicPlayerEventListener listener : mListeners) {
                            listener.onBufferingUpdate(percent);
                        }
                    }
                });
            }
        });
        mBinder.setOnInfoListener(new MediaPlayer.OnInfoListener() {
            @Override
            public boolean onInfo(MediaPlayer mp, final int what, final int extra) {
                runOnMain(new Runnable() {
                    @Override
                    public void run() {
                        for (MusicPlayerEventListener listener : mListeners) {
                            listener.onInfo(what, extra);
                        }
                    }
                });
                // false tells MediaPlayer the info was not consumed; listeners only observe it.
                return false;
            }
        });
    }

    public void addOnPlayerEventListener(MusicPlayerEventListener listener) {
        // The contains check keeps a listener that is added twice from receiving every callback
        // twice.
        if (listener != null && !mListeners.contains(listener)) {
            mListeners.add(listener);
        }
    }

    public void addObservable(Observer observer) {
        if (observer != null) {
            mObservable.addObserver(observer);
        }
    }

    public void removeOnPlayerEventListener(MusicPlayerEventListener listener) {
        mListeners.remove(listener);
    }

    public void removeObservable(Observer observer) {
        mObservable.deleteObserver(observer);
    }

    public void setPlayingChannel(int channel) {
        mPlayingChannel = channel;
    }

    /**
     * 设置播放列表并从index开始播放
     */
    public void startPlayMusic(List<? extends RingInfoListBean> musicList, int index) {
        // A null or empty list returns early and leaves the current list and playback as they
        // were.
        if (musicList == null || musicList.isEmpty()) {
            return;
        }
        mPlayList.clear();
        mPlayList.addAll(musicList);
        // The index is clamped into the list, e.g. with 3 entries an index of 7 plays entry 2 and
        // -1 plays entry 0.
        playIndex(Math.max(0, Math.min(index, mPlayList.size() - 1)));
    }

    public List<RingInfoListBean> getCurrentPlayList() {
        // This is the live list: editing it changes which entries next, previous and completion
        // pick.
        return mPlayList;
    }

    /**
     * 当前播放（或最后播放）的音乐，没有时为null
     */
    public RingInfoListBean getCurrentPlayerMusic() {
        if (mPlayIndex >= 0 && mPlayIndex < mPlayList.size()) {
            return mPlayList.get(mPlayIndex);
        }
        return null;
    }

    /**
     * 总时长，毫秒，未准备好时为0
     */
    public long getDurtion() {
        if (!mPrepared) {
            return 0;
        }
        // Math.max keeps a negative duration from the player out of the result.
        return Math.max(0, mBinder.getDuration());
    }

    /**
     * 播放中则暂停，暂停中则继续，准备中切换准备好后是否播放，其他状态重新播放当前音乐
     */
    public void playOrPause() {
        if (mPreparing) {
            // During preparation nothing is sent to the player; the toggle only decides whether
            // onPlayerPrepared starts playing or pauses.
            mPlayWhenReady = !mPlayWhenReady;
        } else if (mPlayerState == STATE_PLAYING) {
            pause();
        } else if (mPlayerState == STATE_PAUSE && mPrepared) {
            mBinder.start();
            setPlayerState(STATE_PLAYING, "");
            startTask();
        } else if (getCurrentPlayerMusic() != null) {
            // Stopped or failed: the current entry is prepared again from the beginning.
            playIndex(mPlayIndex);
        }
    }

    public void pause() {
        if (mPreparing) {
            //准备中被暂停，准备完成后不自动播放
            mPlayWhenReady = false;
        } else if (mPlayerState == STATE_PLAYING && mPrepared) {
            mBinder.pause();
            stopTask();
            setPlayerState(STATE_PAUSE, "");
        }
    }

    /**
     * 下一曲，最后一首时回到第一首
     */
    public void playNextMusic() {
        if (mPlayList.isEmpty()) {
            return;
        }
        // Wraps to the start, e.g. with 3 entries index 2 goes to 0.
        playIndex((mPlayIndex + 1) % mPlayList.size());
    }

    /**
     * 上一曲，第一首时到最后一首
     */
    public void playLastMusic() {
        if (mPlayList.isEmpty()) {
            return;
        }
        // Adding the size keeps the operand non-negative, e.g. with 3 entries index 0 gives
        // (0-1+3)%3 = 2.
        playIndex((mPlayIndex - 1 + mPlayList.size()) % mPlayList.size());
    }

    private void playIndex(final int index) {
        // The old entry's progress chain is stopped and all flags are cleared before reset, so no
        // stale callback reports on the new entry. Callers must pass an index inside mPlayList.
        stopTask();
        mPlayIndex = index;
        mPreparing = false;
        mPrepared = false;
        mPlayWhenReady = true;
        mBufferPercent = 0;
        final RingInfoListBean musicInfo = mPlayList.get(index);
        runOnMain(new Runnable() {
            @Override
            public void run() {
                for (MusicPlayerEventListener listener : mListeners) {
                    listener.onPlayMusiconInfo(musicInfo, index);
                }
            }
        });
        // reset returns the player to idle, the only state in which setDataSource is allowed.
        mBinder.reset();
        if (TextUtils.isEmpty(musicInfo.getAudioUrl())) {
            runOnMain(new Runnable() {
                @Override
                public void run() {
                    for (MusicPlayerEventListener listener : mListeners) {
                        listener.onMusicPathInvalid(musicInfo, index);
                    }
                }
            });
            // Listeners get onPlayMusiconInfo, then onMusicPathInvalid, then states 5 and 0, in
            // that order.
            playerError("播放地址无效");
            return;
        }
        try {
            mBinder.setDataSource(musicInfo.getAudioUrl());
            mBinder.prepareAsync();
            // Set only after prepareAsync returns, so an exception leaves mPreparing false for
            // playerError.
            mPreparing = true;
        } catch (Exception e) {
            Logger.e(TAG, "setDataSource:" + e.getMessage());
            playerError("播放失败，请稍后重试");
        }
    }

    private void onPlayerPrepared() {
        // The flags change before getDurtion, otherwise it would still report 0.
        mPreparing = false;
        mPrepared = true;
        final long duration = getDurtion();
        runOnMain(new Runnable() {
            @Override
            public void run() {
                for (MusicPlayerEventListener listener : mListeners) {
                    listener.onPrepared(duration);
                }
            }
        });
        if (mPlayWhenReady) {
            mBinder.start();
            setPlayerState(STATE_PLAYING, "");
            startTask();
        } else {
            setPlayerState(STATE_PAUSE, "");
        }
    }

    /**
     * 播放完成：播放下一首，列表结束后停止
     */
    private void onPlayerCompletion() {
        stopTask();
        // Unlike playNextMusic this does not wrap: with 3 entries, indexes 0 and 1 advance and
        // index 2 stops.
        if (mPlayIndex < mPlayList.size() - 1) {
            playIndex(mPlayIndex + 1);
        } else {
            mPrepared = false;
            mBinder.reset();
            setPlayerState(STATE_STOP, "");
        }
    }

    /**
     * 出错：先回调5和提示，再回到停止状态，以便再次点击播放
     */
    private void playerError(String message) {
        stopTask();
        mPreparing = false;
        mPrepared = false;
        mPlayWhenReady = false;
        // A reset here lets the next playIndex or playOrPause start from idle.
        mBinder.reset();
        setPlayerState(STATE_ERROR, message);
        setPlayerState(STATE_STOP, "");
    }

    private void setPlayerState(final int state, final String message) {
        // The field changes at once on the calling thread, while listeners and Observers hear
        // about it later on the main thread.
        mPlayerState = state;
        runOnMain(new Runnable() {
            @Override
            public void run() {
                for (MusicPlayerEventListener listener : mListeners) {
                    listener.onMusicPlayerState(state, message);
                }
                mObservable.notifyState(state);
            }
        });
    }

    //播放中定时回调进度
    private final Runnable mTaskRunnable = new Runnable() {
        @Override
        public void run() {
            // The chain ends itself as soon as the state leaves playing or the player is no longer
            // prepared.
            if (mPlayerState != STATE_PLAYING || !mPrepared) {
                return;
            }
            long duration = getDurtion();
            long current = mBinder.getCurrentPosition();
            // For example, a duration of 200000 ms at 40% buffering gives 80000 ms.
            long buffer = duration * mBufferPercent / 100;
            for (MusicPlayerEventListener listener : mListeners) {
                listener.onTaskRuntime(duration, current, buffer, mBufferPercent);
            }
            mMainHandler.postDelayed(this, TASK_INTERVAL);
        }
    };

    private void startTask() {
        // Removing first keeps a second call from starting a second chain that would double the
        // callback rate.
        mMainHandler.removeCallbacks(mTaskRunnable);
        mMainHandler.post(mTaskRunnable);
    }

    private void stopTask() {
        mMainHandler.removeCallbacks(mTaskRunnable);
    }

    private void runOnMain(Runnable runnable) {
        // Code already on the main thread runs inline; anything else is posted.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            runnable.run();
        } else {
            mMainHandler.post(runnable);
        }
    }

    /**
     * 状态变化时通知观察者，参数为播放状态
     */
    private static class PlayerObservable extends Observable {

        void notifyState(int state) {
            // Without setChanged, notifyObservers does nothing.
            setChanged();
            notifyObservers(state);
        }
    }
}
