/*
 * Runs the settings screen: a cache row that shows the cache size and clears it, links to two
 * bundled agreement pages, an about page, and an update check next to the current version name.
 * Clicks on the four SuperTextView rows reach onClick, which hands them to the SingleClick aspect;
 * if the click proceeds, onClick_aroundBody0 runs through SettingsFragment$AjcClosure1 and
 * dispatches by view id. Cache clearing runs on a worker thread and reports back through
 * MyHandler. The update check posts an encrypted request and shows a dialog for status 1 or 2. It
 * then downloads the APK, requires the package name and signing certificates to match this app,
 * and starts the installer, first asking for the unknown-sources permission from Android O on.
 */
package com.xuexiang.myring.fragment;

import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.core.content.FileProvider;

import butterknife.BindView;

import com.gyf.immersionbar.ImmersionBar;
import com.music.player.lib.util.Logger;
import com.xuexiang.myring.R;
import com.xuexiang.myring.api.APIService;
import com.xuexiang.myring.bean.UpdateBean;
import com.xuexiang.myring.constant.ParamUtil;
import com.xuexiang.myring.constant.RUtil;
import com.xuexiang.myring.core.BaseFragment;
import com.xuexiang.myring.core.http.subscriber.TipRequestSubscriber;
import com.xuexiang.myring.core.webview.AgentWebActivity;
import com.xuexiang.myring.utils.HProgressDialogUtils;
import com.xuexiang.myring.utils.MyDataCleanManager;
import com.xuexiang.myring.utils.SettingUtils;
import com.xuexiang.myring.utils.XToastUtils;
import com.xuexiang.xaop.annotation.SingleClick;
import com.xuexiang.xaop.aspectj.SingleClickAspectJ;
import com.xuexiang.xhttp2.XHttp;
import com.xuexiang.xhttp2.callback.DownloadProgressCallBack;
import com.xuexiang.xhttp2.exception.ApiException;
import com.xuexiang.xhttp2.model.ApiResult;
import com.xuexiang.xhttp2.request.CustomRequest;
import com.xuexiang.xhttp2.utils.HttpUtils;
import com.xuexiang.xpage.annotation.Page;
import com.xuexiang.xui.utils.ResUtils;
import com.xuexiang.xui.widget.actionbar.TitleBar;
import com.xuexiang.xui.widget.dialog.DialogLoader;
import com.xuexiang.xui.widget.textview.supertextview.SuperTextView;
import com.xuexiang.xutil.app.AppUtils;
import com.xuexiang.xutil.app.PathUtils;
import com.xuexiang.xutil.tip.ToastUtils;

import java.io.File;
import java.lang.annotation.Annotation;
import java.lang.ref.WeakReference;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

@Page(name = "设置")
public class SettingsFragment extends BaseFragment implements SuperTextView.OnSuperTextViewClickListener {
    /**
     * Caches the SingleClick annotation of onClick; it is filled by reflection on the first click
     * and reused afterwards.
     */
    private static Annotation ajc$anno$0;
    /**
     * Built once, when the class loads, by ajc$preClinit, so it is ready before the first click.
     */
    private static JoinPoint.StaticPart ajc$tjp_0;

    @BindView(R.id.menu_common)
    SuperTextView menuCommon;
    @BindView(R.id.menu_privacy)
    SuperTextView menuPrivacy;
    @BindView(R.id.menu_helper)
    SuperTextView menuHelper;
    @BindView(R.id.private_agree_tv2)
    SuperTextView private_agree_tv2;

    /**
     * Uses the no-argument Handler constructor, so it is tied to the looper of the thread that
     * constructs the fragment; clearAppCache's worker thread posts to it.
     */
    private MyHandler mHandler = new MyHandler(SettingsFragment.this);
    /**
     * This what-code is sent when clearing finishes, but MyHandler does not check it and calls
     * clearDone for any message.
     */
    private final int DONE = 1;//清除完成

    static {
        ajc$preClinit();
    }

