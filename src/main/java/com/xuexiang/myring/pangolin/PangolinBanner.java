/*
 * Requests one Pangle express banner for a code id and shows it in the container once it renders.
 * advertising() builds an ad slot whose width is the set width or the screen width in dp, then
 * loads. On load it destroys any previous ad, binds listeners to the new one and renders it. A
 * successful render replaces the container's views with the ad's view and makes the container
 * visible; a dislike empties it. Load and render failures are only logged, leaving the container
 * as it was.
 */
package com.xuexiang.myring.pangolin;

import android.app.Activity;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdDislike;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.xuexiang.myring.constant.TTAdManagerHolder;
import com.xuexiang.myring.utils.UIUtils;

import java.util.List;

/**
 * A Pangle express banner in the given container. The constructor loads the first one;
 * advertising() loads again. The container shows the ad once it renders, and is emptied when
 * the user dislikes it.
 */
public class PangolinBanner {

    Activity activity;
    FrameLayout mExpressContainer;
    private TTAdNative mTTAdNative;
    private TTNativeExpressAd mTTAd;
    /**
     * Banner width in dp; 0 takes the screen width.
     */
    private int width;

    public PangolinBanner(Activity activity, int width, FrameLayout mExpressContainer, String codeId) {
        this.activity = activity;
        this.width = width;
        this.mExpressContainer = mExpressContainer;
        // One ad loader per banner, reused by every advertising() call.
        mTTAdNative = TTAdManagerHolder.get().createAdNative(activity);
        advertising(codeId);
    }

    /**
     * @param codeId 广告位ID
     */
    public void advertising(String codeId) {
        // A width of 0 or less falls back to the full screen width; for example, a 360 dp wide
        // screen gives 360.
        float expressViewWidth = width > 0 ? width : UIUtils.getScreenWidthDp(activity);
        // 高度为0时由SDK自适应
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(codeId)
                .setSupportDeepLink(true)
                .setAdCount(1)
                .setExpressViewAcceptedSize(expressViewWidth, 0)
                .build();
        mTTAdNative.loadBannerExpressAd(adSlot, new TTAdNative.NativeExpressAdListener() {
            @Override
            public void onError(int code, String message) {
                Log.i("TT_AD_SDK", "banner error: " + code + ", " + message);
            }

            @Override
            public void onNativeExpressAdLoad(List<TTNativeExpressAd> ads) {
                if (ads == null || ads.size() == 0) {
                    return;
                }
                // The previous ad is destroyed only once a new one has arrived, so a failed reload
                // leaves the current banner in place.
                if (mTTAd != null) {
                    mTTAd.destroy();
                }
                mTTAd = ads.get(0);
                bindAdListener(mTTAd);
                // The ad's view reaches the container only in onRenderSuccess, not here.
                mTTAd.render();
            }
        });
    }

    private void bindAdListener(TTNativeExpressAd ad) {
        ad.setExpressInteractionListener(new TTNativeExpressAd.ExpressAdInteractionListener() {
            @Override
            public void onAdClicked(View view, int type) {
            }

            @Override
            public void onAdShow(View view, int type) {
            }

            @Override
            public void onRenderFail(View view, String msg, int code) {
                Log.i("TT_AD_SDK", "banner render fail: " + msg + code);
            }

            @Override
            public void onRenderSuccess(View view, float width, float height) {
                mExpressContainer.setVisibility(View.VISIBLE);
                // Clearing first keeps a single banner in the container after each reload.
                mExpressContainer.removeAllViews();
                mExpressContainer.addView(view);
            }
        });
        ad.setDislikeCallback(activity, new TTAdDislike.DislikeInteractionCallback() {
            @Override
            public void onSelected(int position, String value) {
                //用户选择不喜欢原因后，移除广告展示
                mExpressContainer.removeAllViews();
            }

            @Override
            public void onCancel() {
            }

            @Override
            public void onRefuse() {
            }
        });
    }
}
