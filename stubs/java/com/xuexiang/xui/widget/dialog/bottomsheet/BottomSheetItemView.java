// Stand-in for XUI's BottomSheetItemView: one grid cell (image over text) of a BottomSheet, carrying its tag.
package com.xuexiang.xui.widget.dialog.bottomsheet;

import android.content.Context;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

public class BottomSheetItemView extends LinearLayout {

    public BottomSheetItemView(Context context, int imageRes, CharSequence text, Object tag) {
        super(context);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER_HORIZONTAL);
        int padding = (int) (12 * getResources().getDisplayMetrics().density);
        setPadding(0, padding, 0, padding);
        ImageView image = new ImageView(context);
        image.setImageResource(imageRes);
        addView(image, new LayoutParams(padding * 4, padding * 4));
        TextView textView = new TextView(context);
        textView.setText(text);
        addView(textView);
        setTag(tag);
    }
}
