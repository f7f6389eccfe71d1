package com.xuexiang.myring.douyin;

import android.graphics.SurfaceTexture;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.Surface;
import android.view.TextureView;

import java.io.IOException;

/**
 * One media player that draws into a TextureView's surface. prepare() starts the video by itself
 * once it is ready, and the state listener hears of each step.
 */
public class VideoPlayer implements TextureView.SurfaceTextureListener {

    private static final String TAG = "VideoPlayer";
    private final MediaPlayer mMediaPlayer = new MediaPlayer();
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private Surface mSurface;
    private OnStateChangeListener mListener;

    /**
     * Reports the played share every half second while the video plays.
     */
    private final Runnable mProgressTask = new Runnable() {
        @Override
        public void run() {
            if (mListener != null && mMediaPlayer.getDuration() > 0) {
                mListener.onProgressUpdate((float) mMediaPlayer.getCurrentPosition() / mMediaPlayer.getDuration());
            }
            mHandler.postDelayed(this, 500);
        }
    };

    public VideoPlayer() {
        mMediaPlayer.setOnPreparedListener(mp -> start());
        mMediaPlayer.setOnInfoListener((mp, what, extra) -> {
            if (what == MediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START && mListener != null) {
                mListener.onRenderingStart();
            }
            return false;
        });
        mMediaPlayer.setOnCompletionListener(mp -> {
            mHandler.removeCallbacks(mProgressTask);
            if (mListener != null) {
                mListener.onComplete();
            }
        });
        mMediaPlayer.setOnErrorListener((mp, what, extra) -> {
            Log.e(TAG, "error " + what + ", " + extra);
            reset();
            return true;
        });
    }

    public void setTextureView(TextureView textureView) {
        textureView.setSurfaceTextureListener(this);
    }

    public void setOnStateChangeListener(OnStateChangeListener listener) {
        mListener = listener;
    }

    /**
     * Stops what plays and forgets its source; the listener of that video hears onReset.
     */
    public void reset() {
        mHandler.removeCallbacks(mProgressTask);
        mMediaPlayer.reset();
        if (mListener != null) {
            mListener.onReset();
        }
    }

    public void setDataSource(String url) {
        try {
            mMediaPlayer.setDataSource(url);
        } catch (IOException e) {
            Log.e(TAG, "source " + url, e);
        }
    }

    /**
     * Loads the source in the background; the video starts when it is ready.
     */
    public void prepare() {
        mMediaPlayer.prepareAsync();
    }

    public void start() {
        mMediaPlayer.start();
        mHandler.removeCallbacks(mProgressTask);
        mHandler.post(mProgressTask);
    }

    public void release() {
        mHandler.removeCallbacks(mProgressTask);
        mMediaPlayer.release();
        if (mSurface != null) {
            mSurface.release();
        }
    }

    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture surfaceTexture, int width, int height) {
        mSurface = new Surface(surfaceTexture);
        mMediaPlayer.setSurface(mSurface);
    }

    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture surfaceTexture, int width, int height) {
    }

    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture surfaceTexture) {
        mMediaPlayer.setSurface(null);
        mSurface.release();
        mSurface = null;
        return true;
    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture surfaceTexture) {
    }

    public interface OnStateChangeListener {
        void onReset();

        /**
         * The first frame of the video is drawn.
         */
        void onRenderingStart();

        void onPause();

        void onStop();

        void onComplete();

        /**
         * @param progress the played share, 0 to 1
         */
        void onProgressUpdate(float progress);
    }
}
