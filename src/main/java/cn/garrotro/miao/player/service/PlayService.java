/*
 * An Android service, both bound and started, that plays musicList through one MediaPlayer and
 * tracks playback in playState (idle, preparing, playing, pausing). play(Music) resets the player,
 * sets a file descriptor or a cache-proxied URL, and prepares asynchronously. The prepared
 * callback calls resumeInternal, which requests audio focus before starting and then posts the
 * progress loop. Pause, stop, track changes by play mode and completion all move through these
 * same methods. Each change is reported to the single OnPlayerEventListener and as a system
 * broadcast. The service also opens the lock-screen activity on screen-off and drives QuitTimer on
 * its Handler.
 */
package cn.garrotro.miao.player.service;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Binder;
import android.os.Handler;
import android.os.IBinder;
import android.telephony.TelephonyManager;
import android.util.Log;

import androidx.annotation.Nullable;

import cn.garrotro.miao.player.enums.PlayModeEnum;
import cn.garrotro.miao.player.musiclock.LockReceiver;
import cn.garrotro.miao.player.musiclock.MusicLockActivity;
import cn.garrotro.miao.player.musiclock.ScreenReceiver;
import cn.garrotro.miao.player.player.Music;
import cn.garrotro.miao.player.player.MusicPlayer;
import cn.garrotro.miao.player.utils.CacheProxy;
import cn.garrotro.miao.player.utils.Preferences;

import com.danikula.videocache.HttpProxyCacheServer;

import java.io.File;
import java.io.FileDescriptor;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.List;
import java.util.Random;

public class PlayService extends Service implements MediaPlayer.OnCompletionListener {
    public static final String LOCK_SCREEN = "press_music_lock"; //点击锁屏按钮
    public static final String MUSIC_FINISH = "press_music_finish"; //播放完成
    public static final String MUSIC_PAUSE = "press_music_pause"; //音乐暂停
    public static final String MUSIC_PLAY = "press_music_play"; //音乐播放
    public static final String MUSIC_START = "press_music_start"; //音乐开始
    public static final String UPDATE_MUSIC_INFO = "press_update_music_info";    //上下曲切换，去更新控制信息
    public static final String UPDATE_SEEKBAR = "press_update_seekbar";
    public static final String UPDATE_SEEKBAR_SECONDARY = "press_update_seekbar_secondary";
    protected static final String LOG_TAG = "Service";
    protected static final long UPDATE_INTERVAL = 100;  //刷新的时间

    /** 播放状态 **/
    protected static final int STATE_IDLE = 0; // 空闲状态
    protected static final int STATE_PREPARING = 1; // 缓冲状态
    protected static final int STATE_PLAYING = 2; //播放状态
    protected static final int STATE_PAUSING = 3; //暂停状态

    /** 音乐播放工具类 **/
    protected AudioFocusManager audioFocusManager;
    protected OnPlayerEventListener eventListener;
    protected Music playingMusic;
    protected LockReceiver lockReceiver;
    protected ScreenReceiver screenReceiver;
    /**
     * The indexes given to play(int) and stored in playingPosition refer to this list, which is
     * fetched once from MusicPlayer when the service is constructed.
     */
    protected final List<Music> musicList = MusicPlayer.getMusicList();
    protected final IntentFilter noisyFilter = new IntentFilter(AudioManager.ACTION_AUDIO_BECOMING_NOISY);
    /**
     * Created without a Looper argument, so it runs on the thread that constructs the service.
     * Progress updates and QuitTimer ticks are posted here.
     */
    protected final Handler handler = new Handler();

    /** 定义一个播放器 **/
    private MediaPlayer mediaPlayer = new MediaPlayer();
    /**
     * Stays -1 until a song is played or updatePlayingPosition runs. Because play(int) wraps, next
     * from -1 plays index 0, while prev or playPause from idle plays the last song.
     */
    private int playingPosition = -1;
    protected int playState = STATE_IDLE;
    private PlayModeEnum playMode = PlayModeEnum.LOOP;
    protected boolean isLocked = false;
    /**
     * Both flags gate the lock-screen launch on screen-off. isLocked follows LockReceiver, and
     * clients set canLockScreen through setCanLockScreen.
     */
    protected boolean canLockScreen = true;


