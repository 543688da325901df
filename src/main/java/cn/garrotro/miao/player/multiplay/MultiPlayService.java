/*
 * Bound service that plays several audio files at once, one MultiMediaPlayer per entry of
 * musicList2, matched by index so players.get(i) plays musicList2.get(i); add, remove and replace
 * change both lists at the same position. play(Music) resets a player, loads the file and prepares
 * it asynchronously. The prepared listener then calls startPlayer, which plays only after audio
 * focus is granted, and on completion a track is played again from the start. State changes are
 * reported to the OnMPlayerEventListener and as broadcasts.
 */
package cn.garrotro.miao.player.multiplay;

import android.content.Intent;
import android.content.IntentFilter;
import android.media.MediaPlayer;
import android.os.Binder;
import android.os.IBinder;
import android.telephony.TelephonyManager;
import android.util.Log;

import androidx.annotation.Nullable;

import cn.garrotro.miao.player.musiclock.LockReceiver;
import cn.garrotro.miao.player.musiclock.MusicLockActivity;
import cn.garrotro.miao.player.musiclock.ScreenReceiver;
import cn.garrotro.miao.player.player.Music;
import cn.garrotro.miao.player.service.EventCallback;
import cn.garrotro.miao.player.service.OnPlayerEventListener;
import cn.garrotro.miao.player.service.PlayService;
import cn.garrotro.miao.player.service.QuitTimer;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class MultiPlayService extends PlayService {

    private List<MultiMediaPlayer> players;
    private int currentIndex=0;
    private boolean playing=false;
    protected OnMPlayerEventListener listener;
    /**
     * The facade's shared list, so edits through either class change this playlist.
     */
    protected final List<Music> musicList2;
    private MediaPlayer.OnPreparedListener preparedListener2;




    public MultiPlayService() {
        super();
        players=new ArrayList<>();
        this.musicList2 = MpartMusicPlayer.getMusicList();

        // Starts the player only if it is still marked preparing, so a player stopped during
        // asynchronous preparation is not started when the callback arrives.
        this.preparedListener2 = new MediaPlayer.OnPreparedListener() {
            public void onPrepared(MediaPlayer mp) {
                MultiMediaPlayer player= (MultiMediaPlayer) mp;
                if (player.isPrepareing()) {
                    startPlayer(player);
                }

            }
        };
    }

    /**
     * The player joins the end of players while the music joins the end of the shared list,
     * keeping both at the same index; the player is not started and stays idle until played.
     */
    public void add(Music music){
        MultiMediaPlayer multiMediaPlayer=new MultiMediaPlayer();
        multiMediaPlayer.setmVolume(0.5f);
        multiMediaPlayer.setOnCompletionListener(this);
        players.add(multiMediaPlayer);
        multiMediaPlayer.setmMusic(music);
        musicList2.add(music);
        if(listener!=null){
            listener.onChange(players);
        }
    }

    /**
     * Each focus-change notification returns the listener's answer, or false when no listener is
     * set.
     */
    @Override
    protected boolean notifyFocusGain() {
        return  this.listener!=null?this.listener.onFocuseGain():false;
    }

    /**
     * Pauses every playing player; playState 3 is the same number as
     * MultiMediaPlayer.STATE_PAUSING.
     */
    @Override
    protected void pauseInternal() {
       for (int i=0;i<players.size();i++){
           pausePlayer(players.get(i));
       }
        playState = 3;
        playing=false;
    }

    @Override
    public OnPlayerEventListener getOnPlayEventListener() {
        return super.getOnPlayEventListener();
    }

    /**
     * True when there are no players, which makes MpartMusicPlayer.replce throw in that case.
     */
    public boolean isAllPlaying(){
        for (int  i=0;i<players.size();i++){
            if(!players.get(i).isPlaying()){
                return false;
            }
        }
        return true;
    }
    /**
     * isIdle and isPausing need every player in that state, while isPlaying and isPreparing need
     * just one; with no players the first two return true and the other two false.
     */
    @Override
    public boolean isIdle() {
        for (int  i=0;i<players.size();i++){
            if(!players.get(i).isIdle()){
                return false;
            }
        }
        return true;
    }

    @Override
    public boolean isPausing() {
        for (int  i=0;i<players.size();i++){
            if(!players.get(i).isPausing()){
                return false;
            }
        }
        return true;
    }

    @Override
    public boolean isPlaying() {
        for (int  i=0;i<players.size();i++){
            if(players.get(i).isPlaying()){
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean isPreparing() {
        for (int  i=0;i<players.size();i++){
            if(players.get(i).isPrepareing()){
                return true;
            }
        }
        return false;
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return new MPlayBinder();
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        // Marks the player idle, then plays the same music again from the start, so each track
        // loops; completed is true so play skips its list-change callback for the restart.
        if(mp==null){
            return;
        }
        if(!(mp instanceof MultiMediaPlayer)){
            return;
        }
        MultiMediaPlayer multiMediaPlayer= (MultiMediaPlayer) mp;
        Music music=multiMediaPlayer.getmMusic();
        multiMediaPlayer.state=MultiMediaPlayer.STATE_IDLE;
        play(music, true);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(TelephonyManager.ACTION_PHONE_STATE_CHANGED);
        lockReceiver =new LockReceiver(getApplicationContext());
        lockReceiver.registerLockReceiver(new LockReceiver.LockStateListener() {
            @Override
            public void isLock(boolean toLock) {
                isLocked = toLock;
            }
        });

        // A receiver already held in screenReceiver is unregistered first, and any exception from
        // that is ignored.
        if (screenReceiver!=null){
            try{
                screenReceiver.unRegisterScreenReceiver();
            }catch(Exception e){

            }
        }
        screenReceiver =new ScreenReceiver(getApplicationContext());
        screenReceiver.registerScreenReceiver(new ScreenReceiver.ScreenListener() {
            @Override
            public void screenOn() {
            }

            @Override
            public void screenOff() {
                //若播放音乐的话跳转到专辑锁屏页
                if(isLocked!=true && isPlaying()){
                    // Reached only when the LockReceiver callback has left isLocked false and at
                    // least one player is playing; FLAG_ACTIVITY_NEW_TASK is needed to start an
                    // activity from a service.
                    Intent intent = new Intent(getApplicationContext(), MusicLockActivity.class);
                    intent.putExtra("from","natrue");
                    String message="";
                    if(playingMusic!=null){
                        message="示例应用"+playingMusic.getTitle();
                    }else{
                        message="示例应用"+" 自然之音";
                    }
                    intent.putExtra("message",message);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(intent);
                }
            }
        });
        // Remaining milliseconds from QuitTimer go to the listener's onTimer when one is set.
        QuitTimer.getInstance().init(this, handler, new EventCallback<Long>() {
            @Override
            public void onEvent(Long millis) {
                if (MultiPlayService.this.listener!= null) {
                    MultiPlayService.this.listener.onTimer(millis);
                }

            }
        });

    }

    @Override
    public void onDestroy() {
        // Each player is reset and released before the list is cleared, and focus is abandoned
        // ahead of the superclass teardown.
        for (int i=0;i<players.size();i++){
            MultiMediaPlayer player=(MultiMediaPlayer)players.get(i);
            player.reset();
            player.release();
        }
        players.clear();
        listener = null;
        audioFocusManager.abandonAudioFocus();
        super.onDestroy();
        Log.i("Service", "onDestroy: "+MultiPlayService.class.getSimpleName());
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
      return super.onStartCommand(intent, flags, startId);
    }

    @Override
    public void play(int position) {
        // The position wraps by one step: with three songs, -1 becomes 2 and 3 or 7 becomes 0; an
        // empty list does nothing.
        if (this.musicList2.isEmpty()) {
            return;
        }
        int musicIndex=position;
        if (musicIndex < 0 ) {
            musicIndex = (this.musicList2.size() - 1);
        }else if (musicIndex >= this.musicList2.size()){
            musicIndex = 0;
        }

        Music music = this.musicList2.get(musicIndex);
        if (music != null) {
            play(music, false);
        }

    }

    @Override
    public void playPause() {
        // wasPlaying is read once so the loop either pauses all or starts all; starting affects
        // only preparing or pausing players, so idle ones stay idle, and playing becomes true only
        // inside startPlayer after focus is granted.
        final boolean wasPlaying=playing;
        for (int i=0;i<players.size();i++){
            MultiMediaPlayer player=players.get(i);
            if(wasPlaying){
                pausePlayer(player);
            }else{
                startPlayer(player);
            }
        }
        if(wasPlaying){
            playing=false;
        }
    }

    @Override
    public void quit() {
        super.quit();
    }

    public void remove(Music music){
        // indexOf uses equals and the first match; the same index is then removed from players and
        // musicList2 so they stay aligned, and the player is released after stopping.
        final int index=this.musicList2.indexOf(music);
        if(index==-1){
            return;
        }
        MultiMediaPlayer multiMediaPlayer=this.players.get(index);

        stopPlayer(multiMediaPlayer);
        players.remove(index);
        multiMediaPlayer.release();
        musicList2.remove(index);
        if(listener!=null){
            listener.onChange(players);
        }
    }
    public void replace(Music music){

        // Only the first player that is pausing or idle is replaced; playing and preparing players
        // are skipped, and if none qualifies nothing changes.
        for(int i=0;i<players.size();i++){

            MultiMediaPlayer multiMediaPlayer=this.players.get(i);
            multiMediaPlayer.setOnCompletionListener(this);
            if(!multiMediaPlayer.isPausing() && !multiMediaPlayer.isIdle()){
                continue;
            }else{
                // The copy is needed because preList is a view of tempList: adding to the view
                // inserts at index i, the entries after i follow, and clearing musicList2 cannot
                // affect the view. Example: [A, B, C] with player 1 pausing and music D gives [A,
                // D, C].
                List<Music> tempList=new ArrayList<>();
                tempList.addAll(musicList2);
                List<Music> preList=tempList.subList(0,i);
                preList.add(music);
                preList.addAll(musicList2.subList(i+1,musicList2.size()));
                musicList2.clear();
                musicList2.addAll(preList);
                multiMediaPlayer.setmMusic(music);
                play(music,false);
                break;
            }

        }

    }

    /**
     * Every old player is stopped and released, then one fresh idle player at volume 0.5 is made
     * per entry of the argument; stop() resets playing and playState and sends the finish
     * broadcast before the music is copied in.
     */
    public void setMusicList(List<Music> musicList) {
        for(int i=0;i<players.size();i++){
            stopPlayer(players.get(i));
            players.get(i).release();
        }
        players.clear();
        for(int i=0;i<musicList.size();i++){
            MultiMediaPlayer multiMediaPlayer=new MultiMediaPlayer();
            multiMediaPlayer.setmVolume(0.5f);
            multiMediaPlayer.setOnCompletionListener(this);
            players.add(multiMediaPlayer);
        }
        musicList2.clear();
        stop();
        musicList2.addAll(musicList);

    }

    public void setOnPlayEventListener(OnMPlayerEventListener listener) {
       this.listener=listener;
    }

    @Override
    public void stop() {
       for(int  i=0;i<players.size();i++){
           stopPlayer(players.get(i));

       }
        playing=false;
        playState = 0;
        Intent intent = new Intent();
        intent.setAction("press_music_finish");
        intent.addFlags(16777216);
        sendBroadcast(intent);
    }




    /**
     * Only preparing or pausing players can start; if audio focus is refused the player keeps its
     * state, so a later playPause can try again.
     */
    void startPlayer(MultiMediaPlayer player) {
        if (!player.isPrepareing() && !player.isPausing()) {
            return;
        }
        //请求音频焦点，获取成功后才开始播放
        if (audioFocusManager.requestAudioFocus()) {
            //开始播放
            player.start();
            player.state = MultiMediaPlayer.STATE_PLAYING;
            playState = 2;
            //通知监听器开始播放
            if (listener != null) {
                listener.onPlayerStart();
                listener.onChange(players);
            }

            Intent intent = new Intent();
            intent.setAction("press_music_play");
            intent.addFlags(16777216);
            sendBroadcast(intent);
            playing=true;
        }

    }

    /**
     * reset returns the MediaPlayer to its idle state and drops its data source, which is why play
     * sets the source again before preparing.
     */
    void stopPlayer(MultiMediaPlayer player) {
        if (player.isIdle()) {
            return;
        }

        player.pause();
        player.reset();
        player.state = MultiMediaPlayer.STATE_IDLE;
        if (listener != null) {
            listener.onChange(players);
        }


    }

    /**
     * 暂停播放
     */

    void pausePlayer(MultiMediaPlayer player) {
        // Changes only this player; pauseInternal and playPause update the service's playing flag
        // themselves.
        if (!player.isPlaying()) {
            return;
        }

        player.pause();
        player.state = MultiMediaPlayer.STATE_PAUSING;
        //通知监听器暂停播放
        if (listener != null) {
            listener.onPlayerPause();
            listener.onChange(players);
        }

        Intent intent = new Intent();
        intent.setAction("press_music_pause");
        intent.addFlags(16777216);
        sendBroadcast(intent);
    }

    /**
     * 播放音乐
     *
     * @param music 要播放的音乐，必须在音乐列表中
     * @param completed 是否因播放完毕而重新播放，为true时不通知列表变化
     */
    public void play(Music music, boolean completed) {
        final int index=this.musicList2.indexOf(music);
        if(index==-1){
          throw  new RuntimeException("所播音乐必须在音乐列表中");
        }
        // players must hold an entry at the music's index, which holds while players and
        // musicList2 stay aligned.
        MultiMediaPlayer multiMediaPlayer=this.players.get(index);
        try {

            multiMediaPlayer.reset();
            File file = new File(music.getPath());
            // MediaPlayer.setDataSource(FileDescriptor) lets the caller close the descriptor once
            // the call returns, so the stream is closed in the finally right away.
            FileInputStream inputStream = new FileInputStream(file);
            try {
                multiMediaPlayer.setDataSource(inputStream.getFD());
            } finally {
                inputStream.close();
            }
            multiMediaPlayer.prepareAsync();
            multiMediaPlayer.state = MultiMediaPlayer.STATE_PREPARING;
            playState = 1;
            multiMediaPlayer.setOnPreparedListener(preparedListener2);

            if (listener != null && !completed) {
                listener.onChange(players);
            }

            Intent i = new Intent();
            i.setAction("press_music_start");
            i.addFlags(16777216);
            sendBroadcast(i);

        } catch (IOException e) {
            // A missing or unreadable file leaves the player idle and sends no start broadcast;
            // the error is only printed.
            multiMediaPlayer.state = MultiMediaPlayer.STATE_IDLE;
            e.printStackTrace();
        }

    }

    public  void  playPause(Music music){
        final int index=this.musicList2.indexOf(music);
        if(index==-1){
            throw  new RuntimeException("所播音乐必须在音乐列表中");
        }
        MultiMediaPlayer multiMediaPlayer=this.players.get(index);
        multiMediaPlayer.setOnCompletionListener(this);


        // Toggles one player by its state: playing is paused, pausing is resumed, preparing is
        // stopped, and idle is loaded and prepared from the start.
        if (multiMediaPlayer.isPlaying()) {
            pausePlayer(multiMediaPlayer);
        } else if (multiMediaPlayer.isPausing()) {
            startPlayer(multiMediaPlayer);
        } else if (multiMediaPlayer.isPrepareing()) {
            stopPlayer(multiMediaPlayer);
        } else {
            play(music,false);
        }


    }

    /**
     * Returned by onBind; MpartMusicPlayer casts the binder to this type to reach the running
     * service.
     */
    public  class  MPlayBinder extends Binder{
        public MultiPlayService getService(){
            return MultiPlayService.this;

        }
    }

    @Override
    protected boolean notifyFocusLossMoment() {
        return  this.listener!=null?this.listener.onFocusLossMoment():false;
    }

    @Override
    protected boolean notifyFocusLossForever() {
        return this.listener!=null?this.listener.onFocusLossForever():false;
    }

    @Override
    protected boolean notifyFocusLossInstant() {

        return this.listener!=null?this.listener.onFocusLossInstant():false;
    }
}
