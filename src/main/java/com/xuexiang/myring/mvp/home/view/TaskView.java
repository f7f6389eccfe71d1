/*
 * Callback contract for a view receiving GoldBean results for general and gathered tasks, TaskBean
 * data, load errors and progress toggles.
 */
package com.xuexiang.myring.mvp.home.view;

import com.xuexiang.myring.bean.GoldBean;
import com.xuexiang.myring.bean.TaskBean;

public interface TaskView {

    void onSuccess(GoldBean baseBean);
    void onTaskGathered(GoldBean baseBean);
    void showLoadFailMsg(Throwable e);
    void hideProgress();
    void showProgress();
    void newDatas(TaskBean data);

}
