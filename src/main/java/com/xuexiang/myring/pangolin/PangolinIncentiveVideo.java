package com.xuexiang.myring.pangolin;

import android.app.Activity;
import android.util.Log;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTRewardVideoAd;
import com.xuexiang.myring.constant.TTAdManagerHolder;

/**
 * A Pangle reward video. The constructor loads one; starte() shows it, or the next one to load
 * when none is ready. Each video shows once, so callers load again after it closes.
 */
public class PangolinIncentiveVideo {

    Activity activity;
    GiftRainListener listener;
    private TTAdNative mTTAdNative;
    private TTRewardVideoAd mttRewardVideoAd;
    private String codeId;
    private int orientation;
    /**
     * Set when starte() finds no video ready, so the next loaded one is shown at once.
     */
    private boolean showOnLoad;
    private boolean loading;

    public PangolinIncentiveVideo(Activity activity, String codeId, int orientation, GiftRainListener listener) {
        this.activity = activity;
        this.listener = listener;
        mTTAdNative = TTAdManagerHolder.get().createAdNative(activity);
        loadAd(codeId, orientation);
    }

    /**
     * @param codeId      广告位ID
     * @param orientation 1：竖屏 2：横屏
     */
    public void loadAd(String codeId, int orientation) {
        this.codeId = codeId;
        this.orientation = orientation;
        loading = true;
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(codeId)
                .setSupportDeepLink(true)
                .setOrientation(orientation)
                .build();
        mTTAdNative.loadRewardVideoAd(adSlot, new TTAdNative.RewardVideoAdListener() {
            @Override
            public void onError(int code, String message) {
                Log.i("TT_AD_SDK", "reward video error: " + code + ", " + message);
                loading = false;
                showOnLoad = false;
                listener.onVideoError();
            }

            @Override
            public void onRewardVideoAdLoad(TTRewardVideoAd ad) {
                loading = false;
                mttRewardVideoAd = ad;
                mttRewardVideoAd.setRewardAdInteractionListener(interactionListener);
                if (showOnLoad) {
                    showOnLoad = false;
                    starte();
                }
            }

            @Override
            public void onRewardVideoCached() {
            }
        });
    }

    /**
     * Shows the loaded video once. Without one ready, shows the one loading, or loads one, when it
     * arrives.
     */
    public void starte() {
        if (mttRewardVideoAd == null) {
            showOnLoad = true;
            if (!loading) {
                loadAd(codeId, orientation);
            }
            return;
        }
        mttRewardVideoAd.showRewardVideoAd(activity);
        mttRewardVideoAd = null;
    }

    private TTRewardVideoAd.RewardAdInteractionListener interactionListener = new TTRewardVideoAd.RewardAdInteractionListener() {
        @Override
        public void onAdShow() {
        }

        @Override
        public void onAdVideoBarClick() {
        }

        @Override
        public void onAdClose() {
            listener.onAdClose();
        }

        @Override
        public void onVideoComplete() {
            listener.onVideoComplete();
        }

        @Override
        public void onVideoError() {
            listener.onVideoError();
        }

        @Override
        public void onRewardVerify(boolean rewardVerify, int rewardAmount, String rewardName) {
            Log.i("TT_AD_SDK", "reward verify: " + rewardVerify);
        }

        @Override
        public void onSkippedVideo() {
        }
    };

    public interface GiftRainListener {

        void onVideoComplete();

        void onVideoError();

        void onAdClose();
    }
}
