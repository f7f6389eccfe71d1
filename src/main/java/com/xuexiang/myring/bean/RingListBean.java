/*
 * One page of rings; isNextPage tells whether to ask for another.
 */
package com.xuexiang.myring.bean;

import com.music.player.lib.bean.RingInfoListBean;

import java.util.List;

/**
 * 铃声列表（分类列表、搜索结果）
 */
public class RingListBean {

    //是否有下一页 1:有 0:没有
    private int isNextPage;
    private List<RingInfoListBean> ringInfoList;

    /**
     * An int flag, so compare it against 1 to decide whether to load more.
     */
    public int getIsNextPage() {
        return isNextPage;
    }

    public List<RingInfoListBean> getRingInfoList() {
        return ringInfoList;
    }
}
