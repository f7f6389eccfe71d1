/*
 * Shows the coins earned for a finished task and, when the user's asr switch is 1 and codeId is
 * not "0", offers to double them through a rewarded video. initViews reads the gold_type,
 * gold_codeId and json arguments, fills the texts and requests ad placement 4 for the bottom
 * banner. A draw_gold tap requests placement 5; getAdvertising reads the server's platform choice
 * and starts the Pangolin or QQ video, whose onAdClose calls getSigninDouble or getSubmit.
 * newDatas then toasts and closes the screen after one second. types, codeId and goldBean, set
 * once in initViews, are shared by all these callbacks.
 */
package com.xuexiang.myring.fragment;

import android.graphics.Color;
import android.os.Handler;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdConstant;
import com.bytedance.sdk.openadsdk.TTAdDislike;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAppDownloadListener;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.music.player.lib.util.Logger;
import com.xuexiang.myring.MyApp;
import com.xuexiang.myring.R;
import com.xuexiang.myring.bean.AdvertisingBean;
import com.xuexiang.myring.bean.GoldBean;
import com.xuexiang.myring.constant.ParamUtil;
import com.xuexiang.myring.constant.TTAdManagerHolder;
import com.xuexiang.myring.core.BaseFragment;
import com.xuexiang.myring.core.BaseView;
import com.xuexiang.myring.mvp.home.present.GoldDoublePresentImpl;
import com.xuexiang.myring.net.HttpData;
import com.xuexiang.myring.pangolin.PangolinIncentiveVideo;
import com.xuexiang.myring.qqunion.QQIncentiveVideo;
import com.xuexiang.myring.qqunion.QQNativeBanner;
import com.xuexiang.myring.utils.SettingUtils;
import com.xuexiang.myring.utils.XToastUtils;
import com.xuexiang.xpage.annotation.Page;
import com.xuexiang.xpage.enums.CoreAnim;
import com.xuexiang.xui.widget.actionbar.TitleBar;
import com.xuexiang.xutil.display.DensityUtils;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Opened with the present animation; it also acts as the BaseView handed to GoldDoublePresentImpl
 * in initViews.
 */
