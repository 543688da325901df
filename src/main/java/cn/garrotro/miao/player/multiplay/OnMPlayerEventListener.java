package cn.garrotro.miao.player.multiplay;

import java.util.List;

public interface OnMPlayerEventListener {
    /**
     * 播放器列表或状态变化回调
     * @param mediaPlayers 全部播放器
     */
    void onChange(List<MultiMediaPlayer> mediaPlayers);

    /**
     * 缓冲更新
     *
     * @param percent 缓冲百分比
     */
    void onBufferingUpdate(int percent);

    /**
     * 音乐暂停
     */
    void onPlayerPause();

    /**
     * 音乐开始播放
     */
    void onPlayerStart();

    /**
     * 更新音乐列表
     */
    void onMusicListUpdate();

    /**
     * 定时器
     *
     * @param millis 剩余毫秒数
     */
    void onTimer(long millis);

    /**
     * 发布
     *
     * @param progress 进度
     */
    void onPublish(int progress);

    /**
     * 播放完毕
     *
     * @param music 播放完毕的播放器
     */
    void onComplete(MultiMediaPlayer music);

    /**
     * 获得音频焦点
     */
	public boolean onFocuseGain();

    /**
     * 短暂失去音频焦点
     */
	public boolean onFocusLossMoment();
	
	/**
	 * Brief focus loss. The result is returned unchanged from notifyFocusLossInstant.
	 */
	public boolean onFocusLossInstant();

	/**
     * 永久失去音频焦点
     */
	public boolean onFocusLossForever();
}
