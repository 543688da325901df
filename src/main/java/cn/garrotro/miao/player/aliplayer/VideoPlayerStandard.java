/*
 * A VideoPlayer subclass with only the two constructors, adding no behaviour of its own.
 */
package cn.garrotro.miao.player.aliplayer;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The standard look of the video player.
 */
public class VideoPlayerStandard extends VideoPlayer {

    public VideoPlayerStandard(Context context) {
        super(context);
    }

    public VideoPlayerStandard(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
