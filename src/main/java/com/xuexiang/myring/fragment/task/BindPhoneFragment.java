/*
 * Binds a phone number to the current user in two steps through BingPhonePresentImpl. The
 * send-code button checks the number and calls getCode. The onSuccess callback then toasts and
 * starts a 60-second countdown that blocks repeat taps. The bind button checks the number, the
 * code and the network, then calls index. The newDatas callback toasts and closes the page. The
 * countdown timer is the only state that lives across calls, and it is cancelled in onDestroy so
 * it stops updating the views.
 */
package com.xuexiang.myring.fragment.task;

import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.gyf.immersionbar.ImmersionBar;
import com.xuexiang.myring.R;
import com.xuexiang.myring.bean.BaseBean;
import com.xuexiang.myring.constant.ParamUtil;
import com.xuexiang.myring.core.BaseFragment;
import com.xuexiang.myring.mvp.home.present.BingPhonePresentImpl;
import com.xuexiang.myring.mvp.home.view.BingPhoneView;
import com.xuexiang.myring.utils.SettingUtils;
import com.xuexiang.myring.utils.VerifyUtils;
import com.xuexiang.myring.utils.XToastUtils;
import com.xuexiang.xpage.annotation.Page;
import com.xuexiang.xpage.enums.CoreAnim;
import com.xuexiang.xui.widget.actionbar.TitleBar;
import com.xuexiang.xutil.net.NetworkUtils;

import java.util.HashMap;
import java.util.Map;

@Page(anim = CoreAnim.none)
public class BindPhoneFragment extends BaseFragment implements BingPhoneView {

    /**
     * Holds the countdown while it runs. onFinish and onDestroy both cancel it and set it back to
     * null.
     */
    private CountDownTimer mCountDownTimer;

    @BindView(R.id.send_verify_tv)
    TextView mSendVerifyTv;

    @BindView(R.id.mobile_et)
    EditText mMobileEt;
    @BindView(R.id.code_et)
    EditText mCodeEt;

    @BindView(R.id.title_tv_title)
    TextView title_tv_title;

    @BindView(R.id.bing_phone)
    TextView bing_phone;

    BingPhonePresentImpl bingPhonePresent;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_bind_phone;
    }

    @Override
    protected void initViews() {
        // The title text view is hidden on this page.
        title_tv_title.setVisibility(View.GONE);
        bingPhonePresent = new BingPhonePresentImpl(this, getActivity());
    }

    @Override
    protected TitleBar initTitle() {
        // Sets a dark status bar font and a transparent navigation bar. Returning null means no
        // TitleBar is supplied.
        ImmersionBar.with(this)
                .statusBarDarkFont(true)//状态栏字体是深色，不写默认为亮色
                .navigationBarColor(R.color.tt_transparent)
                .init();
        return null;
    }

    @OnClick({R.id.title_layout_back, R.id.send_verify_tv, R.id.bing_phone})
    void OnClick(View view) {
        switch (view.getId()) {
            case R.id.title_layout_back:
                popToBack();
                break;
            case R.id.bing_phone:
                // The number is trimmed, so spaces around a valid number do not fail the format
                // check.
                String bindMobile = mMobileEt.getText().toString().trim();
                // The checks run in order: empty number, number format, empty code, then network.
                // The first failure shows its toast and stops the bind.
                if (TextUtils.isEmpty(bindMobile)) {
                    XToastUtils.toast("手机号不能为空");
                    return;
                }
                if (!VerifyUtils.isPhoneNum(bindMobile)) {
                    XToastUtils.toast("手机号格式不正确");
                    return;
                }

                String verifyStr = mCodeEt.getText().toString().trim();
                if (TextUtils.isEmpty(verifyStr)) {
                    XToastUtils.toast("短信验证码为空");
                    return;
                }
                if (!NetworkUtils.isNetworkAvailable()) {
                    XToastUtils.toast("网络连接不可用，请检查网络");
                    return;
                }

                // Same keys as the code request, plus the code the user typed.
                Map<String, Object> bindParams = new HashMap<>();
                bindParams.put("telphone", bindMobile);
                bindParams.put("userId", SettingUtils.getUerID(getActivity()));
                bindParams.put("code", verifyStr);

                bingPhonePresent.index(ParamUtil.getParam(bindParams));
                break;
            case R.id.send_verify_tv:
                // Sending a code only needs a valid number. There is no network check on this
                // path.
                String mobile = mMobileEt.getText().toString().trim();
                if (TextUtils.isEmpty(mobile)) {
                    XToastUtils.toast("手机号不能为空");
                    return;
                }
                if (!VerifyUtils.isPhoneNum(mobile)) {
                    XToastUtils.toast("手机号格式不正确");
                    return;
                }
                Map<String, Object> params = new HashMap<>();
                params.put("telphone", mobile);
                params.put("userId", SettingUtils.getUerID(getActivity()));
                bingPhonePresent.getCode(ParamUtil.getParam(params));
                break;
        }

    }

    /**
     * Bind success: toast and close the page.
     */
    @Override
    public void newDatas(BaseBean baseBean) {
        XToastUtils.toast("绑定成功");
        popToBack();
    }

    @Override
    public void showProgress() {

    }

    @Override
    public void hideProgress() {

    }

    @Override
    public void showLoadFailMsg(Throwable throwable) {

    }

    /**
     * Unlike newDatas, this keeps the page open and starts the resend countdown.
     */
    @Override
    public void onSuccess(BaseBean baseBean) {
        XToastUtils.toast("验证码已发送");
        startCountDown();
    }

    private void startCountDown() {
        // Making the view unclickable blocks taps on it until onFinish restores it.
        mSendVerifyTv.setClickable(false);
        // Runs for 60000 ms with a tick every 1000 ms. Integer division drops the remainder, so
        // 45500 ms left is shown as 45 seconds.
        mCountDownTimer = new CountDownTimer(60000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                mSendVerifyTv.setText("剩余" + millisUntilFinished / 1000 + "秒");
            }

            @Override
            public void onFinish() {
                mSendVerifyTv.setClickable(true);
                mSendVerifyTv.setText("获取验证码");
                // Clearing the field after the timer ends lets onDestroy skip cancelling a timer
                // that has already finished.
                if (mCountDownTimer != null) {
                    mCountDownTimer.cancel();
                    mCountDownTimer = null;
                }
            }
        }.start();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancelling here stops ticks from writing to the text view after the fragment is
        // destroyed.
        if (mCountDownTimer != null) {
            mCountDownTimer.cancel();
            mCountDownTimer = null;
        }
    }
}
