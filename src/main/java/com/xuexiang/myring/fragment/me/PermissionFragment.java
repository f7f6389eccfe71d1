/*
 * Shows whether the app may draw over other apps and may modify system settings, and lets the user
 * open the matching system screen for each. initViews runs both checks when the views are set up.
 * A permission not yet granted keeps its button enabled with the highlighted background. A granted
 * one is disabled, relabelled as already on and greyed. Taps on the two buttons reach OnClick
 * through the ButterKnife binding and launch a system settings intent scoped to this package.
 */
package com.xuexiang.myring.fragment.me;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.gyf.immersionbar.ImmersionBar;
import com.music.player.lib.util.Logger;
import com.xuexiang.myring.R;
import com.xuexiang.myring.core.BaseFragment;
import com.xuexiang.xpage.annotation.Page;
import com.xuexiang.xpage.enums.CoreAnim;
import com.xuexiang.xui.utils.ResUtils;
import com.xuexiang.xui.widget.actionbar.TitleBar;

import ezy.assist.compat.SettingsCompat;

@Page(name = "权限管理",anim = CoreAnim.fade)
public class PermissionFragment extends BaseFragment {
    /**
     * Button for the draw-over-apps permission; the binding also routes its clicks to OnClick.
     */
    @BindView(R.id.permission)
    TextView overlayPermission;
    @BindView(R.id.permission2)
    TextView writeSettingsPermission;

    @Override
    protected TitleBar initTitle() {
        // White status bar with dark icons, matching the white title bar built below.
        ImmersionBar.with(this).statusBarDarkFont(true).statusBarColor(R.color.white).init();
        TitleBar titleBar = super.initTitle().setImmersive(true);
        titleBar.setBackgroundColor(getResources().getColor(R.color.white));
        titleBar.setLeftImageDrawable(ResUtils.getVectorDrawable(getContext(), R.mipmap.back_black));
        titleBar.setTitleColor(getResources().getColor(R.color.black));
        return titleBar;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_permission;
    }

    @Override
    protected void initViews() {
        // Write-settings permission is asked for only from API 23 (M). Below that it is granted
        // with the app, and no settings screen takes the request.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && !Settings.System.canWrite(getContext())){
            writeSettingsPermission.setBackgroundResource(R.drawable.shape_home_bule);
        }else {
            writeSettingsPermission.setEnabled(false);
            writeSettingsPermission.setText("已开启");
            writeSettingsPermission.setBackgroundResource(R.drawable.shape_home_no_bule);
        }

        // Logs the overlay check result under the tag XHttp; the next line runs the same check
        // again to choose the button state.
        Logger.d("XHttp", "初始化成功！"+SettingsCompat.canDrawOverlays(getActivity()));
        if (!SettingsCompat.canDrawOverlays(getActivity())){
            overlayPermission.setBackgroundResource(R.drawable.shape_home_bule);
        }else {
            // A disabled view delivers no clicks, so once the permission is granted this button no
            // longer opens the settings screen.
            overlayPermission.setEnabled(false);
            overlayPermission.setText("已开启");
            overlayPermission.setBackgroundResource(R.drawable.shape_home_no_bule);
        }
    }

    @OnClick({R.id.permission, R.id.permission2})
    void OnClick(View view){
        switch (view.getId()){
            case R.id.permission:
                // The package URI opens the settings screen on this app's own entry. This screen
                // is started for a result with request code 0, while the write-settings screen
                // below is started plainly.
                startActivityForResult(new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, Uri.parse("package:" + getActivity().getPackageName())), 0);
                break;
            case R.id.permission2:
                Uri packageURI = Uri.parse("package:" + getActivity().getPackageName());
                Intent intent = new Intent(Settings.ACTION_MANAGE_WRITE_SETTINGS, packageURI);
                startActivity(intent);
                break;
        }
    }
}
