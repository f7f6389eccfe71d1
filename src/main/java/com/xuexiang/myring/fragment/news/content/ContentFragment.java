/*
 * Shows one category of ringtones as a paged list, lets the user like items, and downloads a
 * tapped ring and applies it as the phone's ringtone or alarm, optionally behind a rewarded video,
 * with feed ads mixed into the list. initData wires the list, load-more and item callbacks, builds
 * the two video helpers when MyApp.userBean.getAsrSwitch() is 1, then fetches page one. Every
 * server call builds a parameter map, encodes it through ParamUtil and RUtil, and reacts in its
 * subscriber callbacks. A tapped ring's URL, title, id and type are stored through SettingUtils
 * and read back later by the dialogs and video-close callbacks.
 */
package com.xuexiang.myring.fragment.news.content;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.music.player.lib.bean.RingInfoListBean;
import com.music.player.lib.util.Logger;
import com.qq.e.ads.cfg.VideoOption;
import com.qq.e.ads.nativ.ADSize;
import com.qq.e.ads.nativ.NativeExpressAD;
import com.qq.e.ads.nativ.NativeExpressADView;
import com.qq.e.comm.constants.AdPatternType;
import com.qq.e.comm.util.AdError;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.xuexiang.myring.MyApp;
import com.xuexiang.myring.R;
import com.xuexiang.myring.adapter.ContentAdapter;
import com.xuexiang.myring.api.APIService;
import com.xuexiang.myring.bean.AdvertisingBean;
import com.xuexiang.myring.bean.BaseBean;
import com.xuexiang.myring.bean.GoldBean;
import com.xuexiang.myring.bean.RingListBean;
import com.xuexiang.myring.constant.ParamUtil;
import com.xuexiang.myring.constant.RUtil;
import com.xuexiang.myring.constant.TTAdManagerHolder;
import com.xuexiang.myring.core.BaseLazyFragment;
import com.xuexiang.myring.core.http.subscriber.TipRequestSubscriber;
import com.xuexiang.myring.dialog.OKDialog;
import com.xuexiang.myring.listenter.HomeItemClickListener;
import com.xuexiang.myring.net.HttpData;
import com.xuexiang.myring.pangolin.PangolinIncentiveVideo;
import com.xuexiang.myring.qqunion.QQIncentiveVideo;
import com.xuexiang.myring.utils.HProgressDialogUtils;
import com.xuexiang.myring.utils.SettingUtils;
import com.xuexiang.myring.utils.UIUtils;
import com.xuexiang.myring.utils.XToastUtils;
import com.xuexiang.xhttp2.XHttp;
import com.xuexiang.xhttp2.callback.DownloadProgressCallBack;
import com.xuexiang.xhttp2.exception.ApiException;
import com.xuexiang.xhttp2.model.ApiResult;
import com.xuexiang.xhttp2.request.CustomRequest;
import com.xuexiang.xhttp2.utils.HttpUtils;
import com.xuexiang.xpage.annotation.Page;
import com.xuexiang.xpage.enums.CoreAnim;
import com.xuexiang.xui.widget.dialog.DialogLoader;
import com.xuexiang.xutil.app.PathUtils;
import com.xuexiang.xutil.tip.ToastUtils;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Lazy-loading page shown without a transition animation. Its fields are per instance, but
 * MyApp.userBean and the static MyApp.isSetting are shared app-wide, and the SettingUtils values
 * persist between taps.
 */
@Page(anim = CoreAnim.none)
public class ContentFragment extends BaseLazyFragment {

    /**
     * Bound by ButterKnife, so it is only usable from initData onward.
     */
    @BindView(R.id.with_draw_record_recycler)
    RecyclerView mRecyclerView;
    /**
     * Used only for its load-more footer; pull-to-refresh is switched off in initData.
     */
    @BindView(R.id.my_smart)
    SmartRefreshLayout smartRefreshLayout;
    ContentAdapter contentAdapter;
    /**
     * Receives the tapped bean through setData and shows the done dialog once the server confirms
     * a ring set with the switch at 1.
     */
    OKDialog okDialog;
    /**
     * This field and the next are created in initData only when getAsrSwitch() is 1.
     */
    PangolinIncentiveVideo pangolinIncentiveVideo;
    QQIncentiveVideo qqIncentiveVideo;
    /**
     * Created only when getAsrSwitch() is 1; loadListAd requests its ads through it.
     */
    private TTAdNative mTTAdNative;

