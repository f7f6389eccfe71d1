package com.xuexiang.myring.qqunion;

import android.app.Activity;
import android.util.Log;

import com.qq.e.ads.rewardvideo.RewardVideoAD;
import com.qq.e.ads.rewardvideo.RewardVideoADListener;
import com.qq.e.comm.util.AdError;

import java.util.Locale;
import java.util.Map;

/**
 * A GDT reward video. The constructor loads one; start() shows it, or the next one to load when
 * none is ready. Each video shows once, so callers load again after it closes.
 */
public class QQIncentiveVideo implements RewardVideoADListener {

    private RewardVideoAD rewardVideoAD;
    private String posId;
    private boolean adLoaded; // 广告是否已加载且未展示
    private boolean loading;
    /**
     * Set when start() finds no video ready, so the next loaded one is shown at once.
     */
    private boolean showOnLoad;
    Activity activity;
    GiftRainListener listener;

    public QQIncentiveVideo(String posId, Activity activity, GiftRainListener listener) {
        this.activity = activity;
        this.listener = listener;
        loadAD(posId);
    }

    /**
     * @param posId 广告对应的posId
     */
    public void loadAD(String posId) {
        this.posId = posId;
        adLoaded = false;
        loading = true;
        rewardVideoAD = new RewardVideoAD(activity, posId, this);
        rewardVideoAD.loadAD();
    }

    /**
     * Shows the loaded video once. Without one ready, shows the one loading, or loads one, when it
     * arrives.
     */
    public void start() {
        if (!adLoaded) {
            showOnLoad = true;
            if (!loading) {
                loadAD(posId);
            }
            return;
        }
        adLoaded = false;
        rewardVideoAD.showAD();
    }

    /**
     * 广告加载成功
     */
    @Override
    public void onADLoad() {
        loading = false;
        adLoaded = true;
        if (showOnLoad) {
            showOnLoad = false;
            start();
        }
    }

    @Override
    public void onVideoCached() {
    }

    @Override
    public void onADShow() {
    }

    @Override
    public void onADExpose() {
    }

    /**
     * 激励视频触发激励（观看视频大于一定时长或者视频播放完毕）
     */
    @Override
    public void onReward(Map<String, Object> map) {
        Log.i("AD_DEMO", "onReward");
    }

    @Override
    public void onADClick() {
    }

    @Override
    public void onVideoComplete() {
        listener.onVideoComplete();
    }

    @Override
    public void onADClose() {
        listener.onAdClose();
    }

    @Override
    public void onError(AdError adError) {
        loading = false;
        showOnLoad = false;
        Log.i("AD_DEMO", String.format(Locale.getDefault(), "onError, error code: %d, error msg: %s",
                adError.getErrorCode(), adError.getErrorMsg()));
    }

    public interface GiftRainListener {

        void onVideoComplete();

        void onAdClose();
    }
}
