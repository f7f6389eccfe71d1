// Stand-in for XUtil's BarUtils: the navigation bar height.
package com.xuexiang.xutil.display;

import android.content.res.Resources;

public final class BarUtils {

    public static int getNavBarHeight() {
        Resources res = Resources.getSystem();
        int id = res.getIdentifier("navigation_bar_height", "dimen", "android");
        return id != 0 ? res.getDimensionPixelSize(id) : 0;
    }
}
