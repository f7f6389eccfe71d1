/*
 * Runs the two withdrawal requests through HttpData for one IWithDrawPresentImpl presenter.
 * getWithdraw loads a WithdrawBean and reports it through newDatas, and getUserWithDraw confirms a
 * withdrawal and reports its GoldBean reply through onSuccess. Errors from either request go to
 * showLoadFailMsg, so that callback alone does not show which request failed.
 */
package com.xuexiang.myring.mvp.home.model;

import com.xuexiang.myring.bean.GoldBean;
import com.xuexiang.myring.bean.WithdrawBean;
import com.xuexiang.myring.mvp.home.present.IWithDrawPresentImpl;
import com.xuexiang.myring.net.HttpData;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

public class WithDrawModel {
    public void getWithdraw(String key, IWithDrawPresentImpl listener) {//提现金额

        HttpData.getInstance().getWithdraw(key, new Observer<WithdrawBean>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(WithdrawBean withdrawBean) {
                // The loaded data goes to newDatas, which keeps onSuccess for the confirm reply.
                listener.newDatas(withdrawBean);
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

    public void getUserWithDraw(String key, IWithDrawPresentImpl listener) {//确认提现

        HttpData.getInstance().getUserWithDraw(key, new Observer<GoldBean>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(GoldBean goldBean) {
                // Only the confirm request reaches onSuccess, so the presenter can treat a call
                // here as a finished withdrawal reply.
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
}
