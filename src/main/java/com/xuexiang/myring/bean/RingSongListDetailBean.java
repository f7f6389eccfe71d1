/*
 * One page of song lists, reusing HomeBean.PopularListBean, with an int next-page flag.
 */
package com.xuexiang.myring.bean;

import java.util.List;

/**
 * 歌单分类下的歌单
 */
public class RingSongListDetailBean {

    //是否有下一页 1:有 0:没有
    private int isNextPage;
    private List<HomeBean.PopularListBean> ringSongList;

    public int getIsNextPage() {
        return isNextPage;
    }

    public List<HomeBean.PopularListBean> getRingSongList() {
        return ringSongList;
    }
}
