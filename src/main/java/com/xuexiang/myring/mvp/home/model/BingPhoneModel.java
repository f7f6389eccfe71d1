/*
 * Runs two phone-binding requests through HttpData for one IBingPhonePresentImpl presenter.
 * getCode sends a phone number and reports its BaseBean reply through onSuccess, while getData
 * sends a key and reports through newDatas. Because both replies are BaseBean, the callback name
 * is how the presenter tells them apart. Errors from either request go to showLoadFailMsg.
 */
package com.xuexiang.myring.mvp.home.model;

import com.xuexiang.myring.bean.BaseBean;
import com.xuexiang.myring.mvp.home.present.IBingPhonePresentImpl;
import com.xuexiang.myring.net.HttpData;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

public class BingPhoneModel {

    public void getCode(String phone, IBingPhonePresentImpl listener) {//获取验证码
        HttpData.getInstance().getCode(phone, new Observer<BaseBean>() {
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

    public void getData(String key, IBingPhonePresentImpl listener) {//提交验证码

        HttpData.getInstance().getBingPhone(key, new Observer<BaseBean>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(BaseBean baseBean) {
                // The submit reply uses newDatas rather than onSuccess, so it is not taken for a
                // code-request reply.
                listener.newDatas(baseBean);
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