    /** 音乐播放器的准备回调 **/
    private MediaPlayer.OnPreparedListener preparedListener = new MediaPlayer.OnPreparedListener() {
        @Override
        public void onPrepared(MediaPlayer mediaPlayer) {
            // A stop() during preparation returns the state to idle, so a late prepared callback
            // does not start playback.
            if (isPreparing()) {
                resumeInternal();
            }
        }
    };

    /** 音乐播放器的缓冲接口 **/
    private MediaPlayer.OnBufferingUpdateListener bufferingListener = new MediaPlayer.OnBufferingUpdateListener() {
        @Override
        public void onBufferingUpdate(MediaPlayer mediaPlayer, int i) {
            if (eventListener != null) {
                eventListener.onBufferingUpdate(i);
            }
        }
    };

    /** 定时刷新播放进度 **/
    private Runnable progressRunnable = new Runnable() {
        @Override
        public void run() {
            // The loop reschedules itself every UPDATE_INTERVAL ms even when not playing. It ends
            // only through removeCallbacks in pauseInternal, onDestroy or a failed play.
            if (isPlaying()) {
                Intent intent = new Intent();
                intent.setAction(UPDATE_SEEKBAR);
                intent.putExtra("position", mediaPlayer.getCurrentPosition());
                intent.putExtra("duration", getDuration());
                intent.addFlags(0x01000000); // 后台注册的接收者也能收到
                getApplicationContext().sendBroadcast(intent);
                if (eventListener != null) {
                    eventListener.onPublish(mediaPlayer.getCurrentPosition());
                }
            }
            handler.postDelayed(this, UPDATE_INTERVAL);
        }
    };

    /**
     * The four notify methods pass a focus event to the listener. True means the listener handled
     * it and AudioFocusManager skips its default action, and without a listener they return false.
     */
    protected boolean notifyFocusLossInstant() {
        if (eventListener != null) {
            return eventListener.onFocusLossInstant();
        } else {
            return false;
        }
    }

    protected boolean notifyFocusLossMoment() {
        if (eventListener != null) {
            return eventListener.onFocusLossMoment();
        } else {
            return false;
        }
    }

    protected boolean notifyFocusLossForever() {
        if (eventListener != null) {
            return eventListener.onFocusLossForever();
        } else {
            return false;
        }
    }

    protected boolean notifyFocusGain() {
        if (eventListener != null) {
            return eventListener.onFocuseGain();
        } else {
            return false;
        }
    }

    protected void pauseInternal(){
        // Only a playing player is paused, so stop can call this while preparing and nothing
        // happens.
        if(!isPlaying()){
            return;
        }
        mediaPlayer.pause();
        playState = STATE_PAUSING;
        handler.removeCallbacks(progressRunnable);
        if(eventListener != null){
            eventListener.onPlayerPause();
        }
        //发个播放、暂停、切换事件的广播
        Intent intent = new Intent();
        intent.setAction(MUSIC_PAUSE);
        intent.addFlags(0x01000000); // 后台注册的接收者也能收到
        sendBroadcast(intent);
    }

    void resumeInternal() {
        // Valid only from preparing (the first start after prepareAsync) or from pausing. If focus
        // is denied, the state stays as it was and nothing starts.
        if(!isPreparing() && !isPausing()){
            return;
        }
        //重新获取焦点
        if(audioFocusManager.requestAudioFocus()){
            mediaPlayer.start();
            playState = STATE_PLAYING;
            // Removing before posting keeps a single progress loop even if one was already
            // scheduled.
            handler.removeCallbacks(progressRunnable);
            handler.post(progressRunnable);
            if(eventListener != null){
                eventListener.onPlayerStart();
            }
            //发个播放、暂停、切换事件的广播
            Intent intent = new Intent();
            intent.setAction(MUSIC_PLAY);
            intent.addFlags(0x01000000);
            sendBroadcast(intent);
        }
    }

