/*
 * Holds one process-wide MediaPlayerUtils behind a lazily created singleton, so every caller
 * drives the same player and the same listeners.
 */
package cn.garrotro.miao.appmain.tab.service.utils;

/**
 * 健康课堂共用一个播放器，切换页面时继续播放同一个音频
 */
public class MpListUtils {

    private static volatile MpListUtils instance;

    private final MediaPlayerUtils mediaPlayerUtils = new MediaPlayerUtils();

    /**
     * Double-checked locking; the volatile field makes the fully built instance visible to other
     * threads.
     */
    public static MpListUtils getInstance() {
        if (instance == null) {
            synchronized (MpListUtils.class) {
                if (instance == null) {
                    instance = new MpListUtils();
                }
            }
        }
        return instance;
    }

    public MediaPlayerUtils getMediaPlayerUtils() {
        return mediaPlayerUtils;
    }
}
