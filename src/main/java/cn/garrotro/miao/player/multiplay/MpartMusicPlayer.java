/*
 * Static entry point to one shared player object that binds MultiPlayService and forwards playback
 * calls to it. init stores the application context, prepares ScreenUtils and Preferences, and
 * starts an asynchronous bind. playService stays null until PlayServiceConnection receives the
 * binder, and until then most forwarding methods silently do nothing. musicList is the same list
 * object the service uses as its playlist, so edits here change what the service plays. destroy
 * unbinds and stops the service and clears the context, so init must run again before further use.
 */
package cn.garrotro.miao.player.multiplay;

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
import cn.garrotro.miao.player.player.Music;
import cn.garrotro.miao.player.utils.Preferences;
import cn.garrotro.miao.player.utils.ScreenUtils;

import java.util.ArrayList;
import java.util.List;

public class MpartMusicPlayer {

    private PlayServiceConnection connection;
    private Context context;
    private MultiPlayService playService;
    /**
     * Shared with MultiPlayService, whose constructor keeps this exact list as musicList2; the
     * service finds each player by the music's position in this list.
     */
    private final List<Music> musicList = new ArrayList<Music>();

    private void initContext(Application app) {
        context = app.getApplicationContext();
        ScreenUtils.init(context);
        Preferences.init(context);
    }

    public static void add(Music music){
    if(MpartMusicPlayer.getInstance().playService!=null){
        MpartMusicPlayer.getInstance().playService.add(music);
    }
    }

    private static MpartMusicPlayer getInstance() {
        if (InstanceHolder.instance == null) {
            InstanceHolder.instance = new MpartMusicPlayer();
        }
        return InstanceHolder.instance;
    }

    /**
     * The Intent is built while context is still set, since context is cleared last; playService
     * is nulled so forwarding calls no longer reach the released service.
     */
    private void releaseService() {
        Intent intent = new Intent();
        intent.setClass(getContext(), MultiPlayService.class);
        getContext().unbindService(connection);
        connection = null;
        playService = null;
        getContext().stopService(intent);
        context = null;
    }

    public static void destroy() {
        MpartMusicPlayer.getInstance().releaseService();
    }


    public static Context getContext() {
        return MpartMusicPlayer.getInstance().context;
    }

    public static List<Music> getMusicList() {
        return MpartMusicPlayer.getInstance().musicList;
    }

    public static MultiPlayService getPlayService() {
        return MpartMusicPlayer.getInstance().playService;
    }

    public static void init(Application application) {
        MpartMusicPlayer.getInstance().initContext(application);
        MpartMusicPlayer.getInstance().bindPlayService();
    }

    /**
     * With no bound service this reports paused (true) while isPlaying reports false, so callers
     * see a stopped player before binding completes.
     */
    public static boolean isPausing() {
        if (getInstance().playService != null) {
            return getInstance().playService.isPausing();
        }
        return true;
    }

    public static boolean isPlaying() {
        if (getInstance().playService != null) {
            return getInstance().playService.isPlaying();
        }
        return false;
    }

    public static int musicCounts() {
        return getInstance().musicList.size();
    }

    /**
     * The music is appended only when absent, because the service finds its player by indexOf on
     * this shared list and throws if the music is missing.
     */
    public static void play(Music music) {
        if (!MpartMusicPlayer.getInstance().musicList.contains(music)) {
            MpartMusicPlayer.getInstance().musicList.add(music);
        }
        if (MpartMusicPlayer.getInstance().playService != null) {
            MpartMusicPlayer.getInstance().playService.play(music, false);
        }
    }

    public static void playPause() {
        if(MpartMusicPlayer.getInstance().playService!=null){
            MpartMusicPlayer.getInstance().playService.playPause();
        }
    }

    /**
     * Clears the shared list, then hands that same empty list to the service, which releases every
     * player and builds none in their place.
     */
    public static void quit() {
        stop();
        MpartMusicPlayer.getInstance().musicList.clear();
        if(MpartMusicPlayer.getInstance().playService!=null){
            MpartMusicPlayer.getInstance().playService.setMusicList(getInstance().musicList);
        }
    }

