package com.xuexiang.myring.mvp.home.present;

import android.content.Context;

import com.xuexiang.myring.bean.BaseBean;
import com.xuexiang.myring.mvp.home.model.BingPhoneModel;
import com.xuexiang.myring.mvp.home.view.BingPhoneView;

/**
 * Presenter between BingPhoneView and BingPhoneModel. Both requests pass this object to the model,
 * which reports back through the callbacks below.
 */
public class BingPhonePresentImpl implements IBingPhonePresentImpl {//p层中间转发
    BingPhoneView taskView;
    BingPhoneModel taskMode;
    Context context;

    public BingPhonePresentImpl(BingPhoneView taskView, Context context) {
        this.taskView = taskView;
        this.taskMode = new BingPhoneModel();
        this.context = context;
    }

    @Override
    public void newDatas(BaseBean homeBean) {
        taskView.newDatas(homeBean);
        taskView.hideProgress();
    }

    @Override
    public void onSuccess(BaseBean baseBean) {
        taskView.onSuccess(baseBean);
        taskView.hideProgress();
    }

    @Override
    public void showLoadFailMsg(Throwable throwable) {
        taskView.showLoadFailMsg(throwable);
        taskView.hideProgress();
    }

    /**
     * Progress shown here is hidden only when one of the three callbacks runs.
     */
    public void index(String userId) {
        taskView.showProgress();
        taskMode.getData(userId, this);
    }

    public void getCode(String phone) {
        taskView.showProgress();
        taskMode.getCode(phone, this);
    }
}
