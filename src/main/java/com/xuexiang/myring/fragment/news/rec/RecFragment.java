/*
 * Shows a recommended ring list page where the user can play, like and set rings as call or alarm
 * tones, and inserts native ads into the list. initViews wires the adapter callbacks, builds the
 * reward-video helpers, then fetches the list and, when asrSwitch is 1, the list ad config.
 * Setting a ring first stores the chosen item in SettingUtils. Depending on asrSwitch and the ad
 * config answer, saveFile then runs at once or from a reward video's close callback, which reads
 * those stored values back. A finished download is applied through a RingtoneManager type and then
 * reported to the server by getSettingRing.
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
import android.view.ViewGroup;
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

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import jp.wasabeef.glide.transformations.BlurTransformation;

import org.greenrobot.eventbus.EventBus;

/**
 * The page has no title bar of its own, because initTitle returns null, and it goes back through
 * title_layout_back in OnClick.
 */
@Page(anim = CoreAnim.present)
public class RecFragment extends BaseFragment {

    @BindView(R.id.imageView)
    ImageView imageView;
    @BindView(R.id.imageView2)
    ImageView imageView2;
    @BindView(R.id.textView)
    TextView textView;
    @BindView(R.id.rec_recycler)
    RecyclerView mRecyclerView;
    @BindView(R.id.title_tv_title)
    TextView title_tv_title;
    @BindView(R.id.rec_title)
    TextView rec_title;
    /**
     * Holds the shown rows. Ads are inserted into it by position, so its item count at ad-load
     * time decides where they land.
     */
    RecAdapter contentAdapter;
    @BindView(R.id.compile_tv)
    TextView compile_tv;
    @BindView(R.id.compile_iv)
    ImageView compile_iv;
    /**
     * Divisor in both ad position formulas. The multiple-of-7 loops overwrite that result whenever
     * the adapter is non-empty.
     */
    private static final int LIST_ITEM_COUNT = 10;
    /**
     * Created only when asrSwitch is 1. getAdvertising(30) starts it when the ad config names
     * platform 1.
     */
    PangolinIncentiveVideo pangolinIncentiveVideo;
    IProgressLoader iProgressLoader;
    /**
     * Set under the same asrSwitch 1 condition. Only loadListAd uses it, reached from the
     * placement 34 config that initViews requests under that condition.
     */
    private TTAdNative mTTAdNative;
    /**
     * Built regardless of asrSwitch. getAdvertising(30) starts it when the ad config names
     * platform 2.
     */
    QQIncentiveVideo qqIncentiveVideo;
    /**
     * Receives the clicked ring before setting starts. getSettingRing later calls
     * showSetDoneDialog on it.
     */
    OKDialog okDialog;
    private boolean editorStatus = false;//是否处于编辑状态
    /**
     * Full list from getRingRec. Play-all uses it outside edit mode.
     */
    private List<RingInfoListBean> listBeans = new ArrayList<>();
    /**
     * Rings picked in edit mode, in pick order. Play-all uses it in edit mode.
     */
    private List<RingInfoListBean> list = new ArrayList<>();
    private static final int AD_POSITION = 3;
    /**
     * Both mode values are passed to contentAdapter.setEditMode by updataEditMode.
     */
    private static final int MYLIVE_MODE_CHECK = 0;//查看模式
    private static final int MYLIVE_MODE_EDIT = 1;//编辑模式


