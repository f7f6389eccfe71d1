/*
 * Takes a name and starts a WeChat login authorisation through the WeChat open SDK, then closes
 * the page once a WeChatBean event reports the binding. initViews registers for EventBus events
 * and creates the SDK handle from the app id held in MyApp, so that id must be set before this
 * page opens. onDestroy unregisters from EventBus. The event that ends the flow is not posted by
 * this class.
 */
package com.xuexiang.myring.fragment.task;

import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.xuexiang.myring.MyApp;
import com.xuexiang.myring.R;
import com.xuexiang.myring.core.BaseFragment;
import com.xuexiang.myring.event.WeChatBean;
import com.xuexiang.myring.utils.XToastUtils;
import com.xuexiang.xpage.annotation.Page;
import com.xuexiang.xpage.enums.CoreAnim;
import com.xuexiang.xui.widget.actionbar.TitleBar;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 微信绑定
 */
@Page(anim = CoreAnim.none)
public class WeChatAccountFragment extends BaseFragment {
    @BindView(R.id.title_tv_title)
    TextView mTitle;
    @BindView(R.id.real_name_et)
    EditText mName;
    private IWXAPI mWxApi;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_we_chat_account;
    }

    @Override
    protected TitleBar initTitle() {
        return null;
    }

    @Override
    protected void initViews() {
        // Registered here and unregistered in onDestroy, so onWeChatBound can be delivered for the
        // fragment's whole lifetime.
        EventBus.getDefault().register(this);
        mWxApi = WXAPIFactory.createWXAPI(getActivity(), MyApp.WX_BIND_APP_ID);
        mWxApi.registerApp(MyApp.WX_BIND_APP_ID);
        mTitle.setText("微信绑定");
    }

    @OnClick({R.id.submit_tv, R.id.title_layout_back})
    void OnClick(View v) {
        switch (v.getId()) {
            case R.id.submit_tv:
                // An empty or all-space name stops here with a toast, before any SDK call.
                String name = mName.getText().toString().trim();
                if (TextUtils.isEmpty(name)) {
                    XToastUtils.toast("请输入姓名");
                    return;
                }
                if (mWxApi != null && mWxApi.isWXAppInstalled()) {
                    // The request asks for the user-info scope and puts the entered name in state,
                    // which WeChat returns unchanged in its response.
                    SendAuth.Req req = new SendAuth.Req();
                    req.scope = "snsapi_userinfo";
                    req.state = name;
                    // sendReq returns false when the request could not be handed to WeChat; only
                    // on success is the account value in MyApp set to 0.
                    if (mWxApi.sendReq(req)) {
                        MyApp.getInstance().setWeChatAccount(0);
                    }
                } else {
                    XToastUtils.toast("用户未安装微信");
                }
                break;
            case R.id.title_layout_back:
                popToBack();
                break;
            default:
                break;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onWeChatBound(WeChatBean bean) {
        XToastUtils.toast("绑定微信成功");
        // Waits 1000 ms so the success toast is visible before popToBack runs on the main thread.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                popToBack();
            }
        }, 1000);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
