// Stand-in for XUI's SuperTextView: a clickable row with a text on the left (android:text) and one on the right.
package com.xuexiang.xui.widget.textview.supertextview;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Reads only android:text for the left label; XUI's own SuperTextView attributes for left, centre
 * and right texts, icons and dividers are ignored, so the right text can only be set in code.
 */
public class SuperTextView extends LinearLayout {

    public interface OnSuperTextViewClickListener {

        void onClick(SuperTextView superTextView);
    }

    private final TextView mRightTextView;

    public SuperTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        TypedArray a = context.obtainStyledAttributes(attrs, new int[]{android.R.attr.text});
        TextView leftTextView = new TextView(context);
        leftTextView.setText(a.getText(0));
        a.recycle();
        addView(leftTextView, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        mRightTextView = new TextView(context);
        addView(mRightTextView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }

    public SuperTextView setRightString(CharSequence rightString) {
        mRightTextView.setText(rightString);
        return this;
    }

    public SuperTextView setRightTextColor(int color) {
        mRightTextView.setTextColor(color);
        return this;
    }

    public TextView getRightTextView() {
        return mRightTextView;
    }

    public SuperTextView setOnSuperTextViewClickListener(OnSuperTextViewClickListener listener) {
        setOnClickListener(v -> listener.onClick(this));
        return this;
    }
}
