/*
 * Fetches the withdrawal record for a key through HttpData and passes the WithDrawRecordBean to
 * the listener's onSuccess, or the error to onFailure.
 */
package com.xuexiang.myring.mvp.home.model;

import com.xuexiang.myring.bean.WithDrawRecordBean;
import com.xuexiang.myring.core.OnLoadDataListListener;
import com.xuexiang.myring.net.HttpData;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

public class WithDrawRecordModel {
    /**
     * The listener is used as given, with no null check, so it must be non-null before the reply
     * arrives.
     */
    public void getWithDrawRecord(String key, OnLoadDataListListener listener) {

        HttpData.getInstance().getWithDrawRecord(key, new Observer<WithDrawRecordBean>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(WithDrawRecordBean withDrawRecordBean) {
                listener.onSuccess(withDrawRecordBean);
            }

            @Override
            public void onError(Throwable e) {
                listener.onFailure(e);
            }

            @Override
            public void onComplete() {

            }
        });
    }
}
