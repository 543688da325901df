package cn.garrotro.miao.player.player;

import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Handler;
import android.os.IBinder;
import android.util.DisplayMetrics;

import cn.garrotro.miao.player.enums.PlayModeEnum;
import cn.garrotro.miao.player.service.OnPlayerEventListener;
import cn.garrotro.miao.player.service.PlayService;
import cn.garrotro.miao.player.utils.Preferences;
import cn.garrotro.miao.player.utils.ScreenUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Static facade over one shared MusicPlayer. playService stays null until the bound service
 * connects, so most calls do nothing or return a default until then.
 */
public class MusicPlayer {
    /**
     * This same list object is PlayService's musicList, so it is refilled in place (clear and
     * addAll) and never replaced.
     */
    private final List<Music> musicList = new ArrayList<>();
    private Context context;
    private PlayService playService;
    private PlayServiceConnection serviceConnection;

    private MusicPlayer() {
    }

    private void setupContext(Application application) {
        context = application.getApplicationContext();
        ScreenUtils.init(context);
        Preferences.init(context);
    }

    private static MusicPlayer getInstance() {
        if (MusicPlayerHolder.instance == null)
            MusicPlayerHolder.instance = new MusicPlayer();
        return MusicPlayerHolder.instance;
    }

    /**
     * BIND_AUTO_CREATE creates the service if it is not running. playService is set later,
     * asynchronously, in PlayServiceConnection.onServiceConnected.
     */
    private void bindPlayService() {
        // 播放音乐服务
        Intent intent = new Intent();
        intent.setClass(getContext(), PlayService.class);
        serviceConnection = new PlayServiceConnection();
        getContext().bindService(intent, serviceConnection, Context.BIND_AUTO_CREATE); //绑定服务
    }

    /**
     * Clears context afterwards, so getContext() returns null and updateNightMode cannot be used
     * after destroy().
     */
    private void stopPlayService() {
        // 停止播放服务
        Intent intent = new Intent();
        intent.setClass(getContext(), PlayService.class);
        getContext().stopService(intent);
        context = null;
    }

    public static void destroy() {
        getInstance().stopPlayService();
    }

    public static Context getContext() {
        return getInstance().context;
    }

    public static int getDuration() {
        if (getInstance().playService != null) {
            return getInstance().playService.getDuration();
        } else {
            return 0;
        }
    }

    public static List<Music> getMusicList() {
        return getInstance().musicList;
    }

    public static PlayService getPlayService() {
        return getInstance().playService;
    }

    /**
     * Must run before any other call: bindPlayService and updateNightMode both read the context
     * set here.
     */
    public static void init(Application application) {
        getInstance().setupContext(application);
        getInstance().bindPlayService();
    }

    /**
     * With no service this reports "paused", while isPlaying reports false.
     */
    public static boolean isPausing() {
        if (getInstance().playService != null)
            return getInstance().playService.isPausing();
        else
            return true;
    }

    public static boolean isPlaying() {
        if (getInstance().playService != null)
            return getInstance().playService.isPlaying();
        else
            return false;
    }

    /**
     * Skipped when the list holds zero or one track; prev() follows the same rule.
     */
    public static void next() {
        if (getInstance().playService != null && getInstance().musicList.size() > 1)
            getInstance().playService.next();
    }

    public static void play(Music music) {
        List<Music> musicList = new ArrayList<>();
        musicList.add(music);
        play(musicList, 0);
    }

    /**
     * Until the service is bound, this re-posts itself every 300 ms with no retry limit. new
     * Handler() needs a Looper on the calling thread. pos is wrapped into range by
     * PlayService.play(int).
     */
    public static void play(List<Music> musicList, final int pos) {
        if (getInstance().playService == null) {
            // 服务尚未绑定，稍后重试
            Runnable runable = new Runnable(){
                @Override
                public void run() {
                    play(musicList, pos);
                }
            };
            new Handler().postDelayed(runable, 300);
        } else {
            // The shared list is refilled before play(pos), so pos indexes the new list.
            getInstance().musicList.clear();
            getInstance().musicList.addAll(musicList);
            getInstance().playService.play(pos);
        }
    }

    public static void playPause() {
        if (getInstance().playService != null) getInstance().playService.playPause();
    }

    public static void prev() {
        if (getInstance().playService != null && getInstance().musicList.size() > 1)
            getInstance().playService.prev();
    }

    public static void seekTo(int msec) {
        if (getInstance().playService != null)
            getInstance().playService.seekTo(msec);
    }

    public static void setCanLockScreen(boolean canLockScreen) {
        if (getInstance().playService != null)
            getInstance().playService.setCanLockScreen(canLockScreen);
    }

    public static void setLoopMode() {
        if (getInstance().playService != null)
            getInstance().playService.setPlayMode(PlayModeEnum.LOOP);
    }

    public static void setMusicEventListener(OnPlayerEventListener listener) {
        if (getInstance().playService != null)
            getInstance().playService.setOnPlayEventListener(listener);
    }

    public static void setPlayMode(PlayModeEnum playModeEnum) {
        if (getInstance().playService != null)
            getInstance().playService.setPlayMode(playModeEnum);
    }

    public static void setPlayService(PlayService playService) {
        getInstance().playService = playService;
    }

    public static void setShuffleMode() {
        if (getInstance().playService != null)
            getInstance().playService.setPlayMode(PlayModeEnum.SHUFFLE);
    }

    public static void setSingleMode() {
        if (getInstance().playService != null)
            getInstance().playService.setPlayMode(PlayModeEnum.SINGLE);
    }

    public static void stop() {
        if (getInstance().playService != null)
            getInstance().playService.stop();
    }

    /**
     * Only the night bits of uiMode are cleared and replaced; all other uiMode bits are kept.
     * Requires init() and no destroy() since.
     */
    public static void updateNightMode(boolean isNight) {
        Resources resources = MusicPlayer.getContext().getResources();
        DisplayMetrics dm = resources.getDisplayMetrics();
        Configuration config = resources.getConfiguration();
        config.uiMode = config.uiMode & ~Configuration.UI_MODE_NIGHT_MASK;
        config.uiMode |= isNight ? Configuration.UI_MODE_NIGHT_YES : Configuration.UI_MODE_NIGHT_NO;
        resources.updateConfiguration(config, dm);
    }

    private static class MusicPlayerHolder {
        private static MusicPlayer instance = new MusicPlayer();
    }

    /**
     * onServiceDisconnected leaves playService as it is; PlayService.onDestroy sets it to null.
     */
    private static class PlayServiceConnection implements ServiceConnection {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            // The cast holds because PlayService.onBind always returns a PlayBinder.
            PlayService playService = ((PlayService.PlayBinder) service).getService();
            MusicPlayer.setPlayService(playService);
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
        }
    }
}
