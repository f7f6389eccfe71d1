/*
 * Requests gold results from GoldDoubleModel and reports them to one BaseView<GoldBean>.
 * getGoldDouble and getSigninDouble both show progress and register this presenter as the
 * listener. Both replies therefore arrive through the same onSuccess, and the view cannot tell
 * them apart by callback.
 */
package com.xuexiang.myring.mvp.home.present;

import com.xuexiang.myring.bean.GoldBean;
import com.xuexiang.myring.core.BaseView;
import com.xuexiang.myring.core.OnLoadDataListListener;
import com.xuexiang.myring.mvp.home.model.GoldDoubleModel;

public class GoldDoublePresentImpl implements OnLoadDataListListener<GoldBean> {// p层中间转发
    BaseView<GoldBean> goldDoubleView;
    GoldDoubleModel goldDoubleModel;

    public GoldDoublePresentImpl(BaseView<GoldBean> goldDoubleView) {
        this.goldDoubleView = goldDoubleView;
        this.goldDoubleModel = new GoldDoubleModel();
    }

    /**
     * Unlike the presenters that forward first, this one hides progress before the view receives
     * the data or the error.
     */
    @Override
    public void onSuccess(GoldBean goldBean) {
        goldDoubleView.hideProgress();
        goldDoubleView.newDatas(goldBean);


    }

    @Override
    public void onFailure(Throwable throwable) {
        goldDoubleView.hideProgress();
        goldDoubleView.showLoadFailMsg(throwable);
    }

    public void getGoldDouble(String tokenId) {
        goldDoubleView.showProgress();
        goldDoubleModel.getGoldDouble(tokenId, this);
    }

    public void getSigninDouble(String tokenId) {
        goldDoubleView.showProgress();
        goldDoubleModel.getSigninDouble(tokenId, this);
    }
}
