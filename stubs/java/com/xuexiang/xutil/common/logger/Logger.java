// Stand-in for XUtil's Logger.
package com.xuexiang.xutil.common.logger;

import android.util.Log;

public final class Logger {

    public static void i(String msg) {
        Log.i("XUtil", msg);
    }
}
