/*
 * Requests and releases transient audio focus on the music stream and relays focus changes to a
 * caller's AudioListener. requestTheAudioFocus creates the AudioManager and a single focus
 * listener on first use and keeps both in fields. releaseTheAudioFocus abandons focus with that
 * stored listener, so it has an effect only after a request.
 */
package cn.garrotro.miao.appmain.tab.service.utils;

import android.content.Context;
import android.media.AudioManager;
import android.os.Build;

public class AudioFocusManager {
    private AudioManager audioManager;
    private AudioManager.OnAudioFocusChangeListener focusChangeListener;

    /**
     * 释放audio焦点
     */
    public void releaseTheAudioFocus(){
        if(this.audioManager!=null&&this.focusChangeListener!=null){
            audioManager.abandonAudioFocus(focusChangeListener);
        }
    }

    public int requestTheAudioFocus(Context context, final AudioListener listener){
        // Returns 0, the value of AudioManager.AUDIOFOCUS_REQUEST_FAILED, on API levels below 8.
        if (Build.VERSION.SDK_INT < 8) {
            return 0;
        }
        if(this.audioManager==null){
            this.audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        }
        // The focus listener is built only once, so the AudioListener from the first call keeps
        // receiving callbacks and later listener arguments are ignored.
        if(this.focusChangeListener==null) {
            this.focusChangeListener = focusChange -> {
                // Any gain type resumes playback and any loss type pauses it; other values are
                // ignored.
                switch(focusChange){
                    case AudioManager.AUDIOFOCUS_GAIN:
                    case AudioManager.AUDIOFOCUS_GAIN_TRANSIENT:
                    case AudioManager.AUDIOFOCUS_GAIN_TRANSIENT_MAY_DUCK:
                        listener.start();
                        break;
                    case AudioManager.AUDIOFOCUS_LOSS:
                    case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT:
                    case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK:
                        listener.pause();
                        break;
                }
            };
        }
        // Returns AudioManager's result, for example AUDIOFOCUS_REQUEST_GRANTED when focus was
        // given.
        int result = this.audioManager.requestAudioFocus(focusChangeListener, AudioManager.STREAM_MUSIC,
                AudioManager.AUDIOFOCUS_GAIN_TRANSIENT);
        return result;
    }

    public interface AudioListener{
        void pause();
        void start();
    }
}
