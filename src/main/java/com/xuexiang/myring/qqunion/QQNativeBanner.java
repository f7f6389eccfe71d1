/*
 * Loads one native express ad for a given position id and shows it in a container supplied by the
 * caller, acting as its own load and render listener. refreshAd starts a request, and the SDK then
 * calls onADLoaded. That method swaps the new ad view into the container and renders it, and
 * onRenderSuccess unhides the container. Only the latest ad view is kept in a field, so each new
 * load destroys the previous one and onDestroy releases whichever is current. Failed loads and
 * most other callbacks only log or do nothing.
 */
package com.xuexiang.myring.qqunion;

import android.app.Activity;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import com.music.player.lib.util.Logger;
import com.qq.e.ads.cfg.VideoOption;
import com.qq.e.ads.nativ.ADSize;
import com.qq.e.ads.nativ.NativeExpressAD;
import com.qq.e.ads.nativ.NativeExpressADView;
import com.qq.e.ads.nativ.NativeExpressMediaListener;
import com.qq.e.comm.constants.AdPatternType;
import com.qq.e.comm.util.AdError;

import java.util.List;
import java.util.Locale;

public class QQNativeBanner implements
        NativeExpressAD.NativeExpressADListener {
    private NativeExpressAD nativeExpressAD; // 信息流
    /**
     * The ad view now in the container, kept so the next load or onDestroy can destroy it.
     */
    private NativeExpressADView nativeExpressADView;
    private boolean isPreloadVideo;
    Activity activity;
    ViewGroup bannerContainer;

    /**
     * Both arguments are stored as given, and the container is cleared and refilled by every
     * successful load.
     */
    public QQNativeBanner(Activity activity, ViewGroup bannerContainer) {
        this.activity = activity;
        this.bannerContainer = bannerContainer;
    }

    /**
     *
     * @param adpos 广告对应的posId
     */
    public void refreshAd(String adpos) {
        // 用原生组件实现信息流
        nativeExpressAD = new NativeExpressAD(activity, new ADSize(
                ADSize.FULL_WIDTH, ADSize.AUTO_HEIGHT), adpos,
                this);
        // Video ads start muted, and the option is set on the loader before loadAD so it covers
        // the requested ad.
        VideoOption videoOption = new VideoOption.Builder()
                .setAutoPlayPolicy(0)
                .setAutoPlayMuted(true)
                .build();
        nativeExpressAD.setVideoOption(videoOption);
        nativeExpressAD.setVideoPlayPolicy(1);// 设置视频播放策略
        // 拉取1条广告
        nativeExpressAD.loadAD(1);
    }

    /**
     * 拉取广告成功
     */
    @Override
    public void onADLoaded(List<NativeExpressADView> adList) {
        // The old view must be destroyed before the field is overwritten, since no other reference
        // to it is kept here afterwards.
        if (nativeExpressADView != null) {
            nativeExpressADView.destroy();
        }

        // 广告数据加载成功，广告会通过NativeExpressADView组件返回给java代码，并由ViewGroup承载。
        nativeExpressADView = adList.get(0);

        // Only video ads get the media listener, which does nothing but log loading, ready, error
        // and page events.
        if (nativeExpressADView.getBoundData().getAdPatternType() == AdPatternType.NATIVE_VIDEO) {
            nativeExpressADView.setMediaListener(mediaListener);
        }
        nativeExpressADView.render();

        // Clears any earlier child, including the previous ad view, so the container holds just
        // this ad.
        if (bannerContainer.getChildCount() > 0) {
            bannerContainer.removeAllViews();
        }

        bannerContainer.addView(nativeExpressADView);
    }

    @Override
    public void onRenderSuccess(NativeExpressADView nativeExpressADView) {
        Logger.i("==--", "调试2");
        // INVISIBLE and GONE both become VISIBLE once the ad renders, and a container that is
        // already visible is left alone.
        if (bannerContainer.getVisibility() == View.INVISIBLE || bannerContainer.getVisibility() == View.GONE) {
            bannerContainer.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 拉取广告失败
     *
     * @param error 错误码
     */
    @Override
    public void onNoAD(AdError error) {
        // A failed load only logs the code and message, and the container is not touched, so a
        // previously shown ad stays on screen.
        Logger.i(
                "==--",
                String.format(Locale.getDefault(), "onError, error code: %d, error msg: %s",
                        error.getErrorCode(), error.getErrorMsg()));
    }

    @Override
    public void onRenderFail(NativeExpressADView nativeExpressADView) {
        Logger.i("==--", "调试");
    }

    @Override
    public void onADExposure(NativeExpressADView adView) {

    }

    @Override
    public void onADClicked(NativeExpressADView adView) {

    }


    @Override
    public void onADClosed(NativeExpressADView adView) {
    }

    /**
     * 当广告打开浮层时调用，如打开全屏广告第二落地页
     */
    @Override
    public void onADOpenOverlay(NativeExpressADView adView) {
    }

    /**
     * 当广告打开浮层关闭时调用
     */
    @Override
    public void onADCloseOverlay(NativeExpressADView adView) {
    }

    /**
     * 当广告点击离开应用时调用
     */
    @Override
    public void onADLeftApplication(NativeExpressADView adView) {
    }

    /**
     * Call when the host is destroyed; it destroys the current ad view, but the field still points
     * at it afterwards.
     */
    public void onDestroy() {
        if (nativeExpressADView != null) {
            nativeExpressADView.destroy();
        }
    }

    /**
     * Attached in onADLoaded to video ads only.
     */
    private NativeExpressMediaListener mediaListener = new NativeExpressMediaListener() {

        @Override
        public void onVideoInit(NativeExpressADView nativeExpressADView) {

        }

        @Override
        public void onVideoLoading(NativeExpressADView nativeExpressADView) {
            Log.i("==--","onVideoLoading");
        }

        @Override
        public void onVideoReady(NativeExpressADView nativeExpressADView, long l) {
            Log.i("==--","onVideoReady");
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
            Log.i("TT_AD_SDK", "onVideoError");
        }
        @Override
        public void onVideoPageOpen(NativeExpressADView nativeExpressADView) {
            Log.i("TT_AD_SDK", "onVideoPageOpen");
        }

        @Override
        public void onVideoPageClose(NativeExpressADView nativeExpressADView) {
            Log.i("TT_AD_SDK", "onVideoPageClose");
        }

        @Override
        public void onVideoCached(NativeExpressADView nativeExpressADView) {

        }
    };

}
