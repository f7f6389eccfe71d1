/*
 * Drives MoreTaskModel's three requests for a user and relays the replies to MoreTaskView. index,
 * getMoreTaskDetail and getUpdateTask each show progress and pass this presenter to the model. The
 * model replies through one of four callbacks, each of which forwards to the same-named view
 * method and then hides progress.
 */
package com.xuexiang.myring.mvp.home.present;

import com.xuexiang.myring.bean.BaseBean;
import com.xuexiang.myring.bean.MoreTaskBean;
import com.xuexiang.myring.mvp.home.model.MoreTaskModel;
import com.xuexiang.myring.mvp.home.view.MoreTaskView;

public class MoreTaskPresent implements IMoreTaskpRresentImpl {//p层中间转发
    MoreTaskView moreTaskView;
    MoreTaskModel moreTaskModel;

    public MoreTaskPresent(MoreTaskView moreTaskView) {
        this.moreTaskView = moreTaskView;
        this.moreTaskModel = new MoreTaskModel();
    }

    @Override
    public void newDatas(MoreTaskBean moreTaskBean) {
        moreTaskView.newDatas(moreTaskBean);
        moreTaskView.hideProgress();
    }

    @Override
    public void onSuccess(BaseBean taskBean) {
        moreTaskView.onSuccess(taskBean);
        moreTaskView.hideProgress();
    }

    @Override
    public void onTaskUpdated(BaseBean taskBean) {
        moreTaskView.onTaskUpdated(taskBean);
        moreTaskView.hideProgress();
    }

    @Override
    public void showLoadFailMsg(Throwable throwable) {
        moreTaskView.showLoadFailMsg(throwable);
        moreTaskView.hideProgress();
    }

    public void index(String userId) {
        moreTaskView.showProgress();
        moreTaskModel.getMoreTask(userId, this);
    }

    public void getMoreTaskDetail(String userId) {
        moreTaskView.showProgress();
        moreTaskModel.getMoreTaskDetail(userId, this);
    }

    /**
     * The progress indicator is not counted: if another request is still pending, the first reply
     * to arrive hides it for both.
     */
    public void getUpdateTask(String userId) {
        moreTaskView.showProgress();
        moreTaskModel.getUpdateTask(userId, this);
    }
}
