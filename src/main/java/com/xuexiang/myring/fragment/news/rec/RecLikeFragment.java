/*
 * Shows a recommended ring list in which the user can like rings, play them, and download one to
 * set as the phone or alarm ringtone. Reward and feed ads are switched by
 * MyApp.userBean.getAsrSwitch(). initViews builds the adapter and wires its click callbacks,
 * creates the ad loaders when the switch is 1, and then requests the list and feed-ad place 34. A
 * ring click first stores that ring's URL, type, title and id through SettingUtils, because the
 * reward-ad close callbacks and getAdvertising later read that stored ring back to call saveFile.
 * saveFile downloads the audio, applies it with SettingUtils.setRing and then reports it to the
 * server through getSettingRing.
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
import com.xuexiang.xhttp2.utils.HttpUtils;
import com.xuexiang.xpage.annotation.Page;
import com.xuexiang.xpage.enums.CoreAnim;
import com.xuexiang.xui.widget.actionbar.TitleBar;
import com.xuexiang.xui.widget.dialog.DialogLoader;
import com.xuexiang.xutil.app.PathUtils;
import com.xuexiang.xutil.tip.ToastUtils;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

/**
 *  推荐
 */
@Page(anim = CoreAnim.present)
public class RecLikeFragment extends BaseFragment {
    @BindView(R.id.rec_recycler)
    RecyclerView mRecyclerView;
    /**
     * Holds the rings, the edit mode and the inserted ad views; every list, like and ad update in
     * this fragment goes through it.
     */
    RecAdapter contentAdapter;
    /**
     * Shows today's date as day/month, set in initViews.
     */
    @BindView(R.id.textView)
    TextView textView;
    /**
     * Receives the cover image that getRingRec loads on a code 200 answer.
     */
    @BindView(R.id.imageView)
    ImageView imageView;
    /**
     * The edit icon, visible outside edit mode; compile_tv takes its place while editing.
     */
    @BindView(R.id.compile_iv)
    ImageView compile_iv;
    @BindView(R.id.compile_tv)
    TextView compile_tv;
    @BindView(R.id.rec_title)
    TextView rec_title;
    @BindView(R.id.title_tv_title)
    TextView title_tv_title;

    /**
     * Given the clicked ring before any download, and shows the done dialog in getSettingRing when
     * the ad switch is not 0.
     */
    OKDialog okDialog;
    /**
     * True while the list is in selection mode; it decides whether item clicks select rings and
     * whether play-all uses only the selection.
     */
    private boolean editorStatus = false;

    private static final int AD_POSITION = 3;
    /**
     * Values passed to contentAdapter.setEditMode: 0 when leaving edit mode, 1 when entering it.
     */
    private static final int MYLIVE_MODE_CHECK = 0;
    private static final int MYLIVE_MODE_EDIT = 1;
    /**
     * Used in the ad position formulas of loadGD and bindAdListener.
     */
    private static final int LIST_ITEM_COUNT = 10;

    /**
     * The full fetched list, cleared and refilled on each code 200 answer of getRingRec, and
     * played by play-all outside edit mode.
     */
    private List<RingInfoListBean> listBeans = new ArrayList<>();

    /**
     * Rings picked in edit mode, in click order; play-all in edit mode starts from its first
     * entry.
     */
    private List<RingInfoListBean> list = new ArrayList<>();

    //原生广告
    private TTAdNative mTTAdNative;
    //穿山甲激励视频
    PangolinIncentiveVideo pangolinIncentiveVideo;
    /**
     * Both reward players are created only when the ad switch is 1.
     */
    QQIncentiveVideo qqIncentiveVideo;
    private int poss;
    private int indexs;
    /**
     * Returns no TitleBar; the layout carries its own back button, handled in OnClick.
     */
    @Override protected TitleBar initTitle() {
        return null;
    }

    @Override protected int getLayoutId() {
        return R.layout.fragment_rec_like;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The optional "title" argument is only logged.
        Bundle bundle = getArguments();
        if (bundle != null) {
            String title = bundle.getString("title");
            Logger.e("XHttp",  title + "???");
        }
    }

