/*
 * Callback contract for a view receiving GoldBean results, WithdrawBean data, load errors and
 * progress show/hide calls.
 */
package com.xuexiang.myring.mvp.home.view;

import com.xuexiang.myring.bean.GoldBean;
import com.xuexiang.myring.bean.WithdrawBean;

public interface WithDrawView {




    void onSuccess(GoldBean bean);
    void showLoadFailMsg(Throwable e);
    void hideProgress();
    void showProgress();
    void newDatas(WithdrawBean data);

}
