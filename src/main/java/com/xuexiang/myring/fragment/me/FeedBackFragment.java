/*
 * Feedback form where the user types up to 60 characters of feedback plus a phone number and
 * submits them to the server. initViews sets up the title bar, picks the message icon from the
 * isRead argument and keeps a live character counter. The binding class sends taps on the icon,
 * back button and submit button to OnClick. Submit trims and checks both inputs, then
 * submitFeedBack serializes and encrypts a contact/content/userId map and posts it. On a 200 reply
 * a toast appears and the page closes one second later.
 */
package com.xuexiang.myring.fragment.me;

import android.os.Handler;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.xuexiang.myring.R;
import com.xuexiang.myring.api.APIService;
import com.xuexiang.myring.bean.BaseBean;
import com.xuexiang.myring.constant.ParamUtil;
import com.xuexiang.myring.constant.RUtil;
import com.xuexiang.myring.core.BaseFragment;
import com.xuexiang.myring.core.http.subscriber.TipRequestSubscriber;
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
public class FeedBackFragment extends BaseFragment {
    @BindView(R.id.title_tv_title)
    TextView mTitle;
    @BindView(R.id.title_iv_right)
    ImageView mRightIv;
    @BindView(R.id.title_layout_right)
    RelativeLayout mTitleRight;
    @BindView(R.id.count_tv2)
    TextView mCountTv;
    @BindView(R.id.input_et2)
    EditText mInputEt;
    @BindView(R.id.mobile_et)
    TextView mPhone;
    @BindView(R.id.submit_feed)
    TextView submit_feed;
    @BindView(R.id.re_title)
    RelativeLayout mTitleLayout;

    /**
     * One limit serves both the counter text and the LengthFilter on the input, so changing it
     * changes both.
     */
    private int maxLength = 60;
    /**
     * Copied from the isRead argument: 1 shows feedback_msg_icon, and any other value or a missing
     * key shows feedback_msg_icon_no.
     */
    private int isRead;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_feed_back;
    }

    @Override
    protected void initViews() {
        mTitleLayout.setBackgroundResource(R.color.white);
        mTitle.setText("意见反馈");
        mTitleRight.setVisibility(View.VISIBLE);
        mRightIv.setVisibility(View.VISIBLE);
        // getArguments() must be non-null, so the page has to be opened with a Bundle; a missing
        // isRead key defaults to 0.
        isRead=getArguments().getInt("isRead",0);
        if(isRead==1){
            mRightIv.setBackgroundResource(R.mipmap.feedback_msg_icon);
        }else {
            mRightIv.setBackgroundResource(R.mipmap.feedback_msg_icon_no);
        }
        mInputEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Runs after every edit, so the counter reads for example 12/60. The filter below
                // keeps the count at or under 60.
                mCountTv.setText(s.length() + "/" + maxLength);
            }
        });
        // The filter cuts text beyond maxLength instead of rejecting it with a message, so pasting
        // 80 characters keeps the first 60.
        mInputEt.setFilters(new InputFilter[]{new InputFilter.LengthFilter(maxLength)});
    }

    @Override
    protected TitleBar initTitle() {
        return null;
    }

    @OnClick({R.id.title_iv_right, R.id.title_layout_back, R.id.submit_feed})
    void OnClick(View view) {
        switch (view.getId()) {
            case R.id.title_iv_right://打开意见消息
                openNewPage(FeedBackMsgFragment.class);
                break;
            case R.id.title_layout_back:
                popToBack();
                break;
            case R.id.submit_feed:
                //检验
                String content = mInputEt.getText().toString().trim();
                // The content was trimmed, so feedback made only of whitespace counts as empty.
                if (TextUtils.isEmpty(content)) {
                    XToastUtils.toast("请输入反馈内容");
                    return;
                }
                String contact = mPhone.getText().toString().trim();
                if (TextUtils.isEmpty(contact)) {
                    XToastUtils.toast("手机号不能为空");
                    return;
                }
                // VerifyUtils.isPhoneNum decides the format. Because the empty check runs first,
                // an empty number gets its own message before any format message.
                if (!VerifyUtils.isPhoneNum(contact)) {
                    XToastUtils.toast("手机号格式不正确");
                    return;
                }
                submitFeedBack(contact, content);
                //提交
                break;
        }
    }


    //意见反馈
    private void submitFeedBack(String contact, String content) {
        //参数
        Map<String, Object> params = new HashMap<>();
        // The three values go into one map. ParamUtil.getParam turns it into a string,
        // RUtil.publicEncrypt encrypts it, and it is sent as a JSON body to getFeedBack.
        params.put("contact", contact);
        params.put("content", content);
        params.put("userId", SettingUtils.getUerID(getActivity()));
        String param = ParamUtil.getParam(params);
        //请求
        CustomRequest request = XHttp.custom();
        request.call(
                request.create(APIService.class).getFeedBack(HttpUtils.getJsonRequestBody(RUtil.publicEncrypt(param)))).
                subscribeWith(new TipRequestSubscriber<ApiResult<BaseBean>>() {
                    @Override
                    protected void onSuccess(ApiResult<BaseBean> data) {
                        // Replies with other codes are ignored here: no toast is shown and the
                        // page stays open.
                        if (data.getCode() == 200) {
                            XToastUtils.toast("提交成功，等待反馈");
                            // The one-second delay lets the toast be seen before popToBack closes
                            // the page. The Handler is tied to the looper of the thread that
                            // delivers onSuccess.
                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    popToBack();
                                }
                            }, 1000);

                        }
                    }

                    @Override
                    public void onError(ApiException e) {
                        // The parent handler runs first, then the exception's display message is
                        // shown as a toast.
                        super.onError(e);
                        ToastUtils.toast(e.getDisplayMessage());
                    }
                });


    }

}
