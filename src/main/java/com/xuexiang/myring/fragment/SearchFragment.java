/*
 * Searches the ring catalogue and sets a chosen result as the phone ringtone or the alarm sound.
 * Each server call builds a parameter map, turns it into one string, encrypts it with RUtil and
 * posts it as a JSON body through an APIService made by XHttp. Typing in the search box fires a
 * keyword search for each change, while the hot-word list and the history labels load when the
 * view is built. Tapping a result stores its URL, index, title and ring id in SettingUtils; the
 * download, the system setting and the server report then run in turn. When the user's ad switch
 * is on, a rewarded video from one of two ad SDKs plays first and its close callback starts the
 * download from those stored values.
 */
package com.xuexiang.myring.fragment;

import android.content.Context;
import android.content.Intent;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.text.Editable;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import butterknife.BindView;
import butterknife.OnClick;

import com.lzt.flowviews.global.OnFlowClickListener;
import com.lzt.flowviews.view.FlowView;
import com.music.player.lib.bean.RingInfoListBean;
import com.music.player.lib.util.Logger;
import com.xuexiang.myring.MyApp;
import com.xuexiang.myring.R;
import com.xuexiang.myring.adapter.ContentAdapter;
import com.xuexiang.myring.adapter.SearchHotRecyclerAdapter;
import com.xuexiang.myring.api.APIService;
import com.xuexiang.myring.bean.AdvertisingBean;
import com.xuexiang.myring.bean.BaseBean;
import com.xuexiang.myring.bean.RingListBean;
import com.xuexiang.myring.bean.SearchBean;
import com.xuexiang.myring.constant.ParamUtil;
import com.xuexiang.myring.constant.RUtil;
import com.xuexiang.myring.core.BaseFragment;
import com.xuexiang.myring.core.http.subscriber.TipRequestSubscriber;
import com.xuexiang.myring.dialog.OKDialog;
import com.xuexiang.myring.listenter.HomeItemClickListener;
import com.xuexiang.myring.net.HttpData;
import com.xuexiang.myring.pangolin.PangolinIncentiveVideo;
import com.xuexiang.myring.qqunion.QQIncentiveVideo;
import com.xuexiang.myring.suspend.MusicSuspend;
import com.xuexiang.myring.utils.HProgressDialogUtils;
import com.xuexiang.myring.utils.SettingUtils;
import com.xuexiang.myring.utils.XToastUtils;
import com.xuexiang.xhttp2.XHttp;
import com.xuexiang.xhttp2.callback.DownloadProgressCallBack;
import com.xuexiang.xhttp2.exception.ApiException;
import com.xuexiang.xhttp2.model.ApiResult;
import com.xuexiang.xhttp2.request.CustomRequest;
import com.xuexiang.xhttp2.utils.HttpUtils;
import com.xuexiang.xpage.annotation.Page;
import com.xuexiang.xpage.enums.CoreAnim;
import com.xuexiang.xui.utils.KeyboardUtils;
import com.xuexiang.xui.widget.actionbar.TitleBar;
import com.xuexiang.xui.widget.dialog.materialdialog.DialogAction;
import com.xuexiang.xui.widget.dialog.materialdialog.MaterialDialog;
import com.xuexiang.xutil.app.PathUtils;
import com.xuexiang.xutil.tip.ToastUtils;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Opens with the present animation and has no title bar, so its back arrow, its cancel text and
 * the hardware back key are its exits.
 */
@Page(anim = CoreAnim.present)
public class SearchFragment extends BaseFragment {

    @BindView(R.id.search_et)
    EditText mSearchEt;
    @BindView(R.id.recycler_hot)
    RecyclerView mRecyclerHot;
    @BindView(R.id.his_lv)
    LinearLayout mHisLayout;
    @BindView(R.id.history_rl)
    RelativeLayout mHistorylayout;
    @BindView(R.id.search_tv)
    TextView mSearchTv;

