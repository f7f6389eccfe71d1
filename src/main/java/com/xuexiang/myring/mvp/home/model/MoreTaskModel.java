package com.xuexiang.myring.mvp.home.model;

import com.xuexiang.myring.bean.BaseBean;
import com.xuexiang.myring.bean.MoreTaskBean;
import com.xuexiang.myring.mvp.home.present.IMoreTaskpRresentImpl;
import com.xuexiang.myring.net.HttpData;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

/**
 * Each request has its own success callback on the presenter: the list through newDatas, the
 * detail through onSuccess, the update through onTaskUpdated. All errors share showLoadFailMsg.
 */
public class MoreTaskModel {



    public void getMoreTask(String key, IMoreTaskpRresentImpl listener) {



        HttpData.getInstance().getMoreTask(key, new Observer<MoreTaskBean>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(MoreTaskBean moreTaskBean) {
                listener.newDatas(moreTaskBean);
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
     * The detail reply arrives through onSuccess, not newDatas, so the presenter can tell it from
     * the task list.
     */
    public void getMoreTaskDetail(String key, IMoreTaskpRresentImpl listener) {

        HttpData.getInstance().getMoreTaskDetail(key, new Observer<BaseBean>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(BaseBean baseBean) {
                listener.onSuccess(baseBean);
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
     * The update reply arrives through onTaskUpdated. Routing it to onSuccess would mix it with
     * detail replies, since both are BaseBean.
     */
    public void getUpdateTask(String key, IMoreTaskpRresentImpl listener) {

        HttpData.getInstance().getUpdateTask(key, new Observer<BaseBean>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(BaseBean baseBean) {
                listener.onTaskUpdated(baseBean);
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
