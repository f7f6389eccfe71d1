/*
 * Runs a timed coin-rain round and pays out the coins collected. Setup registers with the event
 * bus and builds a presenter, a rain helper, a countdown timer and a rewarded-video helper. When
 * the countdown finishes, rain() launches 32 boxes, and each opened box adds its amount to a
 * running total shown on screen. When the rain ends, the total is sent through the presenter; its
 * result reaches newDatas, which opens the double-award screen and closes this page. Network
 * failures from the event bus or from showLoadFailMsg close the page after a 500 ms delay, and
 * closing the video ad requests a doubled award for the same total.
 */
package com.xuexiang.myring.fragment.task;

import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.alibaba.fastjson.JSON;
import com.music.player.lib.util.Logger;
import com.xuexiang.myring.MyApp;
import com.xuexiang.myring.R;
import com.xuexiang.myring.activity.DoubleAwardActivity;
import com.xuexiang.myring.bean.AdvertisingBean;
import com.xuexiang.myring.bean.GoldBean;
import com.xuexiang.myring.constant.ParamUtil;
import com.xuexiang.myring.core.BaseFragment;
import com.xuexiang.myring.core.BaseView;
import com.xuexiang.myring.event.ExceptionEvent;
import com.xuexiang.myring.giftrain.BoxInfo;
import com.xuexiang.myring.giftrain.BoxPrizeBean;
import com.xuexiang.myring.giftrain.RedPacketViewHelper;
import com.xuexiang.myring.mvp.home.present.RedPacketPresent;
import com.xuexiang.myring.net.HttpData;
import com.xuexiang.myring.pangolin.PangolinIncentiveVideo;
import com.xuexiang.myring.utils.RecordCountTimer;
import com.xuexiang.myring.utils.SettingUtils;
import com.xuexiang.myring.utils.XToastUtils;
import com.xuexiang.xpage.annotation.Page;
import com.xuexiang.xpage.enums.CoreAnim;
import com.xuexiang.xui.widget.actionbar.TitleBar;
import com.xuexiang.xutil.app.ActivityUtils;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 金币雨
 */
@Page(anim = CoreAnim.zoom)
public class RedPacketFragment extends BaseFragment implements BaseView<GoldBean> {

