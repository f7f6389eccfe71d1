package com.xuexiang.myring.mvp.home.present;

import com.xuexiang.myring.bean.GoldBean;
import com.xuexiang.myring.bean.TaskBean;

/**
 * TaskPresentImpl implements this. onSuccess and onTaskGathered both carry a GoldBean.
 */
public interface ITaskPresentImpl {// p层中间转发

    public void newDatas(TaskBean splashBean);

    public void onSuccess(GoldBean taskBean);

    public void onTaskGathered(GoldBean taskBean);

    public void showLoadFailMsg(Throwable throwable);
}
