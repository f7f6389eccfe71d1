/*
 * Shows a full-screen, non-cancelable dialog that only its close button can dismiss, and fills its
 * ad container after layout. Once the layout has a measured width, a server request for ad place
 * 38 picks the ad network. Platform 1 loads a banner express ad sized to that width, platform 2
 * hands the container to QQNativeBanner, and any other value leaves it empty. The share button
 * forwards the stored wallpaper or ring bean to one DialogUtils kept for the life of this object.
 */
package com.xuexiang.myring.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdConstant;
import com.bytedance.sdk.openadsdk.TTAdDislike;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTAppDownloadListener;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.music.player.lib.bean.RingInfoListBean;
import com.music.player.lib.util.Logger;
import com.xuexiang.myring.R;
import com.xuexiang.myring.bean.AdvertisingBean;
import com.xuexiang.myring.bean.WallpaperBean;
import com.xuexiang.myring.constant.ParamUtil;
import com.xuexiang.myring.net.HttpData;
import com.xuexiang.myring.qqunion.QQNativeBanner;
import com.xuexiang.myring.utils.SettingUtils;
import com.xuexiang.xutil.display.DensityUtils;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Full-screen "setting done" dialog with a banner ad and a share button. setData must be called
 * with the item before the share button is tapped.
 */
public class OKDialog {
    /**
     * Must be an Activity, because bindDislike and the platform-2 banner both cast it.
     */
    Context mContext;
    /**
     * One instance serves every share tap, and each tap makes shareDialog recreate its SDK
     * handles.
     */
    DialogUtils dialogUtils;
    /**
     * Either bean or both may be set. The share tap uses bean when it is non-null and otherwise
     * ringBean, which may itself still be null.
     */
    WallpaperBean.WallpaperListBean bean;
    RingInfoListBean ringBean;
    private TTAdNative mTTAdNative;
    /**
     * Holds the most recently loaded express ad; each successful load replaces it.
     */
    private TTNativeExpressAd mTTAd;

    public OKDialog(Context context) {
        mContext = context;
        dialogUtils = new DialogUtils();
        // The permission request and the ad-native creation happen once per OKDialog, before any
        // ad load.
        TTAdSdk.getAdManager().requestPermissionIfNecessary(context);
        mTTAdNative = TTAdSdk.getAdManager().createAdNative(context);
    }

    /**
     * Stores the item to share. The share button prefers this wallpaper bean
     * whenever it is non-null.
     */
    public void setData(WallpaperBean.WallpaperListBean bean) {
        this.bean = bean;
    }

    /**
     * If a wallpaper bean was set earlier, setting a ring does not change what the share button
     * shares.
     */
    public void setData(RingInfoListBean ringBean) {
        this.ringBean = ringBean;
    }

    public void showSetDoneDialog() {

        final Dialog dialog = new Dialog(mContext, R.style.HelpDialog);
        LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        ConstraintLayout layout = (ConstraintLayout) inflater.inflate(R.layout.dialog_setting_ok, null);
        dialog.setContentView(layout);
        FrameLayout express_container = dialog.findViewById(R.id.express_container);
        dialog.findViewById(R.id.btn_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        // Posting delays the ad request until after layout, so getMeasuredWidth returns the
        // laid-out width instead of 0.
        layout.post(new Runnable() {
            @Override
            public void run() {
                getAdvertising(38, express_container, layout);
                Logger.i("XHttp", layout.getMeasuredWidth() + "");
            }
        });

        dialog.findViewById(R.id.share_tv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (bean != null) {
                    dialogUtils.shareDialog(mContext, bean);
                } else {
                    dialogUtils.shareDialog(mContext, ringBean);
                }
            }
        });

        // The window size is set after setContentView and before show, which stretches the dialog
        // to the full screen.
        Window window = dialog.getWindow();
        WindowManager.LayoutParams wl = window.getAttributes();
        wl.width = WindowManager.LayoutParams.MATCH_PARENT;
        wl.height = WindowManager.LayoutParams.MATCH_PARENT;
        window.setAttributes(wl);