    private int indexs;//铃声类型
    private int poss;//列表位置
    /**
     * One-based page index. It is incremented before a load-more request and decremented again
     * when that request fails.
     */
    private int pageNo = 1;
    private int isNextPage = 1;//是否有更多数据:0表示没有更多，1表示有更多

    private String mTitle = "";
    /**
     * Stays -1 when the fragment has no arguments; sent to the server as claId.
     */
    private Integer tClaId = -1;
    /**
     * "yes" makes the next successful page clear listBeans first; success sets it to "no".
     */
    private String isRefresh;

    /**
     * Scratch buffer for the page being handed to the adapter.
     */
    private List<RingInfoListBean> listBeans = new ArrayList<>();

    private static final int LIST_ITEM_COUNT = 10;
    private static final int AD_POSITION = 3;

    /**
     * Arguments travel as strings; isRefresh is always stored as "yes", so each new fragment
     * starts with a clearing first load.
     */
    public static ContentFragment newInstance(String title, String tClaId, String isRefresh) {

        Bundle args = new Bundle();
        args.putString("title", title);
        args.putString("tClaId", tClaId);
        args.putString("isRefresh", "yes");

        ContentFragment fragment = new ContentFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        if (bundle != null) {
            mTitle = bundle.getString("title");
            // tClaId must be a decimal integer string; Integer.valueOf throws
            // NumberFormatException on null or non-numeric text.
            tClaId = Integer.valueOf(bundle.getString("tClaId"));
            isRefresh = bundle.getString("isRefresh");
        }
    }

    @Override
    protected int setLayoutId() {
        return R.layout.fragment_content_layout;
    }


    /**
     * Keeps the first page's success from asking for a second placement 32 ad, because initData
     * already asks for one next to the first fetch. It becomes true on the first load-more, and
     * from then on every successful page requests another feed ad.
     */
    protected boolean isLoad = false;


