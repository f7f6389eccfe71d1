/*
 * Withdrawal screen: it shows the coin balance and a two-column grid of withdrawal options. The
 * user picks WeChat or Alipay as the payout account and submits the chosen option. Data flows
 * through WithDrawPresentImpl: getMyGold asks for the account summary, and the presenter answers
 * through newDatas. newDatas stores the bind flags and balance, fills the grid, and puts the
 * WeChat app id and secret into MyApp for the binding page. A successful withdrawal returns
 * through onSuccess, which reloads the summary. Errors arrive as ExceptionEvent on EventBus, which
 * is registered in initViews and unregistered in onDestroy.
 */
package com.xuexiang.myring.fragment.task;

import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.xuexiang.myring.MyApp;
import com.xuexiang.myring.R;
import com.xuexiang.myring.adapter.WithDrawRecyclerAdapter;
import com.xuexiang.myring.bean.GoldBean;
import com.xuexiang.myring.bean.WithdrawBean;
import com.xuexiang.myring.constant.ParamUtil;
import com.xuexiang.myring.core.BaseFragment;
import com.xuexiang.myring.event.ExceptionEvent;
import com.xuexiang.myring.mvp.home.present.WithDrawPresentImpl;
import com.xuexiang.myring.mvp.home.view.WithDrawView;
import com.xuexiang.myring.utils.SettingUtils;
import com.xuexiang.myring.utils.XToastUtils;
import com.xuexiang.xhttp2.subsciber.impl.IProgressLoader;
import com.xuexiang.xpage.annotation.Page;
import com.xuexiang.xpage.enums.CoreAnim;
import com.xuexiang.xui.widget.actionbar.TitleBar;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 提现
 */
@Page(anim = CoreAnim.none)
public class WithDrawFragment extends BaseFragment implements WithDrawView {
    @BindView(R.id.title_tv_title)
    TextView mTitle;
    @BindView(R.id.title_tv_right)
    TextView mTitleRight;
    @BindView(R.id.title_layout_right)
    RelativeLayout mTitleRightLayout;
    @BindView(R.id.with_gold_number)
    TextView mGoldNumber;
    @BindView(R.id.with_gold_number2)
    TextView mGoldNumber2;
    @BindView(R.id.alipay_rl)
    RelativeLayout mAlipayLayout;
    @BindView(R.id.wechat_rl)
    RelativeLayout mWxChatLayout;
    @BindView(R.id.alipay_tv)
    TextView mZfb;
    @BindView(R.id.wx_tv)
    TextView mWxTv;
    @BindView(R.id.no_bind_zfb)
    RelativeLayout mNoBindzfb;
    @BindView(R.id.no_bind_wx)
    RelativeLayout mNoBindWx;
    @BindView(R.id.zfb_no_account_tv)
    TextView mZfbBindTv;
    @BindView(R.id.content_rv)
    RecyclerView mContentRv;
    @BindView(R.id.Immediate_withdrawal)
    TextView Immediate_withdrawal;

    /**
     * The adapter holds the current option selection; the button handler reads it with
     * getSelectBean.
     */
    WithDrawRecyclerAdapter withDrawRecyclerAdapter;
    WithDrawPresentImpl withDrawPresent;
    IProgressLoader iProgressLoader;

    /**
     * Account codes sent as the type parameter of a withdrawal request: 1 for WeChat, 2 for
     * Alipay.
     */
    private final int ALIPAY = 2;
    private final int WECHAT = 1;
    /**
     * goldCoins is the balance from the last newDatas call. The bind flags are 1 when bound and 0
     * otherwise, and both stay 0 until the first response, so both accounts count as unbound until
     * then.
     */
    private int goldCoins;
    private int isBindAli = 0;
    private int isBindWx = 0;

