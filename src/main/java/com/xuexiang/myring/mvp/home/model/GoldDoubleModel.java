/*
 * Requests two kinds of doubled gold reward through HttpData, and both are answered with a
 * GoldBean. getGoldDouble and getSigninDouble call different requests but report the same way,
 * with onSuccess for the bean and onFailure for the error. A listener shared by both therefore
 * cannot tell from the callback which request answered.
 */
package com.xuexiang.myring.mvp.home.model;

import com.xuexiang.myring.bean.GoldBean;
import com.xuexiang.myring.core.OnLoadDataListListener;
import com.xuexiang.myring.net.HttpData;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

public class GoldDoubleModel {


    /**
     * Give this call its own listener, separate from getSigninDouble's, if the two replies must be
     * told apart.
     */
    public void getGoldDouble(String key, OnLoadDataListListener listener) {

        HttpData.getInstance().getGoldDouble(key, new Observer<GoldBean>() {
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

    /**
     * Same flow as getGoldDouble, but it goes through the sign-in doubling request.
     */
    public void getSigninDouble(String key, OnLoadDataListListener listener) {
        HttpData.getInstance().getSigninDouble(key, new Observer<GoldBean>() {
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
