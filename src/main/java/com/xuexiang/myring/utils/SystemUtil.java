/*
 * Reads the device's ANDROID_ID from the secure settings and its model name from Build, through
 * static calls that need no set-up.
 */
package com.xuexiang.myring.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Build;
import android.provider.Settings;

/**
 * The device's id and model.
 */
public final class SystemUtil {

    /**
     * The device's unique id (ANDROID_ID).
     */
    @SuppressLint("HardwareIds")
    public static String getOnlyOneId(Context context) {
        String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        // A null id becomes an empty string, so callers never receive null.
        return id == null ? "" : id;
    }

    public static String getSystemModel() {
        return Build.MODEL;
    }
}
