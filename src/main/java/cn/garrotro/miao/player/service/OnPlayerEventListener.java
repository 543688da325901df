/*
 * The callback contract PlayService uses to report song changes, progress, buffering, completion,
 * timer ticks and start or pause. The boolean returns let the listener veto a song change or take
 * over audio focus handling.
 */
package cn.garrotro.miao.player.service;

import android.media.MediaPlayer;

import cn.garrotro.miao.player.player.Music;

public interface OnPlayerEventListener {
    //切换歌曲、播放进度、缓冲、播放完成
    boolean onChange(Music music);
    void onPublish(int progress);
    void onBufferingUpdate(int percent);
    void onComplete(MediaPlayer mp);
    //焦点监听的方法
    boolean onFocusLossInstant();
    boolean onFocusLossMoment();
    boolean onFocusLossForever();
    boolean onFocuseGain();
    //异步任务播放定时关闭
    void onTimer(long remain);
    //开始、暂停、列表更新
    void onPlayerPause();
    void onPlayerStart();
    void onMusicListUpdate();
}