@Page(anim = CoreAnim.present)
public class DoubleAwardFragment extends BaseFragment implements BaseView<GoldBean> {
    @BindView(R.id.award_gold_numebr)
    TextView mGold;
    @BindView(R.id.coinToBalance)
    TextView coinToBalance;
    @BindView(R.id.my_gold_layout)
    LinearLayout my_gold_layout;
    @BindView(R.id.abandon)
    TextView abandon;
    @BindView(R.id.draw_gold)
    TextView draw_gold;
    @BindView(R.id.double_iv)
    ImageView double_iv;
    @BindView(R.id.express_container)
    FrameLayout mExpressContainer;//信息流模板
    @BindView(R.id.double_layout)
    RelativeLayout double_layout;
    @BindView(R.id.share_double_layout)
    LinearLayout share_double_layout;
    /**
     * Measured width of double_layout in pixels; stays 0 until the banner branch of getAdvertising
     * reads it after layout, and loadExpressAd converts it to dp.
     */
    int layoutWidth = 0;
    /**
     * Task name from the gold_type argument; shown in the message and compared with "签到" to pick
     * which double request to send.
     */
    private String types;
    /**
     * Ad code from gold_codeId; the value "0" means the reward is final and no doubling is
     * offered.
     */
    private String codeId;
    GoldBean goldBean;
    GoldDoublePresentImpl goldDoublePresent;
    /**
     * Created under the same switch and codeId checks that OnClick applies before requesting
     * placement 5.
     */
    QQIncentiveVideo qqIncentiveVideo;
    @Override
    protected TitleBar initTitle() {
        return null;
    }
    @Override
    protected void initViews() {
         // The arguments must hold gold_type, gold_codeId and json, because codeId and types are
         // dereferenced directly below and in the video callbacks.
         types = getArguments().getString("gold_type");
         codeId = getArguments().getString("gold_codeId");
         goldBean = JSON.parseObject(getArguments().getString("json"),GoldBean.class);

       // Switch 1 shows the balance row, the abandon link and ads; any other value shows a plain
       // confirm button that only closes the screen.
       if (MyApp.userBean.getAsrSwitch() == 1){
           my_gold_layout.setVisibility(View.VISIBLE);
           abandon.setVisibility(View.VISIBLE);
           // mTTAdNative is created only in this branch, which is also the only path that calls
           // getAdvertising(4) and so reaches loadExpressAd.
           mTTAdNative = TTAdManagerHolder.get().createAdNative(getActivity());
           // codeId 为 "0" 时不提供加倍
           if (codeId.equals("0")){
               mGold.setText("恭喜您完成"+types+" 获得"+goldBean.getGetCoin()+"金币");
               draw_gold.setText("已领取成功");
               double_iv.setVisibility(View.GONE);
           }else {
               mGold.setText("恭喜您完成"+types+" 获得"+goldBean.getGetCoin()+"金币");
               draw_gold.setText("点击领取 x2 倍");
               double_iv.setVisibility(View.VISIBLE);

               // Closing the QQ video sends the double request whether or not the video finished,
               // since onVideoComplete does nothing.
               qqIncentiveVideo = new QQIncentiveVideo("YOUR_QQ_REWARD_VIDEO_ID", getActivity(), new QQIncentiveVideo.GiftRainListener() {
                   @Override
                   public void onVideoComplete() {

                   }

                   @Override
                   public void onAdClose() {
                       if (types.equals("签到")){
                           getSigninDouble();
                       }else {
                           getSubmit();
                       }
                   }
               });
           }
           // The span starts one past "得" and ends before the last "金", so for getGetCoin 10 the
           // text ends in "获得10金币" and only "10" is coloured.
           SpannableStringBuilder spannable = new SpannableStringBuilder(mGold.getText().toString());//定义一个SpannableString对象
           spannable.setSpan(new ForegroundColorSpan(Color.BLUE),
                   mGold.getText().toString().indexOf("得")+1,
                   mGold.getText().toString().lastIndexOf("金"),
                   Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);//设置金币数前景色为蓝色
           mGold.setText(spannable);
           // Placement 4 asks the server which platform serves the bottom banner; the answer is
           // handled in getAdvertising's onNext.
           getAdvertising(4);//底部横幅广告位

       }else {
           my_gold_layout.setVisibility(View.GONE);
           abandon.setVisibility(View.GONE);
           draw_gold.setText("确认");
       }
        // The balance line is filled on both switch paths.
        coinToBalance.setText(goldBean.getCoin()+"≈"+goldBean.getCoinToBalance()+"元");
         // Created here so getSubmit and getSigninDouble, called from the video close callbacks,
         // have a presenter to send through.
         goldDoublePresent = new GoldDoublePresentImpl(this);

        // Built on every path, unlike qqIncentiveVideo, but started only from getAdvertising(5);
        // its close callback picks the request the same way as the QQ one.
        pangolinIncentiveVideo = new PangolinIncentiveVideo(getActivity(), "YOUR_PANGLE_REWARD_VIDEO_ID", 1, new PangolinIncentiveVideo.GiftRainListener() {
            @Override
            public void onVideoError() {
            }

            @Override
            public void onVideoComplete() {

            }

            @Override
            public void onAdClose() {
                if (types.equals("签到")){
                    getSigninDouble();
                }else {
                    getSubmit();
                }
            }
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_double_award;
    }
    /**
     * close and abandon fall through to the same exit; draw_gold either starts the doubling flow
     * or, when doubling is off, just closes.
     */
    @OnClick({R.id.draw_gold, R.id.abandon, R.id.close})
    void OnClick(View view) {
        switch (view.getId()) {
            case R.id.close:
            case R.id.abandon:
                popToBack();
                break;
            case R.id.draw_gold:
                if (MyApp.userBean.getAsrSwitch() == 1){
                    if (!codeId.equals("0") && codeId != null){
                        // Placement 5 is the doubling video; the coins are doubled only after the
                        // chosen video closes.
                        getAdvertising(5);//加倍激励视频广告位
                    }else {
                        popToBack();
                    }
                }else {
                    popToBack();
                }
                break;
            default:
                break;
        }
    }

    /**
     * Sends userId and the coin count earned for the task through the presenter's getGoldDouble;
     * used for every task type except "签到".
     */
    public void getSubmit(){
        Map<String,Object> map = new HashMap<>();
        map.put("userId", SettingUtils.getUerID(getActivity()));
        map.put("coin",goldBean.getGetCoin());
        goldDoublePresent.getGoldDouble(ParamUtil.getParam(map));
    }
    /**
     * Same parameters as getSubmit, but routed to the presenter's sign-in double request.
     */
    public void getSigninDouble(){
        Map<String,Object> map = new HashMap<>();
        map.put("userId", SettingUtils.getUerID(getActivity()));
        map.put("coin",goldBean.getGetCoin());
        goldDoublePresent.getSigninDouble(ParamUtil.getParam(map));
    }

    @Override
    public void showProgress() {
    }
    @Override
    public void hideProgress() {

    }
    @Override
    public void newDatas(GoldBean newData) {
        // The screen closes 1 * 1000 ms later so the toast is seen before the fragment leaves.
        XToastUtils.toast("领取成功");
       new Handler().postDelayed(new Runnable() {
           @Override
           public void run() {
               popToBack();
           }
       }, 1 * 1000);



    }
    /**
     * A failed request is not reported and the screen stays open.
     */
    @Override
    public void showLoadFailMsg(Throwable e) {
    }
    /**************************************************************穿山甲********************************************************/
    //向第三方请求广告

    private TTAdNative mTTAdNative;
    /**
     * Last loaded banner; replaced on each load and destroyed in onDestroyView.
     */
    private TTNativeExpressAd mTTAd;
    private long startTime = 0;
    /**
     * Set true on the first active-download callback and never reset.
     */
    private boolean mHasShowDownloadActive = false;

    /**
     * 加载express广告
     * @param adCodeId 广告位id
     */
    private void loadExpressAd(String adCodeId) {  //开始请求信息流广告
        // Clears any earlier banner so a repeated load never leaves two ad views.
        mExpressContainer.removeAllViews();
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(adCodeId) //广告位id
                .setSupportDeepLink(true)
                .setAdCount(1) //请求广告数量为1条
                .setExpressViewAcceptedSize(DensityUtils.px2dip(getActivity(),layoutWidth)-5,0) //期望模板广告view的size,单位dp
                .build();
        mTTAdNative.loadBannerExpressAd(adSlot, new TTAdNative.NativeExpressAdListener() {
            @Override
            public void onError(int code, String message) {
                Logger.i("==--", "load error : " + code + ", " + message);
                mExpressContainer.removeAllViews();
            }

            @Override
            public void onNativeExpressAdLoad(List<TTNativeExpressAd> ads) { //广告加载完成后
                // An empty result leaves the container as cleared above.
                if (ads == null || ads.size() == 0) { //没数据的情况
                    return;
                }
                // Only the first ad is used, matching the count of 1 requested; keeping it in
                // mTTAd lets onDestroyView destroy it.
                mTTAd = ads.get(0); //拉取到信息流广告后,显示广告
                bindAdListener(mTTAd); //绑定信息流广告事件
                // Nothing appears until render succeeds and onRenderSuccess adds the view.
                mTTAd.render(); //调用render后才渲染广告
            }
        });
    }

    /**
     * 绑定广告事件
     *
     * @param ad
     */
    private void bindAdListener(TTNativeExpressAd ad) { //绑定ad广告
        ad.setExpressInteractionListener(new TTNativeExpressAd.ExpressAdInteractionListener() { //绑定监听器
            @Override
            public void onAdClicked(View view, int type) {
            }
            @Override
            public void onAdShow(View view, int type) { //广告显示
            }
            @Override
            public void onRenderFail(View view, String msg, int code) {
                Log.e("ExpressView", "render fail:" + (System.currentTimeMillis() - startTime));
            }
            @Override
            public void onRenderSuccess(View view, float width, float height) {
                Log.e("ExpressView", "render suc:" + (System.currentTimeMillis() - startTime));
                //返回view的宽高 单位 dp
                mExpressContainer.setVisibility(View.VISIBLE);
                // Removes any previous view before adding the new one so the container holds one
                // ad.
                mExpressContainer.removeAllViews();
                mExpressContainer.addView(view);
            }
        });
        // Dislike handling is bound for every ad, before the download-type early return.
        bindDislike(ad);
        // Only ads whose interaction is a download get the download listener.
        if (ad.getInteractionType() != TTAdConstant.INTERACTION_TYPE_DOWNLOAD){ //是否为下载广告 可以不写
            return;
        }
        ad.setDownloadListener(new TTAppDownloadListener() {
            @Override
            public void onIdle() {
            }
            @Override
            public void onDownloadActive(long totalBytes, long currBytes, String fileName, String appName) {
                if (!mHasShowDownloadActive) { //是否显示下载提示
                    mHasShowDownloadActive = true;
                }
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
    private void bindDislike(TTNativeExpressAd ad) {  //绑定广告事件
        // Choosing a dislike reason removes the banner; cancel and refuse keep it.
        ad.setDislikeCallback(getActivity(), new TTAdDislike.DislikeInteractionCallback() {
            @Override
            public void onSelected(int position, String value) {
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
    /*当视图销毁的时候调用广告的destroy方法*/
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // mTTAd is null when no banner loaded, e.g. when the switch was off or the QQ banner was
        // chosen.
        if (mTTAd != null) {
            mTTAd.destroy();
        }
    }




    /**
     * Asks the server which ad platform serves placeId, then loads or starts that platform's ad;
     * only placements 4 and 5 are handled.
     */
    private void getAdvertising(int placeId) {
        Map<String, Object> map = new HashMap<>();
        map.put("adPlaceId", placeId);
        map.put("userId", SettingUtils.getUerID(getActivity()));
        HttpData.getInstance().getAdvertising(ParamUtil.getParam(map), new Observer<AdvertisingBean>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(AdvertisingBean apiResponse) {
                // 广告平台：1 穿山甲，2 广点通
                if (placeId == 4){

                    // A platform value other than 1 or 2 shows nothing for either placement.
                    if (apiResponse.getAdPlatform() ==1){

                        // post runs after double_layout is laid out, so getMeasuredWidth returns
                        // its real width instead of 0.
                        double_layout.post(() -> {
                            layoutWidth = double_layout.getMeasuredWidth();
                            loadExpressAd("YOUR_PANGLE_BANNER_ID");
                        });
                    }else if (apiResponse.getAdPlatform() ==2){

                        // A new QQ banner object is created per call and draws into the same
                        // container.
                        new QQNativeBanner(getActivity(), mExpressContainer).refreshAd("YOUR_QQ_BANNER_ID");
                    }
                }else if (placeId == 5){
                    if (apiResponse.getAdPlatform() == 1){
                        // Either video's onAdClose then sends the double request.
                        pangolinIncentiveVideo.starte();
                    }else if (apiResponse.getAdPlatform() == 2){
                        qqIncentiveVideo.start();
                    }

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
    /**************************************************************穿山甲********************************************************/

    /**************************************************************穿山甲激励视频********************************************************/
    PangolinIncentiveVideo pangolinIncentiveVideo;

    /**************************************************************穿山甲激励视频********************************************************/
}
