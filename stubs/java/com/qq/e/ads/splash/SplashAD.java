// Stand-in for the GDT ad SDK's SplashAD: shows a plain "AD" view and is dismissed at once (on the main thread).
package com.qq.e.ads.splash;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.HashMap;
import java.util.Map;

public class SplashAD {

    private final Activity activity;
    private final SplashADListener listener;

    /**
     * fetchDelay is ignored and onADTick never fires; the SDK counts the ad down with ticks before
     * dismissing it.
     */
    public SplashAD(Activity activity, String posId, SplashADListener listener, int fetchDelay) {
        this.activity = activity;
        this.listener = listener;
    }

    public void fetchAdOnly() {
        new Handler(Looper.getMainLooper()).post(() -> listener.onADLoaded(System.currentTimeMillis() + 30 * 60 * 1000));
    }

    public void fetchAndShowIn(ViewGroup container) {
        new Handler(Looper.getMainLooper()).post(() -> {
            listener.onADLoaded(System.currentTimeMillis() + 30 * 60 * 1000);
            TextView text = new TextView(activity);
            text.setText("AD");
            text.setGravity(Gravity.CENTER);
            container.addView(text);
            listener.onADPresent();
            listener.onADExposure();
            listener.onADDismissed();
        });
    }

    public Map<String, Object> getExt() {
        return new HashMap<>();
    }

    public String getECPMLevel() {
        return "";
    }
}
