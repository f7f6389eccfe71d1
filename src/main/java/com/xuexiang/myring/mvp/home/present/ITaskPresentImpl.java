package com.xuexiang.myring.mvp.home.present;

import com.xuexiang.myring.bean.GoldBean;
import com.xuexiang.myring.bean.TaskBean;

/**
 * TaskPresentImpl implements this. onSuccess and onTaskGathered both carry a GoldBean.
 */
public interface ITaskPresentImpl {// p层中间转发

    public void newDatas(TaskBean taskBean);

    public void onSuccess(GoldBean goldBean);

    public void onTaskGathered(GoldBean goldBean);

    public void showLoadFailMsg(Throwable throwable);
}