    /**
     * Only logs the optional "title" argument; nothing else reads it.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        if (bundle != null) {
            String title = bundle.getString("title");
            Logger.e("XHttp", title + "???");
        }
    }

    @Override
    protected TitleBar initTitle() {
        return null;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_rec;
    }

    @Override
    protected void initViews() {
        // Shows today's day and month, e.g. 5 March gives "05/03".
        SimpleDateFormat sdf = new SimpleDateFormat("dd/MM");
        String date = sdf.format(new Date());
        textView.setText("" + date);
        // Shared loader for getRingRec's progress spinner.
        iProgressLoader = getProgressLoader();
        okDialog = new OKDialog(getActivity());
        contentAdapter = new RecAdapter(getActivity());
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        mRecyclerView.setLayoutManager(linearLayoutManager);
        mRecyclerView.setAdapter(contentAdapter);
        contentAdapter.setOnItemClickListener(new RecAdapter.OnItemClickListener() {
            @Override
            public void onItemClickListener(int position, List<RingInfoListBean> ringListBean) {
                // Outside edit mode this tap does nothing. Toggling keeps list and each bean's
                // select flag in step, so repeated taps never add the same bean twice.
                if (editorStatus) {
                    RingInfoListBean bean = ringListBean.get(position);//当前点击的项目
                    if (!bean.isSelect()) {//首次点击圈中 切换到选中状态
                        bean.setSelect(true);
                        list.add(bean);//把选中的歌曲添加到列表中
                    } else {//再次点击去除圈 切换到未选中状态
                        bean.setSelect(false);
                        list.remove(bean);//在列表中删除此首歌曲
                    }
                    contentAdapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onItemClickListener(int position, List<RingInfoListBean> listBean, int ringType) {
                // From Android 6 on, writing the ringtone needs the write-settings permission.
                // Without it the user is sent to the system screen and the tap ends, so they must
                // tap again after granting.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    if (!Settings.System.canWrite(getActivity())) {
                        DialogLoader.getInstance().showConfirmDialog(
                                getActivity(),
                                "需要修改系统设置权限,请开启权限",
                                getString(R.string.lab_yes),
                                (dialog, which) -> {
                                    Uri packageURI = Uri.parse("package:" + getActivity().getPackageName());
                                    Intent intent = new Intent(Settings.ACTION_MANAGE_WRITE_SETTINGS, packageURI);
                                    getActivity().startActivity(intent);
                                    dialog.dismiss();
                                },
                                getString(R.string.lab_no),
                                (dialog, which) -> {
                                    dialog.dismiss();
                                });
                        return;
                    }
                }
                // These four values hand off to later steps. The reward-video close callbacks and
                // getAdvertising read url, title and type back, and saveFile's completion reads
                // the ring id. Type is stored as text and parsed back with Integer.parseInt.
                SettingUtils.saveMuSicID(getActivity(), listBean.get(position).getAudioUrl() + "");
                SettingUtils.saveMuSicType(getActivity(), ringType + "");
                SettingUtils.saveMuSicTitle(getActivity(), listBean.get(position).getTitle() + "");
                SettingUtils.saveMuSicTitle_ID(getActivity(), listBean.get(position).getRingId() + "");
                Logger.e("==--", listBean.get(position).getAudioUrl() + position + listBean.get(position).getTitle() + ringType);
                okDialog.setData(listBean.get(position));
                // asrSwitch 0 sets the ring straight away. Any other value goes through the
                // placement 30 ad config, which may show a video first.
                if (MyApp.userBean.getAsrSwitch() == 0) {//不过审状态
                    saveFile(listBean.get(position).getAudioUrl(), listBean.get(position).getTitle(), ringType);
                } else {//过审状态下
                    getAdvertising(30);//30为激励广告  34为原生广告
                }
            }
        });
        // status is the row's current like state, which getRingLike flips when the server answers
        // 200.
        contentAdapter.setOnImageItemClickListener(new HomeItemClickListener() {
            @Override
            public void onImageItemClick(Integer ringId, int position, Integer status) {
                getRingLike(ringId, position, status);
            }
        });
        if (MyApp.userBean.getAsrSwitch() == 1) {
            // The ad native instance and the Pangolin helper exist only in this branch.
            // getAdvertising, which uses them, is only called when asrSwitch is not 0.
            mTTAdNative = TTAdManagerHolder.get().createAdNative(getActivity());
            //用于------穿山甲  激励视频广告presenter
            pangolinIncentiveVideo = new PangolinIncentiveVideo(getActivity(), "YOUR_PANGOLIN_REWARD_CODE_ID", 1, new PangolinIncentiveVideo.GiftRainListener() {
                // The ring is set on close only. onVideoComplete and onVideoError are empty, so
                // closing the video at any point sets it.
                @Override
                public void onAdClose() {
                    // 设置系统响铃
                    saveFile(SettingUtils.getMuSicID(getActivity()), SettingUtils.getMuSicTitle(getActivity()), Integer.parseInt(SettingUtils.getMuSicType(getActivity())));
                    pangolinIncentiveVideo.loadAd("YOUR_PANGOLIN_REWARD_CODE_ID", 1);
                }

                @Override
                public void onVideoComplete() {

                }

                @Override
                public void onVideoError() {

                }
            });
        }
        // Same close-then-set flow as the Pangolin helper, using the values stored at click time.
        // onVideoComplete does nothing.
        qqIncentiveVideo = new QQIncentiveVideo("YOUR_GDT_REWARD_POS_ID", getActivity(), new QQIncentiveVideo.GiftRainListener() {
            @Override
            public void onAdClose() {
                saveFile(SettingUtils.getMuSicID(getActivity()), SettingUtils.getMuSicTitle(getActivity()), Integer.parseInt(SettingUtils.getMuSicType(getActivity())));//回调后开始设置铃声
                qqIncentiveVideo.loadAD("YOUR_GDT_REWARD_POS_ID");
            }

            @Override
            public void onVideoComplete() {

            }
        });
        // Starts the list fetch and, with asrSwitch 1, the list ad config request. Their answers
        // arrive independently, so ad positions depend on how many rows the adapter holds when the
        // ads load.
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                getRingRec();
                if (MyApp.userBean.getAsrSwitch() == 1) {
                    getAdvertising(34);//开始加载列表广告
                }
            }
        });

    }

    /**
     * Back, play-all and edit toggle share this handler.
     */
    @OnClick({R.id.title_layout_back, R.id.play_all_layout, R.id.compile_layout})
    void OnClick(View view) {
        switch (view.getId()) {
            case R.id.title_layout_back:
                popToBack();
                break;
            case R.id.play_all_layout://播放全部
                // 没有悬浮窗权限时发送事件申请，有权限时直接显示悬浮窗
                if (editorStatus) {
                    // In edit mode only the picked rings play, starting with the first picked. An
                    // empty pick only shows a toast.
                    if (list.size() > 0) {
                        // Below Android 6 no floating window step runs, but playback still starts.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                            if (!Settings.canDrawOverlays(getActivity())) {
                                EventBus.getDefault().post(new MusicSuspendEvent(true));
                            } else {
                                MusicSuspend.getInstance(getActivity()).show();
                            }
                        }
                        //音乐播放器
                        MusicPlayerManager.getInstance().setPlayingChannel(0);
                        //音乐播放器
                        MusicPlayerManager.getInstance().startPlayMusic(list, 0);
                    } else {
                        XToastUtils.info("暂无选择音乐");
                    }
                } else {
                    // Outside edit mode the whole fetched list plays from its first ring.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        if (!Settings.canDrawOverlays(getActivity())) {
                            EventBus.getDefault().post(new MusicSuspendEvent(true));
                        } else {
                            MusicSuspend.getInstance(getActivity()).show();
                        }
                    }
                    //音乐播放器
                    MusicPlayerManager.getInstance().setPlayingChannel(0);
                    //音乐播放器
                    MusicPlayerManager.getInstance().startPlayMusic(listBeans, 0);
                }

                break;
            case R.id.compile_layout:
                updataEditMode();//点击事件 更新多选模式
                break;
        }
    }

    /**
     * Flips between edit and check mode, showing compile_tv in edit mode and compile_iv in check
     * mode. Leaving edit mode does not empty list.
     */
    private void updataEditMode() {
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
     * 获取歌曲列表
     */
    private void getRingRec() {
        // The result of isLoading is not used. The loader is labelled and shown here, then
        // dismissed on both success and error.
        iProgressLoader.isLoading();
        iProgressLoader.updateMessage("获取中");
        iProgressLoader.showLoading();
        // The body is type 1 plus the user id, made into a string by ParamUtil and encrypted with
        // RUtil.publicEncrypt before being sent as JSON. getRingLike and getSettingRing build
        // their bodies the same way.
        Map<String, Object> params = new HashMap();
        params.put("type", 1);
        params.put("userId", SettingUtils.getUerID(getActivity()));
        final String param = ParamUtil.getParam(params);
        CustomRequest customRequest = XHttp.custom();
        customRequest.call(customRequest.create(APIService.class).getRingRec(HttpUtils.getJsonRequestBody(RUtil.publicEncrypt(param)))).subscribeWith(new TipRequestSubscriber<ApiResult<RingRecBean>>() {
            @Override
            protected void onSuccess(ApiResult<RingRecBean> t) {
                iProgressLoader.dismissLoading();
                // A page already left has nothing to show the answer on.
                if (t.getCode() == 200 && getActivity() != null) {
                    // The same cover image is loaded twice: rounded with radius 6 into imageView2,
                    // and blurred with radius 25 into imageView. The mipmap cover shows while
                    // loading or on failure.
                    Glide.with(getActivity()).load(t.getData().getImg()).placeholder(R.mipmap.ic_play_bar_cover).transform(new GlideRoundTransform(6)).error(R.mipmap.ic_play_bar_cover).into(imageView2);
                    Glide.with(getActivity())
                            .load(t.getData().getImg())
                            .apply(RequestOptions.bitmapTransform(new BlurTransformation(25)))
                            .into(imageView);
                    rec_title.setText(t.getData().getTitle() + "");
                    // addAll appends, so the adapter gets earlier rows plus the new ones.
                    // initViews calls this method once.
                    listBeans.addAll(t.getData().getRingInfoList());
                    contentAdapter.loadData(listBeans);
                }
            }

            // Errors get the subscriber's usual handling and then close the loader. A non-200 code
            // also closes it and leaves the list unchanged.
            @Override
            public void onError(ApiException e) {
                super.onError(e);
                iProgressLoader.dismissLoading();
            }
        });
    }

    /**
     * 给歌曲点赞和点踩
     */
    private void getRingLike(int ringId, int position, int likeStatus) {
        // Only the ring and user ids are sent, not the current state. The adapter flips the row
        // locally: status 0 becomes 1, and any other status becomes 0.
        Map<String, Object> params = new HashMap();
        params.put("ringId", ringId);
        params.put("userId", SettingUtils.getUerID(getActivity()));
        final String param = ParamUtil.getParam(params);
        CustomRequest customRequest = XHttp.custom();
        customRequest.call(customRequest.create(APIService.class).getRingLike(HttpUtils.getJsonRequestBody(RUtil.publicEncrypt(param)))).subscribeWith(new TipRequestSubscriber<ApiResult<BaseBean>>() {
            @Override
            protected void onSuccess(ApiResult<BaseBean> t) {
                // Other codes leave the row unchanged with no message.
                if (t.getCode() == 200) {
                    if (likeStatus == 0) {//此时文件处于未点赞状态
                        contentAdapter.setLike(1, position);
                    } else {
                        contentAdapter.setLike(0, position);
                    }
                }
            }

            @Override
            public void onError(ApiException e) {
                super.onError(e);
                // Request errors are also shown as a long toast with the detail message.
                Toast.makeText(getAttachContext(), e.getDetailMessage(), Toast.LENGTH_LONG).show();
            }
        });
    }

    /**
     * @param url
     * @param title
     * @param ringType 0为来电铃声，其他为闹钟铃声
     */

    public void saveFile(String url, String title, int ringType) {
        // Downloads into the app's external music folder, using the ring title as the file name.
        // The progress dialog opens on start, tracks bytes, and closes on error or completion.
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
                        ToastUtils.toast(e.getMessage());
                        HProgressDialogUtils.cancel();
                    }

                    @Override
                    public void update(long bytesRead, long contentLength, boolean done) {
                        // The maximum is reset on each update to the reported total, then progress
                        // is set to the bytes read.
                        HProgressDialogUtils.setMax(contentLength);
                        HProgressDialogUtils.onLoading(contentLength, bytesRead);
                    }

                    @Override
                    public void onComplete(String path) {
                        HProgressDialogUtils.cancel();
                        Logger.e("XHttp", path);
                        // 1 为来电铃声  4为闹钟铃声
                        if (ringType == 0) {
                            // 设置系统响铃
                            if (SettingUtils.setRing(getActivity(), RingtoneManager.TYPE_RINGTONE, path, title)) {
                                getSettingRing(SettingUtils.getMuSicTitle_ID(getActivity()) + "", ringType);
                            } else {
                                XToastUtils.error("设置失败");
                            }
                        } else {
                            if (SettingUtils.setRing(getActivity(), RingtoneManager.TYPE_ALARM, path, title)) {
                                getSettingRing(SettingUtils.getMuSicTitle_ID(getActivity()) + "", ringType);
                            } else {
                                XToastUtils.error("设置失败");
                            }
                        }
                    }
                });
    }

    /**
     * @param ringId 铃声id
     */
    private void getSettingRing(String ringId, int ringType) {
        // ringId arrives as text, taken from SettingUtils by saveFile.
        Map<String, Object> params = new HashMap();
        params.put("ringId", ringId);
        params.put("userId", SettingUtils.getUerID(getActivity()));
        final String param = ParamUtil.getParam(params);
        CustomRequest customRequest = XHttp.custom();
        customRequest.call(customRequest.create(APIService.class).getSettingRing(HttpUtils.getJsonRequestBody(RUtil.publicEncrypt(param)))).subscribeWith(new TipRequestSubscriber<ApiResult<BaseBean>>() {
            @Override
            protected void onSuccess(ApiResult<BaseBean> t) {
                // A non-200 code shows nothing.
                if (t.getCode() == 200) {
                    //过审了弹窗客服联系方式 未过审提示设置成功
                    if (MyApp.userBean.getAsrSwitch() == 0) {
                        // ringType 0 is an incoming-call ringtone, anything
                        // else an alarm.
                        if (ringType == 0) {
                            XToastUtils.success("设置来电铃声成功!");
                        } else {
                            XToastUtils.success("设置闹钟铃声成功!");
                        }
                    } else {
                        // The dialog was given the ring earlier in the item click.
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
     * adPlaceId is 30 when setting a ring and 34 for the list ads. The answer names the ad
     * platform for that placement.
     */
    private void getAdvertising(int adPlaceId) {
        Map<String, Object> params = new HashMap();
        params.put("adPlaceId", adPlaceId);//30 为激励广告 34为原生广告
        params.put("userId", SettingUtils.getUerID(getActivity()));
        HttpData.getInstance().getAdvertising(ParamUtil.getParam(params), new Observer<AdvertisingBean>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(AdvertisingBean value) {
                Logger.e("XHttp", value.getAdPlaceId() + "");
                // The page was left before the answer: no ad is shown for it.
                if (getActivity() == null) {
                    return;
                }
                if (adPlaceId == 30) {//开始下载 如果是激励视频广告弹出广告 如果不是直接走后面接口
                    // Platform 1 plays the Pangolin video and 2 the QQ one; in both cases the ring
                    // is set later from that video's close callback. Any other value sets it at
                    // once.
                    if (value.getAdPlatform() == 1) {
                        pangolinIncentiveVideo.starte();
                    } else if (value.getAdPlatform() == 2) {
                        qqIncentiveVideo.start();
                    } else {
                        saveFile(SettingUtils.getMuSicID(getActivity()), SettingUtils.getMuSicTitle(getActivity()), Integer.parseInt(SettingUtils.getMuSicType(getActivity())));
                        // 设置系统响铃
                    }
                } else {//34 原生广告 为开始加载原生广告
                    // For placement 34, platforms other than 1 and 2 add no ad.
                    if (value.getAdPlatform() == 1) {
                        loadListAd();
                    } else if (value.getAdPlatform() == 2) {
                        loadGD();
                    }
                }
            }

            // If the ad config request fails, placement 30 sets the ringtone with no ad, as for an
            // unknown platform, and no list ad is added.
            @Override
            public void onError(Throwable e) {
                if (adPlaceId == 30) {
                    saveFile(SettingUtils.getMuSicID(getActivity()), SettingUtils.getMuSicTitle(getActivity()), Integer.parseInt(SettingUtils.getMuSicType(getActivity())));
                }
            }

            @Override
            public void onComplete() {

            }
        });
    }

    /**
     * 广点通广告加载流程 --上下中间广告
     */
    public void loadGD() {
        // The ad takes the full width, and its height wraps its content.
        int adViewWidth = ViewGroup.LayoutParams.MATCH_PARENT;
        int adViewHeight = ViewGroup.LayoutParams.WRAP_CONTENT;// 根据单位自适应的原理，可以将高度在这里设为wrap_content
        ADSize adSize = new ADSize(adViewWidth, adViewHeight);
        NativeExpressAD nativeExpressAD = new NativeExpressAD(getActivity(), adSize, "YOUR_GDT_NATIVE_POS_ID",
                new NativeExpressAD.NativeExpressADListener() {
                    @Override
                    public void onADLoaded(List<NativeExpressADView> list) {
                        // The count is read once before the loop, so views inserted in this
                        // callback do not shift later positions.
                        int size = contentAdapter.getItemCount();//获取列表项数量
                        // Each loaded view fills one ad slot. The index i goes to the adapter with each view.
                        for (int i = 0; i < list.size(); i++) {
                            NativeExpressADView nativeExpressADView = list.get(i);//设置视频播放监听
                            if (nativeExpressADView.getBoundData().getAdPatternType() == AdPatternType.NATIVE_VIDEO) {
                                nativeExpressADView.setMediaListener(UIUtils.mediaListener);
                            }
                            int position;
                            position = size / LIST_ITEM_COUNT * 7 * (i + 1);//广告位置
                            // The loop keeps the last index below size that is a multiple of 7.
                            // With 25 items that is 21, so every iteration lands on 21. Only an
                            // empty list keeps the formula's value, which is 0.
                            for (int j = 0; j < size; j++) {
                                if (j % 7 == 0) {
                                    position = j;
                                }
                            }
                            contentAdapter.addGDADViewToPosition(position, nativeExpressADView, i);//添加广告到列表
                            // The adapter is refreshed after each inserted view.
                            contentAdapter.notifyDataSetChanged();
                        }

                    }

                    @Override
                    public void onNoAD(AdError adError) {

                    }

                    @Override
                    public void onRenderSuccess(NativeExpressADView nativeExpressADView) {

                    }

                    @Override
                    public void onRenderFail(NativeExpressADView nativeExpressADView) {

                    }

                    @Override
                    public void onADExposure(NativeExpressADView nativeExpressADView) {

                    }

                    @Override
                    public void onADClicked(NativeExpressADView nativeExpressADView) {

                    }

                    @Override
                    public void onADClosed(NativeExpressADView nativeExpressADView) {
                        // Only closing is logged; every other ad event is ignored.
                        Log.i("XHttp", "onADClosed: " + nativeExpressADView.toString());
                    }

                    @Override
                    public void onADLeftApplication(NativeExpressADView nativeExpressADView) {

                    }

                    @Override
                    public void onADOpenOverlay(NativeExpressADView nativeExpressADView) {

                    }

                    @Override
                    public void onADCloseOverlay(NativeExpressADView nativeExpressADView) {

                    }
                });
        // Video options come from the host activity's intent through UIUtils and are applied only
        // when present.
        VideoOption option = UIUtils.getVideoOption(getActivity().getIntent());
        if (option != null) {
            nativeExpressAD.setVideoOption(option);
        }
        // Video ads are limited to 5 to 60 seconds, the play policy comes from UIUtils with 1, and
        // loadAD(1) asks for one ad.
        nativeExpressAD.setMinVideoDuration(5);
        nativeExpressAD.setMaxVideoDuration(60);
        nativeExpressAD.setVideoPlayPolicy(UIUtils.getVideoPlayPolicy(1,
                getActivity()));
        nativeExpressAD.loadAD(1);
    }

    /**
     * 穿山甲加载广告流程 --列表广告
     */
    public void loadListAd() {
        String posId = "YOUR_PANGOLIN_NATIVE_CODE_ID";
        // Asks Pangolin for two express ads at width 350. bindAdListener places and renders each
        // one.
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(posId)
                .setSupportDeepLink(true)
                .setExpressViewAcceptedSize(350, 0)//期望view大小
                .setAdCount(2)
                .build();
        mTTAdNative.loadNativeExpressAd(adSlot, new TTAdNative.NativeExpressAdListener() {
            @Override
            public void onError(int code, String message) {
                // A load error is only logged, and the list then shows no Pangolin ad.
                Logger.i("==--", "load error : " + code + ", " + message);
            }

            @Override
            public void onNativeExpressAdLoad(List<TTNativeExpressAd> ads) {
                // A null or empty result adds nothing.
                if (ads == null || ads.isEmpty()) {
                    return;
                }

                bindAdListener(ads);

            }
        });
    }


    /**
     * Places every loaded ad into the adapter, hooks a render listener on it and starts rendering.
     * One refresh follows the loop.
     */
    private void bindAdListener(List<TTNativeExpressAd> list) {
        int size = contentAdapter.getItemCount();//获取列表项数量
        for (int i = 0; i < list.size(); i++) {
            TTNativeExpressAd ad = list.get(i);
            // random is 0 to 9, so the first guess lies between size-10 and size-1; size 25 with
            // random 4 gives 19. The loop below overwrites it whenever size is above 0 with the
            // largest multiple of 7 under size: 25 gives 21, 7 gives 0 and 8 gives 7. Every ad in
            // a batch therefore gets the same position, and the index i goes along to the adapter.
            int random = (int) (10 * Math.random());
            int position = size + random - LIST_ITEM_COUNT;
            for (int j = 0; j < size; j++) {
                if (j % 7 == 0) {
                    position = j;
                }
            }
            contentAdapter.addADViewToPosition(position, list.get(i), i);
            // Only a render failure is logged. Clicks, shows and rendered sizes are ignored.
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
                    //返回view的宽高 单位 dp
                }
            });
            // render runs after the ad is in the adapter and its listener is set.
            list.get(i).render();
        }
        // One refresh covers all ads, unlike loadGD, which refreshes after each view.
        contentAdapter.notifyDataSetChanged();
    }

}
