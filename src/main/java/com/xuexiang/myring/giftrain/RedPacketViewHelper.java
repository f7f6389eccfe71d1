/*
 * Drops one falling ImageView per box into a full-size FrameLayout laid over the parent, and
 * reports the rain's phases to a GiftRainListener. launchGiftRainRocket calls startLaunch at once.
 * After the delay it calls startRain, schedules fall() for each box 200 ms apart on a main-thread
 * handler, and schedules endRain for when the last packet should have landed. Each fall() keeps
 * its animator in a shared list until the fall ends, so endGiftRain can drop pending posts, cancel
 * running falls and clear the layout.
 */
package com.xuexiang.myring.giftrain;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.xuexiang.myring.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

/**
 * Lets red packets fall across a layout. A tapped packet opens with a prize of a few coins; the
 * rain ends when the last packet has fallen.
 */
public class RedPacketViewHelper {

    /**
     * Time between two packets and the fall of one packet, in ms.
     */
    private static final int LAUNCH_GAP = 200;
    private static final int FALL_TIME = 2500;
    /**
     * A packet holds 1 to MAX_AMOUNT coins.
     */
    private static final int MAX_AMOUNT = 9;

    private final Activity mActivity;
    private final FrameLayout mRainLayout;
    /**
     * The main looper, so the scheduled fall() calls may add views and start animators.
     */
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private final List<Animator> mAnimators = new ArrayList<>();
    private final Random mRandom = new Random();

    public RedPacketViewHelper(Activity activity, ViewGroup parent) {
        mActivity = activity;
        mRainLayout = new FrameLayout(activity);
        parent.addView(mRainLayout, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    /**
     * Starts the rain after the delay (ms), one packet per box.
     */
    public void launchGiftRainRocket(int delay, List<BoxInfo> boxes, GiftRainListener listener) {
        listener.startLaunch();
        mHandler.postDelayed(() -> {
            listener.startRain();
            for (int i = 0; i < boxes.size(); i++) {
                // The delay is computed when posting: with 5 boxes, packets launch at 0, 200, 400,
                // 600 and 800 ms after startRain.
                mHandler.postDelayed(() -> fall(listener), i * LAUNCH_GAP);
            }
            // With 5 boxes, endRain comes at 5 × 200 + 2500 = 3500 ms, after the last packet,
            // launched at 800 ms, has fallen at 3300 ms.
            mHandler.postDelayed(listener::endRain, boxes.size() * LAUNCH_GAP + FALL_TIME);
        }, delay);
    }

    /**
     * Stops the rain and takes the packets away.
     */
    public void endGiftRain() {
        // This also drops a pending endRain, so the listener does not hear endRain after this
        // call.
        mHandler.removeCallbacksAndMessages(null);
        // Iterates over a copy because cancel() runs onAnimationEnd, which removes the animator
        // from mAnimators.
        for (Animator animator : new ArrayList<>(mAnimators)) {
            animator.cancel();
        }
        mRainLayout.removeAllViews();
    }

    private void fall(GiftRainListener listener) {
        int size = mActivity.getResources().getDimensionPixelSize(R.dimen.red_packet_size);
        ImageView packet = new ImageView(mActivity);
        packet.setImageResource(R.mipmap.red_packet);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(size, size);
        // nextInt needs a positive bound, so a layout not yet measured, or one narrower than a
        // packet, gives a margin of 0. With width 1080 and size 120, the margin is 0 to 958.
        params.leftMargin = mRandom.nextInt(Math.max(1, mRainLayout.getWidth() - size));
        mRainLayout.addView(packet, params);
        ObjectAnimator animator = ObjectAnimator.ofFloat(packet, View.TRANSLATION_Y, -size, mRainLayout.getHeight());
        animator.setDuration(FALL_TIME);
        animator.setInterpolator(new LinearInterpolator());
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                mAnimators.remove(animation);
                mRainLayout.removeView(packet);
            }
        });
        packet.setOnClickListener(v -> {
            // Cancelling also ends the animation, and its listener removes the packet, so it
            // cannot be tapped again.
            animator.cancel();
            BoxPrizeBean prize = new BoxPrizeBean();
            // nextInt(9) gives 0 to 8, so the packet holds 1 to 9 coins.
            prize.amount = 1 + mRandom.nextInt(MAX_AMOUNT);
            listener.openGift(prize);
        });
        mAnimators.add(animator);
        animator.start();
    }

    public interface GiftRainListener {

        void openGift(BoxPrizeBean model);

        void startLaunch();

        void startRain();

        void endRain();
    }
}
