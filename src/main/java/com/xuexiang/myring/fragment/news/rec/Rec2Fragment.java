/*
 * Shows a server-fetched list of recommended rings with a cover and title, and lets the user like
 * rings, play all or a selected subset, and set a ring as the phone or alarm ringtone. Setting a
 * ring saves the tapped ring's audio URL, title, ringtone type and id through SettingUtils. It
 * then downloads the file, applies it with SettingUtils.setRing and reports it to the server. When
 * MyApp.userBean.getAsrSwitch() is 1, the download first waits on ad config for place 30 and
 * possibly a rewarded video. Place 34 supplies feed ads that are inserted as extra adapter rows.
 * The saved values are read back by the later callbacks, because they fire after the tap handler
 * has returned.
 */
package com.xuexiang.myring.fragment.news.rec;

import android.content.Intent;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.music.player.lib.bean.RingInfoListBean;
import com.music.player.lib.manager.MusicPlayerManager;
import com.music.player.lib.util.Logger;
import com.qq.e.ads.cfg.VideoOption;
import com.qq.e.ads.nativ.ADSize;
import com.qq.e.ads.nativ.NativeExpressAD;
import com.qq.e.ads.nativ.NativeExpressADView;
import com.qq.e.comm.constants.AdPatternType;
import com.qq.e.comm.util.AdError;
import com.xuexiang.myring.MyApp;
import com.xuexiang.myring.R;
import com.xuexiang.myring.adapter.RecAdapter;
import com.xuexiang.myring.api.APIService;
import com.xuexiang.myring.bean.AdvertisingBean;
import com.xuexiang.myring.bean.BaseBean;
import com.xuexiang.myring.bean.RingRecBean;
import com.xuexiang.myring.constant.ParamUtil;
import com.xuexiang.myring.constant.RUtil;
import com.xuexiang.myring.constant.TTAdManagerHolder;
import com.xuexiang.myring.core.BaseFragment;
import com.xuexiang.myring.core.http.subscriber.TipRequestSubscriber;
import com.xuexiang.myring.dialog.OKDialog;
import com.xuexiang.myring.event.MusicSuspendEvent;
import com.xuexiang.myring.listenter.HomeItemClickListener;
import com.xuexiang.myring.net.HttpData;
import com.xuexiang.myring.pangolin.PangolinIncentiveVideo;
import com.xuexiang.myring.qqunion.QQIncentiveVideo;
import com.xuexiang.myring.suspend.MusicSuspend;
import com.xuexiang.myring.utils.HProgressDialogUtils;
import com.xuexiang.myring.utils.SettingUtils;
import com.xuexiang.myring.utils.UIUtils;
import com.xuexiang.myring.utils.XToastUtils;
import com.xuexiang.xhttp2.XHttp;
import com.xuexiang.xhttp2.callback.DownloadProgressCallBack;
import com.xuexiang.xhttp2.exception.ApiException;
import com.xuexiang.xhttp2.model.ApiResult;
import com.xuexiang.xhttp2.request.CustomRequest;
import com.xuexiang.xhttp2.subsciber.impl.IProgressLoader;
import com.xuexiang.xhttp2.utils.HttpUtils;
import com.xuexiang.xpage.annotation.Page;
import com.xuexiang.xpage.enums.CoreAnim;
import com.xuexiang.xui.widget.actionbar.TitleBar;
import com.xuexiang.xui.widget.dialog.DialogLoader;
import com.xuexiang.xutil.app.PathUtils;
import com.xuexiang.xutil.tip.ToastUtils;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

/**
 * Page opened with the present animation; the list, the selection and the ad objects all live in
 * this fragment's fields.
 */
@Page(anim = CoreAnim.present)
public class Rec2Fragment extends BaseFragment {
    /**
     * Shows contentAdapter's rows: the ring entries from listBeans plus any ad views inserted by
     * loadGD or bindAdListener.
     */
    @BindView(R.id.rec_recycler)
    RecyclerView mRecyclerView;
    @BindView(R.id.title_tv_title)
    TextView title_tv_title;
    @BindView(R.id.rec_title)
    TextView rec_title;
    @BindView(R.id.imageView)
    ImageView imageView;

