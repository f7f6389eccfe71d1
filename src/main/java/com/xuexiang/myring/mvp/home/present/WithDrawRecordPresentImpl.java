package com.xuexiang.myring.mvp.home.present;

import android.content.Context;

import com.xuexiang.myring.bean.WithDrawRecordBean;
import com.xuexiang.myring.core.BaseView;
import com.xuexiang.myring.core.OnLoadDataListListener;
import com.xuexiang.myring.mvp.home.model.WithDrawRecordModel;

/**
 * Presenter for WithDrawRecordModel with a single request. Results reach the BaseView through
 * newDatas and errors through showLoadFailMsg.
 */
public class WithDrawRecordPresentImpl implements OnLoadDataListListener<WithDrawRecordBean> {// p层中间转发
    BaseView<WithDrawRecordBean> splashView;
    Context context;
    WithDrawRecordModel homeModel;

    public WithDrawRecordPresentImpl(BaseView<WithDrawRecordBean> splashView, Context context) {
        this.splashView = splashView;
        this.context = context;
        this.homeModel = new WithDrawRecordModel();
    }


    /**
     * Progress stays shown until the model calls onSuccess or onFailure.
     */
    public void getWithDrawRecord(String userId) {
        splashView.showProgress();
        homeModel.getWithDrawRecord(userId, this);
    }

    @Override
    public void onSuccess(WithDrawRecordBean withdrawRecord) {
        splashView.newDatas(withdrawRecord);
        splashView.hideProgress();
    }

    @Override
    public void onFailure(Throwable throwable) {
        splashView.showLoadFailMsg(throwable);
        splashView.hideProgress();
    }


}
