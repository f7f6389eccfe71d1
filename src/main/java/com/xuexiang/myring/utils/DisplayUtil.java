package com.xuexiang.myring.utils;

import android.content.Context;

/**
 * dp to px with the context's screen density.
 */
public class DisplayUtil {

    public static int dip2px(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }
}
