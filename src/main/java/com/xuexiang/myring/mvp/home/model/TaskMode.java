package com.xuexiang.myring.mvp.home.model;

import com.xuexiang.myring.bean.GoldBean;
import com.xuexiang.myring.bean.TaskBean;
import com.xuexiang.myring.mvp.home.present.ITaskPresentImpl;
import com.xuexiang.myring.net.HttpData;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

/**
 * Three home requests share one presenter, and the callback name tells which one answered:
 * newDatas for home data, onSuccess for the clock-in, onTaskGathered for the gather reward.
 */
public class TaskMode {
   
    public void getHomeData(String key, ITaskPresentImpl listener) {//首页请求数据

        HttpData.getInstance().getTask(key, new Observer<TaskBean>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(TaskBean taskBean) {
                listener.newDatas(taskBean);
            }

            @Override
            public void onError(Throwable e) {
                listener.showLoadFailMsg(e);
            }

            @Override
            public void onComplete() {

            }
        });
    }
    /**
     * Clock-in and gather both return GoldBean, so only the callback name keeps their results
     * apart.
     */
    public void getClock(String key, ITaskPresentImpl listener) {//今日打卡

        HttpData.getInstance().getClock(key, new Observer<GoldBean>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(GoldBean goldBean) {
                listener.onSuccess(goldBean);
            }

            @Override
            public void onError(Throwable e) {
                listener.showLoadFailMsg(e);
            }

            @Override
            public void onComplete() {

            }
        });
    }

    /**
     * The gather reward goes to onTaskGathered. Using onSuccess here would make it look like a
     * clock-in result.
     */
    public void getTaskGather(String key, ITaskPresentImpl listener) {//完成任务集齐

        HttpData.getInstance().getTaskGather(key, new Observer<GoldBean>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(GoldBean goldBean) {
                listener.onTaskGathered(goldBean);
            }

            @Override
            public void onError(Throwable e) {
                listener.showLoadFailMsg(e);
            }

            @Override
            public void onComplete() {

            }
        });
    }


}
