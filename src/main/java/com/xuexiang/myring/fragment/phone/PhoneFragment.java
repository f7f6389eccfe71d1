/*
 * Lists the device's contacts with an alphabet index, lets the user tick contacts, and gives the
 * ticked ones a ringtone whose url, title and ringId arrive as fragment arguments. onCreate reads
 * the arguments, and initViews loads contacts through PhoneUtil into list and wires up the adapter
 * and the index. Each row tap flips a contact's selection flag in list. Pressing setting_tv checks
 * the system-settings write permission, then saveFile downloads the file into the ringtones folder
 * unless it is already there, updates every ticked contact and reports the ring to the server,
 * which on code 200 closes the page.
 */
package com.xuexiang.myring.fragment.phone;

import android.content.Intent;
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

import com.gyf.immersionbar.ImmersionBar;
import com.music.player.lib.util.Logger;
import com.xuexiang.myring.R;
import com.xuexiang.myring.api.APIService;
import com.xuexiang.myring.bean.BaseBean;
import com.xuexiang.myring.bean.PhoneDto;
import com.xuexiang.myring.constant.ParamUtil;
import com.xuexiang.myring.constant.RUtil;
import com.xuexiang.myring.core.BaseFragment;
import com.xuexiang.myring.core.http.subscriber.TipRequestSubscriber;
import com.xuexiang.myring.fragment.phone.adapter.ContactAdapter;
import com.xuexiang.myring.utils.HProgressDialogUtils;
import com.xuexiang.myring.utils.PhoneUtil;
import com.xuexiang.myring.utils.SettingUtils;
import com.xuexiang.myring.utils.XToastUtils;
import com.xuexiang.myring.widget.DropView;
import com.xuexiang.myring.widget.IndexView;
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

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@Page(anim = CoreAnim.slide)
public class PhoneFragment extends BaseFragment implements ContactAdapter.OnClickListener, IndexView.OnWordsChangeListener {
    /**
     * The adapter shows this list and onClick flips selection flags on its items in place, so
     * saveFile reads the user's choices straight from it. Row positions are used as indexes into
     * it.
     */
    List<PhoneDto> list = new ArrayList<>();

    @BindView(R.id.contact_rv)
    RecyclerView recyclerView;
    @BindView(R.id.drop_view)
    DropView dropView;
    @BindView(R.id.index_list)
    IndexView indexView;
    @BindView(R.id.include)
    View relativeLayout;
    @BindView(R.id.title_iv_back)
    ImageView title_iv_back;
    @BindView(R.id.title_tv_title)
    TextView title_tv_title;
    @BindView(R.id.title_iv_right)
    ImageView title_iv_right;
    private LinearLayoutManager layoutManager;
    private ContactAdapter contactAdapter;

