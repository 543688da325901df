/*
 * Handles Android audio focus changes for PlayService. A permanent or transient loss pauses active
 * playback, or stops it if it is still preparing. A duckable loss halves the music stream volume,
 * and a later gain resumes playback and restores the volume. Each event is first passed to the
 * service's listener through the notify methods, and when that returns true the default handling
 * here is skipped. resumeOnFocusGain and savedVolume carry state from a loss to the next gain, and
 * both are cleared on each gain the listener does not take over.
 */
package cn.garrotro.miao.player.service;

import android.content.Context;
import android.media.AudioManager;
import android.util.Log;

import androidx.annotation.NonNull;

/**
 * 音频焦点管理类
 */

public class AudioFocusManager implements AudioManager.OnAudioFocusChangeListener {
    private static String TAG = "AudioFocusManager";
    private PlayService playService;
    private AudioManager audioManager;
    //焦点的标志
    private boolean resumeOnFocusGain;
    //音量的标识
    private int savedVolume;

    public AudioFocusManager(@NonNull PlayService playService) {
        this.playService = playService;
        this.audioManager = (AudioManager) playService.getSystemService(Context.AUDIO_SERVICE);
    }

    /**
     * 停止或者暂停
     */
    private void stopOrPause() {
        // A preparing player cannot be paused, so it is reset to idle. A playing track is paused
        // and stays at STATE_PAUSING, which lets a later focus gain resume it.
        if (playService.isPreparing()){
            //如果连缓冲都没做好，就立即停止掉
            playService.stop();
        }else if(playService.isPlaying()){
            //一般情况下，都是用暂停来处理的
            playService.pauseInternal();
        }
    }


    /**
     * 是否有播放
     * @return true表示有播放，返回false无播放
     */
    private boolean hasActivePlayback() {
        return playService.isPreparing() ||  playService.isPlaying();
    }

    /**
     * 丢弃焦点
     */
    public void abandonAudioFocus() {
        audioManager.abandonAudioFocus(this);
    }

    @Override
    public void onAudioFocusChange(int focusChange) {
        switch (focusChange) {
            case AudioManager.AUDIOFOCUS_GAIN:
                // 重新获得焦点,且符合播放条件，开始播放
                if (playService.notifyFocusGain()){
                    return;
                }
                //判断之前是否因短暂丢失焦点而停止了播放
                if(resumeOnFocusGain && playService.playState > PlayService.STATE_PREPARING){
                    Log.e(TAG,"重新获得焦点 通话结束，恢复播放");
                    playService.playPause();
                }
                //恢复音量
                int currentVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
                // The volume is restored only if it still equals the ducked value. For example, a
                // saved 7 was ducked to 7 / 2 = 3, so a current 3 goes back to 7, but a volume the
                // user changed meanwhile is left alone.
                if(savedVolume > 0 && currentVolume == savedVolume / 2){
                    audioManager.setStreamVolume(AudioManager.STREAM_MUSIC,savedVolume,AudioManager.FLAG_REMOVE_SOUND_AND_VIBRATE);
                }
                //标识置，我拿到了焦点，不需要恢复了。
                resumeOnFocusGain = false;
                savedVolume = 0;
                break;
            case AudioManager.AUDIOFOCUS_LOSS:
                /**
                 * 永久丢失焦点，如被其他播放器抢占
                 * 一般都是其他播放器调用了requestAudioFocus， 所以这里需要停止
                 */
                if(playService.notifyFocusLossForever()){
                    return;
                }
                if (hasActivePlayback()) {
                    stopOrPause();
                    Log.e(TAG," 永久丢失焦点，如被其他播放器抢占 forceStop");
                }
                break;
            case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT:
                /**
                 * 短暂性丢失焦点，如来电话了
                 */
                //被其他应用短暂的抢去焦点，需要停止播放
                if(playService.notifyFocusLossMoment()){
                    return;
                }
                // Only a transient loss that actually interrupted playback sets resumeOnFocusGain,
                // so an idle player is not started when focus returns.
                if (hasActivePlayback()) {
                    stopOrPause();
                    Log.e(TAG," 短暂丢失焦点，如来电 forceStop");
                    //由于丢失了焦点，那么标识位置为设定成true
                    resumeOnFocusGain = true;
                }
                break;
            case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK:
                // 短暂的丢失焦点，但不需要暂停
                if (playService.notifyFocusLossInstant()){
                    return;
                }
                Log.e(TAG," 瞬间丢失焦点，如通知 音量减小为一半");
                //改变音量
                int volume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
                // Ducking is skipped when nothing is playing or the volume is already 0.
                // savedVolume keeps the old level for the restore on gain.
                if(hasActivePlayback() && volume > 0){
                    savedVolume = volume;
                    audioManager.setStreamVolume(AudioManager.STREAM_MUSIC,volume / 2,AudioManager.FLAG_REMOVE_SOUND_AND_VIBRATE);
                }
                break;
        }
    }

    /**
     * 请求焦点
     *
     * @return 是否获得了焦点
     */
    public boolean requestAudioFocus() {
        // Asks for lasting focus on the music stream. resumeInternal calls this before every
        // start, and a denied request leaves playback unstarted.
        int result = audioManager.requestAudioFocus(this, AudioManager.STREAM_MUSIC,
                AudioManager.AUDIOFOCUS_GAIN);
        return result == AudioManager.AUDIOFOCUS_REQUEST_GRANTED;
    }
}
