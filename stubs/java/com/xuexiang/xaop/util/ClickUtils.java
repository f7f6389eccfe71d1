// Stand-in for XAOP's ClickUtils: tells a second click on the same view within the interval.
package com.xuexiang.xaop.util;

import android.os.SystemClock;
import android.view.View;

public final class ClickUtils {

    private static long sLastClickTime;
    private static int sLastViewId;

    public static boolean isFastDoubleClick(View view) {
        return isFastDoubleClick(view, 1000);
    }

    public static boolean isFastDoubleClick(View view, long interval) {
        long now = SystemClock.uptimeMillis();
        boolean fast = view.getId() == sLastViewId && now - sLastClickTime < interval;
        sLastClickTime = now;
        sLastViewId = view.getId();
        return fast;
    }
}
