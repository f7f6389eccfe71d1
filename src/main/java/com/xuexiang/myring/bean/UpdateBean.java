/*
 * Holds the answer of an update check: a status code for whether and how to update, and the
 * address to download from.
 */
package com.xuexiang.myring.bean;

/**
 * 版本更新
 */
public class UpdateBean {

    //0:无更新 1:有更新 2:强制更新
    private int verStatus;
    private String downUrl;

    public int getVerStatus() {
        return verStatus;
    }

    public String getDownUrl() {
        return downUrl;
    }
}
