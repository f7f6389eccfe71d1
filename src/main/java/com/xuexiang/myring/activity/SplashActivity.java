/*
 * Shows a full-screen splash for a short fixed time while it sends an encrypted request with
 * device details and gets the app's user data back. Two asynchronous events meet here: the end of
 * the splash time and the login response. splashFinished and MyApp.userBean let whichever comes
 * second call onSplashFinished, which checks the user's ad switch and either goes to MainActivity
 * or calls getAdvertising. There the server picks an ad platform, and errors fall back to the main
 * page.
 */
package com.xuexiang.myring.activity;

import android.os.Build;

import com.gyf.immersionbar.BarHide;
import com.gyf.immersionbar.ImmersionBar;
import com.music.player.lib.util.Logger;
import com.xuexiang.myring.MyApp;
import com.xuexiang.myring.R;
import com.xuexiang.myring.api.APIService;
import com.xuexiang.myring.bean.ActivateBean;
import com.xuexiang.myring.bean.AdvertisingBean;
import com.xuexiang.myring.constant.ParamUtil;
import com.xuexiang.myring.constant.RUtil;
import com.xuexiang.myring.core.http.subscriber.TipRequestSubscriber;
import com.xuexiang.myring.net.HttpData;
import com.xuexiang.myring.pangolin.PangolinSplash;
import com.xuexiang.myring.qqunion.QQSplash;
import com.xuexiang.myring.utils.ClipBoardUtil;
import com.xuexiang.myring.utils.RomUtils;
import com.xuexiang.myring.utils.SettingUtils;
import com.xuexiang.myring.utils.SystemUtil;
import com.xuexiang.myring.utils.XToastUtils;
import com.xuexiang.xhttp2.XHttp;
import com.xuexiang.xhttp2.exception.ApiException;
import com.xuexiang.xhttp2.model.ApiResult;
import com.xuexiang.xhttp2.request.CustomRequest;
import com.xuexiang.xhttp2.utils.HttpUtils;
import com.xuexiang.xui.widget.activity.BaseSplashActivity;
import com.xuexiang.xutil.app.ActivityUtils;
import com.xuexiang.xutil.tip.ToastUtils;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.HashMap;
import java.util.Map;

import me.jessyan.autosize.internal.CancelAdapt;

public class SplashActivity extends BaseSplashActivity implements CancelAdapt {

    /**
     * Read once in onCreateActivity and sent as "deviceNumber" with the login request.
     */
    String deviceNumber;
    QQSplash qqSplash;//广点通adsdk
    /**
     * Becomes true when the splash time runs out; the login response reads it to decide whether it
     * must call onSplashFinished itself.
     */
    boolean splashFinished;
    @Override
    protected void onCreateActivity() {
        ImmersionBar.with(this).hideBar(BarHide.FLAG_HIDE_BAR).init();
        initSplashView(R.mipmap.config_bg_splash);
        startSplash(true);//启动app
        // This must come before login(), because login puts deviceNumber straight into the request
        // parameters.
        deviceNumber = SystemUtil.getOnlyOneId(getApplicationContext());//获取设备唯一ID
        // The request is asynchronous. A response that arrives after the splash time runs
        // onSplashFinished again, unless the splash was left, so it moves on once
        // MyApp.userBean is set.
        login();

    }
    /**
     * 已获取到用户信息时按广告开关加载广告或进入MainActivity，否则提示网络连接失败
     */
    @Override
    protected void onSplashFinished() {
        // The flag is set before the user check so that a login response arriving later knows the
        // splash time is already over.
        splashFinished = true;
        if (MyApp.userBean!=null)//成功后进入
        {
            // Only a switch value of 1 loads an ad; any other value goes straight to MainActivity.
            if (MyApp.userBean.getAsrSwitch()==1)
            {
                getAdvertising("");//判断广告开关，如果开着则加载广告，否则直接执行 loginOrGoMainPage()
            }else {
                loginOrGoMainPage();
            }
        }else {
            // Nothing is retried here; the screen stays on the splash unless a later successful
            // response calls onSplashFinished again.
            XToastUtils.toast("网络连接失败");
        }
    }