        // The transparent background leaves only the layout's own drawing visible.
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // Neither the back key nor an outside touch closes the dialog; btn_close is its only
        // dismiss path.
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }


    /**
     * width is the measured width in px, converted to the dp the SDK takes, e.g. 1080 at density
     * 3.0 gives 360. A height of 0 lets the SDK choose the height.
     */
    private void loadExpressAd(String codeId, FrameLayout mExpressContainer, int width) {
        // Clearing first removes any earlier ad before the new request. setAdCount(1) asks for a
        // single ad, and only ads.get(0) is used.
        mExpressContainer.removeAllViews();
        AdSlot adSlot = new AdSlot.Builder().
                setCodeId(codeId).setSupportDeepLink(true).setAdCount(1).setExpressViewAcceptedSize(DensityUtils.px2dip(mContext, width), 0).build();

        mTTAdNative.loadBannerExpressAd(adSlot, new TTAdNative.NativeExpressAdListener() {
            @Override
            public void onError(int code, String message) {
                Logger.i("==--", "load error : " + code + ", " + message);
                // On a load error the container stays empty.
                mExpressContainer.removeAllViews();

            }

            @Override
            public void onNativeExpressAdLoad(List<TTNativeExpressAd> ads) {
                // For a null or empty list nothing is shown, and mTTAd keeps its previous value.
                if (ads == null || ads.size() == 0) {
                    return;
                }
                mTTAd = ads.get(0);
                bindAdListener(mTTAd, mExpressContainer);
                // render() reports through the listener bound just above, so binding must come
                // first. The view enters the container only on onRenderSuccess.
                mTTAd.render();

            }
        });
    }

    /**
     * Only a successful render puts the ad view into the container, replacing whatever was there.
     * Clicks, shows and render failures are ignored.
     */
    private void bindAdListener(TTNativeExpressAd ad, FrameLayout mExpressContainer) {
        ad.setExpressInteractionListener(new TTNativeExpressAd.ExpressAdInteractionListener() {
            @Override
            public void onAdClicked(View view, int type) {
            }

            @Override
            public void onAdShow(View view, int type) {
            }

            @Override
            public void onRenderFail(View view, String msg, int code) {
            }

            @Override
            public void onRenderSuccess(View view, float width, float height) {
                mExpressContainer.setVisibility(View.VISIBLE);
                mExpressContainer.removeAllViews();
                mExpressContainer.addView(view);
            }
        });
        bindDislike(ad, mExpressContainer);
        // Download callbacks are registered only for ads whose interaction type is download, and
        // every callback is empty.
        if (ad.getInteractionType() != TTAdConstant.INTERACTION_TYPE_DOWNLOAD) {
            return;
        }
        ad.setDownloadListener(new TTAppDownloadListener() {
            @Override
            public void onIdle() {
            }

            @Override
            public void onDownloadActive(long totalBytes, long currBytes, String fileName, String appName) {
            }

            @Override
            public void onDownloadPaused(long totalBytes, long currBytes, String fileName, String appName) {
            }

            @Override
            public void onDownloadFailed(long totalBytes, long currBytes, String fileName, String appName) {
            }

            @Override
            public void onDownloadFinished(long totalBytes, String fileName, String appName) {
            }

            @Override
            public void onInstalled(String fileName, String appName) {
            }
        });
    }

    private void bindDislike(TTNativeExpressAd ad, FrameLayout mExpressContainer) {

        // mContext must be an Activity, or this cast throws.
        ad.setDislikeCallback((Activity) mContext, new TTAdDislike.DislikeInteractionCallback() {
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


    /**
     * Puts the place id and the stored user id into a map, passes it through ParamUtil.getParam,
     * and subscribes to the result. Errors are swallowed, so a failed request leaves the ad area
     * empty.
     */
    private void getAdvertising(int adPlaceId, FrameLayout express_container, View layout) {
        Map<Object, Object> map = new HashMap<>();
        map.put("adPlaceId", adPlaceId);
        map.put("userId", SettingUtils.getUerID(mContext));
        HttpData.getInstance().getAdvertising(ParamUtil.getParam(map), new Observer<AdvertisingBean>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(AdvertisingBean advertisingBeanBaseResult) {
                Logger.e("XHttp", advertisingBeanBaseResult.getAdPlaceId() + "");
                // Platform 1 uses the width measured when the response arrives, and platform 2
                // builds a QQNativeBanner into the same container. Any other value shows nothing.
                if (advertisingBeanBaseResult.getAdPlatform() == 1) {
                    loadExpressAd("YOUR_CSJ_AD_CODE_ID", express_container, layout.getMeasuredWidth());
                } else if (advertisingBeanBaseResult.getAdPlatform() == 2) {
                    new QQNativeBanner((Activity) mContext, express_container).refreshAd("YOUR_GDT_POS_ID");
                }
            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onComplete() {

            }
        });
    }

}
