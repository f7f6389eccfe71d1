/*
 * Shows the user's profile, coin figures and menu entries, and places one banner ad. initViews
 * creates the ad loader, fetches the profile with index and sets up pull-to-refresh. It also uses
 * asrSwitch to choose which entries show and whether the ad loads. onResume fetches the profile
 * again on every return to the page. index posts the encrypted userId, and a 200 response fills
 * the views, keeps the bean that the service row needs, and stores isRead for the feedback badge
 * and route. getAdvertising asks the server which platform serves place 39. It then hands off
 * either to loadExpressAd, bindAdListener and bindDislike, or to QQNativeBanner.
 */
package com.xuexiang.myring.fragment.me;

import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestOptions;
import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdConstant;
import com.bytedance.sdk.openadsdk.TTAdDislike;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTAppDownloadListener;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.music.player.lib.util.Logger;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.xuexiang.myring.MyApp;
import com.xuexiang.myring.R;
import com.xuexiang.myring.activity.FeedBackActivity;
import com.xuexiang.myring.activity.RelationActivity;
import com.xuexiang.myring.api.APIService;
import com.xuexiang.myring.bean.AdvertisingBean;
import com.xuexiang.myring.bean.MeBean;
import com.xuexiang.myring.constant.ParamUtil;
import com.xuexiang.myring.constant.RUtil;
import com.xuexiang.myring.core.BaseFragment;
import com.xuexiang.myring.core.http.subscriber.TipRequestSubscriber;
import com.xuexiang.myring.fragment.SettingsFragment;
import com.xuexiang.myring.fragment.task.WithDrawFragment;
import com.xuexiang.myring.net.HttpData;
import com.xuexiang.myring.qqunion.QQNativeBanner;
import com.xuexiang.myring.utils.NumAnim;
import com.xuexiang.myring.utils.SettingUtils;
import com.xuexiang.xhttp2.XHttp;
import com.xuexiang.xhttp2.exception.ApiException;
import com.xuexiang.xhttp2.model.ApiResult;
import com.xuexiang.xhttp2.request.CustomRequest;
import com.xuexiang.xhttp2.utils.HttpUtils;
import com.xuexiang.xpage.annotation.Page;
import com.xuexiang.xpage.enums.CoreAnim;
import com.xuexiang.xui.widget.actionbar.TitleBar;
import com.xuexiang.xui.widget.textview.supertextview.SuperTextView;
import com.xuexiang.xutil.app.ActivityUtils;
import com.xuexiang.xutil.common.ClickUtils;
import com.xuexiang.xutil.display.DensityUtils;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

@Page(anim = CoreAnim.none)
public class MeFragment extends BaseFragment {