    /**
     * 获取音乐会话Id
     * @return
     */
    public int getAudioSessionId() {
        return mediaPlayer.getAudioSessionId();
    }

    /**
     * 获取当前时间
     * @return
     */
    public long getCurrentPosition() {
        // Idle and preparing states report 0 instead of querying the player.
        if (isPlaying() || isPausing()) {
            return mediaPlayer.getCurrentPosition();
        } else
            return 0;
    }

    /**
     * 获取音乐的总时长
     * @return
     */
    public int getDuration() {
        if (mediaPlayer != null) {
            return mediaPlayer.getDuration();
        } else
            return 0;
    }

    /**
     * 获取OnPlayerEventListener监听器
     * @return
     */
    public OnPlayerEventListener getOnPlayEventListener(){
        return eventListener;
    }

    /**
     * 获取当前正在播放的Music对象
     * @return
     */
    public Music getPlayingMusic(){
        return playingMusic;
    }


    /**
     * 获取当前正在播放的歌曲的索引值
     * @return
     */
    public int getPlayingPosition(){
        return playingPosition;
    }

    /**
     * 是否空闲
     * @return
     */
    public boolean isIdle() {
        return playState == STATE_IDLE;
    }

    public boolean isPausing() {
        return playState == STATE_PAUSING;
    }

    public boolean isPlaying() {
        return playState == STATE_PLAYING;
    }

    public boolean isPreparing() {
        return playState == STATE_PREPARING;
    }

    /**
     * 播放下一首
     */
    public void next() {
        // The user-driven next. Shuffle picks a random index, which may be the current one, and
        // every other mode moves forward, wrapping from the last song to the first inside
        // play(int).
        if (musicList.isEmpty())
            return;

        if(playMode == PlayModeEnum.SHUFFLE){
            //随机
            play(new Random().nextInt(musicList.size()));
        }else{
            //播放列表中的下一首
            play(playingPosition + 1);
        }
    }

    /**
     * Advances after a track completes, and here the play mode decides. SINGLE replays the same
     * index, SINGLE_ONETIME stops and leaves the position unchanged, and LOOP or any other mode
     * moves to the next song with wrap-around.
     */
    public void nextInternal() {
        if (musicList.isEmpty()) {
            return;
        }
        switch (playMode) {
            case SHUFFLE:
                play(new Random().nextInt(musicList.size()));
                break;
            case SINGLE:
                play(playingPosition);
                break;
            case SINGLE_ONETIME:
                //如果我们已经播放完成，那么我们就直接return不去播放了
                stop();
                return;
            case LOOP:
            default:
                play(playingPosition + 1);
                break;
        }
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        // Each bind returns a new PlayBinder, and every one gives direct access to this same
        // service instance.
        return new PlayBinder();
    }

    @Override
    public void onCompletion(MediaPlayer mediaPlayer) {
        // The listener call and the MUSIC_FINISH broadcast are issued before nextInternal starts
        // the following song.
        if(eventListener != null){
            eventListener.onComplete(mediaPlayer);
        }
        //广播播报完成事件
        Intent intent = new Intent();
        intent.setAction(MUSIC_FINISH);
        intent.addFlags(0x01000000);
        sendBroadcast(intent);
        //如果是单次播放模式的话，那么我们播放完后我们就不需要播放了。
        nextInternal();
    }

