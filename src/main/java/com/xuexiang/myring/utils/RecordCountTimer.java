/*
 * Shows the three count images one second apart by posting to the ImageView itself, then calls
 * onFinish one second after the last image: 3 at 0 s, 2 at 1 s, 1 at 2 s, onFinish at 3 s.
 */
package com.xuexiang.myring.utils;

import android.widget.ImageView;

import com.xuexiang.myring.R;

/**
 * Counts "3, 2, 1" in an ImageView, one number a second, then tells the listener.
 */
public class RecordCountTimer {

    private static final int[] NUMBERS = {R.mipmap.count_3, R.mipmap.count_2, R.mipmap.count_1};

    private final ImageView mImageView;
    private OnCountTimerListener mListener;
    private boolean mCancelled;

    public RecordCountTimer(ImageView imageView) {
        mImageView = imageView;
    }

    public void setOnCountTimerListener(OnCountTimerListener listener) {
        mListener = listener;
    }

    public void start() {
        // The listener must be set before start() is called.
        mListener.onStart();
        show(0);
    }

    /** Stops the count; the listener hears nothing more. */
    public void cancel() {
        // A step already posted still runs but returns at once. The flag is never cleared, so a
        // later start() still calls onStart yet shows nothing.
        mCancelled = true;
    }

    private void show(int index) {
        if (mCancelled) {
            return;
        }
        if (index == NUMBERS.length) {
            mListener.onFinish();
            return;
        }
        mImageView.setImageResource(NUMBERS[index]);
        mImageView.postDelayed(() -> show(index + 1), 1000);
    }

    public interface OnCountTimerListener {

        void onStart();

        void onFinish();
    }
}
