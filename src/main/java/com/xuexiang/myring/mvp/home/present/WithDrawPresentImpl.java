/*
 * Calls WithDrawModel's getWithdraw and getUserWithDraw with a token and relays the replies to
 * WithDrawView. Both entry points show progress and hand this presenter to the model. The model
 * answers with newDatas carrying a WithdrawBean, onSuccess carrying a GoldBean, or
 * showLoadFailMsg. Each reply is forwarded to the view before progress is hidden.
 */
package com.xuexiang.myring.mvp.home.present;

import android.content.Context;

import com.xuexiang.myring.bean.GoldBean;
import com.xuexiang.myring.bean.WithdrawBean;
import com.xuexiang.myring.mvp.home.model.WithDrawModel;
import com.xuexiang.myring.mvp.home.view.WithDrawView;

public class WithDrawPresentImpl  implements IWithDrawPresentImpl{// p层中间转发
        WithDrawView withDrawView;
        Context context;
        WithDrawModel withDrawModel;

    public WithDrawPresentImpl(WithDrawView withDrawView, Context context) {
        this.withDrawView = withDrawView;
        this.context = context;
        this.withDrawModel = new WithDrawModel();
    }

    public void index(String tokenId) {
        withDrawView.showProgress();
        withDrawModel.getWithdraw(tokenId, this);
    }

    /**
     * Both requests take the same token and share this callback, so the model, not this class,
     * decides which reply belongs to which call.
     */
    public void getUserWithDraw(String tokenId) {
        withDrawView.showProgress();
        withDrawModel.getUserWithDraw(tokenId,this);
    }

    @Override
    public void newDatas(WithdrawBean withdrawBean) {
        withDrawView.newDatas(withdrawBean);
        withDrawView.hideProgress();
    }

    @Override
    public void onSuccess(GoldBean goldBean) {
        withDrawView.onSuccess(goldBean);
        withDrawView.hideProgress();
    }

    @Override
    public void showLoadFailMsg(Throwable throwable) {
        withDrawView.showLoadFailMsg(throwable);
        withDrawView.hideProgress();
    }


}
