/*
 * Builds a "tada" shake: the view rotates between -9 and +9 degrees over the first 22.5% of the
 * run and then stays still. With 4500 ms, each swing takes 112.5 ms, the shake lasts about 1012
 * ms, and it is idle for the remaining 3488 ms. The animator is returned without being started.
 */
package cn.garrotro.miao.task.utils;

import android.animation.Keyframe;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.view.View;

public class AnimationUtil {



    public static ObjectAnimator tada2(View view) {
        return ObjectAnimator.ofPropertyValuesHolder(view,
                PropertyValuesHolder.ofKeyframe(View.ROTATION,
                        Keyframe.ofFloat(0.0f, 0),
                        Keyframe.ofFloat(.025f, -9),
                        Keyframe.ofFloat(.05f, 9),
                        Keyframe.ofFloat(.075f, -9),
                        Keyframe.ofFloat(.1f, 9),
                        Keyframe.ofFloat(.125f, -9),
                        Keyframe.ofFloat(.15f, 9),
                        Keyframe.ofFloat(.175f, -9),
                        Keyframe.ofFloat(.2f, 9),
                        Keyframe.ofFloat(.225f, 0)
                ))
                .setDuration(4500);
    }
}
