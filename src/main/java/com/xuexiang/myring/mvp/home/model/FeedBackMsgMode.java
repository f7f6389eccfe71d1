/*
 * Fetches feedback messages for a key through HttpData and hands each FeedBackMsgBean to the
 * listener's onSuccess, or the error to onFailure.
 */
package com.xuexiang.myring.mvp.home.model;

import com.xuexiang.myring.bean.FeedBackMsgBean;
import com.xuexiang.myring.core.OnLoadDataListListener;
import com.xuexiang.myring.net.HttpData;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

public class FeedBackMsgMode {
    public void getFeedBackMsg(String key, OnLoadDataListListener listener) {

        HttpData.getInstance().getFeedBackMsg(key, new Observer<FeedBackMsgBean>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(FeedBackMsgBean feedBackMsgBean) {
                listener.onSuccess(feedBackMsgBean);
            }

            @Override
            public void onError(Throwable e) {
                // RxJava ends the stream on error, so no onSuccess call follows onFailure.
                listener.onFailure(e);
            }

            @Override
            public void onComplete() {

            }
        });
    }
}