    // Join point describing onClick, used by the SingleClick aspect
    private static void ajc$preClinit() {
        Factory factory = new Factory("SettingsFragment.java", SettingsFragment.class);
        ajc$tjp_0 = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onClick", "com.xuexiang.myring.fragment.SettingsFragment",
                        "com.xuexiang.xui.widget.textview.supertextview.SuperTextView", "superTextView", "", "void"), 150);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_settings;
    }

    @Override
    protected TitleBar initTitle() {
        ImmersionBar.with(this).statusBarDarkFont(true).statusBarColor(R.color.white).init();
        TitleBar titleBar = super.initTitle().setImmersive(true);
        titleBar.setBackgroundColor(getResources().getColor(R.color.white));
        titleBar.setLeftImageDrawable(ResUtils.getVectorDrawable(getContext(), R.mipmap.back_black));
        titleBar.setTitleColor(getResources().getColor(R.color.black));
        return titleBar;
    }

    @Override
    protected void initViews() {
        //清除缓存
        try {
            // A failure while computing the size only skips these two lines, and the rest of
            // initViews still runs.
            String size = MyDataCleanManager.getTotalCacheSize(getActivity().getApplicationContext());
            menuCommon.setRightString(size);
            menuCommon.setRightTextColor(Color.parseColor("#8E8E8E"));
        } catch (Exception e) {
            e.printStackTrace();
        }
        //当前版本
        menuHelper.setRightString(AppUtils.getAppVersionName());

        // All four rows share this fragment as their listener, so every one of them ends in
        // onClick and is told apart by its id.
        menuCommon.setOnSuperTextViewClickListener(this);
        menuPrivacy.setOnSuperTextViewClickListener(this);
        menuHelper.setOnSuperTextViewClickListener(this);
        private_agree_tv2.setOnSuperTextViewClickListener(this);
        // The about row uses a plain listener, so it does not pass through the SingleClick aspect.
        getRootView().findViewById(R.id.menu_about).setOnClickListener(v -> openNewPage(AboutFragment.class));

    }

    /**
     * Holds the real click body and is run by SettingsFragment$AjcClosure1 when the aspect lets
     * the click proceed. It is static and receives the fragment as a parameter. Ids not listed
     * here match no case and do nothing.
     */
    static final void onClick_aroundBody0(SettingsFragment fragment, SuperTextView superTextView, JoinPoint joinPoint) {
        switch (superTextView.getId()) {
            case R.id.menu_common:
                fragment.clearAppCache();
                break;
            case R.id.menu_privacy:
                // Both agreement rows open the same web activity and differ only in which bundled
                // asset page is passed as KEY_URL.
                Intent intent = new Intent(fragment.getActivity(), AgentWebActivity.class);
                intent.putExtra(AgentWebActivity.KEY_URL, "file:///android_asset/agree_private.html");
                fragment.startActivity(intent);
                break;
            case R.id.menu_helper:
                fragment.checkForUpdate();
                break;
            case R.id.private_agree_tv2:
                Intent intent2 = new Intent(fragment.getActivity(), AgentWebActivity.class);
                intent2.putExtra(AgentWebActivity.KEY_URL, "file:///android_asset/agree_user.html");
                fragment.startActivity(intent2);
                break;
        }
    }

    @SingleClick
    @Override
    public void onClick(SuperTextView superTextView) {
        // Routes the click through the SingleClick aspect
        try {
            JoinPoint joinPoint = Factory.makeJP(ajc$tjp_0, this, this, superTextView);
            SingleClickAspectJ aspect = SingleClickAspectJ.aspectOf();
            // The array order must match the indexes that SettingsFragment$AjcClosure1.run reads.
            Object[] state = {this, superTextView, joinPoint};
            ProceedingJoinPoint proceedingJoinPoint = new SettingsFragment$AjcClosure1(state).linkClosureAndJoinPoint(69648);
            Annotation annotation = ajc$anno$0;
            if (annotation == null) {
                // This reflective lookup runs only while the cache is still null, normally just on
                // the first click.
                annotation = SettingsFragment.class.getDeclaredMethod("onClick", SuperTextView.class)
                        .getAnnotation(SingleClick.class);
                ajc$anno$0 = annotation;
            }
            aspect.aroundJoinPoint(proceedingJoinPoint, (SingleClick) annotation);
        } catch (Throwable throwable) {
            // rethrow$ itself throws, so any Throwable from the aspect, checked or not, leaves
            // onClick unchanged and unwrapped.
            throw rethrow$(throwable);
        }
    }

    /**
     * Clearing runs off the main thread, which must not touch views, so completion is signalled
     * through mHandler and clearDone updates the row. If clearing throws, no message is sent and
     * the row keeps its old size.
     */
    public void clearAppCache() {
        new Thread() {
            @Override
            public void run() {
                try {
                    MyDataCleanManager.clearAllCache(getActivity().getApplicationContext());
                    mHandler.sendEmptyMessage(DONE);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }.start();
    }

    private void clearDone() {
        // The row shows a fixed zero value instead of measuring the cache again.
        menuCommon.setRightString("0.0Byte");
        XToastUtils.toast("清理完成");
    }

    /**
     * 升级检测
     */
    private void checkForUpdate() {
        // The userId map becomes a parameter string via ParamUtil, is encrypted with
        // RUtil.publicEncrypt, and is sent as a JSON body.
        Map<String, Object> map = new HashMap<>();
        map.put("userId", SettingUtils.getUerID(getActivity()));
        String param = ParamUtil.getParam(map);
        CustomRequest request = XHttp.custom();
        request.call(request.create(APIService.class).getUpdateApp(HttpUtils.getJsonRequestBody(RUtil.publicEncrypt(param))))
                .subscribeWith(new TipRequestSubscriber<ApiResult<UpdateBean>>() {
                    @Override
                    protected void onSuccess(final ApiResult<UpdateBean> bean) {
                        // Only code 200 is handled: status 1 or 2 opens the update dialog and any
                        // other status toasts that the app is current. Other codes show nothing
                        // here.
                        if (bean.getCode() == 200) {
                            if (bean.getData().getVerStatus() == 1 || bean.getData().getVerStatus() == 2) {
                                showUpdateDialog(bean.getData());
                            } else {
                                XToastUtils.toast("已是最新版本");
                            }
                        }
                    }

                    @Override
                    public void onError(ApiException e) {
                        super.onError(e);
                    }
                });
    }

    private void showUpdateDialog(UpdateBean baseBean) {
        final Dialog mDialog = new Dialog(getActivity(), R.style.HelpDialog);
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_update_layout, null);
        mDialog.setContentView(view);
        // Status 2 hides the dismiss button with INVISIBLE, which keeps its layout space. Because
        // the dialog is also non-cancelable, the update button is then the only action; status 1
        // shows a dismiss button.
        if (baseBean.getVerStatus() == 2) {
            mDialog.findViewById(R.id.no_update).setVisibility(View.INVISIBLE);
        } else {
            mDialog.findViewById(R.id.no_update).setVisibility(View.VISIBLE);
            mDialog.findViewById(R.id.no_update).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mDialog.dismiss();
                }
            });
        }
        final TextView update_tv = view.findViewById(R.id.update_tv);
        mDialog.findViewById(R.id.update_tv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // After the tap the dialog can no longer be cancelled, and the button is disabled
                // so a second tap cannot start a second download.
                mDialog.setCancelable(false);
                update_tv.setEnabled(false);
                downloadApkFile(baseBean, mDialog, update_tv);
            }
        });
        Point outSize = new Point();
        getActivity().getWindowManager().getDefaultDisplay().getSize(outSize);
        Window window = mDialog.getWindow();
        if (window != null) {
            WindowManager.LayoutParams params = window.getAttributes();
            // The dialog width is taken from the display width in pixels, as read by getSize.
            params.width = outSize.x;
            window.setGravity(Gravity.CENTER);
        }
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        mDialog.setCanceledOnTouchOutside(false);
        mDialog.setCancelable(false);
        // Showing is skipped while the activity is finishing, because a dialog cannot be attached
        // to a window that is going away.
        if (!getActivity().isFinishing()) {
            mDialog.show();
        }
    }

    private void downloadApkFile(UpdateBean baseBean, Dialog mDialog, TextView update_tv) {
        String apkUrl = baseBean.getDownUrl();
        // An empty URL only re-enables the button; the dialog stays open and still cannot be
        // cancelled.
        if (TextUtils.isEmpty(apkUrl)) {
            XToastUtils.error("更新失败");
            update_tv.setEnabled(true);
            return;
        }
        // The APK is saved under the app's internal files path, and installApk later exposes it
        // through FileProvider.
        XHttp.downLoad(apkUrl).savePath(PathUtils.getAppIntFilesPath()).execute(new DownloadProgressCallBack<String>() {
            @Override
            public void onStart() {
            }

            @Override
            public void onError(ApiException e) {
                ToastUtils.toast(e.getMessage());
                HProgressDialogUtils.cancel();
                // As with no URL, the button is enabled again so the user can retry.
                update_tv.setEnabled(true);
            }

            @Override
            public void update(long progress, long total, boolean done) {
                // The product is computed in long before dividing, so it neither overflows int nor
                // truncates early. For example, 3,500,000 of 7,000,000 bytes gives 350,000,000 /
                // 7,000,000 = 50, shown as "50%".
                int updateProgress = (int) (progress * 100 / total);
                update_tv.setText(updateProgress + "%");
            }

            @Override
            public void onComplete(String path) {
                Logger.e("XHttp", path);
                try {
                    // The dialog is dismissed first, so it closes whether or not the install goes
                    // ahead.
                    mDialog.dismiss();
                    File file = new File(path);
                    // Installation starts only when the file exists, is a regular file and passes
                    // isSignedAsThisApp; otherwise an error toast is shown.
                    if (file.exists() && file.isFile() && isSignedAsThisApp(file)) {
                        checkIsAndroidO(file);
                    } else {
                        XToastUtils.error("更新失败");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    mDialog.dismiss();
                    XToastUtils.error("更新失败");
                }
            }
        });

    }

    /**
     * Returns true only if the archive parses, declares this app's package name, has at least one
     * signature, and its set of signatures equals the installed app's set. Comparing HashSets
     * ignores order, so installed {A} against archive {A, B} gives false. If the installed package
     * cannot be found, the result is false.
     */
    private boolean isSignedAsThisApp(File file) {
        PackageManager pm = getActivity().getPackageManager();
        String packageName = getActivity().getPackageName();
        PackageInfo archive = pm.getPackageArchiveInfo(file.getAbsolutePath(), PackageManager.GET_SIGNATURES);
        if (archive == null || !packageName.equals(archive.packageName) || archive.signatures == null) {
            return false;
        }
        try {
            Signature[] installed = pm.getPackageInfo(packageName, PackageManager.GET_SIGNATURES).signatures;
            return installed != null && archive.signatures.length > 0
                    && new HashSet<>(Arrays.asList(installed)).equals(new HashSet<>(Arrays.asList(archive.signatures)));
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    private void checkIsAndroidO(File file) {
        // From Android O, installs started by this app need the user-granted unknown-sources
        // permission; below O the installer is started directly.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            if (getActivity().getPackageManager().canRequestPackageInstalls()) {
                installApk(file);
            } else {
                showUnknownPermissionDialog();
            }
        } else {
            installApk(file);
        }
    }

    private void installApk(File file) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        // From Android N a file URI cannot be passed to another app, so the file is shared through
        // FileProvider under the package name plus ".TTFileProvider", and the installer is granted
        // read access.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {//适配Android 7.0
            // setFlags replaces all flags, so it has to come before addFlags or the read grant
            // would be lost.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            Uri contentUri = FileProvider.getUriForFile(getActivity().getApplicationContext(), getActivity().getPackageName() + ".TTFileProvider", file);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            intent.setDataAndType(contentUri, "application/vnd.android.package-archive");
        } else {
            // Below N the plain file URI is used and no grant flag is added.
            intent.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive");
        }

        startActivity(intent);
    }

    private void showUnknownPermissionDialog() {
        // Confirming opens the system screen for allowing installs from unknown sources; declining
        // only closes the dialog.
        DialogLoader.getInstance().showConfirmDialog(
                getContext(),
                "安装应用需要打开未知来源权限,请开启权限", getString(R.string.lab_yes),
                (dialog, which) -> {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                        Intent intent = new Intent(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES);
                        startActivityForResult(intent, 10086);
                    }
                    dialog.dismiss();
                }, getString(R.string.lab_no), (dialog, which) -> {
                    dialog.dismiss();
                });
    }

    /**
     * The unchecked cast to T, which is inferred as RuntimeException at the call site, lets any
     * Throwable be thrown without being declared. The method never actually returns a value.
     */
    private static <T extends Throwable> RuntimeException rethrow$(Throwable thrown) throws T {
        throw (T) thrown;
    }

    private static class MyHandler extends Handler {

        /**
         * The reference is weak so a pending message does not keep a destroyed fragment alive;
         * once the fragment is collected, messages are ignored.
         */
        private WeakReference<SettingsFragment> mFragmentReference;

        MyHandler(SettingsFragment fragment) {
            mFragmentReference = new WeakReference<>(fragment);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            SettingsFragment fragment = mFragmentReference.get();

            if (fragment != null) {
                fragment.clearDone();
            }
        }
    }
}
