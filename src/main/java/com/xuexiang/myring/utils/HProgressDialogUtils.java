/*
 * Keeps one horizontal ProgressDialog in a static field. Showing a new dialog first dismisses the
 * old one. Download callbacks update it through setMax and onLoading. cancel dismisses and forgets
 * it, after which updates do nothing.
 */
package com.xuexiang.myring.utils;

import android.app.ProgressDialog;
import android.content.Context;

/**
 * A horizontal progress dialog for downloads; one at a time.
 */
public final class HProgressDialogUtils {

    private static ProgressDialog sHorizontalProgressDialog;

    /**
     * Shows the dialog with the title; isShowSize shows the bytes done and the total beside the bar.
     */
    public static void showHorizontalProgressDialog(Context context, String title, boolean isShowSize) {
        cancel();
        sHorizontalProgressDialog = new ProgressDialog(context);
        sHorizontalProgressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        sHorizontalProgressDialog.setTitle(title);
        // A back press or an outside touch cannot close it; only cancel() does.
        sHorizontalProgressDialog.setCancelable(false);
        if (!isShowSize) {
            // A null format hides the "done/total" numbers beside the bar.
            sHorizontalProgressDialog.setProgressNumberFormat(null);
        }
        sHorizontalProgressDialog.show();
    }

    public static void setMax(long max) {
        // A total of 0 or less, such as an unknown size, leaves the max as it was.
        if (sHorizontalProgressDialog != null && max > 0) {
            sHorizontalProgressDialog.setMax((int) max);
        }
    }

    public static void onLoading(long total, long current) {
        if (sHorizontalProgressDialog != null) {
            setMax(total);
            sHorizontalProgressDialog.setProgress((int) current);
        }
    }

    public static void cancel() {
        if (sHorizontalProgressDialog != null) {
            sHorizontalProgressDialog.dismiss();
            sHorizontalProgressDialog = null;
        }
    }
}
