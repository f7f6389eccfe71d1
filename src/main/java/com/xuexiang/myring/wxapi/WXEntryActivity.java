/*
 * Receives WeChat SDK callbacks and, after a successful login authorisation, binds the WeChat
 * account to the current app user. The SDK handle created in onCreate routes each incoming intent
 * to onReq or onResp. onResp closes the activity on denial, cancel, unsupported and unknown
 * results, and for an authorised code calls getAccessToken. That method chains two WeChat HTTP
 * requests (code to token and openid, then token to profile) and hands the avatar, nickname,
 * openid and stored auth state to getBingWx. getBingWx posts them to the app's backend and
 * broadcasts a WeChatBean event on success.
 */
package com.xuexiang.myring.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.xuexiang.myring.MyApp;
import com.xuexiang.myring.api.APIService;
import com.xuexiang.myring.bean.BaseBean;
import com.xuexiang.myring.constant.Constant;
import com.xuexiang.myring.constant.ParamUtil;
import com.xuexiang.myring.constant.RUtil;
import com.xuexiang.myring.core.http.subscriber.TipRequestSubscriber;
import com.xuexiang.myring.event.WeChatBean;
import com.xuexiang.myring.utils.SettingUtils;
import com.xuexiang.myring.utils.XToastUtils;
import com.xuexiang.xhttp2.XHttp;
import com.xuexiang.xhttp2.exception.ApiException;
import com.xuexiang.xhttp2.model.ApiResult;
import com.xuexiang.xhttp2.request.CustomRequest;
import com.xuexiang.xhttp2.utils.HttpUtils;
import com.xuexiang.xutil.common.logger.Logger;
import com.xuexiang.xutil.tip.ToastUtils;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

/**
 * 微信登录
 */

public class WXEntryActivity extends Activity implements IWXAPIEventHandler {

