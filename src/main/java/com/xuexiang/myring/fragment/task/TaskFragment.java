/*
 * Runs the task screen: a seven-day sign-in row, three task lists, the coin balance, and entry
 * points for the lottery, random red packet, gold carving and red-packet rain. Each refresh goes
 * through index(), which asks TaskPresentImpl for data; the presenter reports back through
 * newDatas, which stores taskBean and signClockDataBean, redraws the views and fills the adapters.
 * Clicks either go through the presenter (sign-in, task gathering) or call HttpData directly
 * (lottery, ad lookup, random packet, doubling, task update), and several success handlers call
 * index() again to redraw. Rewarded-video flows store taskId in getAdvertising first, and the
 * ad-close callback later reads it to choose which reward request to send.
 */
package com.xuexiang.myring.fragment.task;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.BindViews;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.music.player.lib.util.Logger;
import com.xuexiang.myring.MyApp;
import com.xuexiang.myring.R;
import com.xuexiang.myring.activity.CarveGoldActivity;
import com.xuexiang.myring.activity.DoubleAwardActivity;
import com.xuexiang.myring.activity.RedPacketActivity;
import com.xuexiang.myring.adapter.DayTaskAdapter;
import com.xuexiang.myring.adapter.MoreTaskAdapter;
import com.xuexiang.myring.adapter.NewPersonAdapter;
import com.xuexiang.myring.bean.AdvertisingBean;
import com.xuexiang.myring.bean.BaseBean;
import com.xuexiang.myring.bean.GoldBean;
import com.xuexiang.myring.bean.TaskBean;
import com.xuexiang.myring.constant.ParamUtil;
import com.xuexiang.myring.core.BaseFragment;
import com.xuexiang.myring.mvp.home.present.TaskPresentImpl;
import com.xuexiang.myring.mvp.home.view.TaskView;
import com.xuexiang.myring.net.HttpData;
import com.xuexiang.myring.pangolin.PangolinIncentiveVideo;
import com.xuexiang.myring.utils.AnimationUtil;
import com.xuexiang.myring.utils.SettingUtils;
import com.xuexiang.myring.utils.XToastUtils;
import com.xuexiang.xpage.annotation.Page;
import com.xuexiang.xpage.enums.CoreAnim;
import com.xuexiang.xui.widget.actionbar.TitleBar;
import com.xuexiang.xutil.app.ActivityUtils;
import com.xuexiang.xutil.common.ClickUtils;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 任务
 */
