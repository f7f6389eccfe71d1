/*
 * Every variant ends in the one call that builds a short toast on the application context. That
 * covers plain text, a string resource resolved through MyApp.getInstance(), and the info, success
 * and error methods, which all look the same.
 */
package com.xuexiang.myring.utils;

import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import androidx.annotation.StringRes;

import com.xuexiang.myring.MyApp;

/**
 * Toasts, posted to the main thread so that any thread may call them.
 */
public final class XToastUtils {

    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    public static void toast(CharSequence message) {
        // MyApp.getInstance() is read when the posted runnable runs on the main thread, not when
        // toast is called.
        MAIN.post(() -> Toast.makeText(MyApp.getInstance(), message, Toast.LENGTH_SHORT).show());
    }

    public static void toast(@StringRes int message) {
        toast(MyApp.getInstance().getString(message));
    }

    public static void info(String message) {
        toast(message);
    }

    public static void success(String message) {
        toast(message);
    }

    public static void error(String message) {
        toast(message);
    }
}
