/*
 * Shows one ring list fetched for the "title" argument, with a cover header, likes, an edit mode
 * for picking rings to play, and setting a ring as the phone or alarm ringtone. initViews builds
 * the adapter and its listeners, starts the list request and, when the user's switch is 1, creates
 * ad objects and asks for list ads. A set-ring tap checks the write-settings grant and stores the
 * ring in SettingUtils. It then downloads at once, or first asks for ad place 30, whose
 * rewarded-video close handlers read the stored ring back. saveFile downloads the file, sets it
 * with SettingUtils.setRing, then reports it through getSettingRing.
 */
package com.xuexiang.myring.fragment.news.rec;

import android.content.Intent;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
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
import com.bumptech.glide.request.RequestOptions;
import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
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
import com.xuexiang.myring.bean.SonglistDetailBean;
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
import com.xuexiang.myring.utils.GlideRoundTransform;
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

import jp.wasabeef.glide.transformations.BlurTransformation;

import org.greenrobot.eventbus.EventBus;

/**
 * 列表fragment
 */
@Page(anim = CoreAnim.present)
public class Rec3Fragment extends BaseFragment {

    private static final int AD_POSITION = 3;
    /**
     * Used as a divisor in loadGD's base and as an offset in bindAdListener's starting position.
     */
    private static final int LIST_ITEM_COUNT = 10;

    @BindView(R.id.rec_recycler)
    RecyclerView mRecyclerView;
    private boolean editorStatus = false;       //是否编辑模式
    /**
     * Mode codes passed to RecAdapter.setEditMode: 0 for normal browsing, 1 for selection.
     */
    private static final int MYLIVE_MODE_CHECK = 0;
    private static final int MYLIVE_MODE_EDIT = 1;
    RecAdapter contentAdapter;

    /**
     * Loader from BaseFragment; only getRingRec shows and dismisses it.
     */
    IProgressLoader iProgressLoader;

    /**
     * Every ring fetched by getRingRec, appended on each success. Play-all plays it outside edit
     * mode, and the set-ring path reads its URL and title by position when downloading at once.
     */
    private List<RingInfoListBean> listBeans = new ArrayList<>();
    /**
     * Rings picked in edit mode, in tap order. Play-all plays this list while edit mode is on.
     */
    private List<RingInfoListBean> list = new ArrayList<>();

    @BindView(R.id.compile_iv)
    ImageView compile_iv;//编辑
    @BindView(R.id.compile_tv)
    TextView compile_tv;//完成
    @BindView(R.id.imageView)
    ImageView imageView;//头部背景
    @BindView(R.id.imageView2)
    ImageView imageView2;
    @BindView(R.id.title_tv_title)
    TextView title_tv_title;
    @BindView(R.id.rec_title)
    TextView rec_title;

    /**
     * Taken from the "title" argument and sent to the server as "songId".
     */
    String mTitle;

    /**
     * Gets the tapped ring on each set-ring tap and shows the done dialog after the server accepts
     * the report, when the switch is not 0.
     */
    OKDialog okDialog;
    private int indexs;
    private int poss;

