/*
 * Connects TaskView to TaskMode for one user. index, getClock and getTaskGather each show progress
 * and pass this presenter as the model's callback. Replies come back as task data, one of two
 * GoldBean results, or a failure. Every callback forwards to the matching TaskView method first
 * and hides progress after, so a view method that shows progress again has it hidden straight
 * away.
 */
package com.xuexiang.myring.mvp.home.present;

import android.content.Context;

import com.xuexiang.myring.bean.GoldBean;
import com.xuexiang.myring.bean.TaskBean;
import com.xuexiang.myring.mvp.home.model.TaskMode;
import com.xuexiang.myring.mvp.home.view.TaskView;

/**
 * Presenter for TaskMode's three requests. The two GoldBean results arrive through onSuccess and
 * onTaskGathered so the view can handle them separately.
 */
public class TaskPresentImpl implements ITaskPresentImpl {//p层中间转发
    TaskView taskView;
    TaskMode taskMode;
    Context context;

    public TaskPresentImpl(TaskView taskView, Context context) {
        this.taskView = taskView;
        this.taskMode = new TaskMode();
        this.context = context;
    }

    @Override
    public void newDatas(TaskBean taskBean) {
        taskView.newDatas(taskBean);
        taskView.hideProgress();
    }

    @Override
    public void onSuccess(GoldBean goldBean) {
        taskView.onSuccess(goldBean);
        taskView.hideProgress();
    }

    @Override
    public void onTaskGathered(GoldBean goldBean) {
        taskView.onTaskGathered(goldBean);
        taskView.hideProgress();
    }

    @Override
    public void showLoadFailMsg(Throwable throwable) {
        taskView.showLoadFailMsg(throwable);
        taskView.hideProgress();
    }

    public void index(final String userId) {
        taskView.showProgress();
        taskMode.getHomeData(userId, this);
    }

    public void getClock(String userId) {
        taskView.showProgress();
        taskMode.getClock(userId, this);
    }

    /**
     * All three requests share one progress indicator and one callback object, so overlapping
     * calls end progress at the first reply.
     */
    public void getTaskGather(String userId) {
        taskView.showProgress();
        taskMode.getTaskGather(userId, this);
    }
}
