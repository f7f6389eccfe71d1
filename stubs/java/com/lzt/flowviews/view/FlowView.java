// Stand-in for flowviews' FlowView: lays out one clickable view per word, in lines that wrap.
package com.lzt.flowviews.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.google.android.material.internal.FlowLayout;
import com.lzt.flowviews.global.OnFlowClickListener;

public class FlowView extends FlowLayout {

    private OnFlowClickListener mListener;

    public FlowView(Context context, AttributeSet attrs) {
        super(context, attrs);
        int spacing = (int) (8 * getResources().getDisplayMetrics().density);
        setItemSpacing(spacing);
        setLineSpacing(spacing);
    }

    public void setOnFlowClickListener(OnFlowClickListener listener) {
        mListener = listener;
    }

    public FlowView setUseSelected(boolean useSelected) {
        // Only false is asked for: a click never marks the word selected.
        return this;
    }

    /**
     * Replaces the views with one inflated from layoutId per text (its TextView shows the text);
     * a click hands the listener objects[i], or the text when objects is null.
     */
    public FlowView addViewMutile(String[] texts, int layoutId, Object[] objects, int mode) {
        removeAllViews();
        for (int i = 0; i < texts.length; i++) {
            View view = LayoutInflater.from(getContext()).inflate(layoutId, this, false);
            TextView textView = view instanceof TextView ? (TextView) view : view.findViewById(android.R.id.text1);
            textView.setText(texts[i]);
            Object object = objects == null ? texts[i] : objects[i];
            int position = i;
            view.setOnClickListener(v -> {
                if (mListener != null) {
                    mListener.onClickedView(v, object, position, mode);
                }
            });
            addView(view);
        }
        return this;
    }
}
