/*
 * Home screen payload: banners, popular song lists, ring categories, two share links and a reward
 * flag. The three list element types are nested here. The nested PopularListBean is reused by the
 * top-level PopularListBean and RingSongListDetailBean, so changing its fields changes those
 * responses too.
 */
package com.xuexiang.myring.bean;

import java.util.List;

/**
 * 首页数据：轮播图、热门主题、铃声分类
 */
public class HomeBean {

    private List<BannerListBean> bannerList;
    /**
     * Element type is HomeBean.PopularListBean, not the top-level bean of the same name.
     */
    private List<PopularListBean> popularList;
    private List<RingClassifyListBean> ringClassifyList;
    /**
     * audioShareUrl and wallpaperShareUrl are separate links, one per content kind.
     */
    private String audioShareUrl;
    private String wallpaperShareUrl;
    //是否有福袋奖励 1:有
    private int isGoodyBagReward;

    public List<BannerListBean> getBannerList() {
        return bannerList;
    }

    public List<PopularListBean> getPopularList() {
        return popularList;
    }

    public List<RingClassifyListBean> getRingClassifyList() {
        return ringClassifyList;
    }

    public String getAudioShareUrl() {
        return audioShareUrl;
    }

    public String getWallpaperShareUrl() {
        return wallpaperShareUrl;
    }

    /**
     * An int flag; compare it against 1 rather than treating it as a boolean.
     */
    public int getIsGoodyBagReward() {
        return isGoodyBagReward;
    }

    /**
     * A banner entry; type decides whether link is opened as a link or as a song list.
     */
    public static class BannerListBean {

        private String img;
        //1:打开链接 2:打开歌单
        private int type;
        private String link;

        public String getImg() {
            return img;
        }

        public int getType() {
            return type;
        }

        public String getLink() {
            return link;
        }
    }

    /**
     * Song list card: songId identifies the list, and playCnt is a plain int count.
     */
    public static class PopularListBean {

        private int songId;
        private String img;
        private String title;
        private int playCnt;

        public int getSongId() {
            return songId;
        }

        public String getImg() {
            return img;
        }

        public String getTitle() {
            return title;
        }

        public int getPlayCnt() {
            return playCnt;
        }
    }

    /**
     * Ring category; claId is the id to request its rings with.
     */
    public static class RingClassifyListBean {

        private int claId;
        private String title;

        public int getClaId() {
            return claId;
        }

        public String getTitle() {
            return title;
        }
    }
}
