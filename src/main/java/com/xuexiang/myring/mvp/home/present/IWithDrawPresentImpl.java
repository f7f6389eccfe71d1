/*
 * Callbacks that WithDrawPresentImpl implements and hands to WithDrawModel: withdraw data, a
 * GoldBean result, or a failure.
 */
package com.xuexiang.myring.mvp.home.present;

import com.xuexiang.myring.bean.GoldBean;
import com.xuexiang.myring.bean.WithdrawBean;

public interface IWithDrawPresentImpl {// p层中间转发
    public void newDatas(WithdrawBean withdrawBean);

    public void onSuccess(GoldBean goldBean);

    public void showLoadFailMsg(Throwable throwable);
}