    @BindView(R.id.me_picture)
    ImageView me_picture;
    @BindView(R.id.me_add_code)
    TextView mAddCode;
    @BindView(R.id.me_name_tv)
    TextView mName;
    @BindView(R.id.me_id_tv)
    TextView mID;
    @BindView(R.id.me_invitation_code_tv)
    TextView mCode;
    @BindView(R.id.my_smart)
    SmartRefreshLayout smartRefreshLayout;
    /**
     * The latest profile from index; it stays null until the first response with code 200.
     */
    MeBean bean;
    @BindView(R.id.my_permission_layout)
    SuperTextView permissionItem;
    @BindView(R.id.my_invite_friends_layout)
    SuperTextView my_invite_friends_layout;
    @BindView(R.id.my_feedback_layout)
    SuperTextView feedback;
    @BindView(R.id.my_gold)
    TextView my_gold;
    @BindView(R.id.todayCoin)
    TextView todayCoin;
    @BindView(R.id.receiveCoin)
    TextView receiveCoin;
    @BindView(R.id.audit_layout1)
    LinearLayout auditLayout;
    /**
     * The unread feedback count from the last profile. Above 0, it shows as a badge, and the
     * feedback row then opens the message list instead of the form.
     */
    private int isRead;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_me;
    }

    @Override
    protected TitleBar initTitle() {
        return null;
    }

    /**
     * Created in initViews; loadExpressAd requests every banner through it.
     */
    private TTAdNative mTTAdNative;
    /**
     * Holds the most recently loaded banner; each successful load replaces it.
     */
    private TTNativeExpressAd mTTAd;
    /**
     * The QQ number from the last profile, which the service row passes on to RelationActivity.
     */
    private String mQQNumber;
    @BindView(R.id.express_container)
    FrameLayout expressContainer;

    @Override
    protected void initViews() {
        // Created first because the ad requests made later in initViews and on refresh go through
        // it.
        mTTAdNative = TTAdSdk.getAdManager().createAdNative(getActivity());
        index();
        // With this off, the refresh header draws over the content during a pull instead of
        // pushing the content down.
        smartRefreshLayout.setEnableHeaderTranslationContent(false);
        smartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // A pull fetches the profile again and requests the ad again, even when asrSwitch
                // is 0.
                index();
                getAdvertising(39, expressContainer, permissionItem);
            }
        });
        // asrSwitch 0 hides the invite, feedback, audit_layout1 and add-code entries and requests
        // no ad. Any non-zero value shows them and loads the ad for place 39. Without the kept
        // user the switch is unknown, so the entries stay hidden as with 0.
        if (MyApp.userBean == null || MyApp.userBean.getAsrSwitch() == 0) {
            // permissionItem is visible in both branches, because its measured width sizes the
            // banner.
            permissionItem.setVisibility(View.VISIBLE);
            my_invite_friends_layout.setVisibility(View.GONE);
            auditLayout.setVisibility(View.GONE);
            feedback.setVisibility(View.GONE);
            mAddCode.setVisibility(View.GONE);
        } else {
            auditLayout.setVisibility(View.VISIBLE);
            permissionItem.setVisibility(View.VISIBLE);
            feedback.setVisibility(View.VISIBLE);
            mAddCode.setVisibility(View.VISIBLE);
            // post() defers the ad request until after layout, so permissionItem has a measured
            // width to size the banner; called directly in initViews the width would still be 0.
            permissionItem.post(new Runnable() {
                @Override
                public void run() {
                    Logger.i("XHttp", "" + permissionItem.getMeasuredWidth());
                    getAdvertising(39, expressContainer, permissionItem);
                }
            });
        }
    }

    @OnClick({R.id.my_setting_layout, R.id.my_service_layout, R.id.my_invite_friends_layout, R.id.my_feedback_layout, R.id.my_permission_layout, R.id.me_add_code, R.id.withdrawBalance})
    void OnClick(View v) {
        switch (v.getId()) {
            // Unlike the other rows, invite, add-code and withdraw have no fast-double-click
            // check.
            case R.id.my_invite_friends_layout:
                openNewPage(InviteFriendsFragment.class);
                break;
            case R.id.my_setting_layout:
                if (ClickUtils.isFastDoubleClick(v)) return;
                openNewPage(SettingsFragment.class);
                break;
            case R.id.my_service_layout:
                // bean is only set by a successful index response; until then the row opens
                // nothing.
                if (ClickUtils.isFastDoubleClick(v) || bean == null) return;
                Map<String, Object> map = new HashMap<>();
                map.put("qq", mQQNumber);
                map.put("business", bean.getBusinessContacts());
                // The QQ number and the business contacts go to RelationActivity under the keys qq
                // and business.
                ActivityUtils.startActivity(RelationActivity.class, map);
                break;
            case R.id.my_feedback_layout:
                // With unread replies, the message list opens; otherwise, the feedback form opens
                // with isRead passed under the key isRead.
                if (isRead > 0) {
                    openNewPage(FeedBackMsgFragment.class);
                } else {
                    ActivityUtils.startActivity(FeedBackActivity.class, "isRead", isRead);
                }
                break;
            case R.id.my_permission_layout:
                if (ClickUtils.isFastDoubleClick(v)) return;
                openNewPage(PermissionFragment.class);
                break;
            case R.id.me_add_code:
                openNewPage(AddCodeFragment.class);
                break;
            case R.id.withdrawBalance:
                openNewPage(WithDrawFragment.class);
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The profile is fetched on every resume, so coin figures and the unread count are current
        // after the user returns from the withdraw or feedback pages.
        index();
    }

    private void index() {
        Map<String, Object> params = new HashMap<>();
        // The kept user's id is used when present; the id stored by SettingUtils is the fallback.
        if (MyApp.userBean != null) {
            params.put("userId", MyApp.userBean.getUserId());
        } else {
            params.put("userId", SettingUtils.getUerID(getActivity()));
        }
        // The params are packed by ParamUtil.getParam, encrypted by RUtil.publicEncrypt and sent
        // as a JSON body to getMeIndex.
        String param = ParamUtil.getParam(params);
        CustomRequest request = XHttp.custom();
        request.call(request
                        .create(APIService.class)
                        .getMeIndex(HttpUtils.getJsonRequestBody(RUtil.publicEncrypt(param))))
                .subscribeWith(new TipRequestSubscriber<ApiResult<MeBean>>() {
                    @Override
                    protected void onSuccess(ApiResult<MeBean> result) {
                        // Only code 200 updates the page; any other code leaves the earlier values
                        // on screen.
                        if (result.getCode() == 200) {
                            // This stops the pull-to-refresh spinner and is reached only on a 200
                            // response.
                            smartRefreshLayout.finishRefresh();
                            bean = result.getData();
                            mName.setText(bean.getNickName());
                            // The ID line shows the stored user id, not a field of the response.
                            mID.setText("ID：" + SettingUtils.getUerID(getActivity()));
                            mCode.setText("邀请码：" + bean.getInviteCode());
                            // A user whose profile already has an inviter code cannot add one.
                            // Otherwise, the entry shows only when asrSwitch is 1, and any other
                            // value keeps the visibility that initViews set.
                            if (!TextUtils.isEmpty(bean.getFromInviteCode())) {
                                mAddCode.setVisibility(View.GONE);
                            } else if (MyApp.userBean != null && MyApp.userBean.getAsrSwitch() == 1) {
                                mAddCode.setVisibility(View.VISIBLE);
                            }
                            // my_gold and receiveCoin animate to the coin total and today's coins.
                            // todayCoin shows the withdrawable balance as plain text.
                            NumAnim.startAnim(my_gold, bean.getCoin(), 1000, 0);
                            todayCoin.setText(bean.getWithdrawBalance() + "");
                            NumAnim.startAnim(receiveCoin, bean.getTodayCoin(), 1000, 0);
                            mQQNumber = bean.getQq();
                            // Copied into MyApp and userBean (when kept) so other screens see the
                            // latest QQ number, avatar and nickname.
                            MyApp.mQQNumber = mQQNumber;
                            if (MyApp.userBean != null) {
                                MyApp.userBean.setAvatar(bean.getAvatar());
                                MyApp.userBean.setNickName(bean.getNickName());
                            }
                            // The avatar is a path appended to userBean's base URL. default_img
                            // shows while loading, on failure and without the kept user.
                            Glide.with(getActivity())
                                    .load(MyApp.userBean == null ? null : MyApp.userBean.getBaseurl() + bean.getAvatar())
                                    .apply(RequestOptions.bitmapTransform(new CircleCrop()))
                                    .placeholder(R.mipmap.default_img)
                                    .error(R.mipmap.default_img)
                                    .into(me_picture);
                            // Both branches set the count text, so the row always holds the latest
                            // value. The badge is visible only when the count is above 0.
                            isRead = bean.getIsRead();
                            if (isRead > 0) {
                                feedback.setRightString(isRead + "");
                                feedback.getRightTextView().setBackgroundResource(R.drawable.shape_unread_count_big_text_back);
                                feedback.getRightTextView().setVisibility(View.VISIBLE);
                            } else {
                                feedback.setRightString(isRead + "");
                                feedback.getRightTextView().setVisibility(View.GONE);
                            }
                        }
                    }

                    @Override
                    public void onError(ApiException e) {
                        // On error, only the base subscriber's handling runs, and the views keep
                        // their previous values.
                        super.onError(e);
                    }
                });
    }

    /**
     * Requests one banner whose width is the given pixel width converted to dp. The banner is
     * rendered later through bindAdListener.
     */
    private void loadExpressAd(String codeId, FrameLayout mExpressContainer, int width) {
        //清除缓存的广告条
        mExpressContainer.removeAllViews();
        // The height is given as 0 so the SDK sizes it to the content. For example, 1080 px on a
        // screen with density 3.0 asks for 360 dp.
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(codeId)
                // 支持deeplink
                .setSupportDeepLink(true)
                // 模板广告需要设置期望个性化模板广告的大小,单位dp,代表广告宽高,广告高度会自适应
                .setAdCount(1) //请求广告数量为1条
                .setExpressViewAcceptedSize(DensityUtils.px2dip(getActivity(), width), 0)
                .build();

        //请求广告，调用Banner 广告请求，请求结果回调到onNativeExpressAdLoad中
        mTTAdNative.loadBannerExpressAd(adSlot, new TTAdNative.NativeExpressAdListener() {

            @Override
            public void onError(int code, String message) {
                Logger.i("==--", "load error : " + code + ", " + message);
                // On a load error, the container is emptied so no earlier banner stays on screen.
                mExpressContainer.removeAllViews();
            }

            @Override
            public void onNativeExpressAdLoad(List<TTNativeExpressAd> ads) {
                // A null or empty result leaves the container as it was cleared at the start of
                // the load.
                if (ads == null || ads.size() == 0) {
                    return;
                }
                // Only the first ad is used, which matches the request count of 1.
                mTTAd = ads.get(0);
                bindAdListener(mTTAd, mExpressContainer);
                //调用render开始渲染广告
                mTTAd.render();
            }
        });
    }

    /**
     * The banner view reaches the screen only in onRenderSuccess, so this binding must happen
     * before loadExpressAd calls render.
     */
    private void bindAdListener(TTNativeExpressAd ad, FrameLayout mExpressContainer) {
        ad.setExpressInteractionListener(new TTNativeExpressAd.ExpressAdInteractionListener() {
            @Override
            public void onAdClicked(View view, int type) {
            }

            @Override
            public void onAdShow(View view, int type) {
            }

            @Override
            public void onRenderFail(View view, String msg, int code) {
            }

            @Override
            public void onRenderSuccess(View view, float width, float height) {
                //返回view的宽高 单位 dp
                mExpressContainer.setVisibility(View.VISIBLE);
                // Anything added since the request is removed first, so only one banner shows at a
                // time.
                mExpressContainer.removeAllViews();
                mExpressContainer.addView(view);
            }
        });
        //dislike设置
        bindDislike(ad,mExpressContainer);
        //可选，下载监听设置
        if (ad.getInteractionType() != TTAdConstant.INTERACTION_TYPE_DOWNLOAD) {
            return;
        }
        ad.setDownloadListener(new TTAppDownloadListener() {
            @Override
            public void onIdle() {
            }

            @Override
            public void onDownloadActive(long totalBytes, long currBytes, String fileName, String appName) {
            }

            @Override
            public void onDownloadPaused(long totalBytes, long currBytes, String fileName, String appName) {
            }

            @Override
            public void onDownloadFailed(long totalBytes, long currBytes, String fileName, String appName) {
            }

            @Override
            public void onDownloadFinished(long totalBytes, String fileName, String appName) {
            }

            @Override
            public void onInstalled(String fileName, String appName) {
            }
        });
    }

    /**
     * When the user dismisses the ad, the container is cleared and a fresh banner is requested
     * into expressContainer, sized from permissionItem's width.
     */
    private void bindDislike(TTNativeExpressAd ad, final FrameLayout mExpressContainer) {
        ad.setDislikeCallback(getActivity(), new TTAdDislike.DislikeInteractionCallback() {
            @Override
            public void onSelected(int position, String value) {
                mExpressContainer.removeAllViews();
                // The width is read from permissionItem when the user dismisses the ad, not taken
                // from the earlier request.
                loadExpressAd("YOUR_PANGLE_CODE_ID", expressContainer, permissionItem.getMeasuredWidth());
            }

            @Override
            public void onCancel() {
            }

            @Override
            public void onRefuse() {

            }
        });

    }

    /**
     * adPlatform 1 loads an express banner sized from layout's measured width. adPlatform 2 builds
     * a QQNativeBanner into the same container. Any other value, or a failed request, shows
     * nothing.
     */
    private void getAdvertising(int adPlaceId, FrameLayout express_container, View layout) {
        Map<String, Object> params = new HashMap<>();
        params.put("adPlaceId", adPlaceId);
        // Unlike index, this request always uses the id stored by SettingUtils.
        params.put("userId", SettingUtils.getUerID(getActivity()));
        String param = ParamUtil.getParam(params);
        HttpData.getInstance().getAdvertising(param, new Observer<AdvertisingBean>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(AdvertisingBean bean) {
                Logger.e("XHttp", "" + bean.getAdPlaceId());
                // intValue is called without a null check, so the response must carry adPlatform.
                if (bean.getAdPlatform().intValue() == 1) {
                    loadExpressAd("YOUR_PANGLE_CODE_ID", express_container, layout.getMeasuredWidth());
                } else if (bean.getAdPlatform().intValue() == 2) {
                    // A new QQNativeBanner is created for each request, and it fills
                    // express_container itself.
                    QQNativeBanner qqNativeBanner = new QQNativeBanner(getActivity(), express_container);
                    qqNativeBanner.refreshAd("YOUR_GDT_POS_ID");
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