    //================= 获取APP基本信息接口 =================
    private void login() {
        Map<String, Object> params = new HashMap<>();
        params.put("brand", RomUtils.getRomInfo().getName());
        params.put("deviceNumber", deviceNumber);
        params.put("phoneModel", SystemUtil.getSystemModel());
        // The clipboard text is sent as an invite code only when it is 8 to 15 characters long, so
        // a 10-character string is included and a 7-character one is left out.
        if (ClipBoardUtil.paste(this).length() >= 8 && ClipBoardUtil.paste(this).length() <= 15) {
            params.put("inviteCode", ClipBoardUtil.paste(this));
        }
        params.put("phoneType", "Android");
        params.put("systemVersion", Build.VERSION.RELEASE);
        params.put("userId", SettingUtils.getUerID(this));
        // The parameter map is turned into one string by ParamUtil, encrypted by
        // RUtil.publicEncrypt and posted as a JSON request body.
        final String param = ParamUtil.getParam(params);
        CustomRequest request = XHttp.custom();
       request.call(request.create(APIService.class)
                    .getSplash(HttpUtils.getJsonRequestBody(RUtil.publicEncrypt(param)))
            )
                    .subscribeWith(new TipRequestSubscriber<ApiResult<ActivateBean>>() {
                        @Override
                        protected void onSuccess(ApiResult<ActivateBean> apiResult) {
                            // Only code 200 stores the user; any other code leaves MyApp.userBean
                            // null, so onSplashFinished would show the failure toast.
                            if (apiResult.getCode() == 200) {
                                MyApp.userBean = apiResult.getData();
                                SettingUtils.saveUserID(SplashActivity.this, apiResult.getData().getUserId() + "");
                                // For example, with the 500 ms splash already over, splashFinished
                                // is true and the earlier call saw a null user, so this repeats it
                                // now that the user is set; if the splash is still running, its
                                // own end will make the call.
                                if (splashFinished && !isFinishing()) {
                                    onSplashFinished();
                                }
                            }
                        }
                        @Override
                        public void onError(ApiException e) {
                            super.onError(e);
                            ToastUtils.toast(e.getDisplayMessage());
                        }
                    });
    }

    private void loginOrGoMainPage() {
        // Finishing the splash after starting MainActivity keeps Back from returning to it.
        ActivityUtils.startActivity(MainActivity.class);
        finish();
    }
    //================= 获取广告 =================
    private void getAdvertising(String mScrollHeader) {
        Map<String, Object> params = new HashMap<>();
        // Ad place 1 is the slot asked for on this splash screen.
        params.put("adPlaceId", 1);
        params.put("userId", SettingUtils.getUerID(this));
        String param = ParamUtil.getParam(params);
        HttpData.getInstance().getAdvertising(param, new Observer<AdvertisingBean>() {
            @Override
            public void onSubscribe(Disposable d){}
            @Override
            public void onNext(AdvertisingBean bean) {
                Logger.e("XHttp", bean.getAdPlaceId() + "");
                // Platform 0 waits one second and then opens MainActivity, 1 shows a
                // PangolinSplash and 2 a QQSplash inside mWelcomeLayout; values outside 0 to 2
                // match no branch here.
                if (bean.getAdPlatform() == 0) {//广告平台ID 默认为 0 ： 默认。1：穿山甲 2：广点通
                    getWindow().getDecorView().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            loginOrGoMainPage();
                        }
                    },1000);
                }else if (bean.getAdPlatform() == 1){
                    new PangolinSplash(SplashActivity.this,mWelcomeLayout);
                }else if (bean.getAdPlatform() == 2){
                    qqSplash=new QQSplash(SplashActivity.this,mWelcomeLayout);
                    qqSplash.starte();
                }

            }

            @Override
            public void onError(Throwable e) {
                // A failed ad request still moves on to MainActivity, so an ad error cannot hold
                // the user on the splash.
                loginOrGoMainPage();
            }

            @Override
            public void onComplete() {

            }
        });
    }
    @Override
    protected long getSplashDurationMillis() {
        // The splash lasts 500 ms; the login response may arrive before or after this.
        return 500;
    }
}