@Page(anim = CoreAnim.none)
public class TaskFragment extends BaseFragment implements TaskView {
    /**
     * Four-column grid of extra tasks. newDatas hides it together with more_layout when the server
     * list is empty.
     */
    MoreTaskAdapter moreTaskAdapter;
    /**
     * Three-column grid of new-user tasks. It is built with this fragment rather than with the
     * activity.
     */
    NewPersonAdapter newPersonAdapter;
    DayTaskAdapter dayTaskAdapter;
    /**
     * Created in initViews with this fragment as its TaskView. index, getTaskGather and getClock
     * send their requests through it.
     */
    public TaskPresentImpl taskPresent;
    /**
     * Seven sign-in day cells, in the same order as the server's day list. newDatas and onSuccess
     * index this list by day-list position, so the day list must have at most seven entries.
     */
    @BindViews({R.id.gold_1, R.id.gold_day2, R.id.gold_day3, R.id.gold_day4, R.id.gold_day5, R.id.gold_day6, R.id.gold_day7})
    List<TextView> textViews;
    /**
     * Set by newDatas and null before the first response. getSign checks it before reading the day
     * list.
     */
    public TaskBean.SignClockDataBean signClockDataBean;
    @BindView(R.id.sing_day_number)
    TextView mSingDay;
    @BindView(R.id.sing_tomorrow_number)
    TextView tomorrow;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.welfare_recycler)
    RecyclerView mWelfareRecycler;
    @BindView(R.id.daily_recycler)
    RecyclerView daily_recycler;
    @BindView(R.id.task_carve_gold)
    ImageView task_carve_gold;
    @BindView(R.id.task_my_3000_tv)
    TextView task_my_3000_tv;
    @BindView(R.id.task_my_3)
    TextView task_my_3;
    /**
     * Labels under the day cells. onSuccess writes "N天" into each label except today's.
     */
    @BindViews({R.id.gold_day_tv1, R.id.gold_day_tv2, R.id.gold_day_tv3, R.id.gold_day_tv4, R.id.gold_day_tv5, R.id.gold_day_tv6, R.id.gold_day_tv7})
    List<TextView> textDay;
    @BindView(R.id.task_progress)
    TextView task_progress;
    /**
     * Copied from the server on each refresh. The red-packet rain opens only while it is 0.
     */
    private int lastRedPacketTime;
    private int mGoldType;
    /**
     * Set from the string argument of getAdvertising. It is read when the video closes, or at once
     * when the ad platform is neither 1 nor 2. Value 0 means sign-in doubling, -1 means random
     * packet, and any other value is a task id.
     */
    private int taskId;
    /**
     * Latest index response, or null before the first one arrives.
     */
    public TaskBean taskBean;
    @BindView(R.id.more_layout)
    LinearLayout more_layout;
    @BindView(R.id.random_gold)
    TextView lotteryView;
    @BindView(R.id.imageView6)
    ImageView randomRedPacketView;
    /**
     * Created in initViews. getAdvertising loads and plays it when the ad platform is 1.
     */
    public PangolinIncentiveVideo pangolinIncentiveVideo;
    /**
     * Task name saved by getTaskGather. onTaskGathered compares it against "绑定手机号", so
     * getTaskGather has to run before that callback fires.
     */
    private String type;

    @Override
    protected TitleBar initTitle() {
        return null;
    }


    @Override
    protected void initViews() {
        // The presenter and adapters are created before index() runs, because index() uses
        // taskPresent and its reply fills these adapters.
        taskPresent = new TaskPresentImpl(this, getActivity());
        moreTaskAdapter = new MoreTaskAdapter(getActivity());
        newPersonAdapter = new NewPersonAdapter(this);
        dayTaskAdapter = new DayTaskAdapter(this);
        GridLayoutManager manager = new GridLayoutManager(getActivity(), 4);
        recyclerView.setLayoutManager(manager);
        recyclerView.setAdapter(moreTaskAdapter);
        GridLayoutManager manager1 = new GridLayoutManager(getActivity(), 3);
        mWelfareRecycler.setLayoutManager(manager1);
        mWelfareRecycler.setAdapter(newPersonAdapter);
        LinearLayoutManager manager2 = new LinearLayoutManager(getActivity());
        manager2.setOrientation(RecyclerView.VERTICAL);
        daily_recycler.setLayoutManager(manager2);
        daily_recycler.setAdapter(dayTaskAdapter);
        // First load. onResume also calls index(), so data is requested on creation and again on
        // every resume.
        index();


        // Holds the rewarded video. Only onAdClose has code: it sends the reward request chosen by
        // the taskId stored when the ad was requested.
        pangolinIncentiveVideo = new PangolinIncentiveVideo(getActivity(), "YOUR_REWARD_VIDEO_CODE_ID", 1, new PangolinIncentiveVideo.GiftRainListener() {
            @Override
            public void onVideoComplete() {

            }

            @Override
            public void onVideoError() {

            }

            @Override
            public void onAdClose() {
                // The branch reads the field set by getAdvertising when the ad was requested.
                if (taskId == 0) {
                    getSigninDouble();
                } else if (taskId == -1) {
                    getRandom();
                } else {
                    getUpdateTask(taskId + "");
                }
            }
        });

        // Applies the same floating animation, with argument 100, to the random packet, lottery
        // and gold-carving entries.
        AnimationUtil.floatAnim(randomRedPacketView, 100);
        AnimationUtil.floatAnim(lotteryView, 100);
        AnimationUtil.floatAnim(task_carve_gold, 100);
    }

    @OnClick({R.id.gold_1, R.id.gold_day2, R.id.gold_day3, R.id.gold_day4, R.id.gold_day5, R.id.gold_day6, R.id.gold_day7, R.id.task_carve_gold, R.id.random_gold, R.id.answer_one_layout, R.id.imageView6, R.id.imageView7})
    void OncLick(View view) {
        switch (view.getId()) {
            case R.id.random_gold://每日抽奖
                getHomeLottery();
                break;
            case R.id.imageView6:
                // Asks for ad place 2 with task -1, so closing the video requests a random red
                // packet.
                getAdvertising(2, "-1");
                break;
            case R.id.gold_1://签到
                getSign(0, view);
                break;
            case R.id.gold_day2:
                getSign(1, view);
                break;
            case R.id.gold_day3:
                getSign(2, view);
                break;
            case R.id.gold_day4:
                getSign(3, view);
                break;
            case R.id.gold_day5:
                getSign(4, view);
                break;
            case R.id.gold_day6:
                getSign(5, view);
                break;
            case R.id.gold_day7:
                getSign(6, view);
                break;
            case R.id.task_carve_gold:
                ActivityUtils.startActivity(CarveGoldActivity.class);
                break;
            case R.id.answer_one_layout:
                // taskBean is null until the first index response arrives; until then the area does
                // nothing. The extra award opens ad place 26 with task 0, which means sign-in
                // doubling.
                if (taskBean != null && taskBean.getIsExtraAward() == 1) {
                    getAdvertising(26, "0");
                }
                break;
            case R.id.imageView7://红包雨
                // A value of 0 from the last refresh means the rain is ready. Any other value only
                // shows a toast.
                if (lastRedPacketTime == 0) {
                    ActivityUtils.startActivity(RedPacketActivity.class);
                } else {
                    XToastUtils.toast("红包雨暂未准备好");
                }
                break;
        }
    }

    @Override
    public void newDatas(TaskBean taskBean) {
        this.taskBean = taskBean;
        mSingDay.setText(taskBean.getSignClockData().getDays() + "");
        tomorrow.setText(taskBean.getSignClockData().getTomoCoin() + "");
        // Kept so that getSign and onSuccess can read the day list between refreshes.
        signClockDataBean = taskBean.getSignClockData();
        signClockDataBean.getDays().intValue();
        lastRedPacketTime = taskBean.getLastRedPacketTime();
        // Each cell ends up in one of three states. A day already signed shows a blank cell with
        // task_sing_ok. Today, when not yet signed, shows a blank cell with sign_icon. Any other
        // day shows its coin amount on service_sign_icon. For example, isToday=1 with isClock=0
        // gives a blank sign_icon cell.
        for (int i = 0; i < signClockDataBean.getDayList().size(); i++) {
            if (signClockDataBean.getDayList().get(i).getIsToday() == 1 && signClockDataBean.getDayList().get(i).getIsClock() == 0) {//今天未签到，不显示金币数
                textViews.get(i).setText("");
                textViews.get(i).setBackgroundResource(R.mipmap.sign_icon);
            } else {
                textViews.get(i).setText(signClockDataBean.getDayList().get(i).getCoin() + "");
                textViews.get(i).setBackgroundResource(R.mipmap.service_sign_icon);
            }
            if (signClockDataBean.getDayList().get(i).getIsClock() == 1) {
                textViews.get(i).setText("");
                textViews.get(i).setBackgroundResource(R.mipmap.task_sing_ok);
            } else if (signClockDataBean.getDayList().get(i).getIsToday() == 1) {
                textViews.get(i).setText("");
                textViews.get(i).setBackgroundResource(R.mipmap.sign_icon);
            } else {
                textViews.get(i).setText(signClockDataBean.getDayList().get(i).getCoin() + "");
                textViews.get(i).setBackgroundResource(R.mipmap.service_sign_icon);
            }

        }
        // An empty extra-task list hides both the grid and its header layout. Otherwise the grid
        // is refilled.
        if (taskBean.getMoreTaskList().size() <= 0) {
            recyclerView.setVisibility(View.GONE);
            more_layout.setVisibility(View.GONE);
        } else {
            moreTaskAdapter.notifyAdapter(taskBean.getMoreTaskList(), false);
        }
        newPersonAdapter.notifyAdapter(taskBean.getNewTaskList(), false);
        dayTaskAdapter.notifyAdapter(taskBean.getTaskList(), false);
        task_my_3000_tv.setText(taskBean.getCoin() + "");
        task_my_3.setText("≈" + taskBean.getCoinToBalance() + "元");
        // Copies the server-sent app ID and secret into static fields on MyApp. They are global
        // and are overwritten on every refresh.
        MyApp.WX_BIND_APP_ID = taskBean.getAppID();
        MyApp.WX_BIND_APP_SECRET = taskBean.getAppSecret();
        // Shows progress as done/total, for example "任务进度2/5".
        task_progress.setText("任务进度" + taskBean.getTaskNum() + "/" + taskBean.getTaskTotalNum());
        // INVISIBLE keeps the icon's space in the layout, so the rest of the screen does not shift
        // when the entry hides.
        if (taskBean.getIsRandom() == 0) {
            randomRedPacketView.setVisibility(View.INVISIBLE);
        } else {
            randomRedPacketView.setVisibility(View.VISIBLE);
        }
        if (taskBean.getIsLottery() == 0) {
            lotteryView.setVisibility(View.INVISIBLE);
        } else {
            lotteryView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 签到成功
     */
    @Override
    public void onSuccess(GoldBean bean) {
        // Handles a successful sign-in reply. It opens DoubleAwardActivity with the reward
        // serialized to JSON under "json", then marks today's cell without waiting for a refresh.
        Map<String, Object> map = new HashMap<>();
        map.put("gold_type", "签到");
        map.put("gold_codeId", "YOUR_SIGN_AD_CODE_ID");
        map.put("json", JSON.toJSONString(bean));
        ActivityUtils.startActivity(DoubleAwardActivity.class, map);
        // Uses the day list from the last newDatas call. Today's cell gets the check icon, and
        // every other day's label gets its day number followed by 天.
        for (int i = 0; i < signClockDataBean.getDayList().size(); i++) {
            if (signClockDataBean.getDayList().get(i).getIsToday() == 1) {
                textViews.get(i).setText("");
                textViews.get(i).setBackgroundResource(R.mipmap.task_sing_ok);
            } else {
                textDay.get(i).setText(signClockDataBean.getDayList().get(i).getDay() + "天");
            }

        }
    }

    @Override
    public void onTaskGathered(GoldBean bean) {
        // The "绑定手机号" task only shows a toast and refreshes. Any other task opens
        // DoubleAwardActivity, with the task name as gold_type and the reward as JSON.
        if (type.equals("绑定手机号")) {
            XToastUtils.success("领取成功");
            index();
        } else {
            Map<String, Object> map = new HashMap<>();
            map.put("gold_type", type);
            map.put("json", JSON.toJSONString(bean));
            if (MyApp.userBean.getAsrSwitch() == 1) {
                map.put("gold_codeId", "0");
            } else {
                map.put("gold_codeId", "0");
            }
            ActivityUtils.startActivity(DoubleAwardActivity.class, map);
        }
    }

    @Override
    public void onResume() {
        // Refreshing on every resume redraws the screen after returning from DoubleAwardActivity
        // or the other activities started here.
        super.onResume();
        index();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_home_task;
    }

    @Override
    public void showProgress() {
    }

    @Override
    public void hideProgress() {
    }

    @Override
    public void showLoadFailMsg(Throwable e) {
    }

    /**
     * 任务页面
     */
    private void index() {
        // Without a logged-in user no request is sent, and the screen keeps whatever it last
        // showed.
        if (MyApp.userBean == null) {
            return;
        }
        Map map = new HashMap();
        map.put("userId", MyApp.userBean.getUserId() + "");
        map.put("phoneType", "Android");
        // ParamUtil.getParam wraps the raw map before the presenter sends it. The reply arrives
        // later in newDatas.
        taskPresent.index(ParamUtil.getParam(map));
    }

    /**
     * 领取金币
     */
    public void getTaskGather(int taskId, String type) {
        // Public entry point for gathering a task's coins. The result arrives in onTaskGathered.
        if (MyApp.userBean == null) {
            return;
        }
        // Saved before the request goes out, so onTaskGathered can read it when the reply comes
        // back.
        this.type = type;
        Map map = new HashMap();
        map.put("taskId", taskId);
        map.put("userId", MyApp.userBean.getUserId() + "");
        taskPresent.getTaskGather(ParamUtil.getParam(map));
    }

    /**
     * 签到
     */
    private void getSign(int position, View view) {
        // Ignores a rapid second tap on the same cell, so one tap sends at most one sign-in.
        if (ClickUtils.isFastDoubleClick(view)) {
            return;
        }
        // Before the first refresh, signClockDataBean is null and taps do nothing.
        if (MyApp.userBean == null || signClockDataBean == null) {
            return;
        }
        // Only today's cell can sign. For example, tapping position 4 while today is position 2
        // shows "未到签到时间" and sends nothing.
        if (signClockDataBean.getDayList().get(position).getIsToday() == 1) {
            getClock();
        } else {
            XToastUtils.error("未到签到时间");
        }
    }

    private void getClock() {
        // Reached only from getSign, which has already checked MyApp.userBean for null.
        Map map = new HashMap();
        map.put("userId", MyApp.userBean.getUserId() + "");
        taskPresent.getClock(ParamUtil.getParam(map));
    }

    /**
     * 任务领取金币接口
     */
    public void getUpdateTask(String taskId) {
        // Takes the user id from SettingUtils instead of MyApp.userBean. It is reached from
        // onAdClose, from getAdvertising when the platform is neither 1 nor 2, and from outside
        // the class since it is public.
        Map map = new HashMap();
        map.put("userId", SettingUtils.getUerID(getActivity()));
        map.put("taskId", taskId);
        HttpData.getInstance().getUpdateTask(ParamUtil.getParam(map),
                new Observer<BaseBean>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(BaseBean bean) {
                        // A successful update refreshes the whole screen. The error handler is
                        // empty, so a failed request changes nothing.
                        index();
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
     * 签到奖励翻倍
     */
    public void getSigninDouble() {
        Map map = new HashMap();
        // Called from onAdClose when taskId is 0, after the sign-in video closes.
        map.put("userId", SettingUtils.getUerID(getActivity()));
        HttpData.getInstance().getSigninDouble(ParamUtil.getParam(map),
                new Observer<GoldBean>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(GoldBean goldBean) {
                        // Refreshes first, so the doubled coins show in the balance, then shows a
                        // success toast.
                        index();
                        XToastUtils.success("领取成功");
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
     * 激励视频
     *
     * @param adPlaceId 广告位
     * @param taskId    0：签到翻倍 -1：随机红包 其他：任务id
     */
    public void getAdvertising(int adPlaceId, String taskId) {
        // The taskId is parsed and stored before the request, so it is set even if the request
        // fails. A non-numeric string throws NumberFormatException here, and no request is sent.
        this.taskId = Integer.parseInt(taskId);
        Map map = new HashMap();
        map.put("adPlaceId", adPlaceId);
        map.put("userId", SettingUtils.getUerID(getAttachContext()));
        HttpData.getInstance().getAdvertising(ParamUtil.getParam(map),
                new Observer<AdvertisingBean>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(AdvertisingBean advertisingBean) {
                        Logger.e("XHttp", advertisingBean.getAdPlaceId() + "");
                        // Platform 1 plays the video, and the reward waits for onAdClose. Platform
                        // 2 does nothing. Any other platform sends getUpdateTask at once with the
                        // stored id. For example, taskId 0 on platform 3 sends getUpdateTask("0")
                        // rather than getSigninDouble.
                        if (advertisingBean.getAdPlatform() == 1) {
                            pangolinIncentiveVideo.loadAd("YOUR_REWARD_VIDEO_CODE_ID", 1);
                            pangolinIncentiveVideo.starte();
                        } else if (advertisingBean.getAdPlatform() != 2) {
                            getUpdateTask(TaskFragment.this.taskId + "");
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
     * 随机红包
     */
    private void getRandom() {
        // Called from onAdClose when taskId is -1. Unlike the other handlers, it does not refresh
        // the screen afterwards.
        Map map = new HashMap();
        map.put("userId", SettingUtils.getUerID(getAttachContext()));
        HttpData.getInstance().getRandom(ParamUtil.getParam(map),
                new Observer<GoldBean>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(GoldBean goldBean) {
                        // AsrSwitch 1 words the reward as 金币 (coins); any other value words it as
                        // 积分 (points).
                        if (MyApp.userBean.getAsrSwitch() == 1) {
                            XToastUtils.success("恭喜获得" + goldBean.getGetCoin() + "金币");
                        } else {
                            XToastUtils.success("恭喜获得" + goldBean.getGetCoin() + "积分");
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
     * 首页抽奖
     */
    private void getHomeLottery() {
        // Starts the daily lottery when the floating lottery entry is tapped. newDatas hides that
        // entry when isLottery is 0.
        Map map = new HashMap();
        map.put("userId", SettingUtils.getUerID(getAttachContext()));
        HttpData.getInstance().getHomeLottery(ParamUtil.getParam(map),
                new Observer<GoldBean>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(GoldBean goldBean) {
                        // Refreshes the balance, then opens DoubleAwardActivity with the lottery
                        // reward as JSON.
                        index();
                        Map<String, Object> map = new HashMap<>();
                        // AsrSwitch 1 sends the coin label and the lottery ad code id. Any other
                        // value sends the points label with a null code id.
                        if (MyApp.userBean.getAsrSwitch() == 1) {
                            map.put("gold_type", "抽奖金币");
                            map.put("gold_codeId", "YOUR_LOTTERY_AD_CODE_ID");
                        } else {
                            map.put("gold_type", "抽奖积分");
                            map.put("gold_codeId", null);
                        }
                        map.put("json", JSON.toJSONString(goldBean));
                        ActivityUtils.startActivity(DoubleAwardActivity.class, map);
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
