/*
 * Binds an Alipay account to the signed-in user. On submit, OnClick checks that the account is an
 * email or phone number and that the real name is not empty. It then puts the user id, account and
 * name into a map, turns that into a parameter string, encrypts it with RUtil.publicEncrypt, and
 * posts it as a JSON body through the getBindAli call on an XHttp custom request. A response with
 * code 200 shows a success toast and closes the page one second later. Request errors show the
 * exception's display message. The BaseView callbacks show their own toasts.
 */
package com.xuexiang.myring.fragment.task;

import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.xuexiang.myring.R;
import com.xuexiang.myring.api.APIService;
import com.xuexiang.myring.bean.BaseBean;
import com.xuexiang.myring.constant.ParamUtil;
import com.xuexiang.myring.constant.RUtil;
import com.xuexiang.myring.core.BaseFragment;
import com.xuexiang.myring.core.BaseView;
import com.xuexiang.myring.core.http.subscriber.TipRequestSubscriber;
import com.xuexiang.myring.mvp.home.present.IAlipayAccountPresentImpl;
import com.xuexiang.myring.utils.SettingUtils;
import com.xuexiang.myring.utils.VerifyUtils;
import com.xuexiang.myring.utils.XToastUtils;
import com.xuexiang.xhttp2.XHttp;
import com.xuexiang.xhttp2.exception.ApiException;
import com.xuexiang.xhttp2.model.ApiResult;
import com.xuexiang.xhttp2.request.CustomRequest;
import com.xuexiang.xhttp2.utils.HttpUtils;
import com.xuexiang.xpage.annotation.Page;
import com.xuexiang.xpage.enums.CoreAnim;
import com.xuexiang.xui.widget.actionbar.TitleBar;
import com.xuexiang.xutil.tip.ToastUtils;

import java.util.HashMap;
import java.util.Map;

@Page(anim = CoreAnim.none)
public class AlipayAccountFragment extends BaseFragment implements BaseView<BaseBean> {
    @BindView(R.id.title_tv_title)
    TextView mTitle;
    @BindView(R.id.alipay_account_et)
    EditText mAlipayAccountEt;
    @BindView(R.id.real_name_et)
    EditText mName;

    /**
     * Presenter built in initViews with this fragment as its view and the host activity.
     */
    IAlipayAccountPresentImpl alipayAccountPresent;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_alipay_account;
    }

    @Override
    protected void initViews() {
        // initTitle returns null, so the layout's own title text view is filled here instead of a
        // TitleBar.
        mTitle.setText("支付宝绑定");
        alipayAccountPresent = new IAlipayAccountPresentImpl(this, getActivity());
    }

    @Override
    protected TitleBar initTitle() {
        return null;
    }

    /**
     * One handler serves both the back button and the submit button, and the clicked view's id
     * picks the branch.
     */
    @OnClick({R.id.title_layout_back, R.id.submit_tv})
    void OnClick(View view) {
        switch (view.getId()) {
            case R.id.title_layout_back:
                popToBack();
                break;
            case R.id.submit_tv:
                String alipayAccount = mAlipayAccountEt.getText().toString();
                String realName = mName.getText().toString();
                // The account passes if either check in isEmailOrPhone accepts it. For example,
                // "abc" fails both checks, so the toast shows and nothing is sent.
                if (!isEmailOrPhone(alipayAccount)) {
                    XToastUtils.toast("请输入正确的支付宝账号");
                    return;
                }

                if (TextUtils.isEmpty(realName)) {
                    XToastUtils.toast("请输入真实姓名");
                    return;
                }

                // These map keys are the field names the bind request carries before the map is
                // flattened and encrypted.
                Map<String, Object> params = new HashMap<>();
                params.put("userId", SettingUtils.getUerID(getActivity()));
                params.put("aliCode", alipayAccount);
                params.put("name", realName);

                String param = ParamUtil.getParam(params);

                // The parameter string is encrypted first and only then wrapped in a JSON request
                // body for getBindAli.
                CustomRequest customRequest = XHttp.custom();
                customRequest.call(customRequest.create(APIService.class)
                        .getBindAli(HttpUtils.getJsonRequestBody(RUtil.publicEncrypt(param)))).subscribeWith(new TipRequestSubscriber<ApiResult<BaseBean>>() {
                    @Override
                    protected void onSuccess(ApiResult<BaseBean> baseBeanApiResult) {
                        // Only code 200 counts as a bound account; any other code in a successful
                        // response produces no toast and no navigation.
                        if (baseBeanApiResult.getCode() == 200) {
                            XToastUtils.toast("绑定成功");

                            // The one-second delay lets the success toast appear before the page
                            // closes.
                            Handler handler = new Handler();
                            Runnable runnable = new Runnable() {
                                @Override
                                public void run() {
                                    // Left by back within that time, the page is gone and pops
                                    // nothing more.
                                    if (isAdded()) {
                                        popToBack();
                                    }
                                }
                            };
                            handler.postDelayed(runnable, 1000);

                        }
                    }

                    @Override
                    public void onError(ApiException e) {
                        // The parent subscriber handles the error first, and then the exception's
                        // display message is toasted on top of that.
                        super.onError(e);
                        ToastUtils.toast(e.getDisplayMessage());
                    }
                });
                break;
        }

    }

    /**
     * Returns true as soon as one format matches: email is tried first, then phone number.
     */
    private boolean isEmailOrPhone(String alipayAccount) {
        if (VerifyUtils.isEmail(alipayAccount)) {
            return true;
        }
        if (VerifyUtils.isPhoneNum(alipayAccount)) {
            return true;
        }
        return false;

    }


    @Override
    public void showProgress() {

    }

    @Override
    public void hideProgress() {

    }

    @Override
    public void showLoadFailMsg(Throwable throwable) {
        // Shows the throwable's message as a toast.
        XToastUtils.toast(throwable.getMessage());
    }

    @Override
    public void newDatas(BaseBean baseBean) {
        // Shows the same success text used by the direct request path.
        XToastUtils.toast("绑定成功");
    }
}
