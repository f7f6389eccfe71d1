/*
 * Loads a user's withdraw records from WithDrawRecordModel into a BaseView<WithDrawRecordBean>.
 * getWithDrawRecord shows progress and registers this presenter as a typed listener, so onSuccess
 * receives a WithDrawRecordBean without a cast. The bean goes to newDatas, a failure goes to
 * showLoadFailMsg, and progress is hidden after either one.
 */
package com.xuexiang.myring.mvp.home.present;

import android.content.Context;

import com.xuexiang.myring.bean.WithDrawRecordBean;
import com.xuexiang.myring.core.BaseView;
import com.xuexiang.myring.core.OnLoadDataListListener;
import com.xuexiang.myring.mvp.home.model.WithDrawRecordModel;

public class WithDrawRecordPresentImpl implements OnLoadDataListListener<WithDrawRecordBean> {// p层中间转发
    BaseView<WithDrawRecordBean> withDrawRecordView;
    Context context;
    WithDrawRecordModel withDrawRecordModel;

    public WithDrawRecordPresentImpl(BaseView<WithDrawRecordBean> withDrawRecordView, Context context) {
        this.withDrawRecordView = withDrawRecordView;
        this.context = context;
        this.withDrawRecordModel = new WithDrawRecordModel();
    }


    /**
     * Each call shows progress again, but calls are not counted, so the first reply hides it even
     * if another call is still pending.
     */
    public void getWithDrawRecord(String userId) {
        withDrawRecordView.showProgress();
        withDrawRecordModel.getWithDrawRecord(userId, this);
    }

    @Override
    public void onSuccess(WithDrawRecordBean withdrawRecord) {
        withDrawRecordView.newDatas(withdrawRecord);
        withDrawRecordView.hideProgress();
    }

    @Override
    public void onFailure(Throwable throwable) {
        withDrawRecordView.showLoadFailMsg(throwable);
        withDrawRecordView.hideProgress();
    }


}
