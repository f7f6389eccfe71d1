package com.music.player.lib.listener;

import com.music.player.lib.bean.RingInfoListBean;

/**
 * 播放器事件监听，所有回调都在主线程
 */
public interface MusicPlayerEventListener {

    /**
     * 播放状态变化
     *
     * @param playerState 0：停止/空闲 3：播放中 4：暂停 5：出错
     * @param message     出错时的提示，其他状态为空
     */
    void onMusicPlayerState(int playerState, String message);

    /**
     * 缓冲进度
     *
     * @param percent 0-100
     */
    void onBufferingUpdate(int percent);

    /**
     * 准备完成
     *
     * @param duration 总时长，毫秒
     */
    void onPrepared(long duration);

    /**
     * 播放中定时回调
     *
     * @param totalDurtion   总时长，毫秒
     * @param currentDurtion 当前位置，毫秒
     * @param bufferDurtion  已缓冲到的位置，毫秒
     * @param bufferPercent  缓冲进度0-100
     */
    void onTaskRuntime(long totalDurtion, long currentDurtion, long bufferDurtion, int bufferPercent);

    /**
     * 播放器配置变化（本模块暂无可切换的配置，不会回调）
     */
    void onPlayerConfig(int playModel, int channel, boolean result);

    /**
     * MediaPlayer的信息回调
     */
    void onInfo(int what, int extra);

    /**
     * 开始播放某一首
     *
     * @param musicInfo 当前音乐
     * @param position  在播放列表中的位置
     */
    void onPlayMusiconInfo(RingInfoListBean musicInfo, int position);

    /**
     * 播放地址无效
     *
     * @param musicInfo 当前音乐
     * @param position  在播放列表中的位置
     */
    void onMusicPathInvalid(RingInfoListBean musicInfo, int position);
}
