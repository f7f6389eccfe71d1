/*
 * Loads a Pangle splash ad when constructed and shows its view in the container. Every ending goes
 * through next(), which opens MainActivity and finishes this activity: a load error, the loader's
 * timeout, a click, a skip, or the ad's time running out. An ad that arrives after the activity
 * has begun finishing is dropped without being shown.
 */
package com.xuexiang.myring.pangolin;

import android.app.Activity;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTSplashAd;
import com.xuexiang.myring.activity.MainActivity;
import com.xuexiang.myring.constant.TTAdManagerHolder;
import com.xuexiang.xutil.app.ActivityUtils;

/**
 * Loads a Pangle splash ad into the container as soon as it is made, and opens MainActivity when
 * the ad is clicked, skipped, over, fails or times out.
 */
public class PangolinSplash {

    /**
     * 开屏广告加载超时时间，单位毫秒
     */
    private static final int AD_TIME_OUT = 3000;

    Activity activity;
    ViewGroup container;//开屏广告容器

    public PangolinSplash(Activity activity, ViewGroup container) {
        this.activity = activity;
        this.container = container;
        loadSplashAd("YOUR_SPLASH_CODE_ID");
    }

    private void loadSplashAd(String codeId) {
        // Asks for an image sized 1080 by 1920 pixels.
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(codeId)
                .setSupportDeepLink(true)
                .setImageAcceptedSize(1080, 1920)
                .build();
        TTAdNative mTTAdNative = TTAdManagerHolder.get().createAdNative(activity);
        // AD_TIME_OUT is the loader's limit: if no ad has come after 3000 ms, onTimeout runs and
        // the app moves on.
        mTTAdNative.loadSplashAd(adSlot, new TTAdNative.SplashAdListener() {
            @Override
            public void onError(int code, String message) {
                Log.i("AD_DEMO", "SplashAdError " + code + ", " + message);
                next();
            }

            @Override
            public void onTimeout() {
                next();
            }

            @Override
            public void onSplashAdLoad(TTSplashAd ad) {
                // A finishing activity is already leaving, so the ad is neither shown nor given
                // listeners.
                if (ad == null || activity.isFinishing()) {
                    return;
                }
                // Clears the container so that only the splash view is in it.
                container.removeAllViews();
                container.addView(ad.getSplashView());
                ad.setSplashInteractionListener(new TTSplashAd.AdInteractionListener() {
                    @Override
                    public void onAdClicked(View view, int type) {
                        // A click leaves the splash just as a skip does.
                        next();
                    }

                    @Override
                    public void onAdShow(View view, int type) {
                    }

                    @Override
                    public void onAdSkip() {
                        next();
                    }

                    @Override
                    public void onAdTimeOver() {
                        next();
                    }
                });
            }
        }, AD_TIME_OUT);
    }

    /**
     * Leaves once: later callbacks find the activity finishing.
     */
    private void next() {
        if (activity.isFinishing()) {
            return;
        }
        ActivityUtils.startActivity(MainActivity.class);
        activity.finish();
    }
}
