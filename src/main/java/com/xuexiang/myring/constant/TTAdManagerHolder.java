package com.xuexiang.myring.constant;

import android.content.Context;

import com.bytedance.sdk.openadsdk.TTAdConfig;
import com.bytedance.sdk.openadsdk.TTAdManager;
import com.bytedance.sdk.openadsdk.TTAdSdk;

/**
 * Starts the Pangle ad SDK once and hands out its manager.
 */
public class TTAdManagerHolder {

    /**
     * Placeholder: the real id is the one registered with Pangle for this app.
     */
    private static final String APP_ID = "5000000";

    private static boolean sInit;

    /**
     * Called by MyApp at start-up; later calls do nothing.
     */
    public static void init(Context context) {
        if (sInit) {
            return;
        }
        TTAdSdk.init(context, new TTAdConfig.Builder()
                .appId(APP_ID)
                .appName(context.getApplicationInfo().loadLabel(context.getPackageManager()).toString())
                .build());
        sInit = true;
    }

    public static TTAdManager get() {
        return TTAdSdk.getAdManager();
    }
}
