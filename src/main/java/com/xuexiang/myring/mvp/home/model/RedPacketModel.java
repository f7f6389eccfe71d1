/*
 * Requests a red packet for a key through HttpData and passes the GoldBean reply to onSuccess, or
 * the error to onFailure.
 */
package com.xuexiang.myring.mvp.home.model;

import com.xuexiang.myring.bean.GoldBean;
import com.xuexiang.myring.core.OnLoadDataListListener;
import com.xuexiang.myring.net.HttpData;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

public class RedPacketModel {
    /**
     * The listener is typed with GoldBean, which matches the Observer's element type.
     */
    public void getRedPacket(String key, OnLoadDataListListener<GoldBean> listener) {

        HttpData.getInstance().getRedPacket(key, new Observer<GoldBean>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(GoldBean goldBean) {
                listener.onSuccess(goldBean);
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
