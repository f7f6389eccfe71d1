package com.xuexiang.myring.douyin;

import com.bytedance.sdk.openadsdk.TTNativeExpressAd;

/**
 * One page of the video feed: type 1 is a video (cover and address), type 2 an ad.
 */
public class VideoBean {
    public int type;
    public TTNativeExpressAd ad;
    private String videoImg;
    private String videoUrl;

    public VideoBean(int type, TTNativeExpressAd ad, String videoImg, String videoUrl) {
        this.type = type;
        this.ad = ad;
        this.videoImg = videoImg;
        this.videoUrl = videoUrl;
    }

    public int getType() {
        return type;
    }

    public String getVideoImg() {
        return videoImg;
    }

    public String getVideoUrl() {
        return videoUrl;
    }
}
