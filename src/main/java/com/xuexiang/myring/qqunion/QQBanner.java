package com.xuexiang.myring.qqunion;

import android.app.Activity;
import android.view.ViewGroup;

/**
 * A QQNativeBanner that keeps its posId, so starte() loads it again into the same container.
 */
public class QQBanner extends QQNativeBanner {

    private String posId;

    public QQBanner(Activity activity, ViewGroup bannerContainer, String posId) {
        super(activity, bannerContainer);
        this.posId = posId;
    }

    public void starte() {
        refreshAd(posId);
    }
}
