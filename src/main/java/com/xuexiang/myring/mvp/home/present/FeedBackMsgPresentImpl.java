/*
 * Loads feedback messages for a user through FeedBackMsgMode and hands the outcome to a BaseView.
 * index shows progress and passes this presenter as the listener. onSuccess or onFailure then
 * forwards the result to the view and hides progress.
 */
package com.xuexiang.myring.mvp.home.present;

import android.content.Context;

import com.xuexiang.myring.bean.FeedBackMsgBean;
import com.xuexiang.myring.core.BaseView;
import com.xuexiang.myring.core.OnLoadDataListListener;
import com.xuexiang.myring.mvp.home.model.FeedBackMsgMode;

public class FeedBackMsgPresentImpl implements OnLoadDataListListener {//p层中间转发
    BaseView<FeedBackMsgBean> feedBackMsgView;
    FeedBackMsgMode feedBackMsgMode;
    Context context;

    public FeedBackMsgPresentImpl(BaseView<FeedBackMsgBean> feedBackMsgView, Context context) {
        this.feedBackMsgView = feedBackMsgView;
        this.feedBackMsgMode = new FeedBackMsgMode();
        this.context = context;
    }

    @Override
    public void onSuccess(Object object) {
        feedBackMsgView.newDatas((FeedBackMsgBean) object);
        feedBackMsgView.hideProgress();
    }

    @Override
    public void onFailure(Throwable e) {
        feedBackMsgView.showLoadFailMsg(e);
        feedBackMsgView.hideProgress();
    }

    public void index(String userId) {
        feedBackMsgView.showProgress();
        feedBackMsgMode.getFeedBackMsg(userId, this);
    }


}
