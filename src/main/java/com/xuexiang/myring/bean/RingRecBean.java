/*
 * Recommended rings with a heading image and title, using the player library's ring type.
 */
package com.xuexiang.myring.bean;

import com.music.player.lib.bean.RingInfoListBean;

import java.util.List;

/**
 * 推荐铃声
 */
public class RingRecBean {

    private String img;
    private String title;
    private List<RingInfoListBean> ringInfoList;

    public String getImg() {
        return img;
    }

    public String getTitle() {
        return title;
    }

    public List<RingInfoListBean> getRingInfoList() {
        return ringInfoList;
    }
}
