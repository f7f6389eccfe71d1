// Stand-in for XUtil's AppUtils: reads this app's version name.
package com.xuexiang.xutil.app;

import com.xuexiang.xutil.XUtil;

public final class AppUtils {

    public static String getAppVersionName() {
        try {
            return XUtil.getContext().getPackageManager().getPackageInfo(XUtil.getContext().getPackageName(), 0).versionName;
        } catch (Exception e) {
            return "";
        }
    }
}