    /**
     * SDK handle created in onCreate; onActivityResult and onNewIntent reuse it, relying on the
     * lifecycle having run onCreate first.
     */
    private IWXAPI api;
    /**
     * Last successful authorisation response, kept as a field so the nested profile callback in
     * getAccessToken can read its state, which getBingWx sends as the name parameter.
     */
    SendAuth.Resp authResp;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // After registering the app id, handleIntent parses the launching intent and calls back
        // onReq or onResp on this activity.
        api = WXAPIFactory.createWXAPI(getApplicationContext(), Constant.WX_APP_ID, true);
        api.registerApp(Constant.WX_APP_ID);
        api.handleIntent(getIntent(), this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Result data is fed to the same handler as a launching intent, so responses arriving this
        // way also reach onResp.
        api.handleIntent(data, this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent makes later getIntent calls return this newer intent instead of the one that
        // created the activity.
        setIntent(intent);
        api.handleIntent(intent, this);
        // The activity closes as soon as the new intent has been dispatched, whatever response it
        // carried.
        finish();
    }

    @Override
    public void onReq(BaseReq baseReq) {
        // Incoming requests from WeChat are only logged, not acted on.
        Logger.i("baseReq:" + JSON.toJSONString(baseReq));
    }

    /**
     * 处理微信返回结果
     */
    @Override
    public void onResp(BaseResp baseResp) {
        Logger.i("baseResp:" + JSON.toJSONString(baseResp));
        Logger.i("baseResp:" + baseResp.errStr + "," + baseResp.openId + "," + baseResp.transaction + "," + baseResp.errCode);
        // All error branches and the default branch close the activity with no further work; only
        // ERR_OK leads to a network call or a toast.
        switch (baseResp.errCode) {
            case BaseResp.ErrCode.ERR_AUTH_DENIED://拒绝
                finish();
                break;
            case BaseResp.ErrCode.ERR_USER_CANCEL://取消
                // A cancel closes the activity for both login and share responses; any other type
                // reaches break without finishing.
                if (baseResp.getType() == ConstantsAPI.COMMAND_SENDAUTH) {
                    finish();
                } else if (baseResp.getType() == ConstantsAPI.COMMAND_SENDMESSAGE_TO_WX) {
                    finish();
                }
                break;
            case BaseResp.ErrCode.ERR_UNSUPPORT://不支持
                finish();
                break;
            case BaseResp.ErrCode.ERR_OK:
                if (baseResp.getType() == ConstantsAPI.COMMAND_SENDAUTH) {//授权
                    // The cast holds because the type was checked as COMMAND_SENDAUTH; the
                    // activity stays open here and is closed later by getBingWx once the backend
                    // accepts the binding.
                    authResp = (SendAuth.Resp) baseResp;
                    // An empty code skips the token exchange entirely.
                    if (!TextUtils.isEmpty(authResp.code)) {
                        getAccessToken(authResp.code);
                    }
                } else if (baseResp.getType() == ConstantsAPI.COMMAND_SENDMESSAGE_TO_WX) {//分享
                    XToastUtils.toast("微信分享成功");
                    finish();
                }
                break;
            default:
                finish();
                break;
        }
    }


    /**
     * 获取openID accessToken值用于后期操作
     */
    private void getAccessToken(String code) {
        String path = "";
        // A getWeChatAccount() value of -1 selects the app id and secret from Constant; any other
        // value selects the bind pair held in MyApp.
        if (MyApp.getInstance().getWeChatAccount() == -1) {
            path = "https://api.weixin.qq.com/sns/oauth2/access_token?appid=" +
                    Constant.WX_APP_ID +
                    "&secret=" +
                    Constant.WX_SECRET +
                    "&code=" +
                    code +
                    "&grant_type=authorization_code";
        } else {
            path = "https://api.weixin.qq.com/sns/oauth2/access_token?appid=" +
                    MyApp.WX_BIND_APP_ID +
                    "&secret=" +
                    MyApp.WX_BIND_APP_SECRET +
                    "&code=" +
                    code +
                    "&grant_type=authorization_code";
        }

        OkHttpUtils.get(path,
                new OkHttpUtils.ResultCallback<String>() {
                    @Override
                    public void onSuccess(String response) {
                        String accessToken = null;
                        String openID = null;
                        try {
                            // Reads access_token and openid from the exchange response; a
                            // malformed body is caught and closes the activity.
                            JSONObject jsonObject = JSON.parseObject(response);
                            accessToken = jsonObject.getString("access_token");
                            openID = jsonObject.getString("openid");
                            Log.i("TAG获取个人信息", "" + response);
                        } catch (JSONException e) {
                            e.printStackTrace();
                            finish();
                        }


                        // openID is reassigned inside the try block, so it is copied into a final
                        // local for use in the inner callback.
                        final String finalOpenID = openID;
                        // Second request uses the token and openid to fetch the user profile,
                        // delivered to the callback as a WeChatInfo object.
                        OkHttpUtils.get(
                                "https://api.weixin.qq.com/sns/userinfo?access_token=" +
                                        accessToken +
                                        "&openid=" +
                                        openID,
                                new OkHttpUtils.ResultCallback<WeChatInfo>() {
                                    // Forwards the avatar URL, the state from authResp, the
                                    // nickname and the openid to getBingWx.
                                    @Override
                                    public void onSuccess(WeChatInfo person) {
                                        //成功
                                        getBingWx(person.getHeadimgurl(), WXEntryActivity.this.authResp.state, person.getNickname(),finalOpenID);
                                    }

                                    // A failed profile request simply closes the activity.
                                    @Override
                                    public void onFailure(Exception e) {
                                        //失败
                                        finish();
                                    }
                                });
                    }

                    @Override
                    public void onFailure(Exception e) {
                        // A failed token exchange only shows a toast and leaves the activity open.
                        Toast.makeText(WXEntryActivity.this, "登录失败", Toast.LENGTH_SHORT).show();
                    }
                });
    }

    /**
     * Sends the binding to the backend: the map is serialised by ParamUtil.getParam, passed
     * through RUtil.publicEncrypt, wrapped as a JSON request body and sent with
     * APIService.getBingWx.
     */
    private void getBingWx(String hdImg, String state, String nickname, String openid) {

        Map<String, Object> hashMap = new HashMap<>();
        hashMap.put("userId", SettingUtils.getUerID(this));
        hashMap.put("avatar", hdImg);
        // The name field carries the auth state string, not the nickname, which goes in nickName.
        hashMap.put("name", state);
        hashMap.put("nickName", nickname);
        hashMap.put("openid", openid);

        String param = ParamUtil.getParam(hashMap);
        CustomRequest customRequest = XHttp.custom();
        customRequest.call(customRequest.create(APIService.class).getBingWx(
                HttpUtils.getJsonRequestBody(RUtil.publicEncrypt(param))))
                .subscribeWith(new TipRequestSubscriber<ApiResult<BaseBean>>() {
                    @Override
                    protected void onSuccess(ApiResult<BaseBean> result) {
                        // Only result code 200 broadcasts WeChatBean(true) and closes the
                        // activity; any other code leaves it open with no message.
                        if (result.getCode() == 200) {
                            EventBus.getDefault().post(new WeChatBean(true));
                            WXEntryActivity.this.finish();
                        }
                    }
                    @Override
                    public void onError(ApiException e) {
                        // super.onError runs the subscriber's own error handling before the
                        // exception's display message is toasted.
                        super.onError(e);
                        ToastUtils.toast(e.getDisplayMessage());
                    }
                });

    }
}
