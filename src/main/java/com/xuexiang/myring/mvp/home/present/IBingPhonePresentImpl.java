/*
 * Callback set that BingPhonePresentImpl gives BingPhoneModel: one method per kind of result, plus
 * failure.
 */
package com.xuexiang.myring.mvp.home.present;

import com.xuexiang.myring.bean.BaseBean;

public interface IBingPhonePresentImpl {// p层中间转发

    public void newDatas(BaseBean bean);

    public void onSuccess(BaseBean bean);

    public void showLoadFailMsg(Throwable throwable);
}
