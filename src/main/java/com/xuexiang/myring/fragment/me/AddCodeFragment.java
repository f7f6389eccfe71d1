/*
 * Screen where the user submits an invite code, and where a banner ad may be shown in a container
 * when the user's switch allows it. The binding class fills the annotated view fields and sends
 * taps on the back and submit buttons to OnClick. On submit, OnClick checks the input, the network
 * and that a user is loaded. Only then does addCode serialize a userId/inviteCode map with
 * ParamUtil, encrypt it with RUtil.publicEncrypt and post it as a JSON body, reporting the result
 * by toast. initViews may start getAdvertising, and its reply decides whether a PangolinBanner is
 * created in mExpressContainer.
 */
package com.xuexiang.myring.fragment.me;

import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.xuexiang.myring.MyApp;
import com.xuexiang.myring.R;
import com.xuexiang.myring.api.APIService;
import com.xuexiang.myring.bean.AdvertisingBean;
import com.xuexiang.myring.bean.BaseBean;
import com.xuexiang.myring.constant.ParamUtil;
import com.xuexiang.myring.constant.RUtil;
import com.xuexiang.myring.core.BaseFragment;
import com.xuexiang.myring.core.http.subscriber.TipRequestSubscriber;
import com.xuexiang.myring.net.HttpData;
import com.xuexiang.myring.pangolin.PangolinBanner;
import com.xuexiang.myring.utils.SettingUtils;
import com.xuexiang.myring.utils.XToastUtils;
import com.xuexiang.myring.widget.CodeEditText;
import com.xuexiang.xhttp2.XHttp;
import com.xuexiang.xhttp2.exception.ApiException;
import com.xuexiang.xhttp2.model.ApiResult;
import com.xuexiang.xhttp2.request.CustomRequest;
import com.xuexiang.xhttp2.utils.HttpUtils;
import com.xuexiang.xpage.annotation.Page;
import com.xuexiang.xpage.enums.CoreAnim;
import com.xuexiang.xui.widget.actionbar.TitleBar;
import com.xuexiang.xutil.net.NetworkUtils;
import com.xuexiang.xutil.tip.ToastUtils;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.HashMap;
import java.util.Map;

@Page(anim = CoreAnim.none)
public class AddCodeFragment extends BaseFragment {

    @BindView(R.id.title_tv_title)
    TextView mTitle;
    @BindView(R.id.add_code)
    CodeEditText codeEditText;
    @BindView(R.id.add_submit)
    TextView textView;
    @BindView(R.id.express_container)
    FrameLayout mExpressContainer;
    /**
     * Set only when the ad reply names platform 1; otherwise it stays null.
     */
    PangolinBanner pangolinBanner;
    int layout=0;
    @Override
    protected int getLayoutId() {
        return R.layout.activity_add_code;
    }

    @Override
    protected void initViews() {
        mTitle.setVisibility(View.GONE);
        // Reads MyApp.userBean directly, so the user must already be loaded when this page opens.
        // An asrSwitch of 1 requests the ad for place id 18.
        if(MyApp.userBean.getAsrSwitch()==1){
            getAdvertising(18);
        }
    }

    @Override
    protected TitleBar initTitle() {
        return null;
    }
    @OnClick({R.id.title_layout_back, R.id.add_submit})
    void OnClick(View view) {
        switch (view.getId()) {
            case R.id.title_layout_back:
                popToBack();
                break;
            case R.id.add_submit:
                // The code is checked as typed, not trimmed, so input made only of spaces passes
                // this check and is sent.
                if (TextUtils.isEmpty(codeEditText.getText().toString())) {
                    XToastUtils.toast("邀请码为空");
                    return;
                }
                if(!NetworkUtils.isNetworkAvailable()){
                    XToastUtils.toast("网络连接不可用，请检查网络");
                    return;
                }
                // A missing user ends the tap silently, with no toast.
                if(MyApp.userBean == null){
                    return;
                }
                addCode();

                break;
        }
    }

    /**
     * ParamUtil.getParam turns the params map into one string. RUtil.publicEncrypt encrypts it,
     * and the result is wrapped as a JSON request body for the getAddCode endpoint.
     */
    private void addCode() {

        Map<String, Object> params = new HashMap<>();
        params.put("userId", SettingUtils.getUerID(getActivity()));
        params.put("inviteCode", codeEditText.getText().toString());
        String param = ParamUtil.getParam(params);
        //请求
        CustomRequest request = XHttp.custom();
        request.call(
                request.create(APIService.class).getAddCode(HttpUtils.getJsonRequestBody(RUtil.publicEncrypt(param)))).
                subscribeWith(new TipRequestSubscriber<ApiResult<BaseBean>>() {
                    @Override
                    protected void onSuccess(ApiResult<BaseBean> data) {
                        // A reply can succeed at the transport level yet carry a code other than
                        // 200. In that case the server's own message is shown instead of the
                        // success toast.
                        if (data.getCode() == 200) {
                            XToastUtils.toast("绑定成功");

                        } else {
                            ToastUtils.toast(data.getMsg());

                        }
                    }

                    @Override
                    public void onError(ApiException e) {
                        // Transport or parsing failures show the exception's display message.
                        // Unlike FeedBackFragment, super.onError is not called here.
                        ToastUtils.toast(e.getDisplayMessage());
                    }
                });
    }

    /**
     * Asks HttpData for the ad configuration of the given place id and this user. Only onNext
     * acts, so an error or an empty stream leaves the container empty.
     */
    private void  getAdvertising(int placeId){

        Map<String, Object> params = new HashMap<>();
        params.put("adPlaceId", placeId);
        params.put("userId", SettingUtils.getUerID(getActivity()));
        String param = ParamUtil.getParam(params);
        HttpData.getInstance().getAdvertising(param, new Observer<AdvertisingBean>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(AdvertisingBean advertisingBean) {
                // Platform 1 builds a PangolinBanner into mExpressContainer; any other value
                // creates nothing.
                if(advertisingBean.getAdPlatform()==1){
                    pangolinBanner=new PangolinBanner(getActivity(),0,mExpressContainer,"YOUR_PANGOLIN_CODE_ID");
                }else if(advertisingBean.getAdPlatform()==2){

                }
            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onComplete() {

            }
        });
    }


}
