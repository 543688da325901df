/*
 * Full-screen music screen shown over the keyguard, with a clock, the track name, a progress bar,
 * a volume bar and playback buttons. onCreate announces the lock state as true through a
 * "press_music_lock" broadcast, then sets up the window, calls initView and then initData.
 * initData registers UpdateSeekBarBroadCastReceiver, which repaints the icons, name and bars from
 * player broadcasts, and starts the timeUpdater loop on the handler. The "from" extra decides
 * whether play/pause goes straight to MusicPlayer or out as a broadcast. onDestroy sends false,
 * unregisters the receiver, stops the loop and stops the animation.
 */
package cn.garrotro.miao.player.musiclock;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.WallpaperManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.media.AudioManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.Nullable;

import cn.garrotro.miao.lib.R;
import cn.garrotro.miao.player.player.Music;
import cn.garrotro.miao.player.player.MusicPlayer;
import cn.garrotro.miao.player.widget.SildingFinishLayout;
import cn.garrotro.miao.utils.CommonTimeUtil;
import cn.garrotro.miao.utils.CommonUtils;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

@TargetApi(Build.VERSION_CODES.JELLY_BEAN)
public class MusicLockActivity extends Activity implements View.OnClickListener {

    /**
     * Set in onCreate before any view work; dip2px and the font setup in initView read it.
     */
    private Context appContext;
    private TextView lockTime;
    private TextView lockDate;
    private ImageView lockTip;

    /**
     * Created with the activity on its thread; it runs timeUpdater, which reposts itself.
     */
    private Handler handler = new Handler();
    private SeekBar musicSeekBar;
    private SeekBar voiceSeekBar;
    private ImageView musicPre;
    private ImageView musicPlay;
    private ImageView musicNext;
    private TextView musicName;
    @Nullable
    private AudioManager audioManager;
    private UpdateSeekBarBroadCastReceiver updateReceiver;
    private SildingFinishLayout rootLayout;
    private AnimationDrawable tipAnimation;
    private String message;
    /**
     * When this is "other", the controls call MusicPlayer directly; any other value hides prev,
     * next and the play time. The starting intent must carry this extra, because initData calls
     * equals on it.
     */
    private String from;
    private String reservedText;
    private String spareText;
    private TextView playTime;
    private TextView countDown;
    private LinearLayout bgLayout;
    private FrameLayout frameBackground;

    /**
     * Left empty so Back does nothing; the screen closes through the slide gesture or
     * onUserLeaveHint.
     */
    @Override
    public void onBackPressed() {
    }


    /**
     * Adding 0.5 before truncating rounds to the nearest pixel; at density 2.75, 10dp gives 27.5 +
     * 0.5 = 28.0, so 28.
     */
    public int dip2px(float dpValue) {
        final float scale = appContext.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }

    /**
     * Unchecked cast to whatever type the caller assigns to; a mismatch fails with
     * ClassCastException at that assignment.
     */
    public <T extends View> T getViewById(int resId) {
        return (T) this.findViewById(resId);
    }