    @BindView(R.id.result_layout)
    View result_layout;
    @BindView(R.id.result_number_tv)
    TextView result_number_tv;
    @BindView(R.id.content_rv)
    RecyclerView recyclerView;

    @BindView(R.id.search_fv)
    FlowView labelFv;

    /**
     * Two-column grid adapter for the hot words; a tap on a word only copies it into the search
     * box.
     */
    private SearchHotRecyclerAdapter adapter;
    /**
     * List adapter for the keyword results, whose callbacks handle likes and taps that set a
     * ringtone.
     */
    private ContentAdapter searchRecyclerAdapter;
    private List<SearchBean> mFocusBeans = new ArrayList<>();

    /**
     * Rows of the last keyword search, replaced as a whole on each successful response.
     */
    private List<RingInfoListBean> listBeans = new ArrayList<>();
    private int poss;
    private int indexs;
    /**
     * Built only when the ad switch is 1, as is the QQ video at the end of the class.
     */
    PangolinIncentiveVideo pangolinIncentiveVideo;

    /**
     * Shows the selected ring and, on the ad path, the done dialog after the server confirms the
     * setting.
     */
    OKDialog okDialog;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_search_layout;
    }

    @Override
    protected TitleBar initTitle() {
        return null;
    }

    @Override
    protected void initViews() {
        searchRecyclerAdapter = new ContentAdapter(getActivity());
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setAdapter(searchRecyclerAdapter);


        // The hot list has two vertical columns, and GAP_HANDLING_NONE keeps items from moving
        // between spans on scroll.
        StaggeredGridLayoutManager mLayoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        mLayoutManager.setGapStrategy(StaggeredGridLayoutManager.GAP_HANDLING_NONE);
        adapter = new SearchHotRecyclerAdapter(getActivity());
        mRecyclerHot.setAdapter(adapter);
        mRecyclerHot.setLayoutManager(mLayoutManager);
        // Loads the history labels and the hot words once as the page opens.
        getSearch();

        okDialog=new OKDialog(getActivity());

        mSearchEt.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View view, int i, KeyEvent keyEvent) {
                return false;
            }
        });

        // Enter only hides the keyboard, since the TextWatcher has already searched; returning
        // true consumes the key so the box gets no newline.
        mSearchEt.setOnKeyListener(new View.OnKeyListener() {
            public boolean onKey(View v, int keyCode, KeyEvent event) {

                if (keyCode == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_DOWN) {
                    // Blank or all-space text consumes the Enter press and shows a hint instead of
                    // hiding the keyboard.
                    if (TextUtils.isEmpty(mSearchEt.getText().toString().trim())) {
                        XToastUtils.info("请输入音乐名");
                        return true;
                    }
                    closeSoft();
                    return true;
                }
                return false;
            }
        });

        mSearchEt.addTextChangedListener(new android.text.TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {

                // Any non-empty text swaps history for results and sends a search, so typing "abc"
                // one letter at a time sends three requests.
                if (!TextUtils.isEmpty(editable) && editable.length() > 0) {

                    mSearchTv.setText("搜索");

                    mHisLayout.setVisibility(View.GONE);

                    result_layout.setVisibility(View.VISIBLE);
                    getSearchEt();

                } else {

                    // Emptying the box brings back the history and turns the button into cancel,
                    // which closes the page.
                    mHisLayout.setVisibility(View.VISIBLE);
                    result_layout.setVisibility(View.GONE);
                    mSearchTv.setText("取消");
                }
            }
        });


        searchRecyclerAdapter.setOnImageItemClickListener(new HomeItemClickListener() {
            @Override
            public void onImageItemClick(Integer ringId, int position, Integer isLike) {
                // The adapter passes the ring id, row and current like flag, and getRingLike flips
                // that flag once the server agrees.
                getRingLike(ringId, position, isLike);
            }
        });

        searchRecyclerAdapter.setOnItemClickListener(new ContentAdapter.OnItemClickListener() {
            @Override
            public void onItemClickListener(int position, List<RingInfoListBean> ringInfoListBeans, int index) {

                // From API 23 a ringtone can only be written with WRITE_SETTINGS, so without it a
                // dialog offers that app's settings page and nothing is stored.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && !Settings.System.canWrite(getActivity())) {

                    com.xuexiang.xui.widget.dialog.DialogLoader.getInstance().showConfirmDialog(
                            getActivity(),
                            "需要修改系统设置权限,请开启权限",
                            getString(R.string.lab_yes),
                            (dialog, which) -> {

                                // The package URI opens the permission screen for this app rather
                                // than the general settings list.
                                Uri uri = Uri.parse("package:" + getActivity().getPackageName());
                                Intent intent = new Intent(Settings.ACTION_MANAGE_WRITE_SETTINGS, uri);
                                getActivity().startActivity(intent);
                                dialog.dismiss();
                            },
                            getString(R.string.lab_no),
                            (dialog, which) -> {
                                dialog.dismiss();
                            }
                    );

                } else {

                    poss = position;
                    indexs = index;

                    // Row values go into SettingUtils because the ad close callbacks run later and
                    // read them back, not the row; the audio URL is saved under the music-ID key.
                    SettingUtils.saveMuSicID(getActivity(), "" + ringInfoListBeans.get(position).getAudioUrl());
                    SettingUtils.saveMuSicType(getActivity(), "" + index);
                    SettingUtils.saveMuSicTitle(getActivity(), "" + ringInfoListBeans.get(position).getTitle());
                    SettingUtils.saveMuSicTitle_ID(getActivity(), "" + ringInfoListBeans.get(position).getRingId());

                    // The dialog gets the row first, so the done dialog after an ad run can show
                    // it.
                    okDialog.setData(ringInfoListBeans.get(position));
                    // A switch of 0 downloads at once; any other value first asks the server which
                    // ad platform to play.
                    if (MyApp.userBean.getAsrSwitch() == 0) {
                        saveFile(listBeans.get(position).getAudioUrl(), listBeans.get(position).getTitle(), index);
                    } else {
                        getAdvertising();
                    }

                }
            }

            @Override
            public void onItemClickListener() {

            }
        });

        // A tap on a history label copies its text into the box, which runs the same keyword
        // search as typing.
        labelFv.setOnFlowClickListener(new OnFlowClickListener() {
            @Override
            public void onClickedView(View view, Object object, int position, int mode) {
                super.onClickedView(view, object, position, mode);
                mSearchEt.setText("" + object);
            }
        });

        // The floating player is hidden while this page is open. Every exit, the back button,
        // "取消" and the hardware back key, shows it again under the same overlay check.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M){
            if (Settings.canDrawOverlays(getActivity())) {
                MusicSuspend.getInstance(getActivity()).onInvisible();
            }
        }

        adapter.setOnImageItemClickListener(new SearchHotRecyclerAdapter.OnImageItemClickListener() {
            @Override
            public void onImageItemClick(String text) {
                // Setting the text fires the TextWatcher, which runs the search.
                mSearchEt.setText(text);
            }
        });


        // Both ad objects exist only when the switch is 1; their close callbacks start the
        // download.
        if (MyApp.userBean.getAsrSwitch() == 1) {
            pangolinIncentiveVideo = new PangolinIncentiveVideo(getActivity(), "PANGOLIN_AD_SLOT_ID", 1, new PangolinIncentiveVideo.GiftRainListener() {
                @Override
                public void onAdClose() {
                    // The type was saved as a decimal string, so "1" parses back to 1 and the
                    // download ends as an alarm sound.
                    saveFile(SettingUtils.getMuSicID(getActivity()), SettingUtils.getMuSicTitle(getActivity()), Integer.parseInt(SettingUtils.getMuSicType(getActivity()))
                    );
                    // A fresh ad is loaded after each close so the next tap has one ready.
                    pangolinIncentiveVideo.loadAd("PANGOLIN_AD_SLOT_ID", 1);
                }

                @Override
                public void onVideoError() {

                }

                @Override
                public void onVideoComplete() {

                }
            });


            // Same flow as the Pangolin video: closing the ad downloads the stored ring and loads
            // the next ad.
            qqIncentiveVideo = new QQIncentiveVideo("QQ_AD_POS_ID", getActivity(), new QQIncentiveVideo.GiftRainListener() {
                @Override
                public void onAdClose() {
                    saveFile(SettingUtils.getMuSicID(getActivity()), SettingUtils.getMuSicTitle(getActivity()), Integer.parseInt(SettingUtils.getMuSicType(getActivity()))
                    );
                    qqIncentiveVideo.loadAD("QQ_AD_POS_ID");
                }

                @Override
                public void onVideoComplete() {

                }
            });
        }
    }

    /**
     * Sends the box's current untrimmed text with the user id and, on code 200, replaces both the
     * stored rows and the adapter rows.
     */
    private void getSearchEt() {
        Map<String, Object> params = new HashMap<>();
        params.put("userId", SettingUtils.getUerID(getActivity()));
        params.put("keyword", mSearchEt.getText().toString());
        String param = ParamUtil.getParam(params);
        CustomRequest customRequest = XHttp.custom();
        APIService service = customRequest.create(APIService.class);
        // The encrypted parameter string is wrapped as a JSON request body; each request in this
        // class is built this way.
        Observable<ApiResult<RingListBean>> observable = service.getSearchEt(HttpUtils.getJsonRequestBody(RUtil.publicEncrypt(param)));
        customRequest.call(observable).subscribeWith(new TipRequestSubscriber<ApiResult<RingListBean>>() {
            @Override
            protected void onSuccess(ApiResult<RingListBean> data) {
                // Other codes leave the old results showing.
                if (data.getCode() == 200) {

                    List<RingInfoListBean> ringInfoList = data.getData().getRingInfoList();
                    listBeans.clear();
                    listBeans.addAll(ringInfoList);
                    // The count label shows the row total, so 12 rings show "12".
                    result_number_tv.setText("" + ringInfoList.size());
                    // The adapter appends, so the rows of the last search go first.
                    searchRecyclerAdapter.clear();
                    searchRecyclerAdapter.loadData(data.getData().getRingInfoList());
                }
            }
        });
    }


    /**
     * One ButterKnife handler for the back arrow, the search-or-cancel text and the history delete
     * icon.
     */
    @OnClick({R.id.title_layout_back, R.id.search_tv, R.id.detele_his_iv})
    void OnClick(View view) {
        switch (view.getId()) {
            case R.id.title_layout_back:
                // The overlay check matches the one that hid the floating player in initViews, so
                // it is shown again only where it could have been hidden.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && Settings.canDrawOverlays(getActivity())){
                    MusicSuspend.getInstance(getActivity()).onVisible();
                }
                popToBack();

                break;
            case R.id.detele_his_iv:

                // History is deleted on the server only after the user confirms; declining does
                // nothing.
                new MaterialDialog.Builder(getContext())
                        .content("确定删除搜索记录")
                        .positiveText(R.string.lab_yes)
                        .negativeText(R.string.lab_no)
                        .onPositive(new MaterialDialog.SingleButtonCallback() {
                            @Override
                            public void onClick(MaterialDialog dialog, DialogAction which) {
                                getSearchDelete();
                            }
                        }).show();

                break;
            case R.id.search_tv:

                // The button text holds the mode: "搜索" while the box has text, "取消" while it is
                // empty.
                if (mSearchTv.getText().toString().trim().equals("搜索")) {
                    if (TextUtils.isEmpty(mSearchEt.getText().toString().trim())) {
                        XToastUtils.info("请输入搜索文字");
                        return;
                    }

                    closeSoft();

                    // With text present the button reloads the history labels and hot words;
                    // results already come from the TextWatcher.
                    getSearch();
                } else {
                    // Cancel hides the keyboard, shows the floating player again and closes the
                    // page.
                    closeSoft();
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && Settings.canDrawOverlays(getActivity())){
                        MusicSuspend.getInstance(getActivity()).onVisible();
                    }
                    popToBack();
                }

                break;
            default:
                break;
        }
    }

    /**
     * Fetches the user's search history and the hot words in one call.
     */
    private void getSearch() {
        Map<String, Object> params = new HashMap<>();
        params.put("userId", SettingUtils.getUerID(getActivity()));
        String param = ParamUtil.getParam(params);
        CustomRequest customRequest = XHttp.custom();
        APIService service = customRequest.create(APIService.class);
        Observable<ApiResult<SearchBean>> observable = service.getSearch(HttpUtils.getJsonRequestBody(RUtil.publicEncrypt(param)));
        customRequest.call(observable).subscribeWith(new TipRequestSubscriber<ApiResult<SearchBean>>() {
            @Override
            protected void onSuccess(ApiResult<SearchBean> data) {
                if (data.getCode() == 200) {
                    // Each history entry becomes a flow label; with no entries both the header and
                    // the flow view are hidden.
                    if (data.getData().getHisList().size() > 0) {
                        String[] hisNames = new String[data.getData().getHisList().size()];
                        for (int i = 0; i < data.getData().getHisList().size(); i++) {
                            hisNames[i] = data.getData().getHisList().get(i);
                        }
                        // The labels are built from the item_flow_search layout with selection
                        // turned off, so a tap only fills the box.
                        labelFv.addViewMutile(hisNames, R.layout.item_flow_search, null, 1).setUseSelected(false);
                        mHistorylayout.setVisibility(View.VISIBLE);
                        labelFv.setVisibility(View.VISIBLE);
                    } else {
                        mHistorylayout.setVisibility(View.GONE);
                        labelFv.setVisibility(View.GONE);

                    }
                    // The hot list loads on code 200 even when the history is empty.
                    adapter.loadData(data.getData().getHotList());
                }
            }

        });
    }

    private void showSoft() {
        mHisLayout.setVisibility(View.GONE);
        if (mSearchEt != null) {
            mSearchEt.requestFocus();
            // 延迟显示弹出键盘
            getActivity().getWindow().getDecorView().postDelayed(new Runnable() {
                public void run() {
                    if (mSearchEt != null) {
                        if (mSearchEt.requestFocus()) {
                            InputMethodManager imm = (InputMethodManager) getActivity().getApplicationContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                            if (imm != null) {
                                imm.showSoftInput(mSearchEt, InputMethodManager.SHOW_IMPLICIT);
                            }
                        }
                    }

                }
            }, 400);
        }

    }

    /**
     * Used before any page exit or search so the keyboard does not stay over the next screen.
     */
    private void closeSoft() {
        KeyboardUtils.hideSoftInput(mSearchEt);
    }


    /**
     * Toggles the like of one ring on the server and mirrors the new state in the row given by
     * position.
     */
    private void getRingLike(int ringId, int position, int isLike) {
        Map<String, Object> params = new HashMap<>();
        params.put("ringId", ringId);
        params.put("userId", SettingUtils.getUerID(getActivity()));
        String param = ParamUtil.getParam(params);
        CustomRequest customRequest = XHttp.custom();
        APIService service = customRequest.create(APIService.class);
        Observable<ApiResult<BaseBean>> observable = service.getRingLike(HttpUtils.getJsonRequestBody(RUtil.publicEncrypt(param)));
        customRequest.call(observable).subscribeWith(new TipRequestSubscriber<ApiResult<BaseBean>>() {
            @Override
            protected void onSuccess(ApiResult<BaseBean> data) {
                if (data.getCode() == 200) {
                    // The flag sent in is the old state, so 0 becomes 1 (liked) and 1 becomes 0.
                    if (isLike == 0) {
                        searchRecyclerAdapter.setLike(1, position);
                    } else {
                        searchRecyclerAdapter.setLike(0, position);
                    }

                }
            }

            // After the subscriber's own error handling, the detail message is shown again as a
            // long toast.
            public void onError(ApiException e) {
                super.onError(e);
                Toast.makeText(getAttachContext(), e.getDetailMessage(), Toast.LENGTH_LONG).show();
            }
        });
    }

    /**
     * Downloads the ring to the external ringtones folder under its title, then hands the saved
     * path to setMyRingtone.
     */
    public void saveFile(String url, String fileName, int index) {
        String savePath = PathUtils.getExtRingtonesPath();
        // A null title, or one that resolves outside the folder, stops here with a failure toast
        // and no download.
        if (fileName == null || !isInsideFolder(savePath, fileName)) {
            ToastUtils.toast("铃声设置失败");
            return;
        }
        // The title is the file name, so two rings with the same title write to the same file.
        XHttp.downLoad(url)
                .savePath(savePath)
                .saveName(fileName) // 文件名
                .execute(new DownloadProgressCallBack<String>() {
                    @Override
                    public void onStart() {
                        // The progress dialog opens with the download and closes on error or
                        // completion.
                        HProgressDialogUtils.showHorizontalProgressDialog(getActivity(), "铃声设置中...", true);
                    }

                    @Override
                    public void onError(ApiException e) {
                        ToastUtils.toast(e.getMessage());
                        HProgressDialogUtils.cancel();

                    }

                    @Override
                    public void update(long downLoadSize, long totalSize, boolean isCompleted) {
                        // The dialog gets the total size and the bytes done so far, in that order.
                        HProgressDialogUtils.onLoading(totalSize, downLoadSize);
                    }

                    @Override
                    public void onComplete(String path) {
                        // 这里下载完成
                        HProgressDialogUtils.cancel();
                        // The ring id is read back from SettingUtils because the index is the only
                        // ring value this callback carries.
                        setMyRingtone(path, index, Integer.valueOf(SettingUtils.getMuSicTitle_ID(getActivity())));

                    }
                });
    }


    /**
     * Resolves both paths to canonical form so "..", "." and links are followed before comparing.
     */
    private static boolean isInsideFolder(String folder, String name) {
        try {
            String base = new File(folder).getCanonicalPath();
            String target = new File(folder, name).getCanonicalPath();
            // The trailing separator stops a sibling folder matching: with base "/x/Ringtones",
            // "a.mp3" gives "/x/Ringtones/a.mp3" and passes, while "../a.mp3" gives "/x/a.mp3" and
            // fails, as does anything in "/x/RingtonesOld".
            return target.startsWith(base.endsWith(File.separator) ? base : base + File.separator);
        } catch (IOException e) {
            // A path that cannot be resolved counts as outside, so the download is refused.
            return false;
        }
    }

    /**
     * index 0 sets the default phone ringtone and any other value sets the default alarm.
     */
    public void setMyRingtone(String pathName, int index, Integer ringId) {


        // Without WRITE_SETTINGS (API 23 and up) the user is sent to this app's settings page. The
        // download is kept, but no ringtone is set and the server is not told.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && !Settings.System.canWrite(getActivity())) {

            Uri uri = Uri.parse("package:" + getActivity().getPackageName());
            Intent intent = new Intent(Settings.ACTION_MANAGE_WRITE_SETTINGS, uri);
            getActivity().startActivity(intent);
        } else {
            // The same setter as the other ring pages: the media store gets the file and the
            // system setting points at it.
            if (!SettingUtils.setRing(getActivity(), index == 0 ? RingtoneManager.TYPE_RINGTONE : RingtoneManager.TYPE_ALARM, pathName, new File(pathName).getName())) {
                XToastUtils.error("设置失败");
                return;
            }


            // The server is told of the setting only after the local setter reports success.
            getSettingRing(""+ringId, index);
        }
    }

    /**
     * Reports the chosen ring to the server and then tells the user which sound was set.
     */
    private void getSettingRing(String ringId, int index) {
        Map<String, Object> params = new HashMap<>();
        params.put("ringId", ringId);
        params.put("userId", SettingUtils.getUerID(getActivity()));
        String param = ParamUtil.getParam(params);
        CustomRequest customRequest = XHttp.custom();
        APIService service = customRequest.create(APIService.class);
        Observable<ApiResult<BaseBean>> observable = service.getSettingRing(HttpUtils.getJsonRequestBody(RUtil.publicEncrypt(param)));
        customRequest.call(observable).subscribeWith(new TipRequestSubscriber<ApiResult<BaseBean>>() {
            @Override
            protected void onSuccess(ApiResult<BaseBean> data) {
                // With the ad switch off a toast names the sound, index 0 the call ringtone and
                // others the alarm; with it on the done dialog appears instead.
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

            public void onError(ApiException e) {
                super.onError(e);
                Toast.makeText(getAttachContext(), e.getDetailMessage(), Toast.LENGTH_LONG).show();
            }
        });
    }


    /**
     * Clears the user's search history on the server and, on code 200, hides the history header
     * and labels.
     */
    private void getSearchDelete() {
        Map<String, Object> params = new HashMap<>();
        params.put("userId", SettingUtils.getUerID(getActivity()));
        String param = ParamUtil.getParam(params);
        CustomRequest customRequest = XHttp.custom();
        APIService service = customRequest.create(APIService.class);
        Observable<ApiResult<BaseBean>> observable = service.getSearchDelete(HttpUtils.getJsonRequestBody(RUtil.publicEncrypt(param)));
        customRequest.call(observable).subscribeWith(new TipRequestSubscriber<ApiResult<BaseBean>>() {
            @Override
            protected void onSuccess(ApiResult<BaseBean> data) {
                if (data.getCode() == 200) {

                    mHistorylayout.setVisibility(View.GONE);
                    labelFv.setVisibility(View.GONE);
                }
            }
        });
    }

    /**
     * The hardware back key takes the same exit path as the back arrow.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && Settings.canDrawOverlays(getActivity())){
                MusicSuspend.getInstance(getActivity()).onVisible();
            }

            popToBack();
            return true;
        }
        // Keys other than back return false so others can handle them.
        return false;

    }

    /**
     * Asks the server which ad platform serves ad place 30 for this user before the download.
     */
    private void getAdvertising() {
        Map<String, Object> params = new HashMap<>();
        params.put("adPlaceId", 30);
        params.put("userId", SettingUtils.getUerID(getActivity()));
        String param = ParamUtil.getParam(params);
        HttpData.getInstance().getAdvertising(param, new Observer<AdvertisingBean>() {
            @Override
            public void onSubscribe(Disposable d) {

            }


            @Override
            public void onNext(AdvertisingBean data) {
                Logger.e("XHttp", "" + data.getAdPlaceId());

                // Platform 1 plays the Pangolin video and 2 the QQ video; in both cases the
                // download waits for the ad to close.
                if (data.getAdPlatform() == 1) {
                    pangolinIncentiveVideo.starte();
                } else if (data.getAdPlatform() == 2) {
                    qqIncentiveVideo.start();

                } else {
                    // Any other platform value means no ad, so the stored ring downloads at once.
                    saveFile(SettingUtils.getMuSicID(getActivity()), SettingUtils.getMuSicTitle(getActivity()), Integer.parseInt(SettingUtils.getMuSicType(getActivity())));
                }


            }

            @Override
            public void onError(Throwable e) {
                // Without an answer no ad is known either: the download starts at once.
                saveFile(SettingUtils.getMuSicID(getActivity()), SettingUtils.getMuSicTitle(getActivity()), Integer.parseInt(SettingUtils.getMuSicType(getActivity())));
            }

            @Override
            public void onComplete() {
            }
        });
    }

    /**
     * Built beside the Pangolin video and used when the server names platform 2.
     */
    QQIncentiveVideo qqIncentiveVideo;

}