    /**
     * url, title and ringId come from the arguments and stay null when none are passed. ringPath
     * stays null until fileIsExists finds the file or a download completes, and once set it makes
     * later saveFile calls skip the download.
     */
    private String url;
    private String title;
    private String ringId;
    private String ringPath;
    String fileExtension;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_phone_list;
    }

    @Override
    protected void initViews() {
        title_tv_title.setText("联系人");
        title_tv_title.setTextColor(getResources().getColor(R.color.white));
        title_iv_back.setImageResource(R.mipmap.back_white_icon);
        title_iv_right.setImageResource(R.mipmap.phone_tip_icon);
        // Sets a dark status-bar font and gives the navigation bar the same theme color that the
        // next statement paints on the included header.
        ImmersionBar.with(this)
                .statusBarDarkFont(true)
                .navigationBarColor(R.color.app_color_theme_7)
                .init();
        relativeLayout.setBackgroundColor(getResources().getColor(R.color.app_color_theme_7));
        // The index shows the current letter in dropView and reports letter changes to
        // wordsChange.
        indexView.setDropView(dropView);
        indexView.setOnWordsChangeListener(this);
        PhoneUtil phoneUtil = new PhoneUtil(getActivity());
        // Contacts are read once, when the views are built, so list is filled before the adapter
        // receives it.
        list.addAll(phoneUtil.getPhone());
        contactAdapter = new ContactAdapter();
        contactAdapter.setData(list);
        contactAdapter.setOnClickListener(this);
        layoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(contactAdapter);
    }

    /**
     * Fragment onCreate runs before the views are created, so the arguments are read before
     * initViews runs and before any click can use them.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle arguments = getArguments();
        if (arguments != null) {
            url = arguments.getString("url");
            title = arguments.getString("title");
            // The extension keeps its dot: a url ending in a.mp3 gives .mp3.
            fileExtension = url.substring(url.lastIndexOf("."));
            ringId = arguments.getString("ringId");
            Logger.e("XHttp", url + "12321" + title);
        }
    }

    /**
     * No TitleBar is built here; the header comes from the included title views set up in
     * initViews.
     */
    @Override
    protected TitleBar initTitle() {
        return null;
    }

    @OnClick({R.id.title_layout_back, R.id.setting_tv})
    void OnClick(View view) {
        switch (view.getId()) {
            case R.id.title_layout_back:
                popToBack();
                break;
            case R.id.setting_tv:
                // From Android 6.0 (API 23) the app needs the user's leave to modify system
                // settings. Without it, a dialog offers to open the settings screen and the method
                // returns without saving, so the user must press the button again after granting
                // it. Older versions save at once.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    if (!Settings.System.canWrite(getActivity())) {
                        DialogLoader.getInstance().showConfirmDialog(getActivity(),
                                "需要修改系统设置权限,请开启权限"
                                , getString(R.string.lab_yes),
                                (dialog, which) -> {
                                    // The package: uri opens the permission screen for this app
                                    // rather than a list of all apps.
                                    Uri selfPackageUri = Uri.parse("package:" + getActivity().getPackageName());
                                    Intent intent = new Intent(Settings.ACTION_MANAGE_WRITE_SETTINGS, selfPackageUri);
                                    getActivity().startActivity(intent);
                                    dialog.dismiss();
                                }, getString(R.string.lab_no),
                                (dialog, which) -> {
                                    dialog.dismiss();
                                });
                        return;
                    }
                    saveFile(url);
                } else {
                    saveFile(url);
                }
                break;
        }
    }


    /**
     * A tap flips the contact's selection, so a second tap unselects it. notifyDataSetChanged then
     * redraws every row to show the new state.
     */
    @Override
    public void onClick(View view, int position) {
        PhoneDto phoneDto = list.get(position);
        if (!phoneDto.isSelect()) {
            phoneDto.setSelect(true);
        } else {
            phoneDto.setSelect(false);
        }
        contactAdapter.notifyDataSetChanged();
    }

    @Override
    public void onLongClick(View view, int position) {

    }

    @Override
    public void wordsChange(String words) {
        // The adapter returns the first row for the letter, and an offset of 0 puts that row at
        // the top of the list.
        int position = contactAdapter.getFirstWordListPosition(words);
        layoutManager.scrollToPositionWithOffset(position, 0);
    }

    public void saveFile(String url) {
        // fileIsExists runs first and stores the path of an existing file in ringPath, so the else
        // branch always has a path when the file is already on disk. A download starts only when
        // the file is absent and no earlier path is remembered.
        if (!fileIsExists(PathUtils.getExtRingtonesPath() + "/" + title) && ringPath == null) {
            // The file is saved in the ringtones folder with title as its name, the same path that
            // fileIsExists checks, so later calls find it and skip the download.
            XHttp.downLoad(url)
                    .savePath(PathUtils.getExtRingtonesPath())
                    .saveName(title)
                    .execute(new DownloadProgressCallBack<String>() {
                        @Override
                        public void onStart() {
                            // The progress dialog opened here is closed in both onError and
                            // onComplete.
                            HProgressDialogUtils.showHorizontalProgressDialog(getActivity(), "铃声设置中...", true);
                        }

                        @Override
                        public void onError(ApiException e) {
                            // A failed download does not set ringPath.
                            ToastUtils.toast(e.getMessage());
                            HProgressDialogUtils.cancel();
                        }

                        @Override
                        public void update(long progress, long total, boolean isUpdate) {
                            // The maximum is reset to total on every update before the current
                            // progress is shown.
                            HProgressDialogUtils.setMax(total);
                            HProgressDialogUtils.onLoading(total, progress);
                        }

                        @Override
                        public void onComplete(String path) {
                            HProgressDialogUtils.cancel();
                            // The page was left while the file downloaded: it sets no contact.
                            if (getActivity() == null) {
                                return;
                            }
                            ringPath = path;
                            // Only contacts that are selected when the download completes get the
                            // ringtone, one update call each with the file path and the contact
                            // id.
                            boolean set = true;
                            for (int i = 0; i < list.size(); i++) {
                                if (list.get(i).isSelect()) {
                                    // &= keeps going after a failure: if three contacts are
                                    // selected and the updates return true, false, true, set ends
                                    // false and getSettingRing is skipped, although two contacts
                                    // were changed.
                                    set &= new PhoneUtil(getActivity()).update(path, list.get(i).get_ID());
                                    Log.d("XHttp", list.get(i).get_ID() + " cursor.getCount ");
                                }
                            }
                            // The server is told, and the page says 设置成功, only after every
                            // selected contact has been updated.
                            if (set) {
                                getSettingRing(ringId);
                            }
                        }
                    });
        } else {
            // Reached when the file exists or an earlier download set ringPath, so the same
            // per-contact update runs at once with ringPath. With no contact selected, set stays
            // true and the server is still told, in both branches.
            boolean set = true;
            for (int i = 0; i < list.size(); i++) {
                if (list.get(i).isSelect()) {
                    set &= new PhoneUtil(getActivity()).update(ringPath, list.get(i).get_ID());
                    Log.d("XHttp", list.get(i).get_ID() + " cursor.getCount ");
                }
            }
            if (set) {
                getSettingRing(ringId);
            }
        }
    }

    /**
     * Side effect: sets ringPath when the file exists. Any exception counts as the file not existing.
     */
    public boolean fileIsExists(String path) {
        try {
            File f = new File(path);
            if (f.exists()) {
                ringPath = f.getAbsolutePath();
                return true;
            }
        } catch (Exception e) {
        }
        return false;
    }

    /**
     * Sends ringId and the stored user id to the server. ParamUtil turns the map into one string,
     * which is encrypted with RUtil.publicEncrypt and posted as a JSON request body.
     */
    private void getSettingRing(String ringId) {
        Map<String, String> params = new HashMap<>();
        params.put("ringId", ringId);
        params.put("userId", SettingUtils.getUerID(getActivity()));
        String param = ParamUtil.getParam(params);
        CustomRequest customRequest = XHttp.custom();
        APIService apiService = customRequest.create(APIService.class);
        customRequest.call(apiService.getSettingRing(HttpUtils.getJsonRequestBody(RUtil.publicEncrypt(param))))
                .subscribeWith(new TipRequestSubscriber<ApiResult<BaseBean>>() {
            @Override
            protected void onSuccess(ApiResult<BaseBean> ringBeanBaseBean) {
                // Only code 200 closes the page and shows the success toast; any other code leaves
                // the page open with no message from this method.
                if (ringBeanBaseBean.getCode() == 200) {
                    popToBack();
                    XToastUtils.toast("设置成功");
                }

            }

            @Override
            public void onError(ApiException e) {
                // After the subscriber's own error handling runs, the detail message is also shown
                // in a long toast.
                super.onError(e);
                Toast.makeText(getAttachContext(), e.getDetailMessage(), Toast.LENGTH_LONG).show();
            }
        });
    }
}
