/*
 * A singleton that turns millisecond positions into clock text for the player views.
 */
package com.music.player.lib.util;

import java.util.Locale;

/**
 * 播放器工具类
 */
public class MusicUtils {

    private static volatile MusicUtils mInstance = null;

    public static MusicUtils getInstance() {
        if (mInstance == null) {
            synchronized (MusicUtils.class) {
                if (mInstance == null) {
                    mInstance = new MusicUtils();
                }
            }
        }
        return mInstance;
    }

    private MusicUtils() {
    }

    /**
     * 毫秒转成播放时间，不足一小时为 mm:ss，否则为 h:mm:ss
     *
     * @param timeMs 毫秒
     */
    public String stringForAudioTime(long timeMs) {
        // Zero or negative input shows 00:00. For example, 3725000 ms gives 1:02:05 and 125000 ms
        // gives 02:05. Locale.US keeps the digits ASCII on any device.
        long totalSeconds = timeMs <= 0 ? 0 : timeMs / 1000;
        long seconds = totalSeconds % 60;
        long minutes = (totalSeconds / 60) % 60;
        long hours = totalSeconds / 3600;
        if (hours > 0) {
            return String.format(Locale.US, "%d:%02d:%02d", hours, minutes, seconds);
        }
        return String.format(Locale.US, "%02d:%02d", minutes, seconds);
    }
}
