package com.xuexiang.myring.utils;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.DisplayMetrics;
import android.util.Log;

import com.qq.e.ads.cfg.VideoOption;
import com.qq.e.ads.nativ.NativeExpressADView;
import com.qq.e.ads.nativ.NativeExpressMediaListener;
import com.qq.e.comm.util.AdError;

/**
 * Sizes and video settings shared by the GDT and Pangle ad requests.
 */
public class UIUtils {

    /**
     * GDT autoplay policies (Wi-Fi only, always) and the play policies they map to.
     */
    private static final int AUTO_PLAY_ALWAYS = 1;
    private static final int AUTO_PLAY_WIFI = 0;
    private static final int PLAY_POLICY_AUTO = 1;
    private static final int PLAY_POLICY_MANUAL = 2;

    /**
     * Video callbacks of the GDT express ads; they only log.
     */
    public static NativeExpressMediaListener mediaListener = new NativeExpressMediaListener() {

        @Override
        public void onVideoInit(NativeExpressADView nativeExpressADView) {
        }

        @Override
        public void onVideoLoading(NativeExpressADView nativeExpressADView) {
            Log.i("==--", "onVideoLoading");
        }

        @Override
        public void onVideoReady(NativeExpressADView nativeExpressADView, long l) {
            Log.i("==--", "onVideoReady");
        }

        @Override
        public void onVideoStart(NativeExpressADView nativeExpressADView) {
        }

        @Override
        public void onVideoPause(NativeExpressADView nativeExpressADView) {
        }

        @Override
        public void onVideoComplete(NativeExpressADView nativeExpressADView) {
        }

        @Override
        public void onVideoError(NativeExpressADView nativeExpressADView, AdError adError) {
            Log.i("==--", "onVideoError");
        }

        @Override
        public void onVideoPageOpen(NativeExpressADView nativeExpressADView) {
        }

        @Override
        public void onVideoPageClose(NativeExpressADView nativeExpressADView) {
        }

        @Override
        public void onVideoCached(NativeExpressADView nativeExpressADView) {
        }
    };

    /**
     * Muted autoplay on Wi-Fi; null without an intent, so the SDK default is kept.
     */
    public static VideoOption getVideoOption(Intent intent) {
        if (intent == null) {
            return null;
        }
        return new VideoOption.Builder()
                .setAutoPlayPolicy(AUTO_PLAY_WIFI)
                .setAutoPlayMuted(true)
                .build();
    }

    /**
     * Whether the loaded video ads will play by themselves: always, or on Wi-Fi only when Wi-Fi is
     * on; otherwise the user starts them.
     */
    public static int getVideoPlayPolicy(int autoPlayPolicy, Context context) {
        if (autoPlayPolicy == AUTO_PLAY_ALWAYS) {
            return PLAY_POLICY_AUTO;
        }
        if (autoPlayPolicy == AUTO_PLAY_WIFI) {
            ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo wifi = cm == null ? null : cm.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
            return wifi != null && wifi.isConnected() ? PLAY_POLICY_AUTO : PLAY_POLICY_MANUAL;
        }
        return PLAY_POLICY_MANUAL;
    }

    /**
     * Screen width in dp.
     */
    public static float getScreenWidthDp(Context context) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        return dm.widthPixels / dm.density;
    }

    /**
     * Screen height in dp.
     */
    public static float getHeight(Context context) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        return dm.heightPixels / dm.density;
    }
}
