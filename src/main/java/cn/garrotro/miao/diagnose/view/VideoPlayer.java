/*
 * Subclass of the shared video player that adds no behaviour, exposing constructors for code and
 * for XML inflation.
 */
package cn.garrotro.miao.diagnose.view;

import android.content.Context;
import android.util.AttributeSet;

import cn.garrotro.miao.player.aliplayer.VideoPlayerStandard;

public class VideoPlayer extends VideoPlayerStandard {
    public VideoPlayer(Context context) {
        super(context);
    }

    public VideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
