/*
 * One song list's image, title and rings.
 */
package com.xuexiang.myring.bean;

import java.util.List;

/**
 * 歌单详情
 */
public class SonglistDetailBean {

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

    /**
     * Adds no members; since the player library type isn't imported, ringInfoList above uses this
     * nested subclass, whose items can still be used as the library type.
     */
    public static class RingInfoListBean extends com.music.player.lib.bean.RingInfoListBean {
    }
}
