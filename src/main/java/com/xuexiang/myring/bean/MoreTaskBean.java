/*
 * Wraps the more-task list, using the same element type as TaskBean's moreTaskList.
 */
package com.xuexiang.myring.bean;

import java.util.List;

/**
 * 更多任务列表
 */
public class MoreTaskBean {

    private List<TaskBean.MoreTaskListBean> moreTaskList;

    public List<TaskBean.MoreTaskListBean> getMoreTaskList() {
        return moreTaskList;
    }
}
