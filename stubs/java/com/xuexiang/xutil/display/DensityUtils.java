// Stand-in for XUtil's DensityUtils: dp and px conversions.
package com.xuexiang.xutil.display;

import android.content.Context;
import android.content.res.Resources;

public final class DensityUtils {

    public static int dip2px(float dpValue) {
        return (int) (dpValue * Resources.getSystem().getDisplayMetrics().density + 0.5f);
    }

    public static int px2dip(Context context, float pxValue) {
        return (int) (pxValue / context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
