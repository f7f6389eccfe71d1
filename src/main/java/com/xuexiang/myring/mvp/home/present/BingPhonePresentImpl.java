/*
 * Starts requests on a BingPhoneModel and relays the model's replies to BingPhoneView. index and
 * getCode show progress, then hand this presenter to the model as its callback. The model answers
 * through newDatas, onSuccess or showLoadFailMsg, and each of these forwards the payload to the
 * same-named view method and then hides progress.
 */
package com.xuexiang.myring.mvp.home.present;

import android.content.Context;

import com.xuexiang.myring.bean.BaseBean;
import com.xuexiang.myring.mvp.home.model.BingPhoneModel;
import com.xuexiang.myring.mvp.home.view.BingPhoneView;

public class BingPhonePresentImpl implements IBingPhonePresentImpl {//p层中间转发
    BingPhoneView bingPhoneView;
    BingPhoneModel bingPhoneModel;
    Context context;

    public BingPhonePresentImpl(BingPhoneView bingPhoneView, Context context) {
        this.bingPhoneView = bingPhoneView;
        this.bingPhoneModel = new BingPhoneModel();
        this.context = context;
    }

    @Override
    public void newDatas(BaseBean bean) {
        bingPhoneView.newDatas(bean);
        bingPhoneView.hideProgress();
    }

    @Override
    public void onSuccess(BaseBean baseBean) {
        bingPhoneView.onSuccess(baseBean);
        bingPhoneView.hideProgress();
    }

    @Override
    public void showLoadFailMsg(Throwable throwable) {
        bingPhoneView.showLoadFailMsg(throwable);
        bingPhoneView.hideProgress();
    }

    /**
     * Progress is shown before the model call, so a callback that fires right away still hides it
     * afterwards.
     */
    public void index(String userId) {
        bingPhoneView.showProgress();
        bingPhoneModel.getData(userId, this);
    }

    public void getCode(String phone) {
        bingPhoneView.showProgress();
        bingPhoneModel.getCode(phone, this);
    }
}
