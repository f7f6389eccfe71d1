/*
 * Asks AlipayAccountModel for a user's Alipay binding and passes the result to a
 * BaseView<BaseBean>. getBindAli shows progress and registers this presenter as the listener.
 * onSuccess hands the bean to newDatas, onFailure hands the error to showLoadFailMsg, and both
 * then hide progress.
 */
package com.xuexiang.myring.mvp.home.present;

import android.content.Context;

import com.xuexiang.myring.bean.BaseBean;
import com.xuexiang.myring.core.BaseView;
import com.xuexiang.myring.core.OnLoadDataListListener;
import com.xuexiang.myring.mvp.home.model.AlipayAccountModel;

public class IAlipayAccountPresentImpl implements OnLoadDataListListener<BaseBean> {// p层中间转发
    BaseView<BaseBean> alipayAccountView;
    AlipayAccountModel alipayAccountModel;
    Context context;

    public IAlipayAccountPresentImpl(BaseView<BaseBean> alipayAccountView, Context context) {
        this.alipayAccountView = alipayAccountView;
        alipayAccountModel = new AlipayAccountModel();
        this.context = context;
    }

    /**
     * Progress is shown before the request, so a listener call that comes back immediately still
     * follows it.
     */
    public void getBindAli(String userId) {
        alipayAccountView.showProgress();
        alipayAccountModel.getBindAli(userId, this);
    }

    @Override
    public void onSuccess(BaseBean baseBean) {
        alipayAccountView.newDatas(baseBean);
        alipayAccountView.hideProgress();
    }

    @Override
    public void onFailure(Throwable throwable) {
        alipayAccountView.showLoadFailMsg(throwable);
        alipayAccountView.hideProgress();
    }


}