    /**
     * Visible only while editorStatus is true; updataEditMode swaps it with compile_iv.
     */
    @BindView(R.id.compile_tv)//编辑
            TextView compile_tv;
    /**
     * Visible only while not editing, the mirror of compile_tv.
     */
    @BindView(R.id.compile_iv)//编辑
            ImageView compile_iv;
    /**
     * Built in initViews and loaded with listBeans by getRingRec; ad views are added to it by
     * position.
     */
    RecAdapter contentAdapter;
    /**
     * Taken from getProgressLoader in initViews; getRingRec shows it before the request and
     * dismisses it on both success and error.
     */
    IProgressLoader iProgressLoader;

    /**
     * Built only when asrSwitch is 1 at initViews time; getAdvertising(30) is reached from the
     * set-ring tap only under that same switch value.
     */
    PangolinIncentiveVideo pangolinIncentiveVideo;
    /**
     * Rewarded video for adPlatform 2, built under the same condition as pangolinIncentiveVideo.
     */
    QQIncentiveVideo qqIncentiveVideo;
    /**
     * Native ad loader used by loadListAd, created only when asrSwitch is 1.
     */
    private TTAdNative mTTAdNative;

    //是否是编辑状态
    private boolean editorStatus = false;

    /**
     * Full server list, appended by getRingRec; play-all plays it when edit mode is off.
     */
    private List<RingInfoListBean> listBeans = new ArrayList<>();
    /**
     * Edit-mode selection, kept in the order rows were tapped, so play-all starts with the first
     * ring selected.
     */
    private List<RingInfoListBean> list = new ArrayList<>();
    /**
     * Receives the bean from each set-ring tap and shows the done dialog after a successful report
     * when asrSwitch is not 0.
     */
    OKDialog okDialog;
    /**
     * Record the position and ringtone type of the most recent set-ring tap.
     */
    private int poss, indexs;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_rec2;
    }

    /**
     * No TitleBar is supplied; back navigation comes from the layout's title_layout_back, handled
     * in OnClick.
     */
    @Override
    protected TitleBar initTitle() {
        return null;
    }

    /**
     * Order matters: the loader, the dialog and the adapter must exist before getRingRec and the
     * ad callbacks use them, and the ad objects are built before any request can need them.
     */
    @Override
    protected void initViews() {
        iProgressLoader = getProgressLoader();
        okDialog = new OKDialog(getActivity());
        contentAdapter = new RecAdapter(getActivity());
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.setAdapter(contentAdapter);
        // Two overloads: the two-argument one toggles selection in edit mode, and the one with
        // index sets the ring as a ringtone.
        contentAdapter.setOnItemClickListener(new RecAdapter.OnItemClickListener() {
            @Override
            public void onItemClickListener(int position, List<RingInfoListBean> data) {
                // Outside edit mode a plain row tap does nothing here.
                if (editorStatus) {
                    RingInfoListBean bean = data.get(position);
                    // The bean's select flag and membership in list are kept in step. A second tap
                    // clears the flag and removes the bean, so the same ring is never in list
                    // twice.
                    if (!bean.isSelect()) { // 是否已被选择过
                        bean.setSelect(true);   // 选中
                        list.add(bean);
                    } else { // 判断true时
                        bean.setSelect(false);  // 取消选中
                        list.remove(bean);
                    }
                    // Full redraw so the adapter shows the new select flags.
                    contentAdapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onItemClickListener(int position, List<RingInfoListBean> data, int index) {
                // On API 23 and above, changing the ringtone needs the write-settings grant.
                // Without it, a dialog offers that system screen for this package, and the method
                // returns with nothing saved, so the user must tap again after granting.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && !Settings.System.canWrite(getActivity())) {
                    DialogLoader.getInstance().showConfirmDialog(getActivity(), "需要修改系统设置权限,请开启权限", getString(R.string.lab_yes), (dialog, which) -> {
                        Uri packageURI = Uri.parse("package:" + getActivity().getPackageName());
                        Intent intent = new Intent(Settings.ACTION_MANAGE_WRITE_SETTINGS, packageURI);
                        getActivity().startActivity(intent);
                        dialog.dismiss();
                    }, getString(R.string.lab_no), (dialog, which) -> {
                        dialog.dismiss();
                    });
                    return;
                }
                // The persisted values are what onAdClose and getAdvertising read later. index is
                // stored as a digit string so Integer.parseInt can read it back; 0 means phone
                // ringtone and any other value means alarm, per saveFile.
                poss = position;
                indexs = index;
                SettingUtils.saveMuSicID(getActivity(), "" + data.get(position).getAudioUrl());
                SettingUtils.saveMuSicType(getActivity(), "" + index);
                SettingUtils.saveMuSicTitle(getActivity(), "" + data.get(position).getTitle());
                SettingUtils.saveMuSicTitle_ID(getActivity(), "" + data.get(position).getRingId());
                Logger.e("==--", data.get(position).getAudioUrl() + position + data.get(position).getTitle() + index);
                okDialog.setData(data.get(position));
                // With asrSwitch 0 the download starts at once. Otherwise the ad config for place
                // 30 decides whether a rewarded video plays first or the file is saved directly.
                if (MyApp.userBean.getAsrSwitch() == 0) {
                    saveFile(listBeans.get(position).getAudioUrl(), listBeans.get(position).getTitle(), index);
                } else {
                    getAdvertising(30);
                }
            }

        });
        // The adapter passes the row's current like state, which getRingLike uses to flip the flag
        // after a success.
        contentAdapter.setOnImageItemClickListener(new HomeItemClickListener() {
            @Override
            public void onImageItemClick(Integer ringId, int position, Integer isLike) {
                getRingLike(ringId, position, isLike);
            }
        });

        // Both rewarded-video objects exist only under asrSwitch 1, matching the only path that
        // calls starte() or start().
        if (MyApp.userBean.getAsrSwitch() == 1) {
            //step3:创建TTAdNative对象,createAdNative(Context context) context需要传入Activity对象
            mTTAdNative = TTAdManagerHolder.get().createAdNative(getActivity());
            //激励视频
            pangolinIncentiveVideo = new PangolinIncentiveVideo(getActivity(), "945608173", 1, new PangolinIncentiveVideo.GiftRainListener() {

                // Left empty: the download is tied to onAdClose, not to the video finishing.
                @Override
                public void onVideoComplete() {

                }

                // After the video closes, the ring saved by the last tap is downloaded and set,
                // and a new video is loaded so the next tap has one ready.
                @Override
                public void onAdClose() {
                    saveFile(SettingUtils.getMuSicID(getActivity()), SettingUtils.getMuSicTitle(getActivity()), Integer.parseInt(SettingUtils.getMuSicType(getActivity())));
                    pangolinIncentiveVideo.loadAd("945608173", 1);
                }

                @Override
                public void onVideoError() {

                }
            });


            //步骤二 申请广点通激励视频
            qqIncentiveVideo = new QQIncentiveVideo("8011345259084991", getActivity(), new QQIncentiveVideo.GiftRainListener() {

                @Override
                public void onVideoComplete() {

                }

                // Closing this video leads to the same download of the last tapped ring.
                @Override
                public void onAdClose() {
                    saveFile(SettingUtils.getMuSicID(getActivity()), SettingUtils.getMuSicTitle(getActivity()), Integer.parseInt(SettingUtils.getMuSicType(getActivity())));
                    pangolinIncentiveVideo.loadAd("945608173", 1);
                }
            });
        }

        // runOnUiThread runs the body at once when already on the UI thread, and otherwise posts
        // it there.
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                getRingRec();
                // Place 34 is the feed-ad config; its answer chooses loadListAd or loadGD.
                if (MyApp.userBean.getAsrSwitch() == 1) {
                    //信息流广告
                    getAdvertising(34);
                }
            }
        });
    }

    /**
     * Handles the three clicks: edit toggle, play all and back.
     */
    @OnClick({R.id.compile_layout, R.id.play_all_layout, R.id.title_layout_back})
    void OnClick(View view) {
        switch (view.getId()) {
            case R.id.compile_layout:
                updataEditMode();
                break;
            case R.id.play_all_layout:
                // In edit mode only the selection plays, from its first entry. An empty selection
                // shows a toast and nothing plays.
                if (editorStatus) {
                    if (list.size() > 0) {
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                            // Without overlay permission a MusicSuspendEvent(true) is posted on
                            // the EventBus for its subscriber; with permission the floating player
                            // is shown directly. Below API 23 neither happens.
                            if (!Settings.canDrawOverlays(getActivity())) {
                                EventBus.getDefault().post(new MusicSuspendEvent(true));
                            } else {
                                MusicSuspend.getInstance(getActivity()).show();
                            }
                        }

                        // Channel 0 is set before playback starts at index 0 of the chosen list.
                        MusicPlayerManager.getInstance().setPlayingChannel(0);
                        MusicPlayerManager.getInstance().startPlayMusic(list, 0);


                    } else {
                        XToastUtils.info("暂无选择音乐");
                    }
                } else {
                    // Outside edit mode the whole server list plays, with the same overlay
                    // handling.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        if (!Settings.canDrawOverlays(getActivity())) {
                            EventBus.getDefault().post(new MusicSuspendEvent(true));
                        } else {
                            MusicSuspend.getInstance(getActivity()).show();
                        }
                    }
                    MusicPlayerManager.getInstance().setPlayingChannel(0);
                    MusicPlayerManager.getInstance().startPlayMusic(listBeans, 0);

                }

                break;
            case R.id.title_layout_back:
                popToBack();
                break;
        }

    }

    /**
     * 更换编辑模式
     */
    private void updataEditMode() {


        // Flips editorStatus together with the adapter mode (1 editing, 0 not) and the two icons.
        // list is not cleared, so earlier selections are still there after re-entering edit mode.
        if (!editorStatus) {
            editorStatus = true;
            compile_tv.setVisibility(View.VISIBLE);
            compile_iv.setVisibility(View.GONE);
            contentAdapter.setEditMode(1);
        } else {
            contentAdapter.setEditMode(0);
            editorStatus = false;
            compile_tv.setVisibility(View.GONE);
            compile_iv.setVisibility(View.VISIBLE);
        }

    }

    /**
     * Sends type 2 and the user id. ParamUtil turns the map into a string, RUtil.publicEncrypt
     * encrypts it, and the result goes out as a JSON body.
     */
    private void getRingRec() {
        iProgressLoader.isLoading();
        iProgressLoader.updateMessage("获取中");
        iProgressLoader.showLoading();
        Map<String, Object> map = new HashMap<>();
        map.put("type", 2);
        map.put("userId", SettingUtils.getUerID(getActivity()));
        String param = ParamUtil.getParam(map);
        CustomRequest customRequest = XHttp.custom();
        customRequest.call(customRequest.create(APIService.class).getRingRec(HttpUtils.getJsonRequestBody(RUtil.publicEncrypt(param))))
                .subscribeWith(new TipRequestSubscriber<ApiResult<RingRecBean>>() {
                    @Override
                    protected void onSuccess(ApiResult<RingRecBean> data) {
                        // Dismissed before the code check, so a non-200 answer also hides the
                        // loader.
                        iProgressLoader.dismissLoading();
                        // A page already left has nothing to show the answer on.
                        if (data.getCode() == 200 && getActivity() != null) {
                            // Glide falls back to the default cover for both loading and load
                            // errors.
                            Glide.with(getActivity())
                                    .load(data.getData().getImg())
                                    .placeholder(R.mipmap.ic_play_bar_cover)
                                    .error(R.mipmap.ic_play_bar_cover)
                                    .into(imageView);
                            rec_title.setText("" + data.getData().getTitle());
                            // addAll appends, so a second successful call would add the rows
                            // again; loadData receives the same listBeans instance.
                            listBeans.addAll(data.getData().getRingInfoList());
                            contentAdapter.loadData(listBeans);
                        }
                    }

                    @Override
                    public void onError(ApiException e) {
                        super.onError(e);
                        iProgressLoader.dismissLoading();
                    }
                });
    }

    /**
     * 点赞
     */
    private void getRingLike(int ringId, int position, int isLike) {
        // The request carries only ringId and userId, not the wanted state. The adapter's flag for
        // position changes only after a 200 answer.
        Map<String, Object> map = new HashMap<>();
        map.put("ringId", ringId);
        map.put("userId", SettingUtils.getUerID(getActivity()));
        String param = ParamUtil.getParam(map);
        CustomRequest customRequest = XHttp.custom();
        customRequest.call(customRequest.create(APIService.class).getRingLike(HttpUtils.getJsonRequestBody(RUtil.publicEncrypt(param))))
                .subscribeWith(new TipRequestSubscriber<ApiResult<BaseBean>>() {
                    @Override
                    protected void onSuccess(ApiResult<BaseBean> data) {
                        if (data.getCode() == 200) {
                            // isLike is the current like state: 0 becomes liked (1), and anything
                            // else becomes not liked (0).
                            if (isLike == 0) {
                                contentAdapter.setLike(1, position);

                            } else {
                                contentAdapter.setLike(0, position);
                            }

                        }
                    }

                    @Override
                    public void onError(ApiException e) {
                        super.onError(e);
                        // Failures show the exception's detail message; the like state shown is
                        // unchanged.
                        Toast.makeText(getAttachContext(), e.getDetailMessage(), Toast.LENGTH_LONG).show();
                    }
                });

    }

    /**
     * Downloads url into the app's external music folder under title, with a horizontal progress
     * dialog from onStart to completion or error. On completion it applies the file and, if that
     * succeeds, reports the saved ring id with getSettingRing. For example, index 1 sets the file
     * as the alarm sound.
     */
    public void saveFile(String url, String title, int index) {
        XHttp.downLoad(url)
                .savePath(PathUtils.getAppExtMusicPath())
                .saveName(title)
                .execute(new DownloadProgressCallBack<String>() {
                    @Override
                    public void onStart() {
                        HProgressDialogUtils.showHorizontalProgressDialog(getActivity(), "铃声设置中...", true);
                    }

                    @Override
                    public void onError(ApiException e) {
                        // The error is shown as a toast and the dialog is closed; nothing is set
                        // or reported.
                        ToastUtils.toast(e.getMessage());
                        HProgressDialogUtils.cancel();
                    }

                    @Override
                    public void update(long progress, long total, boolean isDownloading) {
                        // The max is set again on every update because total is only known once
                        // the download reports it.
                        HProgressDialogUtils.setMax(total);
                        HProgressDialogUtils.onLoading(total, progress);
                    }

                    @Override
                    public void onComplete(String path) {
                        HProgressDialogUtils.cancel();
                        Logger.e("XHttp", path);
                        // index 0 maps to TYPE_RINGTONE and any other value to TYPE_ALARM; a
                        // failed setRing shows an error toast and skips the server report.
                        if (index == 0) {
                            if (SettingUtils.setRing(getActivity(), RingtoneManager.TYPE_RINGTONE, path, title)) {
                                // The ring id comes from SettingUtils, saved at tap time, not from
                                // this method's arguments.
                                getSettingRing("" + SettingUtils.getMuSicTitle_ID(getActivity()), index);
                            } else {
                                XToastUtils.error("设置失败");
                            }
                        } else {
                            if (SettingUtils.setRing(getActivity(), RingtoneManager.TYPE_ALARM, path, title)) {
                                getSettingRing("" + SettingUtils.getMuSicTitle_ID(getActivity()), index);
                            } else {
                                XToastUtils.error("设置失败");
                            }
                        }
                    }
                });
    }

    /**
     * Reports the applied ring to the server with the same encrypted-body scheme as the other
     * requests.
     */
    private void getSettingRing(String ringId, int index) {
        Map<String, Object> map = new HashMap<>();
        map.put("ringId", ringId);
        map.put("userId", SettingUtils.getUerID(getActivity()));
        String param = ParamUtil.getParam(map);
        CustomRequest customRequest = XHttp.custom();
        customRequest.call(customRequest.create(APIService.class).getSettingRing(HttpUtils.getJsonRequestBody(RUtil.publicEncrypt(param))))
                .subscribeWith(new TipRequestSubscriber<ApiResult<BaseBean>>() {
                    @Override
                    protected void onSuccess(ApiResult<BaseBean> data) {
                        if (data.getCode() == 200) {
                            // asrSwitch 0 gives a toast chosen by index (0 phone, else alarm);
                            // otherwise okDialog's done dialog is shown.
                            if (MyApp.userBean.getAsrSwitch() == 0) {
                                if (index == 0) {
                                    XToastUtils.success("设置来电铃声成功!");
                                } else {
                                    XToastUtils.success("设置闹钟铃声成功!");
                                }
                            } else {
                                //弹出公司邀请
                                okDialog.showSetDoneDialog();
                            }
                        }
                    }

                    @Override
                    public void onError(ApiException e) {
                        super.onError(e);
                        Toast.makeText(getAttachContext(), e.getDetailMessage(), Toast.LENGTH_LONG).show();
                    }
                });

    }

    /**
     * 广告
     *
     * @param adPlaceId 广告id
     */

    private void getAdvertising(int adPlaceId) {
        // Asks HttpData for the ad config of a place. Place 30 gates setting a ring; any other
        // place, here 34, drives feed ads. adPlatform 1 selects the TTAdNative or
        // PangolinIncentiveVideo path, and 2 the NativeExpressAD or QQIncentiveVideo path.
        Map<String, Object> map = new HashMap<>();
        map.put("adPlaceId", adPlaceId);
        map.put("userId", SettingUtils.getUerID(getActivity()));
        String param = ParamUtil.getParam(map);
        HttpData.getInstance().getAdvertising(param, new Observer<AdvertisingBean>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(AdvertisingBean data) {
                Logger.e("XHttp", "" + data.getAdPlaceId());
                // The page was left before the answer: no ad is shown for it.
                if (getActivity() == null) {
                    return;
                }
                // For place 30, a platform other than 1 or 2, for example 3, skips the video and
                // saves the file directly with the values from the last tap.
                if (adPlaceId == 30) {
                    if (data.getAdPlatform() == 1) {
                        pangolinIncentiveVideo.starte();
                    } else if (data.getAdPlatform() == 2) {
                        qqIncentiveVideo.start();
                    } else {
                        saveFile(SettingUtils.getMuSicID(getActivity()), SettingUtils.getMuSicTitle(getActivity()), Integer.parseInt(SettingUtils.getMuSicType(getActivity())));
                    }
                } else {
                    // For a feed place, a platform other than 1 or 2 inserts no feed ads.
                    if (data.getAdPlatform() == 1) {
                        //信息流广告
                        loadListAd();
                    } else if (data.getAdPlatform() == 2) {
                        //信息流广告
                        loadGD();
                    }
                }
            }

            // A failed request is taken as no platform: for place 30 no ad is shown and the file
            // is saved directly.
            @Override
            public void onError(Throwable e) {
                // A failed request for a feed place does nothing.
                if (adPlaceId == 30) {
                    saveFile(SettingUtils.getMuSicID(getActivity()), SettingUtils.getMuSicTitle(getActivity()), Integer.parseInt(SettingUtils.getMuSicType(getActivity())));
                }
            }

            @Override
            public void onComplete() {

            }
        });
    }

    private final static int AD_POSITION = 3;
    /**
     * Divisor in the starting insert positions of loadGD and bindAdListener.
     */
    private final static int LIST_ITEM_COUNT = 10;

    /*
     * 通过fragment请求广点通广告数据
     */
    public void loadGD() {
        // 1. 设置广告的尺寸
        ADSize adSize = new ADSize(ADSize.FULL_WIDTH, ADSize.AUTO_HEIGHT); // 代表广告的宽高，自适应布局时设置为(ADSize.FULL_WIDTH, ADSize.AUTO_HEIGHT)
        // Full-width, auto-height template ads. Loaded ads reach onADLoaded, which inserts each
        // into contentAdapter.
        NativeExpressAD adManager = new NativeExpressAD(getActivity(), adSize, "7041244269383915", new NativeExpressAD.NativeExpressADListener() {
            // 2. 监听模板广告数据请求成功、失败的回调.
            @Override
            public void onADLoaded(List<NativeExpressADView> adList) {
                // The count is read once before inserting, so every insert position is worked out
                // from the item count before any ad was added.
                int count = contentAdapter.getItemCount();
                // 3. 将模板广告插入到列表中
                for (int i = 0; i < adList.size(); i++) {

                    //4. 视频类广告设置媒体监听
                    NativeExpressADView adView = adList.get(i);
                    // Only video-pattern ads get the shared media listener from UIUtils.
                    if (adView.getBoundData().getAdPatternType()
                            == AdPatternType.NATIVE_VIDEO) {
                        adView.setMediaListener(UIUtils.mediaListener);
                    }
                    // The starting value only survives when count is 0, because then the loop
                    // below never runs and position stays 0. Otherwise the loop leaves position
                    // at the largest multiple of 7 below count. For example, count 20 visits j = 0,
                    // 7 and 14, so position ends at 14, and it ends there for every value of i.
                    int position = (count / LIST_ITEM_COUNT) * 7 * (i + 1);
                    for (int j = 0; j < count; j++) {
                        if (j % 7 == 0) {
                            position = j;
                        }
                    }
                    // The same position is used for every pass, and i tells the adapter which ad
                    // slot is filled.
                    contentAdapter.addGDADViewToPosition(position, adView, i);
                    // The list is redrawn after each single insertion.
                    contentAdapter.notifyDataSetChanged();

                }
            }

            @Override
            public void onRenderFail(NativeExpressADView nativeExpressADView) {
            }

            @Override
            public void onRenderSuccess(NativeExpressADView nativeExpressADView) {

            }

            @Override
            public void onADExposure(NativeExpressADView nativeExpressADView) {

            }

            @Override
            public void onADClicked(NativeExpressADView nativeExpressADView) {

            }

            @Override
            public void onADClosed(NativeExpressADView nativeExpressADView) {
                Log.i("XHttp", "onADClosed: " + nativeExpressADView.toString());
            }

            @Override
            public void onADLeftApplication(NativeExpressADView nativeExpressADView) {

            }

            // No ad means nothing is inserted and the list stays as is.
            @Override
            public void onNoAD(AdError adError) {

            }

            @Override
            public void onADOpenOverlay(NativeExpressADView nativeExpressADView) {
            }

            @Override
            public void onADCloseOverlay(NativeExpressADView nativeExpressADView) {

            }
        });

        // 5. 针对模板类型广告，设置视频参数
        VideoOption videoOption = UIUtils.getVideoOption(getActivity().getIntent());
        // Video options from the activity's intent apply only when UIUtils returns one. Durations
        // are limited to between 5 and 60 seconds, and the autoplay policy comes from UIUtils.
        if (videoOption != null) {
            adManager.setVideoOption(videoOption);
        }
        adManager.setMinVideoDuration(5); // 视频最短播放时长
        adManager.setMaxVideoDuration(60); // 视频最长播放时长
        adManager.setVideoPlayPolicy(UIUtils.getVideoPlayPolicy(1, getActivity())); // 视频自动播放策略
        // 6. 加载广告
        adManager.loadAD(1);
    }

    /**
     * Asks for 2 express ads with an accepted size of width 350 and height 0, and deep links
     * enabled. Results go to bindAdListener.
     */
    public void loadListAd() {
        //step4:创建广告请求参数AdSlot
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId("945608106")
                .setSupportDeepLink(true)
                .setExpressViewAcceptedSize(350, 0)
                .setAdCount(2)
                .build();
        //step5:请求广告，对请求回调的广告作渲染处理
        mTTAdNative.loadNativeExpressAd(adSlot, new TTAdNative.NativeExpressAdListener() {
            @Override
            public void onError(int code, String message) {
                // A load error is only logged; the list gets no ads.
                Logger.i("==--", "load error : " + code + ", " + message);
            }

            @Override
            public void onNativeExpressAdLoad(List<TTNativeExpressAd> ads) {
                // A null or empty result inserts nothing.
                if (ads == null || ads.isEmpty()) {
                    return;
                }
                bindAdListener(ads);

            }
        });
    }

    /**
     * 将拿到的广告插入到列表中
     */
    private void bindAdListener(List<TTNativeExpressAd> ads) {
        // count is read once, before any ad is added. The random start of count - 10 plus 0 to 9
        // survives only when count is 0, where it lies between -10 and -1. Otherwise the loop ends
        // on the largest multiple of 7 below count; for example, count 15 visits j = 0, 7 and 14
        // and ends at 14.
        int count = contentAdapter.getItemCount();
        for (int i = 0; i < ads.size(); i++) {
            TTNativeExpressAd ad = ads.get(i);
            int position = (int) (Math.random() * 10) + count - LIST_ITEM_COUNT;
            for (int j = 0; j < count; j++) {
                if (j % 7 == 0) {
                    position = j;
                }
            }
            // Every ad in the batch gets the same position; i tells the adapter which slot is
            // filled.
            contentAdapter.addADViewToPosition(position, ads.get(i), i);

            // Set before render() so its callbacks are in place when rendering reports; a render
            // failure is only logged.
            ad.setExpressInteractionListener(new TTNativeExpressAd.ExpressAdInteractionListener() {
                @Override
                public void onAdClicked(View view, int type) {
                }

                @Override
                public void onAdShow(View view, int type) {
                }

                @Override
                public void onRenderFail(View view, String msg, int code) {
                    Logger.e("XHttp", msg + " code:" + code);
                }

                @Override
                public void onRenderSuccess(View view, float width, float height) {
                }
            });
            ad.render();
        }
        // One redraw after all ads are inserted, whereas loadGD redraws after each one.
        contentAdapter.notifyDataSetChanged();
    }
}
