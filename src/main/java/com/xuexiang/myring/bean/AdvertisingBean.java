/*
 * Ad slot data with an int place id and a boxed platform code, both read through getters.
 */
package com.xuexiang.myring.bean;

/**
 * 广告位信息
 */
public class AdvertisingBean {

    private int adPlaceId;
    //0:默认 1:穿山甲 2:广点通
    private Integer adPlatform;

    public int getAdPlaceId() {
        return adPlaceId;
    }

    /**
     * Boxed Integer, so it can be null; unboxing a null into an int throws NullPointerException.
     */
    public Integer getAdPlatform() {
        return adPlatform;
    }
}
