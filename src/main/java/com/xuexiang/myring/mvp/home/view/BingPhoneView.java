/*
 * Callback contract: an implementer receives BaseBean results, load errors and progress show/hide
 * calls.
 */
package com.xuexiang.myring.mvp.home.view;

import com.xuexiang.myring.bean.BaseBean;

public interface BingPhoneView {




    void onSuccess(BaseBean bean);
    void showLoadFailMsg(Throwable e);
    void hideProgress();
    void showProgress();
    void newDatas(BaseBean data);

}