    @Override
    public void onCreate() {
        super.onCreate();
        Log.i(LOG_TAG, "onCreate: " + getClass().getSimpleName());
        audioFocusManager = new AudioFocusManager(this);
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(TelephonyManager.ACTION_PHONE_STATE_CHANGED);

        //注册锁屏的广播
        lockReceiver = new LockReceiver(getApplicationContext());
        // LockReceiver writes the lock state into isLocked, which the screen-off handler reads.
        lockReceiver.registerLockReceiver(new LockReceiver.LockStateListener() {
            @Override
            public void isLock(boolean isLock) {
                isLocked = isLock;
            }
        });

        //注册屏幕的广播
        screenReceiver = new ScreenReceiver(getApplicationContext());
        screenReceiver.registerScreenReceiver(new ScreenReceiver.ScreenListener() {
            @Override
            public void screenOff() {
                // The lock activity opens only when the screen goes off during playback, no lock
                // is recorded and clients have not turned it off. FLAG_ACTIVITY_NEW_TASK is needed
                // because a Service has no task of its own.
                if(!isLocked && isPlaying() && canLockScreen){
                    Intent intent = new Intent(getApplicationContext(),MusicLockActivity.class);
                    intent.putExtra("from","other");
                    if(playingMusic != null){
                        intent.putExtra("message", "悦听" + playingMusic.getTitle());
                    }else{
                        intent.putExtra("message","悦听 自然之音");
                    }
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(intent);
                }
            }
            @Override
            public void screenOn() {
            }
        });

        //播放完成的监听
        mediaPlayer.setOnCompletionListener(this);
        //从前到后，依次是 Service、定时结束的倒计时，回调
        QuitTimer.getInstance().init(this,handler,new EventCallback<Long>() {
            @Override
            public void onEvent(Long second) {
                if(eventListener != null){
                    eventListener.onTimer(second);
                }
            }
        });
    }

    @Override
    public void onDestroy() {
        // The progress loop is removed before the player is released and set to null, because the
        // loop reads mediaPlayer.getCurrentPosition.
        handler.removeCallbacks(progressRunnable);
        mediaPlayer.reset();
        mediaPlayer.release();
        mediaPlayer = null;
        audioFocusManager.abandonAudioFocus();
        MusicPlayer.setPlayService(null);
        //取消注册广播事件
        lockReceiver.unRegisterLockReceiver();
        screenReceiver.unRegisterScreenReceiver();
        super.onDestroy();
        Log.i(LOG_TAG, "onDestroy: " + getClass().getSimpleName());
    }

    /**
     * Sends the player an action (play/pause, next, previous), as the media buttons do.
     */
    public static void startCommand(Context context, String action) {
        Intent intent = new Intent(context, PlayService.class);
        intent.setAction(action);
        context.startService(intent);
    }

