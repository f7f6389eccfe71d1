package com.xuexiang.myring.constant;

/**
 * The app's keys with the open platforms.
 */
public class Constant {

    /**
     * Placeholders: the real keys are the ones registered with WeChat and QQ for this app.
     */
    public static final String WX_APP_ID = "wx0000000000000000";
    public static final String WX_SECRET = "00000000000000000000000000000000";
    public static final String QQ_APP_ID = "1000000000";
}
