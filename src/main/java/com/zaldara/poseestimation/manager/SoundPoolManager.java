/*
 * Singleton around a SoundPool that loads 33 clips in initMusic and plays them by sound ID in
 * StartMusic. Callers are expected to run initMusic before playing. release frees the pool and
 * sets it to null, and a later initMusic builds a new pool and loads the clips again.
 */
package com.zaldara.poseestimation.manager;

import android.content.Context;
import android.media.AudioManager;
import android.media.SoundPool;
import android.util.Log;

import com.zaldara.poseestimation.R;

public class SoundPoolManager {
    private static SoundPoolManager instance = null;
    //播放音乐用
    public SoundPool mSound;

    public static SoundPoolManager getInstance() {

        if (instance == null) {
            instance = new SoundPoolManager();
        }
        return instance;
    }

    private SoundPoolManager() {
        // At most two streams play at once, so a third overlapping play stops one of them. All
        // audio goes to the music stream.
        mSound = new SoundPool(2, AudioManager.STREAM_MUSIC, 0);
    }


    /**
     * raw is passed to play as a SoundPool sound ID, so it must be a value returned by load, not
     * an R.raw resource ID.
     */
    public void StartMusic(int raw) {
        // Priority 0, loop 0 (play once), rate 1 (normal speed). The returned stream ID is 0 when
        // playback did not start, which the log shows.
        int ret = mSound.play(raw, 15, 15, 0, 0, 1);
        Log.d("huang", "播放音频返回=====" + ret);
    }

    public void initMusic(Context context) {
        // Rebuilds the pool after release() has nulled it, so the manager can be reused.
        if (mSound == null) {
            mSound = new SoundPool(2, AudioManager.STREAM_MUSIC, 0);
        }
        // load is asynchronous, so playing a clip before its load completes does not play it.
        mSound.load(context, R.raw.num_1, 1);
        mSound.load(context, R.raw.num_2, 1);
        mSound.load(context, R.raw.num_3, 1);
        mSound.load(context, R.raw.num_4, 1);
        mSound.load(context, R.raw.num_5, 1);
        mSound.load(context, R.raw.num_6, 1);
        mSound.load(context, R.raw.num_7, 1);
        mSound.load(context, R.raw.num_8, 1);
        mSound.load(context, R.raw.num_9, 1);
        mSound.load(context, R.raw.num_10, 1);
        mSound.load(context, R.raw.num_11, 1);
        mSound.load(context, R.raw.num_12, 1);
        mSound.load(context, R.raw.num_13, 1);
        mSound.load(context, R.raw.num_14, 1);
        mSound.load(context, R.raw.num_15, 1);
        mSound.load(context, R.raw.num_16, 1);
        mSound.load(context, R.raw.num_17, 1);
        mSound.load(context, R.raw.num_18, 1);
        mSound.load(context, R.raw.num_19, 1);
        mSound.load(context, R.raw.num_20, 1);
        mSound.load(context, R.raw.num_21, 1);
        mSound.load(context, R.raw.num_22, 1);
        mSound.load(context, R.raw.num_23, 1);
        mSound.load(context, R.raw.num_24, 1);
        mSound.load(context, R.raw.num_25, 1);
        mSound.load(context, R.raw.num_26, 1);
        mSound.load(context, R.raw.num_27, 1);
        mSound.load(context, R.raw.num_28, 1);
        mSound.load(context, R.raw.num_29, 1);
        mSound.load(context, R.raw.num_30, 1);
        mSound.load(context, R.raw.action_try_again, 1);
        mSound.load(context, R.raw.action_success, 1);
        mSound.load(context, R.raw.bottom_three_seconds, 1);
    }

    /**
     * The null check makes repeated release calls do nothing after the first.
     */
    public void release() {
        if(mSound != null){
            mSound.release();
            mSound = null;
        }
    }
}
