package com.xuexiang.myring;

import android.app.Application;

import com.qq.e.comm.managers.GDTADManager;
import com.xuexiang.myring.bean.ActivateBean;
import com.xuexiang.myring.constant.TTAdManagerHolder;
import com.xuexiang.xhttp2.XHttp;
import com.xuexiang.xutil.XUtil;

/**
 * The application: the signed-in user and the values the pages share.
 */
public class MyApp extends Application {

    /**
     * The server that the app's requests go to.
     */
    public static final String BASE_URL = "http://api.ringapp.example:8637/";

    public static ActivateBean userBean;
    public static String WX_BIND_APP_ID;
    public static String WX_BIND_APP_SECRET;
    public static boolean isSetting;
    public static String audioShareUrl;
    public static String wallpaperShareUrl;
    public static int isGoodyBagReward;
    public static String mQQNumber;

    private static MyApp sInstance;

    /**
     * -1: WeChat sign-in with the app's own keys, otherwise with the keys of the account to bind.
     */
    private int weChatAccount = -1;

    @Override
    public void onCreate() {
        super.onCreate();
        sInstance = this;
        XUtil.init(this);
        XHttp.init(this);
        XHttp.setBaseUrl(BASE_URL);
        TTAdManagerHolder.init(this);
        GDTADManager.getInstance().initWith(this, "YOUR_GDT_APP_ID");
    }

    public static MyApp getInstance() {
        return sInstance;
    }

    public int getWeChatAccount() {
        return weChatAccount;
    }

    public void setWeChatAccount(int weChatAccount) {
        this.weChatAccount = weChatAccount;
    }
}
