/*
 * Wraps a list of HomeBean.PopularListBean for the more popular page.
 */
package com.xuexiang.myring.bean;

import java.util.List;

/**
 * 更多热门主题
 */
public class PopularListBean {

    private List<HomeBean.PopularListBean> popularList;

    public List<HomeBean.PopularListBean> getPopularList() {
        return popularList;
    }
}
