/*
 * One ring entry as delivered by the server, read through getters. Only the like state, progress
 * and select can be changed after parsing, so the UI can update a row in place. The player's play
 * list holds references to these same objects, so a setter call is seen there too.
 */
package com.music.player.lib.bean;

/**
 * 铃声条目（列表展示、播放列表共用）
 * 服务端字段由Gson解析，progress、select只在客户端使用
 */
public class RingInfoListBean {

    private int ringId;
    private String title;
    private String audioUrl;
    private String avatar;
    private String tag;
    private String nickname;
    private int playCnt;
    private int isLike;
    private int likeCnt;
    //播放进度（0-100），客户端使用
    private int progress;
    //编辑模式下是否选中，客户端使用
    private boolean select;

    /**
     * Every field keeps its Java default (0, null or false) until the parser fills it.
     */
    public RingInfoListBean() {
    }

    public int getRingId() {
        return ringId;
    }

    public String getTitle() {
        return title;
    }

    public String getAudioUrl() {
        return audioUrl;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getTag() {
        return tag;
    }

    public String getNickname() {
        return nickname;
    }

    public int getPlayCnt() {
        return playCnt;
    }

    public int getIsLike() {
        return isLike;
    }

    public void setIsLike(int isLike) {
        this.isLike = isLike;
    }

    public int getLikeCnt() {
        return likeCnt;
    }

    public void setLikeCnt(int likeCnt) {
        this.likeCnt = likeCnt;
    }

    public int getProgress() {
        return progress;
    }

    public void setProgress(int progress) {
        this.progress = progress;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }
}
