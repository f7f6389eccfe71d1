/*
 * Callback contract for a view receiving BaseBean results, task-update results, MoreTaskBean data,
 * load errors and progress toggles.
 */
package com.xuexiang.myring.mvp.home.view;

import com.xuexiang.myring.bean.BaseBean;
import com.xuexiang.myring.bean.MoreTaskBean;

public interface MoreTaskView {




    void onSuccess(BaseBean bean);
    void onTaskUpdated(BaseBean bean);
    void showLoadFailMsg(Throwable e);
    void hideProgress();
    void showProgress();
    void newDatas(MoreTaskBean data);

}
