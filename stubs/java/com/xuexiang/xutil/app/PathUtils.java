// Stand-in for XUtil's PathUtils: the app's storage folders.
package com.xuexiang.xutil.app;

import android.os.Environment;

import com.xuexiang.xutil.XUtil;

public final class PathUtils {

    public static String getAppExtMusicPath() {
        return XUtil.getContext().getExternalFilesDir(Environment.DIRECTORY_MUSIC).getPath();
    }

    public static String getAppIntFilesPath() {
        return XUtil.getContext().getFilesDir().getPath();
    }

    public static String getExtRingtonesPath() {
        return Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_RINGTONES).getPath();
    }
}
