package com.xuexiang.myring.fragment;

import android.content.Intent;
import android.widget.TextView;

import butterknife.BindView;

import com.xuexiang.myring.R;
import com.xuexiang.myring.core.BaseFragment;
import com.xuexiang.myring.core.webview.AgentWebActivity;
import com.xuexiang.xpage.annotation.Page;
import com.xuexiang.xui.widget.grouplist.XUIGroupListView;
import com.xuexiang.xutil.app.AppUtils;

import java.util.Calendar;

/**
 * About the app: its version, the privacy policy and user agreement, and the copyright.
 */
@Page(name = "关于")
public class AboutFragment extends BaseFragment {
    @BindView(R.id.tv_version)
    TextView mVersionTextView;
    @BindView(R.id.about_list)
    XUIGroupListView mAboutGroupListView;
    @BindView(R.id.tv_copyright)
    TextView mCopyrightTextView;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_about;
    }

    @Override
    protected void initViews() {
        mVersionTextView.setText("版本号：" + AppUtils.getAppVersionName());
        // The rows are looked up by id inside the group list view; both clicks go through openWeb
        // with a file path in the app's assets.
        mAboutGroupListView.findViewById(R.id.about_privacy).setOnClickListener(v -> openWeb("file:///android_asset/agree_private.html"));
        mAboutGroupListView.findViewById(R.id.about_agreement).setOnClickListener(v -> openWeb("file:///android_asset/agree_user.html"));
        // The year is read from the device clock each time the views are set up, so the line
        // follows the device's current year.
        mCopyrightTextView.setText("Copyright © " + Calendar.getInstance().get(Calendar.YEAR) + " " + getString(R.string.app_name));
    }

    /**
     * Passes the address as AgentWebActivity's KEY_URL extra, which that activity loads.
     */
    private void openWeb(String url) {
        Intent intent = new Intent(getActivity(), AgentWebActivity.class);
        intent.putExtra(AgentWebActivity.KEY_URL, url);
        startActivity(intent);
    }
}
