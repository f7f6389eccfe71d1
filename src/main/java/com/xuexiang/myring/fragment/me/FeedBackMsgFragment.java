/*
 * Lists the current user's feedback messages. initViews asks FeedBackMsgPresentImpl to load them
 * with a userId parameter, and the presenter answers through the BaseView callbacks. newDatas then
 * hands the feedback list to FeedBackMsgAdapter, shown in a vertical RecyclerView.
 */
package com.xuexiang.myring.fragment.me;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.xuexiang.myring.R;
import com.xuexiang.myring.adapter.FeedBackMsgAdapter;
import com.xuexiang.myring.bean.FeedBackMsgBean;
import com.xuexiang.myring.constant.ParamUtil;
import com.xuexiang.myring.core.BaseFragment;
import com.xuexiang.myring.core.BaseView;
import com.xuexiang.myring.mvp.home.present.FeedBackMsgPresentImpl;
import com.xuexiang.myring.utils.SettingUtils;
import com.xuexiang.xpage.annotation.Page;
import com.xuexiang.xpage.enums.CoreAnim;
import com.xuexiang.xui.widget.actionbar.TitleBar;

import java.util.HashMap;
import java.util.Map;

@Page(anim = CoreAnim.none)
public class FeedBackMsgFragment extends BaseFragment implements BaseView<FeedBackMsgBean> {
    @BindView(R.id.title_tv_title)
    TextView mTitle;
    @BindView(R.id.feed_back_msg_recycler)
    RecyclerView recyclerView;
    FeedBackMsgPresentImpl feedBackMsgPresent;
    FeedBackMsgAdapter feedBackMsgAdapter;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_feed_back_msg;
    }

    @Override
    protected void initViews() {
        mTitle.setText("意见消息");
        // The presenter gets this fragment as its view, so results come back through newDatas and
        // showLoadFailMsg.
        feedBackMsgPresent=new FeedBackMsgPresentImpl(this,getActivity());
        Map<String, Object> params = new HashMap<>();
        params.put("userId", SettingUtils.getUerID(getActivity()));
        // index is called before the adapter is created. newDatas must therefore arrive after
        // initViews returns, or feedBackMsgAdapter would still be null.
        feedBackMsgPresent.index(ParamUtil.getParam(params));
        feedBackMsgAdapter=new FeedBackMsgAdapter(getActivity());
        LinearLayoutManager linearLayoutManager=new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setAdapter(feedBackMsgAdapter);
    }

    @Override
    protected TitleBar initTitle() {
        return null;
    }

    @OnClick({R.id.title_layout_back})
    void OnClick(View view) {
        switch (view.getId()) {
            case R.id.title_layout_back:
                popToBack();
                break;
        }
    }

    /**
     * The progress and failure callbacks do nothing, so a failed load leaves the list empty with
     * no message.
     */
    @Override
    public void showProgress() {

    }

    @Override
    public void hideProgress() {

    }

    @Override
    public void showLoadFailMsg(Throwable e) {

    }

    @Override
    public void newDatas(FeedBackMsgBean data) {
        // Each reply's feedback list is passed whole to the adapter.
        feedBackMsgAdapter.loadData(data.getFeedbackList());
    }
}
