package com.xuexiang.myring.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * The bubble beside the letter bar that shows the letter being touched.
 */
public class DropView extends AppCompatTextView {

    public DropView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setVisibility(View.GONE);
    }

    /**
     * Shows the letter, or hides the bubble when it is null.
     */
    public void show(String words) {
        setText(words);
        setVisibility(words == null ? View.GONE : View.VISIBLE);
    }
}
