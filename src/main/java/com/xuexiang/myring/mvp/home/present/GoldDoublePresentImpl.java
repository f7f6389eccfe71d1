package com.xuexiang.myring.mvp.home.present;

import com.xuexiang.myring.bean.GoldBean;
import com.xuexiang.myring.core.BaseView;
import com.xuexiang.myring.core.OnLoadDataListListener;
import com.xuexiang.myring.mvp.home.model.GoldDoubleModel;

/**
 * One listener serves both requests, so newDatas receives gold double and sign-in double results
 * the same way.
 */
public class GoldDoublePresentImpl implements OnLoadDataListListener<GoldBean> {// p层中间转发
    BaseView<GoldBean> splashView;
    GoldDoubleModel goldDoubleModel;

    public GoldDoublePresentImpl(BaseView<GoldBean> splashView) {
        this.splashView = splashView;
        this.goldDoubleModel = new GoldDoubleModel();
    }

    @Override
    public void onSuccess(GoldBean goldBean) {
        // Unlike most presenters in this package, progress is hidden before the view gets the
        // data.
        splashView.hideProgress();
        splashView.newDatas(goldBean);


    }

    @Override
    public void onFailure(Throwable throwable) {
        splashView.hideProgress();
        splashView.showLoadFailMsg(throwable);
    }

    public void getGoldDouble(String tokenId) {
        splashView.showProgress();
        goldDoubleModel.getGoldDouble(tokenId, this);
    }

    /**
     * Shares the callbacks with getGoldDouble.
     */
    public void getSigninDouble(String tokenId) {
        splashView.showProgress();
        goldDoubleModel.getSigninDouble(tokenId, this);
    }
}
