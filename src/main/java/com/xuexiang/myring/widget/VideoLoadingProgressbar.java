package com.xuexiang.myring.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ProgressBar;

/**
 * The thin bar under a video page that runs while the video loads.
 */
public class VideoLoadingProgressbar extends ProgressBar {

    public VideoLoadingProgressbar(Context context, AttributeSet attrs) {
        super(context, attrs, android.R.attr.progressBarStyleHorizontal);
        setIndeterminate(true);
    }
}