    @Override
    protected void initData() {

        // Must exist before the item click handler below calls setData on it.
        okDialog = new OKDialog(getActivity());

        contentAdapter = new ContentAdapter(getActivity());
        LinearLayoutManager manager = new LinearLayoutManager(getActivity());
        mRecyclerView.setLayoutManager(manager);
        mRecyclerView.setAdapter(contentAdapter);

        // With the header not moving the content and refresh disabled, the footer's load-more is
        // the only gesture that fetches data.
        smartRefreshLayout.setEnableHeaderTranslationContent(false);
        smartRefreshLayout.setEnableRefresh(false);
        smartRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // isNextPage comes from the last successful response. pageNo is raised before the
                // call so the request asks for the next page; on a failure getSonglistDetail rolls
                // it back.
                if (isNextPage == 1) {
                    pageNo = pageNo + 1;
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            getSonglistDetail();
                            // The request is asynchronous, so this flag is already true by the
                            // time the response callback checks it.
                            isLoad = true;
                        }
                    });
                } else {
                    refreshLayout.finishLoadMoreWithNoMoreData();
                }
            }
        });


        // The adapter passes the ring id, row position and current like state; the adapter row is
        // updated only after the server answers with code 200.
        contentAdapter.setOnImageItemClickListener(new HomeItemClickListener() {
            @Override
            public void onImageItemClick(Integer id, int pos, Integer isLike) {
                Logger.e("==--", id + "ID" + pos + "位置" + isLike + "aa");
                getRingLike(id, pos, isLike);
            }
        });

        contentAdapter.setOnItemClickListener(new ContentAdapter.OnItemClickListener() {
            @Override
            public void onItemClickListener(int pos, List<RingInfoListBean> beans, int index) {
                // 修改铃声需要修改系统设置的权限,没有权限时引导用户去设置中开启
                if (Build.VERSION.SDK_INT >= 23 && !Settings.System.canWrite(getActivity())) {
                    DialogLoader.getInstance().showConfirmDialog(
                            getActivity(),
                            "需要修改系统设置权限,请开启权限",
                            getString(R.string.lab_yes),
                            (dialog, which) -> {
                                // The package URI opens the write-settings screen for this app
                                // only.
                                Uri selfPackageUri = Uri.parse("package:" + getActivity().getPackageName());
                                Intent intent = new Intent(Settings.ACTION_MANAGE_WRITE_SETTINGS, selfPackageUri);
                                getActivity().startActivity(intent);
                                dialog.dismiss();
                            },
                            getString(R.string.lab_no),
                            (dialog, which) -> dialog.dismiss()
                    );
                    return;
                }

                poss = pos;
                indexs = index;

                //音乐播放的路劲
                SettingUtils.saveMuSicID(getActivity(), beans.get(pos).getAudioUrl() + "");
                //音乐播放的类型:设置来电 是->0  //设置闹钟 是->其他
                SettingUtils.saveMuSicType(getActivity(), index + "");
                //音乐播放的名称
                SettingUtils.saveMuSicTitle(getActivity(), beans.get(pos).getTitle() + "");
                //音乐播放的id
                SettingUtils.saveMuSicTitle_ID(getActivity(), beans.get(pos).getRingId() + "");


                Logger.e("==--", beans.get(pos).getAudioUrl() + pos + beans.get(pos).getTitle() + index);

                // The SettingUtils values written above are the only hand-off to later steps:
                // dialog buttons, video-close callbacks and placement 30 fallbacks all call
                // saveFile with those stored values, so they must be written before any of those
                // can run.
                okDialog.setData(beans.get(pos));

                // With the switch at 0 the ring is downloaded and applied at once, with no dialog
                // or ad; otherwise the confirm dialog decides, and may lead to placement 30.
                if (MyApp.userBean.getAsrSwitch() == 0) {
                    saveFile(beans.get(pos).getAudioUrl(), beans.get(pos).getTitle(), index);
                } else {
                    showSetRingDialog(getActivity());
                }

                // Tells the next video close to set this ring rather than pay coins.
                MyApp.isSetting = true;
            }


            @Override
            public void onItemClickListener() {
                // Placement 33 is the coin-reward video. Clearing isSetting makes its close call
                // getRingCoin.
                getAdvertising(33);
                MyApp.isSetting = false;
            }

        });


        // Both video helpers and the TTAdNative client exist only under this switch value; the ad
        // paths that use them are reached through the same check.
        if (MyApp.userBean.getAsrSwitch() == 1) {

            mTTAdNative = TTAdManagerHolder.get().createAdNative(getActivity());

            // The listener's onAdClose is the only callback with work; completion and error do
            // nothing.
            pangolinIncentiveVideo = new PangolinIncentiveVideo(getActivity(), "945608173", 1, new PangolinIncentiveVideo.GiftRainListener() {
                @Override
                public void onVideoComplete() {

                }

                @Override
                public void onAdClose() {
                    // MyApp.isSetting decides what a closed video leads to. True means the close
                    // follows a ring-setting tap, so the saved ring is downloaded and applied.
                    // False means it follows the reward tap, so coins are requested.
                    if (MyApp.isSetting) {
                        // The stored type is the tapped index as text, so parseInt gives back 0
                        // for a ringtone or another value for an alarm.
                        saveFile(SettingUtils.getMuSicID(getActivity()), SettingUtils.getMuSicTitle(getActivity()), Integer.parseInt(SettingUtils.getMuSicType(getActivity())));
                    } else {
                        getRingCoin();
                    }
                    // Loads the next video right after one closes so a later start has one ready.
                    pangolinIncentiveVideo.loadAd("945608173", 1);
                }

                @Override
                public void onVideoError() {

                }

            });

            // Counterpart helper built on the qq.e ad classes, with the same close behaviour.
            qqIncentiveVideo = new QQIncentiveVideo("8011345259084991", getActivity(), new QQIncentiveVideo.GiftRainListener() {
                @Override
                public void onVideoComplete() {

                }

                @Override
                public void onAdClose() {

                    // Same payout rule as the other video listener: isSetting true sets the saved
                    // ring, false asks for coins.
                    if (MyApp.isSetting) {
                        saveFile(SettingUtils.getMuSicID(getActivity()), SettingUtils.getMuSicTitle(getActivity()), Integer.parseInt(SettingUtils.getMuSicType(getActivity())));
                    } else {
                        getRingCoin();
                    }

                    // Preloads the next video, as the other helper does.
                    qqIncentiveVideo.loadAD("8011345259084991");

                }
            });
        }

        // The first page and, with the switch at 1, the placement 32 feed-ad request start
        // together here.
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                getSonglistDetail();
                if (MyApp.userBean.getAsrSwitch() == 1) {
                    getAdvertising(32);
                }
            }
        });


    }


    /**
     * 获取铃声列表
     */
    private void getSonglistDetail() {

        // pageNo and claId pick the page and category; userId comes from stored settings.
        Map<String, Object> map = new HashMap<>();
        map.put("pageNo", pageNo);
        map.put("claId", tClaId);
        map.put("userId", SettingUtils.getUerID(getActivity()));

        String parameter = ParamUtil.getParam(map);

        CustomRequest mCustomRequest = XHttp.custom();
        // The encoded parameter string is passed through RUtil.publicEncrypt and wrapped as a JSON
        // request body before the call is made.
        Observable<ApiResult<RingListBean>> call = mCustomRequest.call(mCustomRequest.create(APIService.class).getRingList(HttpUtils.getJsonRequestBody(RUtil.publicEncrypt((parameter)))));
        call.subscribeWith(new TipRequestSubscriber<ApiResult<RingListBean>>() {
            @Override
            protected void onSuccess(ApiResult<RingListBean> data) {
                // Only code 200 updates the list; any other code ends the load-more as failed.
                if (data.getCode() == 200) {

                    // Only true for the first successful load of this fragment instance.
                    if (isRefresh.equals("yes")) {
                        listBeans.clear();
                    }

                    // isNextPage gates onLoadMore. A value of 0 makes the next pull finish with no
                    // more data and send no request.
                    isNextPage = data.getData().getIsNextPage();
                    if (data.getData().getIsNextPage() == 0) {
                        smartRefreshLayout.finishLoadMoreWithNoMoreData();
                    } else {
                        smartRefreshLayout.finishLoadMore();
                    }

                    // The list is cleared again on every success, so listBeans holds only the page
                    // just fetched; the adapter's loadData appends it to the pages shown so far.
                    listBeans.clear();

                    // Replaces the buffer with just this page's items before handing it to the
                    // adapter.
                    listBeans.addAll(data.getData().getRingInfoList());

                    contentAdapter.loadData(listBeans);

                    isRefresh = "no";

                    // Extra feed ad per loaded page after the first load-more, placed near the end
                    // of the list as it is now.
                    if (MyApp.userBean.getAsrSwitch() == 1) {
                        if (isLoad) {
                            getAdvertising(32);
                        }
                    }

                } else {
                    // The page failed: the next load-more asks for it again.
                    pageNo--;
                    smartRefreshLayout.finishLoadMore(false);
                }
            }

            @Override
            public void onError(ApiException e) {
                super.onError(e);
                // Same rollback as the non-200 case. For example, a failed request for page 3
                // leaves pageNo at 2, so the next pull asks for 3 again; a failed first load goes
                // from 1 to 0, and the next pull asks for page 1.
                pageNo--;
                smartRefreshLayout.finishLoadMore(false);
            }
        });
    }


    /**
     * 铃声喜欢
     */
    private void getRingLike(int id, int pos, int isLike) {

        Map<String, Object> map = new HashMap<>();
        map.put("ringId", id);
        map.put("userId", SettingUtils.getUerID(getActivity()));

        String parameter = ParamUtil.getParam(map);

        CustomRequest mCustomRequest = XHttp.custom();
        Observable<ApiResult<BaseBean>> call = mCustomRequest.call(mCustomRequest.create(APIService.class).getRingLike(HttpUtils.getJsonRequestBody(RUtil.publicEncrypt((parameter)))));
        call.subscribeWith(new TipRequestSubscriber<ApiResult<BaseBean>>() {
            @Override
            protected void onSuccess(ApiResult<BaseBean> data) {
                // Non-200 answers leave the heart unchanged with no message.
                if (data.getCode() == 200) {

                    // isLike 0 marks the item liked (1); any other value marks it unliked (0).
                    if (isLike == 0) {
                        contentAdapter.setLike(1, pos);
                    } else {
                        contentAdapter.setLike(0, pos);
                    }

                }

            }

            @Override
            public void onError(ApiException e) {
                super.onError(e);
                // Shows the request error's detail text to the user.
                Toast.makeText(getActivity(), e.getDetailMessage(), Toast.LENGTH_LONG).show();
            }
        });
    }


    /**
     * Downloads url into the app's external music folder under the name file, then applies it as a
     * ringtone or an alarm and reports the set to the server. Progress is shown in a horizontal
     * dialog that every outcome closes. The id reported comes from SettingUtils, not from the
     * arguments, so it is the id of the last tapped ring.
     */
    public void saveFile(String url, String file, int index) {
        //保存在 [Android/data内应用的包名/music]
        XHttp.downLoad(url)
                .savePath(PathUtils.getAppExtMusicPath())
                .saveName(file)//文件名称
                .execute(new DownloadProgressCallBack<String>() {
                    @Override
                    public void onStart() {
                        // Shown as soon as the download starts so the user sees that a ring is
                        // being set.
                        HProgressDialogUtils.showHorizontalProgressDialog(getActivity(), "铃声设置中...", true);
                    }

                    @Override
                    public void onError(ApiException e) {
                        ToastUtils.toast(e.getMessage());
                        HProgressDialogUtils.cancel();
                    }

                    @Override
                    public void update(long progress, long max, boolean done) {
                        // The max is set on every update because the total size may only be known
                        // once the response arrives.
                        HProgressDialogUtils.setMax(max);
                        HProgressDialogUtils.onLoading(max, progress);
                    }

                    @Override
                    public void onComplete(String path) {
                        HProgressDialogUtils.cancel();

                        Logger.e("XHttp", path);

                        //设置铃声
                        if (index == 0) {

                            // Index 0 picks TYPE_RINGTONE; any other index picks TYPE_ALARM in the
                            // branch below. A false result only shows an error toast, and the
                            // server is not told.
                            boolean set = SettingUtils.setRing(getActivity(), RingtoneManager.TYPE_RINGTONE, path, file);
                            if (set) {
                                // Reports the set only after the system accepted the new ring.
                                getSettingRing(SettingUtils.getMuSicTitle_ID(getActivity()) + "", index);
                            } else {
                                XToastUtils.error("设置失败");
                            }

                        } else {

                            boolean set = SettingUtils.setRing(getActivity(), RingtoneManager.TYPE_ALARM, path, file);
                            if (set) {
                                getSettingRing(SettingUtils.getMuSicTitle_ID(getActivity()) + "", index);
                            } else {
                                XToastUtils.error("设置失败");
                            }

                        }
                    }
                });
    }


    /**
     * 获取设置铃声
     */
    private void getSettingRing(String id, int index) {

        //铃声ID
        Map<String, Object> map = new HashMap<>();
        // The id arrives as text and is sent as text.
        map.put("ringId", "" + id);
        map.put("userId", SettingUtils.getUerID(getActivity()));

        String parameter = ParamUtil.getParam(map);

        CustomRequest mCustomRequest = XHttp.custom();
        Observable<ApiResult<BaseBean>> call = mCustomRequest.call(mCustomRequest.create(APIService.class).getSettingRing(HttpUtils.getJsonRequestBody(RUtil.publicEncrypt((parameter)))));
        call.subscribeWith(new TipRequestSubscriber<ApiResult<BaseBean>>() {
            @Override
            protected void onSuccess(ApiResult<BaseBean> data) {
                if (data.getCode() == 200) {


                    // With the switch at 0 a toast names the ring type; otherwise okDialog shows
                    // its done view. Non-200 answers show nothing.
                    if (MyApp.userBean.getAsrSwitch() == 0) {
                        if (index == 0) {
                            XToastUtils.success("设置来电铃声成功!");
                        } else {
                            XToastUtils.success("设置闹钟铃声成功!");
                        }
                    } else {
                        okDialog.showSetDoneDialog();
                    }


                }
            }

            @Override
            public void onError(ApiException e) {
                super.onError(e);
                Toast.makeText(getActivity(), e.getDetailMessage(), Toast.LENGTH_LONG).show();
            }
        });
    }


    /**
     * 获取广告位信息
     */
    private void getAdvertising(int id) {

        Map<String, Object> map = new HashMap<>();
        // Placement ids used here: 32 feed ad, 30 ring-setting video, 33 coin-reward video.
        map.put("adPlaceId", id);//广告位ID
        map.put("userId", SettingUtils.getUerID(getActivity()));

        String parameter = ParamUtil.getParam(map);

        // Only onNext and onError act; the answer's adPlatform chooses which ad network serves the
        // placement.
        HttpData.getInstance().getAdvertising(parameter, new Observer<AdvertisingBean>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(@NonNull AdvertisingBean advertisingBean) {

                Logger.e("XHttp", "" + advertisingBean.getAdPlaceId());

                //刷新
                if (id == 32) {
                    // Platform 1 loads TTAdNative feed ads, platform 2 loads a NativeExpressAD
                    // feed ad, and any other value shows no feed ad.
                    if (advertisingBean.getAdPlatform() == 1) {
                        loadListAd();
                    } else if (advertisingBean.getAdPlatform() == 2) {
                        loadGD();
                    }
                }


                //设置
                if (id == 30) {

                    // Platform 1 or 2 plays a video whose close then sets the ring, because
                    // isSetting was set true on the tap. Any other platform skips the video and
                    // sets the stored ring directly.
                    if (advertisingBean.getAdPlatform() == 1) {

                        // Loads the video and then starts it.
                        pangolinIncentiveVideo.loadAd("945608173", 1);
                        pangolinIncentiveVideo.starte();
                    } else if (advertisingBean.getAdPlatform() == 2) {

                        qqIncentiveVideo.start();

                    } else {
                        saveFile(SettingUtils.getMuSicID(getActivity()), SettingUtils.getMuSicTitle(getActivity()), Integer.parseInt(SettingUtils.getMuSicType(getActivity())));
                    }
                }


                //金币奖励
                if (id == 33) {

                    // Same choice as placement 30, but without a video the coins are requested
                    // straight away.
                    if (advertisingBean.getAdPlatform() == 1) {

                        pangolinIncentiveVideo.loadAd("945608173", 1);
                        pangolinIncentiveVideo.starte();
                    } else if (advertisingBean.getAdPlatform() == 2) {

                        qqIncentiveVideo.start();

                    } else {
                        getRingCoin();
                    }
                }
            }

            @Override
            public void onError(@NonNull Throwable e) {
                // Without an answer no video is known, so for placement 30 the ring is set straight away.
                if (id == 30) {
                    saveFile(SettingUtils.getMuSicID(getActivity()), SettingUtils.getMuSicTitle(getActivity()), Integer.parseInt(SettingUtils.getMuSicType(getActivity())));
                }
            }

            @Override
            public void onComplete() {

            }
        });
    }


    /**
     * 加载广点通Ad
     */
    public void loadGD() {
        // One-element array so the anonymous listener can assign the view while the local stays
        // effectively final.
        final NativeExpressADView[] nativeExpressADView = new NativeExpressADView[1];
        // Full width with automatic height, as needed for a view inside a list.
        ADSize adSize = new ADSize(ADSize.FULL_WIDTH, ADSize.AUTO_HEIGHT); // 消息流中用AUTO_HEIGHT
        NativeExpressAD nativeExpressAD = new NativeExpressAD(getActivity(), adSize, "7041244269383915", new NativeExpressAD.NativeExpressADListener() {
            @Override
            public void onNoAD(AdError adError) {
            }

            @Override
            public void onADLoaded(List<NativeExpressADView> list) {

                // Read once when the ad arrives, so both slots use the list size at that moment.
                int contentcount = contentAdapter.getItemCount();

                for (int i = 0; i < 2; i++) {
                    // Two passes over the one view that loadAD(1) asks for: slot 0 places it,
                    // slot 1 makes the adapter append the own-ad row.
                    nativeExpressADView[0] = list.get(0);
                    if (nativeExpressADView[0].getBoundData().getAdPatternType() == AdPatternType.NATIVE_VIDEO) {
                        nativeExpressADView[0].setMediaListener(UIUtils.mediaListener);
                    }

                    int showPos = 0;
                    // Gives the largest multiple of 7 below the item count; for example 12 items
                    // give 7 and 0 items give 0.
                    for (int j = 0; j < contentcount; j++) {
                        if (j % 7 == 0) {
                            showPos = j;
                        }
                    }
                    // The pass index goes along as the slot, so the same view is handed to the
                    // adapter for slot 0 and slot 1.
                    contentAdapter.addGDADViewToPosition(showPos, nativeExpressADView[0], i);
                    contentAdapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onRenderFail(NativeExpressADView adView) {
            }

            @Override
            public void onRenderSuccess(NativeExpressADView adView) {
            }

            @Override
            public void onADExposure(NativeExpressADView adView) {
            }

            @Override
            public void onADClicked(NativeExpressADView adView) {
            }

            @Override
            public void onADClosed(NativeExpressADView adView) {
                Log.i("XHttp", "onADClosed: " + adView.toString());
            }

            @Override
            public void onADLeftApplication(NativeExpressADView adView) {
            }

            @Override
            public void onADOpenOverlay(NativeExpressADView adView) {
            }

            @Override
            public void onADCloseOverlay(NativeExpressADView adView) {
            }
        });

        // A video option from the activity's intent is applied only when one is present.
        VideoOption videoOption = UIUtils.getVideoOption(getActivity().getIntent());
        if (videoOption != null) {
            nativeExpressAD.setVideoOption(videoOption);
        }

        //设置最小视频时长，单位：S
        //设置最大视频时长，单位：S
        nativeExpressAD.setMinVideoDuration(5);
        // With the minimum above, only videos between 5 and 60 seconds are requested.
        nativeExpressAD.setMaxVideoDuration(60);
        nativeExpressAD.setVideoPlayPolicy(UIUtils.getVideoPlayPolicy(1, getActivity()));
        // Asks for exactly one ad, so onADLoaded uses list.get(0).
        nativeExpressAD.loadAD(1);
    }


    /**
     * 加载Ad
     */
    public void loadListAd() {
        // 350 dp wide with height 0 so the height adapts to the ad; up to two ads.
        AdSlot adslot = new AdSlot.Builder()
                .setCodeId("945608086")
                .setSupportDeepLink(true)
                .setExpressViewAcceptedSize(350, 0) //适配模式下，宽高，单位dp
                .setAdCount(2)
                .build();

        mTTAdNative.loadNativeExpressAd(adslot, new TTAdNative.NativeExpressAdListener() {
            @Override
            public void onError(int code, String message) {
                Logger.i("==--", "load error : " + code + ", " + message);

                // On failure no TTNativeExpressAd is placed; slot 1 receives null at the current
                // end of the list.
                int contentcount = contentAdapter.getItemCount();
                // 加第二次广告
                contentAdapter.addADViewToPosition(contentcount, null, 1);

            }

            @Override

            public void onNativeExpressAdLoad(List<TTNativeExpressAd> ads) {

                // A null or empty answer places nothing, not even the slot 1 row.
                if (ads == null || ads.isEmpty()) {
                    return;
                }

                bindAdListener(ads);
            }
        });
    }

    private void bindAdListener(List<TTNativeExpressAd> ads) {

        // Read once, so every ad in this batch gets the same position.
        int contentcount = contentAdapter.getItemCount();

        Logger.e("==--", contentcount + "总数");


        int showPos = 0;


        for (int i = 0; i < ads.size(); i++) {

            TTNativeExpressAd ad = ads.get(i);

            // Leaves showPos at the largest multiple of 7 below contentcount. For example, 10
            // items give 7, 20 give 14, and 0 items leave it at 0. Every pass gets the same
            // position and differs only in the slot index i.
            for (int j = 0; j < contentcount; j++) {
                if (j % 7 == 0) {
                    showPos = j;
                }
            }
            // One pass per ad the network returned, at most the two asked for by setAdCount(2).
            contentAdapter.addADViewToPosition(showPos, ads.get(i), i);

            // Only render failures are logged; clicks, shows and render success do nothing.
            ad.setExpressInteractionListener(new TTNativeExpressAd.ExpressAdInteractionListener() {
                @Override
                public void onAdClicked(View view, int type) {

                }

                @Override
                public void onAdShow(View view, int type) {

                }

                @Override
                public void onRenderSuccess(View view, float width, float height) {

                }

                @Override
                public void onRenderFail(View view, String msg, int code) {
                    Logger.e("XHttp", "" + msg + " code:" + code);
                }
            });

            // Rendered after the listener is attached so a render failure is reported.
            ads.get(i).render();
        }
        // With one ad returned, slot 1 still gets the own-ad row, which the adapter appends.
        if (ads.size() == 1) {
            contentAdapter.addADViewToPosition(showPos, null, 1);
        }


        // Posting defers the full refresh to a later main-thread message, outside any layout or
        // scroll pass that may be running.
        mRecyclerView.post(new Runnable() {
            @Override
            public void run() {
                contentAdapter.notifyDataSetChanged();
            }
        });


    }


    /**
     * 显示设置铃声弹窗
     */
    private void showSetRingDialog(Context context) {
        // Full-screen dialog with a transparent background; it cannot be cancelled by back or
        // outside touches, so its three buttons are the only exits.
        final Dialog dialog = new Dialog(context, R.style.HelpDialog);
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        ConstraintLayout layout = (ConstraintLayout) inflater.inflate(R.layout.dialog_ring_ok, null);
        dialog.setContentView(layout);
        //确定
        layout.findViewById(R.id.setting_ring).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Confirm: with the switch at 0 the stored ring is set directly; otherwise
                // placement 30 decides whether a video plays first.
                if (MyApp.userBean.getAsrSwitch() == 0) {
                    saveFile(SettingUtils.getMuSicID(getActivity()), SettingUtils.getMuSicTitle(getActivity()), Integer.parseInt(SettingUtils.getMuSicType(getActivity())));
                } else {
                    getAdvertising(30);
                }

                dialog.dismiss();
            }
        });
        //取消
        layout.findViewById(R.id.cancel_tv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Cancelling opens a second, similar dialog, giving the user one more chance to
                // set the ring before this one closes.
                showSetRingAgainDialog(context);
                dialog.dismiss();
            }
        });

        //关闭
        layout.findViewById(R.id.btn_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });


        // The window is stretched to match the parent in both directions, with the transparent
        // background letting the layout draw its own card.
        Window window = dialog.getWindow();
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        layoutParams.width = LinearLayout.LayoutParams.MATCH_PARENT;
        layoutParams.height = LinearLayout.LayoutParams.MATCH_PARENT;
        window.setAttributes(layoutParams);
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);

        dialog.show();


    }


    /**
     * 显示第二个设置铃声弹窗
     */
    private void showSetRingAgainDialog(Context context) {
        // Second-chance dialog with the same confirm behaviour; its cancel simply closes it with
        // no further prompt.
        final Dialog dialog = new Dialog(context, R.style.HelpDialog);
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        ConstraintLayout layout = (ConstraintLayout) inflater.inflate(R.layout.dialog_ring_ok2, null);
        dialog.setContentView(layout);
        //确定
        layout.findViewById(R.id.setting_ring).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                if (MyApp.userBean.getAsrSwitch() == 0) {
                    saveFile(SettingUtils.getMuSicID(getActivity()), SettingUtils.getMuSicTitle(getActivity()), Integer.parseInt(SettingUtils.getMuSicType(getActivity())));
                } else {
                    getAdvertising(30);
                }

                dialog.dismiss();
            }
        });
        //取消
        layout.findViewById(R.id.cancel_tv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });

        // Same full-screen, transparent window setup as the first dialog.
        Window window = dialog.getWindow();
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        layoutParams.width = LinearLayout.LayoutParams.MATCH_PARENT;
        layoutParams.height = LinearLayout.LayoutParams.MATCH_PARENT;
        window.setAttributes(layoutParams);
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);

        dialog.show();
    }


    /**
     * 金币获取
     */
    private void getRingCoin() {

        Map<String, Object> map = new HashMap<>();
        // Requests a coin award of type 2 for the stored user.
        map.put("type", 2);
        map.put("userId", SettingUtils.getUerID(getActivity()));

        String parameter = ParamUtil.getParam(map);

        HttpData.getInstance().getRingCoin(parameter, new Observer<GoldBean>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(@NonNull GoldBean goldBean) {
                // The amount shown is the one returned by the server.
                XToastUtils.toast("获得" + goldBean.getGetCoin() + "金币");
            }

            // Failures are silent; no coins are shown and the user is not told.
            @Override
            public void onError(@NonNull Throwable e) {

            }

            @Override
            public void onComplete() {

            }
        });
    }

}