    public static void remove(Music music){
      if(MpartMusicPlayer.getInstance().playService!=null){
          MpartMusicPlayer.getInstance().playService.remove(music);
      }
    }

    /**
     * Throws when every player of the service is playing, which is also the case when it has no
     * players; the message asks to pause one sound first. Otherwise the service puts the music
     * into the first pausing or idle slot. With no bound service nothing happens.
     */
    public static void replce(Music music) throws RuntimeException {
        if(MpartMusicPlayer.getInstance().playService!=null){
            if(MpartMusicPlayer.getInstance().playService.isAllPlaying()){
                throw  new RuntimeException("请先暂停一个音效后再选择播放");
            }else{
                MpartMusicPlayer.getInstance().playService.replace(music);
            }
        }
    }

    public static void setMusicEventListener(OnMPlayerEventListener listener) {
        if (getInstance().playService != null) {
            getInstance().playService.setOnPlayEventListener(listener);
        }
    }

    public static void setMusicList(List<Music> musicList) {
        if (getInstance().playService != null) {
            getInstance().playService.setMusicList(musicList);
        }
    }

    public static void setPlayMode(PlayModeEnum playMode) {
        if (getInstance().playService != null) {
            getInstance().playService.setPlayMode(playMode);
        }
    }

    public static void setPlayService(MultiPlayService playService) {
        getInstance().playService = playService;
    }

    public static void stop() {
        if (getInstance().playService != null) {
            getInstance().playService.stop();
        }
    }

    public static void updateNightMode(boolean nightMode) {
        Resources resources = getContext().getResources();
        DisplayMetrics displayMetrics = resources.getDisplayMetrics();
        Configuration configuration = resources.getConfiguration();
        // The night-mode bits are cleared, then night or day is selected. Example: uiMode 0x21
        // with false gives 0x01, then 0x11.
        configuration.uiMode = (~Configuration.UI_MODE_NIGHT_MASK & configuration.uiMode);
        configuration.uiMode = ((nightMode ? Configuration.UI_MODE_NIGHT_YES : Configuration.UI_MODE_NIGHT_NO) | configuration.uiMode);
        resources.updateConfiguration(configuration, displayMetrics);
    }

    private MpartMusicPlayer() {
    }

    public static void playPause(Music music) {
        if (getInstance().playService != null) {
            getInstance().playService.playPause(music);
        }
    }


    /**
     * The flag value 1 is Context.BIND_AUTO_CREATE, so binding creates the service if needed; the
     * connection result arrives later through PlayServiceConnection.
     */
    private void bindPlayService() {
        final Intent intent = new Intent();
        intent.setClass(getContext(), MultiPlayService.class);
        connection =new PlayServiceConnection();
        getContext().bindService(intent, connection, 1);
    }

    /**
     * 播放列表中指定位置的音乐，服务尚未绑定时延迟300毫秒后重试
     *
     */
   public static void play(final List<Music> musics,final int position){
       // new Handler() uses the calling thread's Looper; the retry repeats every 300 ms with the
       // same list and position until the service is bound, with no limit on attempts.
       if(MpartMusicPlayer.getInstance().playService==null) {
           Runnable runnable =new Runnable() {
               @Override
               public void run() {
                   MpartMusicPlayer.play(musics,position);
               }
           };
           new Handler().postDelayed(runnable,300);
       }else{
        // The shared list's contents are replaced rather than the list object, so the service,
        // which holds the same reference, sees the new entries. The service then wraps an
        // out-of-range position: with 3 songs, -1 plays index 2 and 3 plays index 0.
        getInstance().musicList.clear();
        getInstance().musicList.addAll(musics);
        getInstance().playService.play(position);
       }
   }




    private static class InstanceHolder {
        private static MpartMusicPlayer instance = new MpartMusicPlayer();
    }

    private class PlayServiceConnection implements ServiceConnection {
        private PlayServiceConnection() {
        }

        public void onServiceConnected(ComponentName name, IBinder service) {
            // MultiPlayService.onBind returns an MPlayBinder, so this cast yields the running
            // service instance.
            MpartMusicPlayer.setPlayService(((MultiPlayService.MPlayBinder) service).getService());
        }

        public void onServiceDisconnected(ComponentName name) {
        }
    }
}
