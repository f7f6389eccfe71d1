/*
 * Fetches a splash ad into a container and moves the host activity on to MainActivity once the ad
 * is clicked, dismissed or fails to load. The starte overloads pick the position id, and
 * fetchSplashAD creates the SplashAD with this object as its listener. The canJump flag is shared
 * between the ad callbacks and the host's onPause and onResume. In next, it decides whether
 * navigation happens now or is only armed for the next call.
 */
package com.xuexiang.myring.qqunion;

import android.app.Activity;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import com.qq.e.ads.splash.SplashAD;
import com.qq.e.ads.splash.SplashADListener;
import com.qq.e.comm.util.AdError;
import com.xuexiang.myring.activity.MainActivity;
import com.xuexiang.xutil.app.ActivityUtils;

public class QQSplash implements SplashADListener {

    SplashAD splashAD;
    ViewGroup container;//开屏广告容器

    private long fetchSplashADTime = 0;
    /**
     * Never changed in this class, so fetchSplashAD always fetches and shows at once.
     */
    private boolean loadAdOnly = false; // 是否只拉取广告而不立即展示

    Activity activity;

    public QQSplash(Activity activity,ViewGroup container) {
        this.activity=activity;
        this.container=container;
    }


    public void starte(String adpos) {
        fetchSplashAD(activity, container, null, adpos, this, 0);
    }

    public void starte() {
        fetchSplashAD(activity, container, null, "YOUR_SPLASH_POS_ID", this,0);
    }

    /**
     * 拉取开屏广告
     *
     * @param activity      展示广告的activity
     * @param adContainer   展示广告的大容器
     * @param skipContainer 自定义的跳过按钮（当前未使用）
     * @param posId         广告位ID
     * @param adListener    广告状态监听器
     * @param fetchDelay    拉取广告的超时时长
     */
    private void fetchSplashAD(Activity activity, ViewGroup adContainer, View skipContainer,
                               String posId, SplashADListener adListener, int fetchDelay) {
        fetchSplashADTime = System.currentTimeMillis();
        // Both starte overloads pass a fetchDelay of 0, and each call replaces any earlier
        // SplashAD in the field.
        splashAD = new SplashAD(activity, posId, adListener, fetchDelay);
        if (loadAdOnly) {
            //拉取广告，不进行展示
            splashAD.fetchAdOnly();
        } else {
            splashAD.fetchAndShowIn(adContainer);
        }
    }

    /**
     * 广告曝光回调
     */
    public void onADExposure() {
        Log.i("AD_DEMO", "SplashADExposure");
    }

    public boolean canJump = false;

    /**
     * 广告点击回调
     */
    @Override
    public void onADClicked() {
        // When getExt returns null, an empty string is logged in place of the click URL.
        Log.i("AD_DEMO", "SplashADClicked clickUrl: " + (splashAD.getExt() != null ? splashAD.getExt().get("clickUrl") : ""));
        canJump = true;
        next();
    }


    /**
     * 广告倒计时回调
     *
     * @param millisUntilFinished 剩余毫秒数
     */
    @Override
    public void onADTick(long millisUntilFinished) {
        Log.i("AD_DEMO", "SplashADTick " + millisUntilFinished + "ms");
    }

    /**
     * 广告消失回调
     */
    @Override
    public void onADDismissed() {
        Log.i("AD_DEMO", "SplashADDismissed");
        canJump = true;
        next();
    }



    /**
     * 广告展示回调
     */
    public void onADPresent() {
    }

    /**
     * 广告加载成功回调
     *
     * @param expireTimestamp 广告过期时间
     */
    @Override
    public void onADLoaded(long expireTimestamp) {
        Log.i("AD_DEMO", "SplashADFetch expireTimestamp: " + expireTimestamp + ", eCPMLevel = " + splashAD.getECPMLevel());
    }

    /**
     * 广告加载失败回调
     *
     * @param adError 加载失败的错误码和错误信息
     */
    @Override
    public void onNoAD(AdError adError) {
        Log.i(
                "AD_DEMO",
                String.format("LoadSplashADFail, eCode=%d, errorMsg=%s", adError.getErrorCode(),
                        adError.getErrorMsg()));
        // Failure takes the same path as dismissal, so a missing ad still leads on to
        // MainActivity.
        canJump = true;
        next();
    }

    /**
     * Starts MainActivity and finishes the host only when canJump is already true; otherwise it
     * just sets canJump so the next call goes through.
     */
    private void next() {
        if (canJump) {
            ActivityUtils.startActivity(MainActivity.class);
            activity.finish();
        } else {
            canJump = true;
        }
    }

    /**
     * Meant for the host's onPause; it clears canJump so the following onResume only re-arms it.
     */
    public void onPause() {
        this.canJump = false;
    }

    /**
     * Navigates at once if canJump is still true; either way canJump ends up true. For example,
     * the first resume after a pause takes canJump from false to true without navigating.
     */
    public void onResume() {
        if (this.canJump) {
            this.next();
        }
        this.canJump = true;
    }


}
