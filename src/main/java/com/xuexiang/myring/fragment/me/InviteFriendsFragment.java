/*
 * Shows the user's invite code and lets them copy it or share an invite link. initViews fills the
 * title and code from MyApp.userBean and creates the QQ and WeChat API handles. Those handles must
 * exist before any click reaches shareToQQ or shareWx. OnClick routes each bound view: back pops
 * the page, and copy puts the displayed code on the clipboard. The share rows send the same title,
 * description and link, all read from MyApp.userBean, to QQ, a WeChat chat or the WeChat timeline.
 */
package com.xuexiang.myring.fragment.me;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.tencent.connect.share.QQShare;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.tencent.tauth.Tencent;
import com.xuexiang.myring.MyApp;
import com.xuexiang.myring.R;
import com.xuexiang.myring.constant.Constant;
import com.xuexiang.myring.core.BaseFragment;
import com.xuexiang.myring.dialog.DialogUtils;
import com.xuexiang.myring.utils.BitmapUtil;
import com.xuexiang.myring.utils.XToastUtils;
import com.xuexiang.xpage.annotation.Page;
import com.xuexiang.xpage.enums.CoreAnim;
import com.xuexiang.xui.widget.actionbar.TitleBar;
import com.xuexiang.xutil.common.ClickUtils;

@Page(anim = CoreAnim.none)
public class InviteFriendsFragment extends BaseFragment {

    @BindView(R.id.title_tv_title)
    TextView mTitle;
    @BindView(R.id.code_tv)
    TextView mCodeNumber;
    /**
     * Both API handles are null until initViews runs, and the share methods use them without a
     * check.
     */
    private Tencent mTencent;
    private IWXAPI mWxApi;
    String imageUrl;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_invite_friends;
    }

    @Override
    protected TitleBar initTitle() {
        return null;
    }

    @Override
    protected void initViews() {
        mTitle.setText("邀请好友");
        // MyApp.userBean is read here without a null check, so this page needs the kept user to
        // exist before it opens.
        mCodeNumber.setText(MyApp.userBean.getInviteCode());
        mTencent = Tencent.createInstance(Constant.QQ_APP_ID, getActivity().getApplicationContext());
        // The third argument asks the SDK to check the app signature, and registerApp uses the
        // same app id so that sendReq can reach the WeChat client.
        mWxApi = WXAPIFactory.createWXAPI(getActivity(), Constant.WX_APP_ID, true);
        mWxApi.registerApp(Constant.WX_APP_ID);
    }

    @OnClick({R.id.title_layout_back, R.id.copy, R.id.share_qq_layout, R.id.wx_share_layout, R.id.wx_share_pyq_layout, R.id.wx_share_layout2})
    void OnClick(View v) {
        switch (v.getId()) {
            case R.id.title_layout_back:
                popToBack();
                break;
            case R.id.copy:
                // The check reads the text on screen, not userBean, so an empty code shows a toast
                // and leaves the clipboard unchanged.
                if (TextUtils.isEmpty(mCodeNumber.getText().toString())) {
                    XToastUtils.toast("暂无复制数据");
                    break;
                }
                ClipboardManager clipboard = (ClipboardManager) getActivity().getSystemService(Context.CLIPBOARD_SERVICE);//获取剪贴板管理器：
                // The label only describes the clip; the content that is pasted is the code text.
                ClipData clipData = ClipData.newPlainText("Label", mCodeNumber.getText().toString());
                clipboard.setPrimaryClip(clipData);
                XToastUtils.toast("复制成功");
                break;
            case R.id.share_qq_layout:
                // isFastDoubleClick drops a tap that comes too soon after the last one on the same
                // view, so one tap sends one share request.
                if (ClickUtils.isFastDoubleClick(v)) return;
                shareToQQ();
                break;
            // Both WeChat friend rows fall through to the same chat share.
            case R.id.wx_share_layout2:
            case R.id.wx_share_layout://微信好友
                if (ClickUtils.isFastDoubleClick(v)) return;
                shareWx(false);
                break;
            case R.id.wx_share_pyq_layout:
                if (ClickUtils.isFastDoubleClick(v)) return;
                shareWx(true);
                break;
        }
    }

    private void shareToQQ() {
        Bundle params = new Bundle();
        params.putString(QQShare.SHARE_TO_QQ_TITLE, MyApp.userBean.getShareTitle());
        params.putString(QQShare.SHARE_TO_QQ_SUMMARY, MyApp.userBean.getShareDesc());
        params.putString(QQShare.SHARE_TO_QQ_TARGET_URL, MyApp.userBean.getShareUrl());
        // MyUIListener receives the QQ share result callbacks.
        mTencent.shareToQQ(getActivity(), params, new DialogUtils.MyUIListener());
    }

    private void shareWx(boolean isTimeLine) {
        //设置分享的链接
        WXWebpageObject webpage = new WXWebpageObject();
        webpage.webpageUrl = MyApp.userBean.getShareUrl();
        WXMediaMessage mediaMessage = new WXMediaMessage(webpage);
        mediaMessage.title = MyApp.userBean.getShareTitle();
        mediaMessage.description = MyApp.userBean.getShareDesc();

        // The logo is decoded again on every share and reduced by BitmapUtil.getImageThumbnail
        // before it is set as the preview image.
        Bitmap logo = BitmapFactory.decodeResource(getResources(), R.mipmap.logo);
        Bitmap thumb = BitmapUtil.getImageThumbnail(logo);
        mediaMessage.setThumbImage(thumb);

        SendMessageToWX.Req req = new SendMessageToWX.Req();
        // The current time in milliseconds serves as this request's transaction id, so two shares
        // within the same millisecond would get the same id.
        req.transaction = String.valueOf(System.currentTimeMillis());
        req.message = mediaMessage;
        // true posts to the WeChat timeline; false sends to a single chat that the user picks.
        req.scene = isTimeLine ? SendMessageToWX.Req.WXSceneTimeline : SendMessageToWX.Req.WXSceneSession;
        mWxApi.sendReq(req);
    }
}