    /**
     * Container that RedPacketViewHelper draws the falling boxes into.
     */
    @BindView(R.id.giftrain_view)
    LinearLayout mGiftRainView;
    /**
     * Image the countdown timer draws its digits on; it is hidden once the countdown ends.
     */
    @BindView(R.id.iv_count_timer)
    ImageView mCountDownNumView;
    @BindView(R.id.iv_count_prepare)
    ImageView iv_count_prepare;
    /**
     * Shows the running coin total for the current round.
     */
    @BindView(R.id.loot_gold_tv)
    TextView loot_gold_tv;
    /**
     * Receives this fragment as its BaseView, so its results come back through newDatas and
     * showLoadFailMsg.
     */
    RedPacketPresent redPacketPresent;
    RedPacketViewHelper mRedPacketViewHelper;
    RecordCountTimer countTimer;
    PangolinIncentiveVideo pangolinIncentiveVideo;
    /**
     * Sum of the amounts of the boxes opened so far; it is sent as "coin" both when the rain ends
     * and when the doubled award is requested.
     */
    int amount = 0;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_red_packet;
    }

    @Override
    protected TitleBar initTitle() {

        return null;
    }

    @Override
    protected void initViews() {
        // Needed so onNetworkEvent receives ExceptionEvent; onDestroy unregisters it.
        EventBus.getDefault().register(this); //订阅事件

        redPacketPresent = new RedPacketPresent(this);

        mRedPacketViewHelper = new RedPacketViewHelper(getActivity(), mGiftRainView);

        countTimer = new RecordCountTimer(mCountDownNumView);
        // Only onFinish acts: it clears the countdown images and starts the rain.
        countTimer.setOnCountTimerListener(new RecordCountTimer.OnCountTimerListener() {
            @Override
            public void onStart() {

            }

            @Override
            public void onFinish() {
                // Both countdown images are hidden before rain() runs, so they do not cover the
                // falling boxes.
                iv_count_prepare.setVisibility(View.GONE);
                mCountDownNumView.setVisibility(View.GONE);

                rain();

            }
        });

        // Holds the calling thread for 500 ms before the countdown starts.
        try {
            Thread.sleep(500);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        countTimer.start();

        // Closing the ad is the only callback that acts, and it requests the doubled coin award.
        pangolinIncentiveVideo = new PangolinIncentiveVideo(getActivity(), "YOUR_AD_CODE_ID",1, new PangolinIncentiveVideo.GiftRainListener() {
            @Override
            public void onAdClose() {
                getRedPacketDouble();
            }

            @Override
            public void onVideoComplete() {

            }

            @Override
            public void onVideoError() {

            }
        });
    }

    /**
     * Clears any running rain and, 500 ms later on the window's decor view, launches a new rain of
     * 32 boxes with award ids 0 to 31 and vouchers "ice 0" to "ice 31".
     */
    public void rain() {
        // Ends any earlier rain first, so a second call does not stack a new rain on top of it.
        mRedPacketViewHelper.endGiftRain();

        getActivity().getWindow().getDecorView().postDelayed(() -> {
            List<BoxInfo> giftData = new ArrayList<>();
            for (int i = 0; i < 32; i++) {
                BoxInfo info = new BoxInfo();
                info.setAwardId(i);
                info.setVoucher("ice " + i);
                giftData.add(info);
            }
            mRedPacketViewHelper.launchGiftRainRocket(0, giftData, new RedPacketViewHelper.GiftRainListener() {
                @Override
                public void openGift(BoxPrizeBean model) {

                    Logger.d("==--", model.amount + "");
                    // For example, opening boxes worth 5 and then 3 raises amount from 0 to 8, and
                    // the label then reads "8".
                    amount += model.amount;
                    loot_gold_tv.setText(amount + "");
                }

                @Override
                public void startLaunch() {

                }

                @Override
                public void startRain() {

                }

                @Override
                public void endRain() {

                    // Posts the user id and the round total to the server; the response reaches
                    // newDatas, and a failure reaches showLoadFailMsg.
                    Map<String, Object> map = new HashMap<>();
                    map.put("userId", SettingUtils.getUerID(getActivity()));
                    map.put("coin", amount);
                    redPacketPresent.getRedPacket(ParamUtil.getParam(map));

                }
            });

        }, 500);
    }

    /**
     * @param exceptionEvent 网络异常
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onNetworkEvent(ExceptionEvent exceptionEvent) {
        // Shows the error text, then closes this page 500 ms later.
        XToastUtils.toast(exceptionEvent.getMessage());
        new Handler().postDelayed(new Runnable() {
            public void run() {
                popToBack();
            }
        }, 500);
    }


    @Override
    public void showProgress() {

    }

    @Override
    public void hideProgress() {

    }

    /**
     * 显示红包信息
     */
    @Override
    public void newDatas(GoldBean bean) {

        // The server's award result is passed on to the double-award screen.
        openDoubleAward(bean);

    }

    @Override
    public void showLoadFailMsg(Throwable e) {
        // A load failure closes the page after 500 ms without showing a message.
        new Handler().postDelayed(new Runnable() {
            public void run() {
                popToBack();
            }
        }, 500);
    }


    /**
     * Passes the award bean as a JSON string plus a label to DoubleAwardActivity, then closes this
     * fragment.
     */
    private void openDoubleAward(GoldBean bean) {
        Map<String, Object> map = new HashMap<>();
        map.put("gold_type", "本轮获取");
        map.put("json", JSON.toJSONString(bean));

        // MyApp.userBean must already be set; an asrSwitch of 1 passes the ad code id, and any
        // other value passes "0".
        if( MyApp.userBean.getAsrSwitch() == 1){

            map.put("gold_codeId", "YOUR_AD_CODE_ID");

        }else {

            map.put("gold_codeId", "0");
        }
        ActivityUtils.startActivity(DoubleAwardActivity.class,map);
        popToBack();
    }
    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops the countdown and the rain before leaving the event bus.
        countTimer.cancel();
        mRedPacketViewHelper.endGiftRain();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Asks the server which ad platform serves the given placement; platform 1 starts the rewarded
     * video, while platform 2, other values and errors do nothing.
     */
    private void getAdvertising(int adPlaceId) {

        Map<String, Object> map = new HashMap<>();
        map.put("adPlaceId", adPlaceId);
        map.put("userId", SettingUtils.getUerID(getActivity()));
        HttpData.getInstance().getAdvertising(ParamUtil.getParam(map), new Observer<AdvertisingBean>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(AdvertisingBean bean) {

                if (bean.getAdPlatform() == 1) {
                    pangolinIncentiveVideo.starte();
                } else if (bean.getAdPlatform() == 2) {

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

    /**
     * 领取双倍金币
     */
    private void getRedPacketDouble() {
        // Sends the same user id and round total to the doubling endpoint.
        Map<String, Object> map = new HashMap<>();
        map.put("userId", SettingUtils.getUerID(getActivity()));
        map.put("coin", amount);
        HttpData.getInstance().getGoldDouble(ParamUtil.getParam(map), new Observer<GoldBean>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(GoldBean bean) {
                // On success, the page shows a confirmation and closes 500 ms later.
                XToastUtils.toast("领取成功");
                new Handler().postDelayed(new Runnable() {
                    public void run() {
                        popToBack();
                    }
                }, 500);

            }

            @Override
            public void onError(Throwable e) {
                // On failure, the page only shows a message and stays open.
                XToastUtils.toast("领取失败");
            }

            @Override
            public void onComplete() {

            }
        });
    }

}
