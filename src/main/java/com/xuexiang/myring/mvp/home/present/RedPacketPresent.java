package com.xuexiang.myring.mvp.home.present;

import com.xuexiang.myring.bean.GoldBean;
import com.xuexiang.myring.core.BaseView;
import com.xuexiang.myring.core.OnLoadDataListListener;
import com.xuexiang.myring.mvp.home.model.RedPacketModel;

/**
 * Presenter for RedPacketModel. Its single request reports a GoldBean through newDatas.
 */
public class RedPacketPresent implements OnLoadDataListListener<GoldBean> {// p层中间转发
    BaseView<GoldBean> splashView;
    RedPacketModel redPacketModel;

    public RedPacketPresent(BaseView<GoldBean> splashView) {
        this.splashView = splashView;
        this.redPacketModel = new RedPacketModel();
    }

    @Override
    public void onSuccess(GoldBean goldDoubleBean) {
        // Progress is hidden before the view sees either the result or the error.
        splashView.hideProgress();
        splashView.newDatas(goldDoubleBean);
    }

    @Override
    public void onFailure(Throwable throwable) {
        splashView.hideProgress();
        splashView.showLoadFailMsg(throwable);
    }

    public void getRedPacket(String tokenId) {
        splashView.showProgress();
        redPacketModel.getRedPacket(tokenId, this);
    }
}
