// Stand-in for XUtil's ClickUtils: tells a second tap within half a second.
package com.xuexiang.xutil.common;

import android.os.SystemClock;
import android.view.View;

public final class ClickUtils {

    private static long sLastClickTime;
    private static int sLastViewId;

    public static boolean isFastDoubleClick(View view) {
        long now = SystemClock.uptimeMillis();
        boolean fast = view.getId() == sLastViewId && now - sLastClickTime < 500;
        sLastClickTime = now;
        sLastViewId = view.getId();
        return fast;
    }
}