    // 选择类型
    private int mSelectAccountType = WECHAT;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_with_draw;
    }

    @Override
    protected TitleBar initTitle() {
        return null;
    }

    @Override
    protected void initViews() {
        // The message is set once here and reused each time showProgress opens the loader.
        iProgressLoader = getProgressLoader();
        iProgressLoader.isLoading();
        iProgressLoader.updateMessage("提交中");
        EventBus.getDefault().register(this);
        mTitle.setText("提现");
        mTitleRightLayout.setVisibility(View.VISIBLE);
        mTitleRight.setText("提现记录");
        withDrawPresent = new WithDrawPresentImpl(this, getActivity());
        getMyGold();
        // Recolours the button's existing shape background in place. The cast requires the layout
        // to give this view a GradientDrawable background, otherwise a ClassCastException is
        // thrown.
        GradientDrawable myGrad = (GradientDrawable) Immediate_withdrawal.getBackground();
        myGrad.setColor(Color.parseColor("#0088FF"));
        myGrad.setStroke(1, Color.parseColor("#0088FF"));
        // WeChat is preselected before any data arrives.
        switchSelect(WECHAT);
        setView();
    }

    // 获取金币数量
    private void getMyGold() {
        // Without a logged-in user no request is sent, and the screen keeps whatever its layout
        // shows.
        if (MyApp.userBean == null) {
            return;
        }
        Map<String, Object> map = new HashMap<>();
        map.put("userId", SettingUtils.getUerID(getActivity()));
        withDrawPresent.index(ParamUtil.getParam(map));
    }

    // 提现
    private void getUserWithDraw(int id) {
        if (MyApp.userBean == null) {
            return;
        }
        Map<String, Object> map = new HashMap<>();
        map.put("userId", SettingUtils.getUerID(getActivity()));
        // type carries the selected account code (1 or 2), and withdrawId the id of the chosen
        // grid option.
        map.put("type", mSelectAccountType);
        map.put("withdrawId", id);
        withDrawPresent.getUserWithDraw(ParamUtil.getParam(map));
    }

    private void setView() {
        // Two columns, so the options fill rows of two.
        GridLayoutManager manager = new GridLayoutManager(getActivity(), 2);
        mContentRv.setLayoutManager(manager);
        withDrawRecyclerAdapter = new WithDrawRecyclerAdapter(getActivity());
        mContentRv.setAdapter(withDrawRecyclerAdapter);
        withDrawRecyclerAdapter.setOnItemSelectListener(new WithDrawRecyclerAdapter.OnItemSelectListener() {
            @Override
            public void onItemSelect(WithdrawBean.WithdrawListBean bean) {
                if (bean != null) {
                    bean.isSelected();
                }
            }
        });
    }

    @OnClick({R.id.Immediate_withdrawal, R.id.alipay_rl, R.id.wechat_rl, R.id.title_tv_right, R.id.no_bind_zfb, R.id.no_bind_wx, R.id.title_layout_back})
    void OnClick(View v) {
        switch (v.getId()) {
            case R.id.alipay_rl:
                switchSelect(ALIPAY);
                break;
            case R.id.wechat_rl:
                switchSelect(WECHAT);
                break;
            case R.id.title_layout_back:
                popToBack();
                break;
            case R.id.Immediate_withdrawal:
                WithdrawBean.WithdrawListBean selectBean = withDrawRecyclerAdapter.getSelectBean();
                // The checks run in order (account chosen, chosen account bound, enough coins),
                // and the first failure shows a toast and sends nothing.
                if (mSelectAccountType == 0) {
                    XToastUtils.toast(R.string.please_choose_withdraw);
                    return;
                }
                if (mSelectAccountType == ALIPAY && isBindAli == 0) {
                    XToastUtils.toast("支付宝未绑定");
                    return;
                }
                if (mSelectAccountType == WECHAT && isBindWx == 0) {
                    XToastUtils.toast("微信未绑定");
                    return;
                }
                // Example: with goldCoins at 500, an option whose getCoin is 1000 stops here,
                // while one of exactly 500 passes because the test is strictly greater.
                if (selectBean.getCoin() > goldCoins) {
                    XToastUtils.toast("金币不足");
                    return;
                }
                getUserWithDraw(selectBean.getWithdrawId());
                break;
            case R.id.title_tv_right:
                openNewPage(WithDrawRecordFragment.class);
                break;
            case R.id.no_bind_wx:
                openNewPage(WeChatAccountFragment.class);
                break;
            case R.id.no_bind_zfb:
                openNewPage(AlipayAccountFragment.class);
                break;
            default:
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs each time the page comes back into view, such as after a binding page closes, so
        // new bind flags and balance are fetched.
        getMyGold();

    }

    /**
     * Moves the highlight background and highlight text colour to the chosen row and records the
     * type. The not-bound prompt appears only under the selected row, and only when that account's
     * flag is not 1. Any other type value changes nothing.
     */
    private void switchSelect(int type) {
        switch (type) {
            case ALIPAY:
                mAlipayLayout.setBackgroundResource(R.mipmap.charge_select);
                mWxChatLayout.setBackgroundResource(0);
                mSelectAccountType = ALIPAY;
                mZfb.setTextColor(Color.parseColor("#FF4848"));
                mWxTv.setTextColor(Color.parseColor("#282828"));
                if (isBindAli == 1) {
                    mNoBindzfb.setVisibility(View.GONE);
                } else {
                    mNoBindzfb.setVisibility(View.VISIBLE);
                }
                mNoBindWx.setVisibility(View.GONE);
                break;
            case WECHAT:
                mAlipayLayout.setBackgroundResource(0);
                mWxChatLayout.setBackgroundResource(R.mipmap.charge_select);
                mSelectAccountType = WECHAT;
                mWxTv.setTextColor(Color.parseColor("#FF4848"));
                mZfb.setTextColor(Color.parseColor("#282828"));
                if (isBindWx == 1) {
                    mNoBindWx.setVisibility(View.GONE);
                } else {
                    mNoBindWx.setVisibility(View.VISIBLE);
                }
                mNoBindzfb.setVisibility(View.GONE);
                break;
            default:
                break;
        }
    }

    @Override
    public void showProgress() {
        iProgressLoader.showLoading();
    }

    @Override
    public void hideProgress() {
        iProgressLoader.dismissLoading();
    }

    @Override
    public void newDatas(WithdrawBean bean) {
        // The flags must be stored before switchSelect below, which reads them to show or hide the
        // not-bound prompts.
        isBindAli = bean.getIsBindAli();
        isBindWx = bean.getIsBindWx();
        mGoldNumber.setText(bean.getCoin() + "");
        mGoldNumber2.setText("约" + bean.getWithdrawBalance() + "元");
        goldCoins = bean.getCoin();
        if (bean.getWithdrawList() != null && bean.getWithdrawList().size() > 0) {
            // With two or more options the second one (index 1) is preselected; with a single
            // option nothing is preselected. An empty or null list leaves the grid as it was.
            if (bean.getWithdrawList().size() > 1) {
                bean.getWithdrawList().get(1).setSelected(true);
            }
            withDrawRecyclerAdapter.loadData(bean.getWithdrawList());
        }
        // Resets the choice to WeChat on every summary response, even if Alipay was selected
        // before.
        switchSelect(WECHAT);
        // Stored for WeChatAccountFragment, which reads the app id when it creates its SDK handle.
        MyApp.WX_BIND_APP_ID = bean.getAppID();
        MyApp.WX_BIND_APP_SECRET = bean.getAppSecret();
    }

    @Override
    public void onSuccess(GoldBean bean) {
        XToastUtils.success("提现成功");
        // Reloads the summary, so the balance and options shown come from the server again.
        getMyGold();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onNetworkEvent(ExceptionEvent event) {
        // Also dismisses the loader, since a failed request ends here and not in hideProgress.
        XToastUtils.toast(event.getMessage());
        iProgressLoader.dismissLoading();
    }

    @Override
    public void showLoadFailMsg(Throwable throwable) {

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
