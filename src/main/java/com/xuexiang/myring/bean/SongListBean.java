/*
 * Song list categories, each with an id and a title.
 */
package com.xuexiang.myring.bean;

import java.util.List;

/**
 * 歌单分类
 */
public class SongListBean {

    private List<SongListListBean> songListList;

    public List<SongListListBean> getSongListList() {
        return songListList;
    }

    public static class SongListListBean {

        /**
         * The id to pass when asking for the song lists of that category.
         */
        private int ringSongId;
        private String title;

        public int getRingSongId() {
            return ringSongId;
        }

        public String getTitle() {
            return title;
        }
    }
}
