package com.xuexiang.myring.utils;

import android.animation.ValueAnimator;
import android.widget.TextView;

/**
 * Counts a number up in a TextView.
 */
public final class NumAnim {

    private NumAnim() {
    }

    /**
     * Shows the numbers from start to end over duration ms, ending on end.
     */
    public static void startAnim(TextView textView, int end, long duration, int start) {
        ValueAnimator animator = ValueAnimator.ofInt(start, end);
        animator.setDuration(duration);
        animator.addUpdateListener(animation -> textView.setText(String.valueOf(animation.getAnimatedValue())));
        animator.start();
    }
}
