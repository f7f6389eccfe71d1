// Stand-in for XUI's TitleBar: a bar with a back image on the left and the page title.
package com.xuexiang.xui.widget.actionbar;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

public class TitleBar extends FrameLayout {

    private final ImageView mLeftImage;
    private final TextView mTitleText;

    public TitleBar(Context context) {
        this(context, null);
    }

    public TitleBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        int height = (int) (48 * getResources().getDisplayMetrics().density);
        mLeftImage = new ImageView(context);
        addView(mLeftImage, new LayoutParams(height, height, Gravity.START | Gravity.CENTER_VERTICAL));
        mTitleText = new TextView(context);
        mTitleText.setTextSize(18);
        addView(mTitleText, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        setMinimumHeight(height);
    }

    /**
     * The argument is ignored in this stub, which never makes room for the status bar, unlike XUI,
     * whose immersive TitleBar adds the status bar height.
     */
    public TitleBar setImmersive(boolean immersive) {
        return this;
    }

    public TitleBar setTitle(CharSequence title) {
        mTitleText.setText(title);
        return this;
    }

    public TitleBar setTitleColor(int color) {
        mTitleText.setTextColor(color);
        return this;
    }

    public TitleBar setLeftImageDrawable(Drawable drawable) {
        mLeftImage.setImageDrawable(drawable);
        return this;
    }

    public TitleBar setLeftClickListener(View.OnClickListener listener) {
        mLeftImage.setOnClickListener(listener);
        return this;
    }
}
