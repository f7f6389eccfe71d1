package com.xuexiang.myring.mvp.home.present;

import com.xuexiang.myring.bean.BaseBean;
import com.xuexiang.myring.bean.MoreTaskBean;

/**
 * MoreTaskPresent implements this. onSuccess and onTaskUpdated reach separate view methods.
 */
public interface IMoreTaskpRresentImpl {// p层中间转发

    public void newDatas(MoreTaskBean moreTaskBean);

    public void onSuccess(BaseBean taskBean);

    public void onTaskUpdated(BaseBean taskBean);

    public void showLoadFailMsg(Throwable throwable);
}