    /**
     * 初始化控件
     */
    @Override
    protected void initViews() {
        //获取当前时间
        Date dt = new Date();
        // For example, 5 March gives "05/03".
        SimpleDateFormat sdf = new SimpleDateFormat("dd/MM");
        String strTime = sdf.format(dt);

        textView.setText("" + strTime);

        // Created once per view setup and reused for every ring click.
        okDialog = new OKDialog(getActivity());

        contentAdapter = new RecAdapter(getActivity());

        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.setAdapter(contentAdapter);

        // The two callbacks serve different taps: this one, without a ring type, only toggles
        // selection while in edit mode and does nothing otherwise.
        contentAdapter.setOnItemClickListener(new RecAdapter.OnItemClickListener() {
            @Override
            public void onItemClickListener(int position, List<RingInfoListBean> ringList) {
                // The bean's select flag and its membership in list are changed together, so a
                // second click on the same ring removes it again.
                if (editorStatus){
                    RingInfoListBean listBean = ringList.get(position);
                    if (!listBean.isSelect()){
                        listBean.setSelect(true);
                        list.add(listBean);
                    }else {
                        listBean.setSelect(false);
                        list.remove(listBean);
                    }
                    contentAdapter.notifyDataSetChanged();
                }
            }

            // This callback carries the ring type (0 for incoming call, other values for alarm in
            // saveFile) and starts the set-ring flow.
            @Override
            public void onItemClickListener(int position, List<RingInfoListBean> ringList, int ringType) {
                poss = position;
                indexs = ringType;

                // All four values are stored before any branch, since the reward-ad close
                // callbacks and getAdvertising's fallback rebuild the saveFile call from them.
                SettingUtils.saveMuSicID(getActivity(), ringList.get(position).getAudioUrl() + "");
                SettingUtils.saveMuSicType(getActivity(), ringType+"");
                SettingUtils.saveMuSicTitle(getActivity(), ringList.get(position).getTitle() + "");
                SettingUtils.saveMuSicTitle_ID(getActivity(), ringList.get(position).getRingId()+"");
                Logger.e("==--",ringList.get(position).getAudioUrl() +
                        position +
                        ringList.get(position).getTitle() +
                        ringType);

                okDialog.setData(ringList.get(position));
                // With the switch at 0, the ring is downloaded at once from listBeans at the same
                // position; otherwise the answer for ad place 30 picks the reward platform.
                if(MyApp.userBean.getAsrSwitch() == 0){
                    saveFile(listBeans.get(position).getAudioUrl(),listBeans.get(position).getTitle(),ringType);
                }else {
                    getAdvertising(30);
                }
            }
        });

        // A tap on an item's image sends a like or unlike request for that ring.
        contentAdapter.setOnImageItemClickListener(new HomeItemClickListener() {
            @Override
            public void onImageItemClick(Integer ringId, int position,Integer isLike) {
                // The position is passed through so the success handler can flip that row's like
                // state.
                getRingLike(ringId, position,isLike);
            }
        });

        // With the switch at 1, the Pangolin SDK may ask for its permissions, and the feed loader
        // and both reward players are built here.
        if (MyApp.userBean.getAsrSwitch() == 1){
            TTAdSdk.getAdManager().requestPermissionIfNecessary(getActivity());
            mTTAdNative = TTAdManagerHolder.get().createAdNative(getActivity());

            // Closing the Pangolin reward video downloads the stored ring.
            pangolinIncentiveVideo=new PangolinIncentiveVideo(getActivity(), "PANGOLIN_REWARD_CODE_ID", 1, new PangolinIncentiveVideo.GiftRainListener() {
                @Override
                public void onAdClose() {
                    // The type was saved as ringType + "", so it is parsed back to the int saveFile
                    // expects.
                    saveFile(SettingUtils.getMuSicID(getActivity()),SettingUtils.getMuSicTitle(getActivity()),Integer.parseInt(SettingUtils.getMuSicType(getActivity())));

                    // The reward ad is loaded again after each close so another one is ready for
                    // the next ring.
                    pangolinIncentiveVideo.loadAd("PANGOLIN_REWARD_CODE_ID", 1);
                }

                @Override
                public void onVideoComplete() {

                }

                @Override
                public void onVideoError() {

                }
            });

            // The QQ reward video finishes the same way on close: it downloads the stored ring and
            // reloads the Pangolin reward ad.
            qqIncentiveVideo = new QQIncentiveVideo("QQ_REWARD_POS_ID", getActivity(), new QQIncentiveVideo.GiftRainListener() {
                @Override
                public void onAdClose() {
                    saveFile(SettingUtils.getMuSicID(getActivity()),SettingUtils.getMuSicTitle(getActivity()),Integer.parseInt(SettingUtils.getMuSicType(getActivity())));

                    pangolinIncentiveVideo.loadAd("PANGOLIN_REWARD_CODE_ID", 1);
                }

                @Override
                public void onVideoComplete() {

                }
            });
        }

        // Fetches the list and, with ads on, asks for ad place 34, whose answer picks the feed
        // ad platform.
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                getRingRec();
                if (MyApp.userBean.getAsrSwitch() == 1){
                    getAdvertising(34);
                }
            }
        });
    }

    /**
     * 点击事件集合
     */
    @OnClick({R.id.title_layout_back, R.id.compile_layout,R.id.play_all_layout})
    void OnClick(View view) {
        // Dispatches the three bound views: play all, edit toggle and back.
        switch (view.getId()) {
            case R.id.play_all_layout:
                // In edit mode only the selected rings are played, and an empty selection shows a
                // toast and plays nothing.
                if (editorStatus){
                    if (list.size() > 0){
                        // From Android 6.0 on, the floating player is shown directly when overlay
                        // permission is held; otherwise a MusicSuspendEvent is posted. Below 6.0
                        // neither step runs.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                            if (!Settings.canDrawOverlays(getActivity())) {
                                EventBus.getDefault().post(new MusicSuspendEvent(true));
                            }else{
                                MusicSuspend.getInstance(getActivity()).show();
                            }
                        }
                        // Playback always starts at index 0 of the chosen list.
                        MusicPlayerManager.getInstance().setPlayingChannel(0);
                        MusicPlayerManager.getInstance().startPlayMusic(list, 0);
                    }else {
                        XToastUtils.info("暂无选择音乐");
                    }
                }else {
                    // Outside edit mode the whole fetched list is played, with the same overlay
                    // handling as above.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        if (!Settings.canDrawOverlays(getActivity())) {
                            EventBus.getDefault().post(new MusicSuspendEvent(true));
                        }else {
                            MusicSuspend.getInstance(getActivity()).show();
                        }
                    }

                    MusicPlayerManager.getInstance().setPlayingChannel(0);
                    MusicPlayerManager.getInstance().startPlayMusic(listBeans, 0);
                }
                break;
            case R.id.compile_layout://编辑
                // Switches between browse and selection mode.
                updataEditMode();
                break;
            case R.id.title_layout_back:
                // Leaves this page.
                popToBack();
                break;
        }
    }

    /**
     * 编辑按钮
     */
    private void updataEditMode() {
        // Each call flips the mode and swaps the icon and text views so the header matches the
        // adapter's mode.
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
     * //获取推荐列表
     */
    private void getRingRec() {
        // The request sends type 3 with the user id.
        int type = 3;

        Map<String, Object> params = new HashMap<>();
        params.put("type", type);
        params.put("userId", SettingUtils.getUerID(getActivity()));

        // The parameters are turned into one string, encrypted with RUtil.publicEncrypt and sent
        // as a JSON body; getRingLike and getSettingRing build their requests the same way.
        String param = ParamUtil.getParam(params);

        CustomRequest customRequest = XHttp.custom();
        customRequest.call(customRequest.create(APIService.class)
                        .getRingRec(HttpUtils.getJsonRequestBody(RUtil.publicEncrypt(param))))
                .subscribeWith(new TipRequestSubscriber<ApiResult<RingRecBean>>() {
                    @Override
                    protected void onSuccess(ApiResult<RingRecBean> ringRecBeanApiResult) {
                        // Only code 200 updates the cover and list; other codes leave the current
                        // data on screen, and a page already left has none.
                        if (ringRecBeanApiResult.getCode() == 200 && getActivity() != null) {
                            // The cover is drawn with a corner radius of 6, and the play-bar cover
                            // image is used both while loading and on failure.
                            Glide.with(getActivity())
                                    .load(ringRecBeanApiResult.getData().getImg())
                                    .placeholder(R.mipmap.ic_play_bar_cover)
                                    .transform(new GlideRoundTransform(6))
                                    .error(R.mipmap.ic_play_bar_cover)
                                    .into(imageView);

                            // 列表会被请求多次，先清空避免重复
                            listBeans.clear();
                            listBeans.addAll(ringRecBeanApiResult.getData().getRingInfoList());
                            // The adapter is handed listBeans itself, so the fragment and adapter
                            // work on the same list.
                            contentAdapter.loadData(listBeans);
                        }
                    }
                });
    }

    /**
     * //收藏/取消收藏
     */
    private void getRingLike(int ringId, int position,int isLike) {
        // Sends the ring id and user id; the server reply alone decides whether the tap counted.
        Map<String, Object> params = new HashMap<>();
        params.put("ringId", ringId);
        params.put("userId", SettingUtils.getUerID(getActivity()));

        String param = ParamUtil.getParam(params);

        CustomRequest customRequest = XHttp.custom();
        customRequest.call(customRequest.create(APIService.class)
                        .getRingLike(HttpUtils.getJsonRequestBody(RUtil.publicEncrypt(param))))
                .subscribeWith(new TipRequestSubscriber<ApiResult<BaseBean>>() {
                    @Override protected void onSuccess(ApiResult<BaseBean> baseBeanApiResult) {
                        // On code 200 the adapter's state for that row is flipped: isLike 0
                        // becomes 1 and any other value becomes 0. Other codes leave the row
                        // unchanged.
                        if (baseBeanApiResult.getCode() == 200) {
                            if (isLike == 0){
                                contentAdapter.setLike(1,position);
                            }else {
                                contentAdapter.setLike(0,position);
                            }
                        }
                    }
                    // Besides the base handling, a long toast shows the error's detail message.
                    @Override public void onError(ApiException e) {
                        super.onError(e);
                        Toast.makeText(getAttachContext(), e.getDetailMessage(), Toast.LENGTH_LONG).show();
                    }
                });

    }

    /**
     * 保存到本地
     */
    public void saveFile(String downloadPath, String musicName,int ringType){
        // From Android 6.0 on, setting a ringtone needs the write-settings permission; without it
        // only a dialog is shown and nothing is downloaded.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (!Settings.System.canWrite(getActivity())) {
                DialogLoader.getInstance().showConfirmDialog(
                        getActivity(),
                        "需要修改系统设置权限,请开启权限",
                        getString(R.string.lab_yes),
                        (dialog, which) -> {
                            // Opens the system write-settings screen for this app; after granting,
                            // the user has to tap the ring again, because this call has already
                            // returned.
                            Uri selfPackageUri = Uri.parse("package:" + getActivity().getPackageName());
                            Intent intent = new Intent(Settings.ACTION_MANAGE_WRITE_SETTINGS, selfPackageUri);
                            getActivity().startActivity(intent);
                            dialog.dismiss();
                        },
                        getString(R.string.lab_no),
                        (dialog, which) -> dialog.dismiss());
                // Ends here so no download starts without the permission.
                return;
            }
        }

        //下载音频设置铃声
        XHttp.downLoad(downloadPath).savePath(PathUtils.getAppExtMusicPath()).saveName(musicName).execute(new DownloadProgressCallBack<String>() {
            // The file is saved under the app's external music path with the ring title as its
            // name, and a horizontal progress dialog covers the download.
            @Override public void onStart() {
                HProgressDialogUtils.showHorizontalProgressDialog(getActivity(), "铃声设置中...", true);
            }

            @Override
            public void onError(ApiException e) {
                // A failed download shows the error message and closes the progress dialog; no
                // ringtone is set.
                ToastUtils.toast(e.getMessage());
                HProgressDialogUtils.cancel();
            }

            @Override
            public void update(long current, long total, boolean done) {
                // The maximum is reset on every progress tick, so the bar follows the total the
                // download reports.
                HProgressDialogUtils.setMax(total);
                HProgressDialogUtils.onLoading(total, current);
            }

            @Override
            public void onComplete(String path) {
                // The dialog is closed before the ringtone is applied, whatever the outcome of
                // that step.
                HProgressDialogUtils.cancel();

                Logger.e("XHttp",path);

                // ringType 0 passes TYPE_RINGTONE, any other TYPE_ALARM; the success toasts in
                // getSettingRing call these the incoming-call and alarm ringtones.
                if (ringType == 0){
                    // Only when setRing reports success is the server told, using the stored ring
                    // id rather than the title; a failure shows an error toast and sends nothing.
                    if (SettingUtils.setRing(getActivity(),RingtoneManager.TYPE_RINGTONE,path,musicName)){
                        getSettingRing(SettingUtils.getMuSicTitle_ID(getActivity()) + "",ringType);
                    }else {
                        XToastUtils.error("设置失败");
                    }
                }else {
                    if (SettingUtils.setRing(getActivity(),RingtoneManager.TYPE_ALARM,path,musicName)){
                        getSettingRing(SettingUtils.getMuSicTitle_ID(getActivity()) + "",ringType);
                    }else {
                        XToastUtils.error("设置失败");
                    }
                }

            }
        });
    }

    /**
     * //设置铃声接口
     */
    private void getSettingRing(String ringId,int ringType) {
        // Reports the ring set by the user, sending the ring id string and user id.
        Map<String, Object> params = new HashMap<>();
        params.put("ringId", ringId);
        params.put("userId", SettingUtils.getUerID(getActivity()));

        String param = ParamUtil.getParam(params);

        CustomRequest customRequest = XHttp.custom();
        customRequest.call(customRequest.create(APIService.class)
                        .getSettingRing(HttpUtils.getJsonRequestBody(RUtil.publicEncrypt(param))))
                .subscribeWith(new TipRequestSubscriber<ApiResult<BaseBean>>() {
                    @Override
                    protected void onSuccess(ApiResult<BaseBean> baseBeanApiResult) {
                        if (baseBeanApiResult.getCode() == 200) {
                            // With the ad switch at 0, a toast names the ringtone kind by
                            // ringType; with any other value, okDialog's done dialog is shown
                            // instead.
                            if(MyApp.userBean.getAsrSwitch() == 0){
                                if (ringType == 0){
                                    XToastUtils.success("设置来电铃声成功!");
                                }else {
                                    XToastUtils.success("设置闹钟铃声成功!");
                                }
                            }else{
                                okDialog.showSetDoneDialog();
                            }

                        }
                    }
                    // Errors get the same long detail toast as in getRingLike.
                    @Override public void onError(ApiException e) {
                        super.onError(e);
                        Toast.makeText(getAttachContext(), e.getDetailMessage(), Toast.LENGTH_LONG).show();
                    }
                });

    }


    /**
     * 广告
     */
    private void getAdvertising(int adPlaceId) {
        // Asks the server which ad platform serves this place for the user; the answer arrives in
        // onNext.
        Map<String, Object> params = new HashMap<>();
        params.put("adPlaceId", adPlaceId);
        params.put("userId", SettingUtils.getUerID(getActivity()));
        HttpData.getInstance().getAdvertising(ParamUtil.getParam(params), new Observer<AdvertisingBean>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(AdvertisingBean advertisingBean) {
                // Logs the place id from the answer.
                Logger.e("XHttp","" + advertisingBean.getAdPlaceId());
                // The page was left before the answer: no ad is shown for it.
                if (getActivity() == null){
                    return;
                }

                // Place 30 is the reward video before a download; any other place, such as 34 from
                // initViews, is the list feed ad.
                if (adPlaceId == 30){
                    if (advertisingBean.getAdPlatform() == 1){
                        // Platforms 1 and 2 play the Pangolin or QQ reward video, and their close
                        // callbacks do the download.
                        pangolinIncentiveVideo.starte();
                    }else if (advertisingBean.getAdPlatform() == 2){
                        qqIncentiveVideo.start();
                    }else {
                        // Any other platform value downloads straight away from the stored ring,
                        // with no ad.
                        saveFile(SettingUtils.getMuSicID(getActivity()),SettingUtils.getMuSicTitle(getActivity()),Integer.parseInt(SettingUtils.getMuSicType(getActivity())));
                    }
                }else {
                    // For the feed place, platform 1 loads Pangolin feed ads and platform 2 loads
                    // a QQ native ad; any other value shows no feed ad.
                    if (advertisingBean.getAdPlatform() == 1){
                        loadListAd();
                    }else if (advertisingBean.getAdPlatform() == 2){
                        loadGD();
                    }
                }

            }

            @Override
            public void onError(Throwable e) {
                // No answer is taken as no platform: place 30 downloads at once from the stored ring.
                if (adPlaceId == 30){
                    saveFile(SettingUtils.getMuSicID(getActivity()),SettingUtils.getMuSicTitle(getActivity()),Integer.parseInt(SettingUtils.getMuSicType(getActivity())));
                }
            }

            @Override
            public void onComplete() {

            }
        });
    }

    /**
     * 加载广点通广告
     */
    public void loadGD() {
        // Asks for a full-width ad view whose height follows its content.
        ADSize adSize = new ADSize(ADSize.FULL_WIDTH, ADSize.AUTO_HEIGHT);
        NativeExpressAD nativeExpressAD = new NativeExpressAD(getActivity(), adSize, "QQ_NATIVE_POS_ID",
                new NativeExpressAD.NativeExpressADListener() {
                    @Override public void onADExposure(NativeExpressADView nativeExpressADView) {}
                    @Override public void onADClicked(NativeExpressADView nativeExpressADView) {}
                    // Each loaded view is placed into the adapter's data.
                    @Override public void onADLoaded(List<NativeExpressADView> list) {

                        // Each loaded ad view is inserted once, with its index passed to the adapter.
                        int adCountOnce = list.size();
                        // The item count is read once, before any ad is added, so every insertion
                        // uses the same base size.
                        int listSize = contentAdapter.getItemCount();

                        // index counts up in step with i, so it matches each view's place in the
                        // loaded list.
                        for(int i = 0,index = 0; i < adCountOnce; i++) {
                            NativeExpressADView nativeADView = list.get(i);
                            // 2 为视频广告
                            if (nativeADView.getBoundData().getAdPatternType() == AdPatternType.NATIVE_VIDEO) {
                                // Video ads get the shared media listener from UIUtils.
                                nativeADView.setMediaListener(UIUtils.mediaListener);
                            }
                            // 广告放在最后一个7的倍数位置
                            int position = listSize / LIST_ITEM_COUNT * 7 * (i + 1);
                            // Worked example: with 20 items, p runs through 0, 7 and 14, so the ad
                            // goes at 14. With no items the loop is skipped and the formula above
                            // gives 0.
                            for (int p = 0; p < listSize; p++) {
                                if (p % 7 == 0) {
                                    position = p;
                                }
                            }
                            //向数据源正确位置添加广告
                            contentAdapter.addGDADViewToPosition(position, nativeADView,index);
                            // The adapter is refreshed after each insertion.
                            contentAdapter.notifyDataSetChanged();
                            index++;
                        }
                    }
                    @Override public void onNoAD(AdError adError) {}
                    @Override public void onRenderFail(NativeExpressADView nativeExpressADView) {}
                    @Override public void onRenderSuccess(NativeExpressADView nativeExpressADView) {}
                    @Override public void onADClosed(NativeExpressADView nativeExpressADView) { Log.i("XHttp", "onADClosed: " + nativeExpressADView.toString()); }
                    @Override public void onADLeftApplication(NativeExpressADView nativeExpressADView) {}
                    @Override public void onADOpenOverlay(NativeExpressADView nativeExpressADView) {}
                    @Override public void onADCloseOverlay(NativeExpressADView nativeExpressADView) {}
                });
        // A video option is applied only when one can be read from the activity's intent.
        VideoOption videoOption = UIUtils.getVideoOption(getActivity().getIntent());
        if (videoOption != null) {
            nativeExpressAD.setVideoOption(videoOption);
        }
        // Limits video ads to between 5 and 60 seconds.
        nativeExpressAD.setMinVideoDuration(5);
        nativeExpressAD.setMaxVideoDuration(60);
        nativeExpressAD.setVideoPlayPolicy(UIUtils.getVideoPlayPolicy(1, getActivity()));
        // Requests a single ad.
        nativeExpressAD.loadAD(1);
    }

    /**
     * 加载穿山甲信息流广告
     */
    public void loadListAd() {

        // Asks Pangolin for up to 2 feed ads with deep-link support and an accepted view width of
        // 350.
        AdSlot adSlot = new AdSlot.Builder().setCodeId("PANGOLIN_FEED_CODE_ID")
                .setSupportDeepLink(true)
                .setExpressViewAcceptedSize(350, 0)
                .setAdCount(2)
                .build();
        mTTAdNative.loadNativeExpressAd(adSlot, new TTAdNative.NativeExpressAdListener() {

            // Load errors are only logged, and the list stays without ads.
            @Override public void onError(int code, String message) {
                Logger.i("==--", "load error : " + code + ", " + message);
            }

            @Override public void onNativeExpressAdLoad(List<TTNativeExpressAd> ads) {
                // An empty or null result adds nothing to the list.
                if (ads == null || ads.isEmpty()){
                    return;
                }
                bindAdListener(ads);
            }
        });
    }

    //创建广告
    private void bindAdListener(List<TTNativeExpressAd> ads) {

        // The item count is read once, so every ad in this batch is placed against the same list
        // size.
        int listSize = contentAdapter.getItemCount();

        for (int i = 0; i < ads.size(); i++) {

            TTNativeExpressAd ad = ads.get(i);

            // The random start value is replaced by the loop for any non-empty list. Example: with
            // 12 items, p runs through 0 and 7, so both ads go at position 7.
            int position = (int)(Math.random()*10) + listSize - LIST_ITEM_COUNT;
            for(int p = 0;p < listSize; p++){
                if (p % 7 == 0) {
                    position = p;
                }
            }

            //向数据源正确位置添加广告
            contentAdapter.addADViewToPosition(position,ads.get(i),i);

            // Clicks and shows are ignored; only render failures are logged, with their message
            // and code.
            ad.setExpressInteractionListener(new TTNativeExpressAd.ExpressAdInteractionListener() {
                @Override public void onAdClicked(View view, int type) {}
                @Override public void onAdShow(View view, int type) {}
                @Override public void onRenderFail(View view, String msg, int code) {
                    Logger.e("XHttp",msg + " code:" + code);
                }

                @Override public void onRenderSuccess(View view, float width, float height) { }
            });

            // Rendering starts after the listener is set, so its render callbacks reach that
            // listener.
            ad.render();
        }

        // One refresh after all ads are inserted, unlike loadGD, which refreshes after each ad.
        contentAdapter.notifyDataSetChanged();
    }

}