    /**
     * 远程控制播放暂停及下一首
     * @param intent
     * @param flags
     * @param startId
     * @return
     */
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Actions arrive through startCommand, and a null intent, a null action or an unknown
        // action does nothing. START_NOT_STICKY keeps the system from recreating the service with
        // a null intent after it is killed.
        if (intent != null && intent.getAction() != null) {
            switch (intent.getAction()) {
                case "cn.garrotro.miao.ACTION_MEDIA_NEXT":
                    next();
                    break;
                case "cn.garrotro.miao.ACTION_MEDIA_PLAY_PAUSE":
                    playPause();
                    break;
                case "cn.garrotro.miao.ACTION_MEDIA_PREVIOUS":
                    prev();
                    break;
                default:
                    break;
            }
        }
        return START_NOT_STICKY;
    }

    public void play(int position) {
        if (musicList.isEmpty()) {
            return;
        }
        // Out-of-range positions wrap around: with 5 songs, any negative index becomes 4 and 5
        // becomes 0.
        if (position < 0) {
            position = musicList.size() - 1;
        } else if (position >= musicList.size()) {
            position = 0;
        }
        Music music = musicList.get(position);
        play(music);
        // The id is saved only when playingMusic now holds this song. If the listener vetoes a
        // different song, the previous one stays in place and nothing new is saved.
        if (playingMusic == music) {
            Preferences.saveCurrentSongId(music.getId());            //本地保存当前播放状态
        }
    }

    public void playPause() {
        // Toggles by state: preparing is cancelled, playing pauses, pausing resumes, and idle
        // starts the song at playingPosition.
        if (isPreparing()) {
            stop();
        } else if (isPlaying()) {
            pauseInternal();
        } else if (isPausing()) {
            resumeInternal();
        } else {
            play(getPlayingPosition());
        }
    }

    public void prev() {
        if (musicList.isEmpty()) {
            return;
        }
        if(playMode == PlayModeEnum.SHUFFLE){
            play(new Random().nextInt(musicList.size()));
        }else{
            //播放列表中的上一首
            play(playingPosition - 1);
        }
    }

    public void quit() {
        // Stops playback, cancels the sleep timer, and then asks the system to end the service.
        stop();
        QuitTimer.getInstance().stop();
        stopSelf();
    }

    public void seekTo(int msec) {
        // Seeking is ignored while idle or preparing. The new position is published to the
        // listener at once, before the next progress tick.
        if (isPlaying() || isPausing()) {
            mediaPlayer.seekTo(msec);
            if (eventListener != null) {
                eventListener.onPublish(msec);
            }
        }
    }

    public void setCanLockScreen(boolean canLockScreen){
        this.canLockScreen = canLockScreen;
    }

    public void setOnPlayEventListener(OnPlayerEventListener listener) {
        this.eventListener = listener;
    }

    public void setPlayMode(PlayModeEnum playModeEnum) {
        playMode = playModeEnum;
    }

    public void stop() {
        // pauseInternal runs first so a playing track reports onPlayerPause and MUSIC_PAUSE and
        // stops the progress loop. reset then brings the player back from any state.
        if (isIdle()) {
            return;
        }
        pauseInternal();
        mediaPlayer.reset();
        playState = STATE_IDLE;
    }

    public void updatePlayingPosition(){
        long playingid = Preferences.getCurrentSongId();
        // Defaults to index 0 when the saved id is not in the list, and the chosen song's id is
        // saved back either way.
        int position = 0;
        for (int i = 0; i < musicList.size(); i ++) {
            if (musicList.get(i).getId() == playingid) {
                position = i;
                break;
            }
        }
        playingPosition = position;
        Preferences.saveCurrentSongId(musicList.get(playingPosition).getId());
    }

    public class PlayBinder extends Binder {
        public PlayService getService() {
            return PlayService.this;
        }
    }

    /**
     * 播放歌曲
     * @param music
     */
    public void play(Music music) {
        if (eventListener != null) {
            // A listener returning false vetoes the change before any state is touched.
            if(!eventListener.onChange(music)){
                return;
            }
        }
        playingMusic = music;
        // indexOf gives -1 for a song that is not in musicList.
        playingPosition = musicList.indexOf(music);
        try {
            mediaPlayer.reset();
            String path = music.getPath();
            //本地文件直接读取，网络路径走缓存代理
            if(!path.startsWith("http")){
                FileInputStream fileInputStream = new FileInputStream(new File(music.getPath()));
                try {
                    FileDescriptor fd = fileInputStream.getFD();
                    mediaPlayer.setDataSource(fd);
                } finally {
                    fileInputStream.close();
                }
            }else{
                //代理到本地以便缓存，设置URL，如果这条URL如果之前有缓存，获取本地URL，否则获取这条URL
                HttpProxyCacheServer proxy = CacheProxy.getProxy(getApplicationContext());
                try{
                    // If getProxyUrl throws, path keeps the original URL and the stream is played
                    // directly.
                    String proxyUrl = proxy.getProxyUrl(music.getPath(),true);
                    //该字段是获取一个代理地址
                    path = proxyUrl;
                }catch (Exception e){
                }
                mediaPlayer.setDataSource(path);
            }
            // 预准备音频
            mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
            mediaPlayer.prepareAsync(); //设置为异步，可能耗时操作
            // The state becomes preparing here, and the prepared listener later moves it to
            // playing through resumeInternal.
            playState = STATE_PREPARING;
            mediaPlayer.setOnPreparedListener(preparedListener); //准备完成的监听
            mediaPlayer.setOnBufferingUpdateListener(bufferingListener); //缓存的进度条
            //发个播放、暂停、切换事件的广播
            Intent intent = new Intent();
            intent.setAction(MUSIC_START);
            intent.putExtra("music",music);
            intent.putExtra("position",playingPosition);
            intent.addFlags(0x01000000); // 后台注册的接收者也能收到
            sendBroadcast(intent);
        } catch (IOException e) {
            // An IOException while opening or setting the source leaves the player idle with no
            // progress loop, and no MUSIC_START is sent.
            e.printStackTrace();
            handler.removeCallbacks(progressRunnable);
            playState = STATE_IDLE;
        }
    }

}
