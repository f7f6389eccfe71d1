/*
 * Fetches a red packet result from RedPacketModel for a token and shows it on a
 * BaseView<GoldBean>. getRedPacket shows progress and registers this presenter as the listener.
 * onSuccess or onFailure then hides progress before passing on the GoldBean or the error.
 */
package com.xuexiang.myring.mvp.home.present;

import com.xuexiang.myring.bean.GoldBean;
import com.xuexiang.myring.core.BaseView;
import com.xuexiang.myring.core.OnLoadDataListListener;
import com.xuexiang.myring.mvp.home.model.RedPacketModel;

public class RedPacketPresent implements OnLoadDataListListener<GoldBean> {// p层中间转发
    BaseView<GoldBean> redPacketView;
    RedPacketModel redPacketModel;

    public RedPacketPresent(BaseView<GoldBean> redPacketView) {
        this.redPacketView = redPacketView;
        this.redPacketModel = new RedPacketModel();
    }

    @Override
    public void onSuccess(GoldBean goldBean) {
        redPacketView.hideProgress();
        redPacketView.newDatas(goldBean);
    }

    @Override
    public void onFailure(Throwable throwable) {
        redPacketView.hideProgress();
        redPacketView.showLoadFailMsg(throwable);
    }

    public void getRedPacket(String tokenId) {
        redPacketView.showProgress();
        redPacketModel.getRedPacket(tokenId, this);
    }
}
