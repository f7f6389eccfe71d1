/*
 * Sends the key to HttpData's getBindAli request and relays the outcome to an
 * OnLoadDataListListener: each BaseBean reply goes to onSuccess and an error goes to onFailure.
 */
package com.xuexiang.myring.mvp.home.model;

import com.xuexiang.myring.bean.BaseBean;
import com.xuexiang.myring.core.OnLoadDataListListener;
import com.xuexiang.myring.net.HttpData;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

public class AlipayAccountModel {

    /**
     * The listener is called without a null check, so it must not be null when a reply or an error
     * arrives.
     */
    public void getBindAli(String key, OnLoadDataListListener listener) {

        HttpData.getInstance().getBindAli(key, new Observer<BaseBean>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(BaseBean baseBean) {
                listener.onSuccess(baseBean);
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