    /**
     * Created only when the switch is 1; loadListAd needs it.
     */
    private TTAdNative mTTAdNative;
    PangolinIncentiveVideo pangolinIncentiveVideo;
    QQIncentiveVideo qqIncentiveVideo;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // With no arguments, mTitle stays null and the request sends a null songId.
        Bundle bundle = getArguments();
        if (bundle != null) {
            mTitle = bundle.getString("title");
            Logger.e("XHttp", mTitle+"???");
        }
    }

    @Override
    protected TitleBar initTitle() {
        return null;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_rec3;
    }

    @Override
    protected void initViews() {
        iProgressLoader = getProgressLoader();
        okDialog = new OKDialog(getActivity());
        contentAdapter = new RecAdapter(getActivity());
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.setAdapter(contentAdapter);
        // Two overloads: the two-argument one toggles selection in edit mode, and the one with a
        // type sets a ring.
        contentAdapter.setOnItemClickListener(new RecAdapter.OnItemClickListener() {
            @Override
            public void onItemClickListener(int position, List<RingInfoListBean> lists) {
                // Outside edit mode this tap does nothing.
                if (editorStatus) {
                    RingInfoListBean bean = lists.get(position);
                    // The bean's select flag and its membership in list change together. Example:
                    // tapping A, then B, then A again leaves list as [B].
                    if (!bean.isSelect()) {
                        bean.setSelect(true);
                        list.add(bean);
                    } else {
                        bean.setSelect(false);
                        list.remove(bean);
                    }
                    // Redraws every row so the checked state shows.
                    contentAdapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onItemClickListener(int position, List<RingInfoListBean> lists, int type) {
                // From Android M on, changing a ringtone needs the write-settings grant. Without
                // it, a dialog can open that screen for this package, and the tap is dropped, so
                // the user must tap again after granting.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    if (!Settings.System.canWrite(getActivity())) {
                        DialogLoader.getInstance().showConfirmDialog(
                                getActivity(),
                                "需要修改系统设置权限,请开启权限",
                                getString(R.string.lab_yes),
                                (dialog, which) -> {
                                    Uri uri = Uri.parse("package:" + getActivity().getPackageName());
                                    Intent intent = new Intent(Settings.ACTION_MANAGE_WRITE_SETTINGS, uri);
                                    getActivity().startActivity(intent);
                                    dialog.dismiss();
                                },
                                getString(R.string.lab_no),
                                (dialog, which) -> dialog.dismiss()
                        );
                        return;
                    }
                }

                // Stores the ring because the ad-close callbacks run later with no arguments and
                // read these values back. The type is stored as text and parsed back with
                // Integer.parseInt.
                indexs = type;
                SettingUtils.saveMuSicID(getActivity(), "" + lists.get(position).getAudioUrl());
                SettingUtils.saveMuSicType(getActivity(), "" + type);
                SettingUtils.saveMuSicTitle(getActivity(), "" + lists.get(position).getTitle());
                SettingUtils.saveMuSicTitle_ID(getActivity(), "" + lists.get(position).getRingId());
                Logger.e("==--", lists.get(position).getAudioUrl() + position + lists.get(position).getTitle() + type);
                // The dialog gets the bean now, so the done dialog after the server report refers
                // to it.
                okDialog.setData(lists.get(position));
                // Switch 0 downloads straight away. Any other value fetches the config of ad place
                // 30, which decides between a rewarded video and a direct download.
                if (MyApp.userBean.getAsrSwitch() == 0) {
                    saveFile(listBeans.get(position).getAudioUrl(), listBeans.get(position).getTitle(), type);
                } else {
                    getAdvertising(30);
                }

            }
        });

        //点赞
        contentAdapter.setOnImageItemClickListener(new HomeItemClickListener() {
            @Override
            public void onImageItemClick(Integer ringId, int position, Integer isLike) {
                // isLike is passed through so the success handler knows which way to flip.
                getRingLike(ringId, position, isLike);
            }
        });

        // The ad objects and the list-ad request exist only when the switch is 1.
        if (MyApp.userBean.getAsrSwitch() == 1) {

            TTAdSdk.getAdManager().requestPermissionIfNecessary(getActivity());
            mTTAdNative = TTAdManagerHolder.get().createAdNative(getActivity());

            // Closing this rewarded video downloads the stored ring, then loads another video
            // under the same id so the next set-ring tap can show one.
            pangolinIncentiveVideo = new PangolinIncentiveVideo(getActivity(), "945608173", 1, new PangolinIncentiveVideo.GiftRainListener() {
                @Override
                public void onAdClose() {
                    saveFile(
                            SettingUtils.getMuSicID(getActivity()),
                            SettingUtils.getMuSicTitle(getActivity()),
                            Integer.parseInt(SettingUtils.getMuSicType(getActivity()))
                    );
                    pangolinIncentiveVideo.loadAd("945608173", 1);
                }

                @Override
                public void onVideoComplete() {

                }

                @Override
                public void onVideoError() {

                }
            });

            // Closing this video runs the same download from the stored values.
            qqIncentiveVideo = new QQIncentiveVideo("8011345259084991", getActivity(), new QQIncentiveVideo.GiftRainListener() {
                @Override
                public void onAdClose() {
                    saveFile(
                            SettingUtils.getMuSicID(getActivity()),
                            SettingUtils.getMuSicTitle(getActivity()),
                            Integer.parseInt(SettingUtils.getMuSicType(getActivity()))
                    );
                    pangolinIncentiveVideo.loadAd("945608173", 1);
                }

                @Override
                public void onVideoComplete() {

                }
            });


        }

        // Queues the list request and, when the switch is 1, the config request for ad place 34,
        // which ends in loadListAd or loadGD.
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                getRingRec();
                if (MyApp.userBean.getAsrSwitch() == 1) {
                    getAdvertising(34);
                }
            }
        });


    }

    @OnClick({R.id.compile_layout, R.id.title_layout_back, R.id.play_all_layout})
    void OnClick(View view) {
        // Dispatches the back, edit and play-all views bound above.
        switch (view.getId()) {
            case R.id.title_layout_back://返回
                popToBack();
                break;
            case R.id.compile_layout://编辑
                updataEditMode();
                break;
            case R.id.play_all_layout:

                // In edit mode only the selected rings play, from index 0. Otherwise every fetched
                // ring plays.
                if (editorStatus) {
                    if (list.size() > 0) {

                        // On M and later, a missing overlay grant posts MusicSuspendEvent(true)
                        // for a subscriber to handle; with the grant, the floating window shows
                        // directly. Below M neither step runs, but playback still starts.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                            if (!Settings.canDrawOverlays(getActivity())) {
                                EventBus.getDefault().post(new MusicSuspendEvent(true));
                            } else {
                                MusicSuspend.getInstance(getActivity()).show();
                            }
                        }

                        //启动播放器音乐
                        MusicPlayerManager.getInstance().setPlayingChannel(0);
                        MusicPlayerManager.getInstance().startPlayMusic(list, 0);
                    } else {
                        // An empty selection starts nothing and only shows a hint.
                        XToastUtils.info("暂无选择音乐");
                    }
                } else {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        if (!Settings.canDrawOverlays(getActivity())) {
                            EventBus.getDefault().post(new MusicSuspendEvent(true));
                        } else {
                            MusicSuspend.getInstance(getActivity()).show();
                        }
                    }

                    //启动播放器音乐
                    MusicPlayerManager.getInstance().setPlayingChannel(0);
                    MusicPlayerManager.getInstance().startPlayMusic(listBeans, 0);
                }
                break;

        }
    }

    /**
     * 编辑状态时，设置界面刷新
     */
    private void updataEditMode() {
        // Flips editorStatus and the adapter mode together. compile_tv shows while editing and
        // compile_iv shows otherwise.
        if (!editorStatus) {
            editorStatus = true;
            compile_tv.setVisibility(View.VISIBLE);
            compile_iv.setVisibility(View.GONE);
            contentAdapter.setEditMode(MYLIVE_MODE_EDIT);
        } else {
            contentAdapter.setEditMode(MYLIVE_MODE_CHECK);
            editorStatus = false;
            compile_tv.setVisibility(View.GONE);
            compile_iv.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 获取铃声列表
     */
    private void getRingRec() {
        // Shows the loader with its message before the request goes out.
        iProgressLoader.isLoading();
        iProgressLoader.updateMessage("获取中");
        iProgressLoader.showLoading();
        // The parameters become a string through ParamUtil.getParam, are encrypted by
        // RUtil.publicEncrypt and are sent as a JSON body. getRingLike and getSettingRing build
        // their requests the same way.
        Map<String, Object> map = new HashMap<>();
        // Only page 1 is ever requested.
        map.put("pageNo", 1);
        map.put("songId", mTitle);
        map.put("userId", SettingUtils.getUerID(getActivity()));
        String param = ParamUtil.getParam(map);
        CustomRequest customRequest = XHttp.custom();
        customRequest.call(customRequest.create(APIService.class).getSonglistDetail(
                HttpUtils.getJsonRequestBody(RUtil.publicEncrypt(param))
        )).subscribeWith(new TipRequestSubscriber<ApiResult<SonglistDetailBean>>() {
            @Override
            protected void onSuccess(ApiResult<SonglistDetailBean> data) {
                // The loading indicator is dismissed whatever the code.
                iProgressLoader.dismissLoading();
                // A page already left has nothing to show the answer on.
                if (data.getCode() == 200 && getActivity() != null) {

                    // The same image URL fills the rounded cover in imageView2 and the blurred
                    // header background in imageView.
                    Glide.with(getActivity())
                            .load(data.getData().getImg())
                            .placeholder(R.mipmap.ic_play_bar_cover)
                            .transform(new GlideRoundTransform(6))
                            .error(R.mipmap.ic_play_bar_cover)
                            .into(imageView2);
                    title_tv_title.setText(data.getData().getTitle());

                    Glide.with(getActivity())
                            .load(data.getData().getImg())
                            .apply(RequestOptions.bitmapTransform(new BlurTransformation(
                                    25
                            )))
                            .into(imageView);
                    rec_title.setText("" + data.getData().getTitle());
                    // The received rings are appended to listBeans, and the whole list is then
                    // handed to the adapter.
                    listBeans.addAll(data.getData().getRingInfoList());
                    contentAdapter.loadData(listBeans);
                }
            }

            @Override
            public void onError(ApiException e) {
                // The base subscriber's handling runs first, then the loader is dismissed and the
                // detail message is shown.
                super.onError(e);
                iProgressLoader.dismissLoading();
                Toast.makeText(getAttachContext(), e.getDetailMessage(), Toast.LENGTH_LONG).show();
            }
        });
    }


    /**
     * 铃声点赞
     */
    private void getRingLike(int ringId, int position, int isLike) {
        // The request sends only ringId and userId. The local like state flips from the isLike the
        // adapter passed in.
        Map<String, Object> map = new HashMap<>();
        map.put("ringId", ringId);
        map.put("userId", SettingUtils.getUerID(getActivity()));
        String param = ParamUtil.getParam(map);
        CustomRequest customRequest = XHttp.custom();
        customRequest.call(customRequest.create(APIService.class).getRingLike(
                HttpUtils.getJsonRequestBody(RUtil.publicEncrypt(param))
        )).subscribeWith(new TipRequestSubscriber<ApiResult<BaseBean>>() {
            @Override
            protected void onSuccess(ApiResult<BaseBean> data) {
                // Any code other than 200 leaves the like state as it is. Example: isLike 0
                // becomes 1, and any other value becomes 0.
                if (data.getCode() == 200) {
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
                Toast.makeText(getAttachContext(), e.getDetailMessage(), Toast.LENGTH_LONG).show();
            }
        });
    }


    /**
     * 下载铃声并设置为来电(type为0)或闹钟铃声
     */
    public void saveFile(String audioUrl, String title, int type) {
        // Saves into the app's external music path, using the title as the file name.
        XHttp.downLoad(audioUrl)
                .savePath(PathUtils.getAppExtMusicPath())
                .saveName(title)
                .execute(new DownloadProgressCallBack<String>() {
                    @Override
                    public void onStart() {
                        // This dialog is cancelled on error or on completion.
                        HProgressDialogUtils.showHorizontalProgressDialog(getActivity(), "铃声设置中...", true);
                    }

                    @Override
                    public void onError(ApiException e) {
                        ToastUtils.toast(e.getMessage());
                        HProgressDialogUtils.cancel();
                    }

                    @Override
                    public void update(long current, long total, boolean done) {
                        // The maximum is reset on every update, so a total that changes during the
                        // download is followed.
                        HProgressDialogUtils.setMax(total);
                        HProgressDialogUtils.onLoading(total, current);
                    }

                    @Override
                    public void onComplete(String path) {
                        HProgressDialogUtils.cancel();
                        Logger.e("XHttp", path);
                        // Type 0 sets the phone ringtone and any other type sets the alarm.
                        // Example: type 1 goes to TYPE_ALARM.
                        if (type == 0) {
                            if (SettingUtils.setRing(getActivity(), RingtoneManager.TYPE_RINGTONE, path, title)) {
                                // After the local change works, the server gets the ring id stored
                                // at tap time, not the title passed to this method.
                                getSettingRing("" + SettingUtils.getMuSicTitle_ID(getActivity()), type);
                            } else {
                                XToastUtils.error("设置失败");
                            }
                        } else {
                            if (SettingUtils.setRing(getActivity(), RingtoneManager.TYPE_ALARM, path, title)) {
                                getSettingRing("" + SettingUtils.getMuSicTitle_ID(getActivity()), type);
                            } else {
                                XToastUtils.error("设置失败");
                            }
                        }

                    }
                });
    }

    /**
     * 铃声设置 调用
     */
    private void getSettingRing(String ringId, int type) {
        Map<String, Object> map = new HashMap<>();
        map.put("ringId", ringId);
        map.put("userId", SettingUtils.getUerID(getActivity()));
        String param = ParamUtil.getParam(map);
        CustomRequest customRequest = XHttp.custom();
        customRequest.call(customRequest.create(APIService.class).getSettingRing(
                HttpUtils.getJsonRequestBody(RUtil.publicEncrypt(param))
        )).subscribeWith(new TipRequestSubscriber<ApiResult<BaseBean>>() {
            @Override
            protected void onSuccess(ApiResult<BaseBean> data) {
                if (data.getCode() == 200) {
                    // Switch 0 shows a toast worded by type. Otherwise the dialog prepared at tap
                    // time shows.
                    if (MyApp.userBean.getAsrSwitch() == 0) {
                        if (type == 0) {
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
                Toast.makeText(getAttachContext(), e.getDetailMessage(), Toast.LENGTH_LONG).show();
            }
        });
    }

    /**
     * 获取广告位
     */
    private void getAdvertising(int adPlaceId) {
        // The same call serves both places. The callback branches on the adPlaceId captured here,
        // not on the reply's own place id.
        Map<String, Object> map = new HashMap<>();
        map.put("adPlaceId", adPlaceId);
        map.put("userId", SettingUtils.getUerID(getActivity()));
        HttpData.getInstance().getAdvertising(ParamUtil.getParam(map), new Observer<AdvertisingBean>() {

            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(AdvertisingBean advertisingBean) {
                Logger.e("XHttp", advertisingBean.getAdPlaceId() + "");
                // The page was left before the answer: no ad is shown for it.
                if (getActivity() == null) {
                    return;
                }

                // For place 30, platform 1 starts one rewarded video, platform 2 starts the other,
                // and any other platform downloads the stored ring directly. For other places,
                // platform 1 loads list ads, platform 2 loads the other list ad, and any other
                // value does nothing.
                if (adPlaceId == 30) {
                    if (advertisingBean.getAdPlatform() == 1) {
                        pangolinIncentiveVideo.starte();
                    } else if (advertisingBean.getAdPlatform() == 2) {
                        qqIncentiveVideo.start();
                    } else {
                        saveFile(
                                SettingUtils.getMuSicID(getActivity()),
                                SettingUtils.getMuSicTitle(getActivity()),
                                Integer.parseInt(SettingUtils.getMuSicType(getActivity()))
                        );
                    }
                } else {
                    if (advertisingBean.getAdPlatform() == 1) {
                        loadListAd();
                    } else if (advertisingBean.getAdPlatform() == 2) {
                        loadGD();
                    }
                }

            }

            // For places other than 30 a failure is ignored, so the list just shows no ad.
            @Override
            public void onError(Throwable e) {
                // No answer means no known platform: place 30 downloads directly, as above.
                if (adPlaceId == 30) {
                    saveFile(
                            SettingUtils.getMuSicID(getActivity()),
                            SettingUtils.getMuSicTitle(getActivity()),
                            Integer.parseInt(SettingUtils.getMuSicType(getActivity()))
                    );
                }
            }

            @Override
            public void onComplete() {
            }
        });
    }


    /**
     * Requests one full-width, auto-height express ad. Each ad loaded is placed into the list
     * through addGDADViewToPosition.
     */
    public void loadGD() {

        ADSize adSize = new ADSize(ADSize.FULL_WIDTH, ADSize.AUTO_HEIGHT);
        NativeExpressAD adManager = new
                NativeExpressAD(getActivity(),
                adSize,// 广告大小
                "7041244269383915",// 广告位ID
                new NativeExpressAD.NativeExpressADListener() {

                    @Override
                    public void onNoAD(AdError error) {
                    }

                    @Override
                    public void onADLoaded(List<NativeExpressADView> adList) {
                        // The size is read once, before any insertion, so every ad in a batch is
                        // placed against the same count.
                        int size = contentAdapter.getItemCount();
                        for (int i = 0; i < adList.size(); i++) {
                            // Integer division: size 25 gives 2 * 7 = 14, and any size under 10
                            // gives 0.
                            int base = size / LIST_ITEM_COUNT * 7;
                            NativeExpressADView ad = adList.get(i);

                            // 视频广告设置媒体监听
                            if (ad.getBoundData().getAdPatternType() == AdPatternType.NATIVE_VIDEO) {
                                ad.setMediaListener(UIUtils.mediaListener);
                            }
                            int pos = (i + 1) * base;
                            // This loop overwrites pos with the largest multiple of 7 below size,
                            // so the (i + 1) * base value above survives only when the list is
                            // empty. Example: size 20 leaves pos at 14 on every pass.
                            for (int j = 0; j < size; j++) {
                                if (j % 7 == 0) {
                                    pos = j;
                                }
                            }
                            contentAdapter.addGDADViewToPosition(pos, ad, i);// 广告信息添加到列表给定位置
                            // The list is refreshed after each insertion rather than once per
                            // batch.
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
                    public void onADOpenOverlay(NativeExpressADView nativeExpressADView) {
                    }

                    @Override
                    public void onADCloseOverlay(NativeExpressADView nativeExpressADView) {
                    }
                });

        // The option is read from the host activity's intent; when it is null, the SDK default
        // applies.
        VideoOption videoOption = UIUtils.getVideoOption(getActivity().getIntent());
        if (videoOption != null) {
            adManager.setVideoOption(videoOption);
        }
        // Limits video ads to 5 through 60 seconds, then asks for one ad.
        adManager.setMinVideoDuration(5);// 视频最小时长，单位秒
        adManager.setMaxVideoDuration(60);// 视频最大时长，单位秒
        adManager.setVideoPlayPolicy(UIUtils.getVideoPlayPolicy(1, getActivity()));
        adManager.loadAD(1);//请求广告条数

    }


    /**
     * Requests two express ads at width 350 with height 0. mTTAdNative must already exist, which
     * happens only when the switch was 1 in initViews.
     */
    public void loadListAd() {

        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId("945608106")
                .setSupportDeepLink(true)
                .setExpressViewAcceptedSize(350, 0)
                .setAdCount(2)
                .build();

        mTTAdNative.loadNativeExpressAd(adSlot, new TTAdNative.NativeExpressAdListener() {

            @Override
            public void onError(int code, String message) {
                Logger.i("==--", "load error : " + code + ", " + message);
            }

            //请求成功的回调
            @Override
            public void onNativeExpressAdLoad(List<TTNativeExpressAd> ads) {
                // An empty or null reply inserts nothing.
                if (ads == null || ads.isEmpty()) {
                    return;
                }
                bindAdListener(ads);
            }
        });

    }

    /**
     * 将广告插入列表并渲染
     */
    private void bindAdListener(List<TTNativeExpressAd> ads) {
        // Every ad in the batch is placed against the item count read once here.
        int size = contentAdapter.getItemCount();
        for (int i = 0; i < ads.size(); i++) {
            TTNativeExpressAd ad = ads.get(i);
            // Math.random gives a value in [0, 1), so random is 0 to 9.
            int random = (int) (Math.random() * 10);
            // This start value survives only when size is 0, where it lies between -10 and -1.
            // Otherwise the loop below replaces it with the largest multiple of 7 under size, for
            // example 14 for size 20, so both ads get the same pos.
            int pos = size + random - LIST_ITEM_COUNT;
            for (int j = 0; j < size; j++) {
                if (j % 7 == 0) {
                    pos = j;
                }
            }
            contentAdapter.addADViewToPosition(pos, ads.get(i), i);
            // Of the interaction callbacks, only render failures are acted on, by logging them.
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
            // render is called after the listener is attached, so render results reach it.
            ads.get(i).render();
        }
        // One refresh covers all the insertions in this batch.
        contentAdapter.notifyDataSetChanged();
    }
}