    /**
     * Must run after initView, because it uses musicNext, musicName, frameBackground and
     * voiceSeekBar.
     */
    public void initData() {
        message = getIntent().getStringExtra("message");
        from = getIntent().getStringExtra("from");
        if (!from.equals("other")) {
            musicNext.setVisibility(View.INVISIBLE);
            musicPre.setVisibility(View.INVISIBLE);
            playTime.setVisibility(View.INVISIBLE);
        }
        musicName.setText(message);
        // If the audio service fails, audioManager can stay null and the volume bar is left
        // unwired. The volume broadcast branch checks for this null.
        try {
            audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);//获取AudioManager引用
            initVolumeSeekBar(audioManager);
        } catch (Throwable t) {
            Log.w("lock", "volume init failed", t);
        }
        try {
            Drawable wallpaperDrawable = WallpaperManager.getInstance(this).getDrawable();
            frameBackground.setBackground(wallpaperDrawable);
        } catch (Throwable t) {
            Log.w("lock", "wallpaper load failed", t);
        }
        //更新界面广播
        updateReceiver = new UpdateSeekBarBroadCastReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction("press_music_start");
        filter.addAction("press_music_play");
        filter.addAction("press_music_pause");
        filter.addAction("press_update_music_info");
        filter.addAction("press_update_seekbar");
        filter.addAction("android.media.VOLUME_CHANGED_ACTION");
        filter.addAction("press_update_seekbar_secondary");
        filter.addAction("press_music_finish");
        filter.addAction("breath_is_playing");
        // From API 33 the receiver is registered as not exported, so other apps cannot send to it;
        // older versions use the two-argument form.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            registerReceiver(updateReceiver, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            registerReceiver(updateReceiver, filter);
        }
        // Starts the clock loop, which keeps running until onDestroy removes the callback.
        handler.post(timeUpdater);
    }

    public void initView() {
        lockTime = getViewById(R.id.lock_time);
        lockDate = getViewById(R.id.lock_date);
        lockTip = getViewById(R.id.lock_tip);
        CommonUtils.settingCommonNumberFonts(appContext, lockTime);
        CommonUtils.settingCommonNumberFonts(appContext, lockDate);
        musicSeekBar = getViewById(R.id.sbMusic);
        voiceSeekBar = getViewById(R.id.sbVoice);
        musicPre = getViewById(R.id.lock_music_pre);
        musicPlay = getViewById(R.id.lock_music_play);
        musicNext = getViewById(R.id.lock_music_next);
        rootLayout = getViewById(R.id.lock_root);
        musicName = (TextView) findViewById(R.id.tvMusicName);
        playTime = (TextView) findViewById(R.id.tvPlayTime);
        countDown = (TextView) findViewById(R.id.tvCountDown);
        bgLayout = (LinearLayout) findViewById(R.id.llbg);
        frameBackground = (FrameLayout) findViewById(R.id.flbg);
        // Rounded panel with a 10dp corner radius and a 1dp stroke, using the same color for fill
        // and stroke.
        GradientDrawable gradientDrawable = new GradientDrawable();
        gradientDrawable.setColor(Color.parseColor("#DBffffff"));
        gradientDrawable.setCornerRadius(dip2px(10));
        gradientDrawable.setStroke(dip2px(1), Color.parseColor("#DBffffff"));
        bgLayout.setBackground(gradientDrawable);

        bgLayout.setOnClickListener(this);
        // Consumes every touch, so the user cannot drag the music bar; it moves only through
        // "press_update_seekbar" broadcasts.
        musicSeekBar.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return true;
            }
        });
        // The slide gesture is the normal way out, since Back is ignored.
        rootLayout.setOnSildingFinishListener(new SildingFinishLayout.OnSildingFinishListener() {
            @Override
            public void onSildingFinish() {
                finish();
            }
        });
        rootLayout.setTouchView(getWindow().getDecorView());
        // The lock_tip image must hold an AnimationDrawable, or this cast fails.
        tipAnimation = (AnimationDrawable) lockTip.getDrawable();
        tipAnimation.start();
        musicPre.setOnClickListener(this);
        musicPlay.setOnClickListener(this);
        musicNext.setOnClickListener(this);
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        int i = v.getId();
        if (i == R.id.lock_music_play) {
            // For "other", MusicPlayer toggles playback itself; otherwise a broadcast that
            // includes stopped packages asks another component to toggle. Next and prev always go
            // to MusicPlayer, but those buttons are invisible unless from is "other".
            if (from.equals("other")) {
                MusicPlayer.playPause();
            } else {
                Intent intent = new Intent();
                intent.setAction("NatureMusicAcitivity_playPause");
                intent.addFlags(Intent.FLAG_INCLUDE_STOPPED_PACKAGES);
                sendBroadcast(intent);
            }
        }

        if (i == R.id.lock_music_next) {
            MusicPlayer.next();
        }

        if (i == R.id.lock_music_pre) {
            MusicPlayer.prev();
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    Runnable timeUpdater = new Runnable() {
        @Override
        public void run() {
            // Produces a 12-hour time, a dash, then month, day and weekday; the pattern has one
            // dash, so the split gives exactly the time and the date parts.
            SimpleDateFormat sdf = new SimpleDateFormat("hh:mm-MM月dd日 E", Locale.CHINESE);
            String datesTime = sdf.format(new Date());
            String[] dateTimes = datesTime.split("-");
            lockTime.setText(dateTimes[0]);
            lockDate.setText(dateTimes[1]);
            // Reposting every 300 ms means a minute change shows within a third of a second.
            handler.postDelayed(timeUpdater, 300);
        }
    };

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // Tells LockReceiver listeners the lock screen is up; onDestroy and onUserLeaveHint send
        // false.
        sendLockBroadcast(true);
        appContext = getApplicationContext();
        super.onCreate(savedInstanceState);
        getWindow().addFlags(
                WindowManager.LayoutParams.FLAG_FULLSCREEN
                        | WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS
                        | WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN);
        // SHOW_WHEN_LOCKED lets the activity appear above the keyguard, and DISMISS_KEYGUARD asks
        // for a non-secure keyguard to be dismissed.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD
                | WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED);
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
        // This call replaces the flags set on the line above, so HIDE_NAVIGATION is repeated here
        // to keep it.
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_IMMERSIVE
                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                | View.SYSTEM_UI_FLAG_FULLSCREEN
                | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
        // initView has to come before initData, which reads the views it finds.
        setContentView(R.layout.player_activity_task_music_lock);
        initView();
        initData();
    }

    @Override
    protected void onDestroy() {
        // All steps share one try; an exception silently ends the remaining steps, and
        // super.onDestroy still runs.
        try {
            sendLockBroadcast(false);
            if (updateReceiver != null) {
                unregisterReceiver(updateReceiver);
            }
            if (timeUpdater != null) {
                handler.removeCallbacks(timeUpdater);
            }
            if (tipAnimation != null) {
                tipAnimation.stop();
            }
        } catch (Throwable t) {

        }
        super.onDestroy();
    }

    @Override
    protected void onUserLeaveHint() {
        // Pressing Home or switching away closes the lock screen; false is sent here and again
        // from onDestroy.
        Log.d("lock","onUserLeaveHint");
        super.onUserLeaveHint();
        sendLockBroadcast(false);
        finish();
    }

    /**
     * 设置播放图标样式
     */
    private void setPlayIcon(boolean isPlay) {
        if (isPlay) {
            musicPlay.setImageResource(R.mipmap.player_lock_pause);
        } else {
            musicPlay.setImageResource(R.mipmap.player_lock_paly);
        }
    }

    /**
     * The bar spans 0 to the music stream's maximum volume and starts at the current level.
     */
    private void initVolumeSeekBar(final AudioManager audioManager) {
        int maxVolume = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        int currentVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
        voiceSeekBar.setMax(maxVolume);
        voiceSeekBar.setProgress(currentVolume);
        //设置Seekbar监听
        voiceSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @SensorsDataInstrumented
            public void onStopTrackingTouch(SeekBar arg0) {
                SensorsDataAutoTrackHelper.trackViewOnClick(arg0);
            }

            public void onStartTrackingTouch(SeekBar arg0) {
            }

            public void onProgressChanged(SeekBar arg0, int arg1, boolean arg2) {
                // Only user drags change the volume; setProgress calls from the volume broadcast
                // come with fromUser false, so they do not loop back. After setting, the bar snaps
                // to the volume the system actually applied.
                if (arg2) {
                    audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, arg1, 0);
                    arg0.setProgress(audioManager.getStreamVolume(AudioManager.STREAM_MUSIC));
                }
            }
        });

    }

    /**
     * Every action first makes play clickable again, and "press_music_finish" turns that off
     * afterwards. "press_update_seekbar_secondary" has no branch, so it only re-enables the
     * button.
     */
    public class UpdateSeekBarBroadCastReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            musicPlay.setClickable(true);
            if (action.equalsIgnoreCase("press_music_start")) {

                setPlayIcon(true);
                Music entry = (Music) intent.getSerializableExtra("music");
                if (entry != null) {
                    // The title gets a fixed label and two spaces in front of it.
                    musicName.setText("示例应用" + "  " + entry.getTitle());
                }

            } else if (action.equalsIgnoreCase("press_music_play")) {

                setPlayIcon(true);
            } else if (action.equalsIgnoreCase("press_music_pause")) {

                setPlayIcon(false);
            } else if (action.equalsIgnoreCase("press_update_seekbar")) {

                int currentPosition = intent.getIntExtra("position", 0);
                int duration = intent.getIntExtra("duration", 0);
                playTime.setText(CommonTimeUtil.formatTime(currentPosition));
                // With position 30000 and duration 180000, the remaining 150000 is formatted and
                // shown with a leading "-".
                countDown.setText("-" + CommonTimeUtil.formatTime(duration - currentPosition));
                if (duration > 0) {
                    // Guarded by duration > 0 to avoid dividing by zero; with max 100, position 45
                    // and duration 180, 100*45/180 gives 25.
                    long pos = musicSeekBar.getMax() * currentPosition / duration;
                    musicSeekBar.setProgress((int) pos);
                }
            } else if (intent.getAction().equals("android.media.VOLUME_CHANGED_ACTION")) {
                // 系统音量变化时同步音量进度条
                if (audioManager != null) {
                    int currentVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
                    voiceSeekBar.setProgress(currentVolume);
                }
            } else if (action.equalsIgnoreCase("press_music_finish")) {
                // After playback ends the icon shows play, and the button stays unclickable until
                // the next broadcast.
                setPlayIcon(false);
                musicPlay.setClickable(false);

            } else if (action.equals("breath_is_playing")) {
                // INVISIBLE keeps the play button's space, while GONE removes prev and next from
                // the layout.
                musicPlay.setVisibility(View.INVISIBLE);
                musicPre.setVisibility(View.GONE);
                musicNext.setVisibility(View.GONE);
            }

        }
    }

    /**
     * LockReceiver instances registered for "press_music_lock" pick this up and read the "islock"
     * extra.
     */
    private void sendLockBroadcast(boolean isLock) {
        Intent intent = new Intent();
        intent.setAction("press_music_lock");
        intent.putExtra("islock", isLock);
        intent.addFlags(Intent.FLAG_INCLUDE_STOPPED_PACKAGES);
        sendBroadcast(intent);
    }
}
