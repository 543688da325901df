/*
 * Runs a guided breathing session screen. It shows a breathing pattern's details and has the
 * presenter download the pattern's background music when it is not cached. It then plays that
 * music while a once-per-second RxJava timer steps through the inhale, hold and exhale phases for
 * the pattern's loop count. Each tick drives the countdown digits, hint text, progress bar,
 * remaining-time label, circle scale animators and a broadcast. A single state field, together
 * with remainingTicks and resumeOffset, lets focus loss, headset unplug and completion stop the
 * streams, and lets starBreath later resume from the remaining ticks or start over when none
 * remain.
 */
package cn.garrotro.miao.pressure.vp.breathe;

import android.animation.ValueAnimator;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.garrotro.data.entity.BreathBean;
import cn.garrotro.miao.R;
import cn.garrotro.miao.baseview.utils.AutoUtils;
import cn.garrotro.miao.custom.activity.MiaoActivity;
import cn.garrotro.miao.custom.dialog.CommonMsgDialog;
import cn.garrotro.miao.image2.ImageLoader;
import cn.garrotro.miao.player.player.Music;
import cn.garrotro.miao.player.player.MusicPlayer;
import cn.garrotro.miao.player.service.OnPlayerEventListener;
import cn.garrotro.miao.player.utils.FileUtils;
import cn.garrotro.miao.pressure.widget.FlowProgressView;
import cn.garrotro.miao.statistis.StatisticsUtil;
import cn.garrotro.miao.utils.CommonLog;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.util.concurrent.TimeUnit;

/**
 * Acts both as the presenter's view and as the music player's event listener, so audio-focus
 * callbacks from the player arrive here and can pause or end the session.
 */
public class BreathPlayerActivity extends MiaoActivity implements IBreathPlayerContract.IBreathPlayerView, OnPlayerEventListener {

    private TextView loopCountText;
    private ImageView backgroundImage;
    private ProgressBar progressBar;
    private View circleView;
    private RelativeLayout centerImageLayout;
    private TextView actionText;
    private TextView secondsText;
    private TextView explainText;
    private ImageView backImage;
    private TextView titleText;
    private TextView descriptText;
    private TextView adaptText;
    /**
     * Track handed to MusicPlayer.play when a fresh session starts; its path points at the locally
     * cached mp3 for this pattern.
     */
    private Music music;
    /**
     * Inhale scales the circle from 1 to 1.2 and exhale scales it back; durations are set in
     * initData from the pattern's phase lengths in seconds.
     */
    private ValueAnimator inhaleAnimator;
    private ValueAnimator exhaleAnimator;
    private ValueAnimator holdAnimator;
    private int inhaleSeconds;
    private int holdSeconds;
    private int exhaleSeconds;
    private IBreathPlayerContract.IBreathPlayerPresenter presenter;
    private View headerView;
    private Button startButton;
    private Button replayButton;
    private LinearLayout headerLayout;
    /**
     * Whole session length in seconds (one cycle times the loop count); it is also the progress
     * bar's maximum.
     */
    private long totalDuration;
    private TextView timeText;
    private long cycleDuration;
    private View mainView;
    private TranslateAnimation slideDownAnimation;
    private TranslateAnimation slideUpAnimation;
    private BreathBean breathBean;

    private final int STATE_IDLE = 0;
    private final int STATE_PLAYING = 1;
    private final int STATE_FINISHED = 2;
    private final int STATE_PAUSED = 3;
    /**
     * Moves IDLE to PLAYING on start, PLAYING to PAUSED on short focus loss or headset unplug, and
     * PLAYING to FINISHED on completion, error or permanent focus loss; starBreath reads it to
     * choose between resuming and restarting.
     */
    private int state = STATE_IDLE;
    private BroadcastReceiver headsetReceiver;
    /**
     * Seconds still to run in the current session; 0 means the next time() call starts a full
     * session rather than resuming.
     */
    private long remainingTicks = 0;
    private ImageView startImage;
    private View goonView;
    private ImageView goonImage;
    private FlowProgressView flowProgressView;
    private RelativeLayout startLayer;
    private View layerView;
    /**
     * How far into a cycle the restarted timer begins, so a resumed session continues in the same
     * phase it was paused in.
     */
    private long resumeOffset = 0;
    /**
     * Subscription of the short pre-start stream; its being non-null is what lets starBreath treat
     * PAUSED as resumable.
     */
    private Disposable countdownDisposable;
    /**
     * Subscription of the per-second session timer, captured in doOnSubscribe so pause, focus loss
     * and onDestroy can stop ticking.
     */
    private Disposable playbackDisposable;
    /**
     * Holds the delayed start posted by showAndStartBreathDelayed; onDestroy clears it so a start
     * cannot fire after the screen is gone.
     */
    private final Handler startHandler = new Handler();
    /**
     * Action of the broadcast sent on every session tick.
     */
    public static final String PLAYING_ACTION = "breath_is_playing";

    /**
     * Formats seconds as two-digit minutes and seconds, e.g. 125 gives minute 2 and second 5,
     * producing "02:05"; minutes are taken modulo 60, so 3725 also yields "02:05".
     */
    public static String secToTime(int secondTotal) {
        Integer second = secondTotal % 60;
        Integer minute = (secondTotal / 60) % 60;
        StringBuilder builder = new StringBuilder();
        if (minute < 10)
            builder.append("0");
        builder.append(minute).append(":");
        if (second < 10) {
            builder.append("0");
        }
        builder.append(second);
        return builder.toString();
    }

    /**
     * Download progress callback from the presenter, posted to the UI thread because it may arrive
     * from a worker thread; values strictly between 0 and 100 show the downloading label and the
     * flow progress, 100 clears the bean's downloading flag and restores the start label, and 0
     * changes nothing.
     */
    @Override
    public void currentDownProgress(final int progress) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (progress<100&&progress>0){
                    startButton.setText("下载中");
                    flowProgressView.setProgress(progress);
                }
                if (progress==100){
                    breathBean.setDowning(false);
                    startButton.setText("开始");
                }
            }
        });
    }

    /**
     * Reads the pattern from the intent and configures every view and animator from it. The
     * animators and views used here are created in initView, so initView must have run first or
     * these calls fail on null.
     */
    @Override
    public void initData() {
        presenter = new BreathPlayerPresenter(context, this);
        //获得activity携带的呼吸模式数据
        breathBean = (BreathBean) getIntent().getSerializableExtra("breath");
        explainText.setText(breathBean.getPractice_method());
        cycleDuration = (breathBean.getInhale_time() + breathBean.getHolding_time() + breathBean.getExhale_time());
        // E.g. inhale 4, hold 7 and exhale 8 give a cycle of 19 seconds, and 3 loops give 57
        // seconds, which is the progress bar maximum and "00:57" on the time label.
        totalDuration = cycleDuration * breathBean.getLoop_count();
        music = new Music();
        // The file name is built from the pattern id joined with its background-music value, and
        // it has to match the file the presenter's cache check and download use, or playback finds
        // no file.
        music.setPath(FileUtils.getInternalMusicDir(getApplicationContext()) + FileUtils.getMp3FileName(breathBean.getId()+breathBean.getBack_music()));
        music.setTitle(breathBean.getTitle());
        titleText.setText(breathBean.getTitle());
        descriptText.setText(breathBean.getShort_desc());
        adaptText.setText(breathBean.getPractice_method());
        ImageLoader.with(context).url(breathBean.getBack_img()).placeHolder(R.mipmap.press_bg_player).error(R.mipmap.press_bg_player).into(backgroundImage);
        progressBar.setMax((int) totalDuration);
        loopCountText.setText("共"+breathBean.getLoop_count()+"个循环");
        inhaleSeconds = breathBean.getInhale_time();
        holdSeconds = breathBean.getHolding_time();
        exhaleSeconds = breathBean.getExhale_time();
        // Phase lengths are in seconds, so they are multiplied by 1000 for the animator's
        // millisecond durations.
        inhaleAnimator.setDuration(inhaleSeconds * 1000);
        holdAnimator.setDuration(holdSeconds * 1000);
        exhaleAnimator.setDuration(exhaleSeconds * 1000);
        //重新开始
        replayButton.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                timeText.setVisibility(View.VISIBLE);
                layerView.setVisibility(View.INVISIBLE);
                // Replay starts a fresh session: completion leaves remainingTicks at 0 and state
                // FINISHED, so starBreath takes its restart path.
                starBreath();
                StatisticsUtil.statisticsOnEvent(BreathPlayerActivity.this, getString(R.string.breath_pllay_restart), "呼吸法详情页面\\重新开始\\按钮");
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        // Sets the start button to the download or start label depending on whether the music is
        // already cached.
        updateStartButton();
        // The receiver registered here is unregistered in onDestroy, which assumes initData ran.
        registerHeadsetReceiver();
    }

    /**
     * Hides the session views until the user starts; showAndStartBreathDelayed reveals the circle,
     * loop count and progress bar again.
     */
    private void hideInitialViews() {
        headerLayout.setVisibility(View.INVISIBLE);
        circleView.setVisibility(View.INVISIBLE);
        loopCountText.setVisibility(View.INVISIBLE);
        progressBar.setVisibility(View.INVISIBLE);
    }

    @Override
    public void initView() {
        // Pads the header by the status bar height so its content sits below the status bar.
        findViewById(R.id.fl_header).setPadding(0,getStatusHeight(context),0,0);
        loopCountText = findViewById(R.id.tv_loop_count);
        backgroundImage = findViewById(R.id.im_blur_bg);
        progressBar = findViewById(R.id.seek);
        circleView = findViewById(R.id.circle);
        centerImageLayout = findViewById(R.id.fresco_center_im);
        actionText = findViewById(R.id.tv_acton);
        secondsText = findViewById(R.id.tv_sec);
        explainText = findViewById(R.id.tv_explain);
        backImage = findViewById(R.id.im_back);
        titleText = findViewById(R.id.title);
        descriptText = findViewById(R.id.descript);
        adaptText = findViewById(R.id.adapt);
        headerView = findViewById(R.id.fl_header);
        mainView = findViewById(R.id.main);
        startImage = findViewById(R.id.im_start);
        goonImage = findViewById(R.id.im_goon);
        goonView = findViewById(R.id.tv_goon);
        startButton = findViewById(R.id.btn_start);
        replayButton = findViewById(R.id.btn_replay);
        headerLayout = findViewById(R.id.ll_header);
        timeText = findViewById(cn.garrotro.miao.mlib.R.id.tv_time);
        flowProgressView = findViewById(R.id.flow_pressure);
        layerView = findViewById(R.id.v_layer);
        startLayer = findViewById(R.id.rl_start_layer);
        // Start clicks go through the activity's onNoDoubleClick handler rather than an inline
        // listener.
        startButton.setOnClickListener(this);
        hideInitialViews();
        backImage.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View view) {
                finish();
                StatisticsUtil.statisticsOnEvent(BreathPlayerActivity.this, getString(R.string.breath_play_back), "呼吸法详情页面\\返回\\按钮");
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });
        // Hiding animation: moves the view from its place to one full own height upward (Y from 0
        // to -100% of itself) over 200 ms. slideUpAnimation is the reverse, bringing it back from
        // -100% to 0.
        slideDownAnimation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, -1f);
        slideDownAnimation.setDuration(200);
        slideUpAnimation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, -1f, Animation.RELATIVE_TO_SELF, 0);
        slideUpAnimation.setDuration(200);
        mainView.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                // The header toggles only once the session views are shown, i.e. while the circle
                // is visible; before start, taps on the main view do nothing.
                if (circleView.getVisibility() == View.VISIBLE) {
                    if (headerView.getVisibility() == View.GONE) {
                        headerView.startAnimation(slideUpAnimation);
                        headerView.setVisibility(View.VISIBLE);
                        headerLayout.setVisibility(View.VISIBLE);
                    } else {
                        headerView.startAnimation(slideDownAnimation);

                        headerView.setVisibility(View.GONE);
                    }
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        // Scale values are applied to X and Y alike so the circle grows and shrinks uniformly.
        inhaleAnimator = ValueAnimator.ofFloat(1f, 1.2f);
        exhaleAnimator = ValueAnimator.ofFloat(1.2f, 1f);
        inhaleAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float value = (float) animation.getAnimatedValue();
                circleView.setScaleX(value);
                circleView.setScaleY(value);

            }
        });
        exhaleAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float value = (float) animation.getAnimatedValue();
                circleView.setScaleX(value);
                circleView.setScaleY(value);

            }
        });
        // Holds the circle at scale 1 for the hold phase.
        holdAnimator = ValueAnimator.ofFloat(1f, 1f);
        holdAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float value = (float) animation.getAnimatedValue();
                circleView.setScaleX(value);
                circleView.setScaleY(value);

            }
        });

    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        StatisticsUtil.statisticsOnEvent(BreathPlayerActivity.this, getString(R.string.breath_play_back), "呼吸法详情页面\\返回\\按钮");
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        AutoUtils.setSize(this,false, 750, 1334);
        super.onCreate(savedInstanceState);
        AutoUtils.auto(this);
    }


    /**
     * Teardown order: cancel the pending delayed start, dispose both timer streams so no tick
     * touches views after destruction, detach and stop the player, unregister the headset
     * receiver, then unbind and drop the presenter.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        startHandler.removeCallbacksAndMessages(null);
        if (countdownDisposable != null && (!countdownDisposable.isDisposed())){
            countdownDisposable.dispose();
        }
        if (playbackDisposable!=null&&(!playbackDisposable.isDisposed())){
            playbackDisposable.dispose();
        }
        MusicPlayer.setMusicEventListener(null);
        MusicPlayer.stop();
        unregisterReceiver(headsetReceiver);
        presenter.unBind();
        presenter = null;
    }

    /**
     * Permanent audio-focus loss ends a running session outright: both streams are disposed, state
     * becomes FINISHED and remainingTicks is reset to 0, so the next start begins a full session
     * instead of resuming. Returns false in every case.
     */
    @Override
    public boolean onFocusLossForever() {
        if (state == STATE_PLAYING) {
            if (countdownDisposable != null && (!countdownDisposable.isDisposed())){
                countdownDisposable.dispose();
            }
            if (playbackDisposable!=null&&(!playbackDisposable.isDisposed())){
                playbackDisposable.dispose();
            }
            state = STATE_FINISHED;
            remainingTicks = 0;
            startImage.setVisibility(View.VISIBLE);
            startImage.setImageResource(R.mipmap.press_replay);
            loopCountText.setVisibility(View.INVISIBLE);
            progressBar.setVisibility(View.INVISIBLE);
            secondsText.setText("");
            actionText.setText("");
            // playPause toggles, so it is only called while the player is actually playing, to
            // avoid starting the music instead of pausing it.
            if (MusicPlayer.isPlaying()) {
                MusicPlayer.playPause();
            }
            if (headerView.getVisibility()!=View.GONE){
                headerView.startAnimation(slideDownAnimation);
                headerView.setVisibility(View.GONE);
            }

            exhaleAnimator.cancel();
            inhaleAnimator.cancel();
            holdAnimator.cancel();
        }
        return false;

    }

    /**
     * Short, instant focus loss changes nothing in the session.
     */
    @Override
    public boolean onFocusLossInstant() {
        return false;
    }

    /**
     * Temporary focus loss pauses instead of ending: remainingTicks is kept, so starBreath can
     * later resume from the same point and the same phase. Only acts while PLAYING.
     */
    @Override
    public boolean onFocusLossMoment() {
        if (state == STATE_PLAYING) {
            MusicPlayer.playPause();
            state = STATE_PAUSED;
            goonView.setVisibility(View.VISIBLE);
            goonImage.setVisibility(View.VISIBLE);
            secondsText.setText("");
            // ValueAnimator.pause and resume exist only from API 19 (KitKat); on older devices the
            // animators keep running during a pause.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {

                exhaleAnimator.pause();
                inhaleAnimator.pause();
                holdAnimator.pause();
            }
            if (countdownDisposable != null && (!countdownDisposable.isDisposed())){
                countdownDisposable.dispose();
            }
            if (playbackDisposable!=null&&(!playbackDisposable.isDisposed())){
                playbackDisposable.dispose();
            }

        }
        return false;
    }

    /**
     * Focus gain goes through starBreath, which returns at once if already playing, resumes if
     * paused, and otherwise starts a session.
     */
    @Override
    public boolean onFocuseGain() {
        starBreath();
        return true;
    }

    @Override
    public boolean onChange(Music music) {
        return true;
    }

    /**
     * The remaining player callbacks are empty; the session is driven by its own timer, not by
     * player progress or completion events.
     */
    @Override
    public void onPlayerPause() {

    }

    @Override
    public void onPublish(int progress) {
    }


    @Override
    public void onBufferingUpdate(int percent) {

    }

    @Override
    public void onTimer(long remain) {

    }

    @Override
    public void onMusicListUpdate() {
    }

    @Override
    public void onPlayerStart() {

    }

    @Override
    public void onComplete(MediaPlayer mp) {

    }

    /**
     * The start button plays at once when the music is cached; otherwise it requests a download
     * unless one is already running, so repeated taps do not queue duplicates. Download progress
     * then comes back through currentDownProgress, or a mobile-network warning through
     * showWifiWarn.
     */
    @Override
    public void onNoDoubleClick(View v) {
        super.onNoDoubleClick(v);
        if (v.getId() == R.id.btn_start) {
            if (presenter.hasCache(breathBean.getBack_music(),breathBean.getId()+"",getApplicationContext())){
                showAndStartBreathDelayed();
                layerView.setVisibility(View.INVISIBLE);
            }else if (!breathBean.isDowning()){
                // The false argument is passed to the presenter's saveCache, which may respond by
                // calling showWifiWarn.
                presenter.saveCache(breathBean,false);
            }
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        statistisTag = "呼吸法页面";
        super.onResume();
        // The listener set here on every resume is cleared in onDestroy, so focus callbacks keep
        // reaching this screen while it is in the background.
        MusicPlayer.setCanLockScreen(true);
        MusicPlayer.setMusicEventListener(this);
    }


    /**
     * Non-cancelable mobile-data warning: the positive button resumes the download through
     * continueSaveCache for the same bean, and the negative one only refreshes the button label,
     * leaving nothing downloaded.
     */
    @Override
    public void showWifiWarn(final BreathBean breath) {
        CommonMsgDialog.Builder builder = new CommonMsgDialog.Builder(this, "流量提醒", "您正在使用非WiFi网络，继续下载可能会产生流量费用", null);
        builder.setCanCancel(false).setPositiveButton("直接下载", new DialogInterface.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                startButton.setText("下载中");
                presenter.continueSaveCache(breath);
                SensorsDataAutoTrackHelper.trackDialog(dialog, which);
            }
        }).setNegativeButton("去更换网络", new DialogInterface.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(DialogInterface dialog, int which) {
                updateStartButton();
                dialog.dismiss();
                SensorsDataAutoTrackHelper.trackDialog(dialog, which);
            }
        });
        builder.create().show();
    }

    /**
     * Starts or resumes a session according to state. PLAYING is ignored. PAUSED with a countdown
     * subscription resumes: the music is toggled back on, time() continues from remainingTicks,
     * and the animators resume. Any other state resets progress and begins a new session.
     */
    public void starBreath() {
        if (state == STATE_PLAYING) {
            return;
        }
        if (state == STATE_PAUSED&&countdownDisposable!=null) {
            goonImage.setVisibility(View.GONE);
            // The music was paused with playPause, so the same toggle restarts it from where it
            // stopped rather than from the beginning.
            MusicPlayer.playPause();
            time();
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                exhaleAnimator.resume();
                inhaleAnimator.resume();
                holdAnimator.resume();
            }
            return;
        }
        progressBar.setProgress(0);
        // take(0) lets the stream complete right after subscribing, without emitting anything, so
        // onSubscribe sets up the session and starts the music, then onComplete hands over to
        // time() at once.
        Observable.interval(1, TimeUnit.SECONDS).take(0).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<Long>() {

            @Override
            public void onSubscribe(@io.reactivex.annotations.NonNull Disposable d) {
                countdownDisposable = d;
                state = STATE_PLAYING;
                startImage.setVisibility(View.GONE);
                replayButton.setVisibility(View.GONE);
                goonImage.setVisibility(View.GONE);
                goonView.setVisibility(View.GONE);
                actionText.setText("");
                // Plays the track from the start; only the restart path calls this, and the resume
                // path uses playPause instead.
                MusicPlayer.play(music);
            }

            @Override
            public void onNext(@io.reactivex.annotations.NonNull Long aLong) {
                secondsText.setText(3 - aLong + "");
            }

            @Override
            public void onError(@io.reactivex.annotations.NonNull Throwable e) {

            }

            @Override
            public void onComplete() {
                time();
            }
        });
    }

    /**
     * Runs the per-second session timer. Each tick's value is turned into a position within the
     * cycle (0 to cycle-1), and that position picks the phase, hint text, digits and animator
     * start. When the timer finishes, the session is marked finished and the presenter reports the
     * result.
     */
    public void time() {
        long cycle = breathBean.getInhale_time() + breathBean.getHolding_time() + breathBean.getExhale_time();
        if (remainingTicks == 0) {
            remainingTicks = (breathBean.getLoop_count()) * cycle;
            resumeOffset = 0;
        } else {
            // Resuming: with cycle 19 and 57 total ticks, pausing after 10 ticks leaves 47; 47 %
            // 19 = 9, so the offset is 19 - 9 = 10 and the first new tick maps to position 10, the
            // position that comes after the 0 to 9 already shown. If the remaining count is an
            // exact multiple of the cycle, the offset is 19, which works out the same as 0.
            resumeOffset = cycle - (remainingTicks % cycle);
        }
        // The take count is read once, at subscription, while the map step below counts
        // remainingTicks down, so a later pause leaves the exact number of seconds still owed.
        Observable.interval(1, TimeUnit.SECONDS).take(remainingTicks).map(new Function<Long, Long>() {
            @Override
            public Long apply(@io.reactivex.annotations.NonNull Long aLong) throws Exception {
                // Runs on the computation thread, so the view updates are posted to the UI thread.
                // The decrement comes first, so after the first tick the progress is totalDuration
                // - (totalDuration - 1) = 1.
                remainingTicks--;

                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        progressBar.setProgress((int) (totalDuration - remainingTicks));
                        timeText.setText(secToTime((int)(remainingTicks)));
                    }
                });
                // The cycle position, e.g. with offset 10, tick 0 gives 10 and tick 9 gives 19 %
                // 19 = 0, which starts the next cycle with inhale.
                return (resumeOffset + aLong) % cycle;
            }
        }).doOnSubscribe(new Consumer<Disposable>() {
            @Override
            public void accept(@io.reactivex.annotations.NonNull Disposable disposable) throws Exception {
                playbackDisposable = disposable;
            }
        }).subscribeOn(Schedulers.computation())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Long>() {
                    @Override
                    public void onSubscribe(@io.reactivex.annotations.NonNull Disposable d) {
                        // Also shows the loop count and progress bar and hides the header, because
                        // a resume arrives here directly from starBreath without going through the
                        // restart setup.
                        state = STATE_PLAYING;
                        startImage.setVisibility(View.GONE);
                        goonImage.setVisibility(View.GONE);
                        goonView.setVisibility(View.GONE);
                        replayButton.setVisibility(View.GONE);
                        loopCountText.setVisibility(View.VISIBLE);
                        progressBar.setVisibility(View.VISIBLE);
                        if (headerView.getVisibility() != View.GONE) {
                            headerView.startAnimation(slideDownAnimation);
                            headerView.setVisibility(View.GONE);
                        }
                    }

                    @Override
                    public void onNext(Long aLong) {
                        Intent intent = new Intent();
                        intent.setAction(PLAYING_ACTION);
                        // include background receivers
                        intent.addFlags(0x01000000);
                        sendBroadcast(intent);

                        // Inhale starts at position 0 of each cycle and exhale at position
                        // inhale+hold.
                        if (aLong == 0) {
                            inhaleAnimator.start();
                        }
                        if (aLong == inhaleSeconds) {

                        }
                        if (aLong == (inhaleSeconds + holdSeconds)) {
                            exhaleAnimator.start();
                        }
                        // Phases are consecutive ranges of the cycle position: inhale covers 0 to
                        // inhale-1, hold the next holding seconds, and exhale the rest. A phase of
                        // length 0 has an empty range and is skipped. The digits count down to the
                        // phase end, e.g. with inhale 4, position 0 shows "4" and position 3 shows
                        // "1".
                        if (aLong >= 0 && aLong < breathBean.getInhale_time()) {
                            if (breathBean.getInhale_time() > 0) {
                                long seconds = breathBean.getInhale_time() - aLong;
                                String strTime = "";
                                if (seconds != 0) {
                                    strTime = "" + seconds;
                                }
                                secondsText.setText(strTime);
                                CommonLog.e("显示" + (breathBean.getInhale_time() - aLong));
                                actionText.setText(breathBean.getInhale_hint());
                            }

                        } else if (aLong >= breathBean.getInhale_time() && aLong < breathBean.getInhale_time() + breathBean.getHolding_time()) {
                            if (breathBean.getHolding_time() > 0) {

                                long seconds = breathBean.getInhale_time() + breathBean.getHolding_time() - aLong;
                                String strTime = "";
                                if (seconds != 0) {
                                    strTime = "" + seconds;
                                }
                                secondsText.setText(strTime);
                                actionText.setText(breathBean.getHolding_hint());
                                CommonLog.e("显示" + (breathBean.getInhale_time() + breathBean.getHolding_time() - aLong));
                            }

                        } else if (aLong >= breathBean.getInhale_time() + breathBean.getHolding_time() && aLong < breathBean.getInhale_time() + breathBean.getHolding_time() + breathBean.getExhale_time()) {
                            if (breathBean.getExhale_time() > 0) {
                                long seconds = breathBean.getInhale_time() + breathBean.getHolding_time() + breathBean.getExhale_time() - aLong;
                                String strTime = "";
                                if (seconds != 0) {
                                    strTime = "" + seconds;
                                }
                                secondsText.setText(strTime);
                                actionText.setText(breathBean.getExhale_hint());
                                CommonLog.e("显示" + (breathBean.getInhale_time() + breathBean.getHolding_time() + breathBean.getExhale_time() - aLong));
                            }
                        }
                    }

                    // An error only marks the session finished; the views and music are left as
                    // they were.
                    @Override
                    public void onError(Throwable e) {
                        state = STATE_FINISHED;
                    }

                    // Natural end: remainingTicks is 0 here, so the next start, by replay or focus
                    // gain, runs a full session. The views switch to the replay layout, the music
                    // is paused if playing, the presenter reports the completion for this pattern
                    // id, and the animators are cancelled so the circle stops changing scale.
                    @Override
                    public void onComplete() {
                        state = STATE_FINISHED;
                        startImage.setVisibility(View.VISIBLE);
                        replayButton.setVisibility(View.VISIBLE);
                        layerView.setVisibility(View.VISIBLE);
                        startImage.setImageResource(R.mipmap.press_replay);
                        loopCountText.setVisibility(View.INVISIBLE);
                        progressBar.setVisibility(View.INVISIBLE);
                        timeText.setVisibility(View.INVISIBLE);
                        secondsText.setText("");
                        actionText.setText("");
                        if (MusicPlayer.isPlaying()) {
                            MusicPlayer.playPause();
                        }
                        headerView.setVisibility(View.VISIBLE);
                        presenter.reportScore(breathBean.getId()+"");
                        presenter.reportMScore(breathBean.getId()+"");
                        exhaleAnimator.cancel();
                        inhaleAnimator.cancel();
                        holdAnimator.cancel();
                    }
                });
    }

    /**
     * 注册耳机广播。
     */
    private void registerHeadsetReceiver() {
        headsetReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                String action = intent.getAction();
                if (Intent.ACTION_HEADSET_PLUG.equals(action) && intent.hasExtra("state")) {
                    // This local state shadows the activity's field, which is why the field is
                    // reached through BreathPlayerActivity.this.state below.
                    int state = intent.getIntExtra("state", 0);
                    switch (state) {
                        case 0: //耳机拔出
                            // Unplugging the headset while playing does the same pause as a
                            // temporary focus loss, keeping remainingTicks so the session can
                            // resume; plugging it in does nothing.
                            if (BreathPlayerActivity.this.state == STATE_PLAYING) {
                                MusicPlayer.playPause();
                                BreathPlayerActivity.this.state = STATE_PAUSED;
                                goonView.setVisibility(View.VISIBLE);
                                goonImage.setVisibility(View.VISIBLE);
                                secondsText.setText("");
                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {

                                    exhaleAnimator.pause();
                                    inhaleAnimator.pause();
                                    holdAnimator.pause();
                                }
                                if (countdownDisposable != null && (!countdownDisposable.isDisposed())){
                                    countdownDisposable.dispose();
                                }
                                if (playbackDisposable!=null&&(!playbackDisposable.isDisposed())){
                                    playbackDisposable.dispose();
                                }
                            }
                            break;
                        case 1: //耳机插入
                            break;

                    }
                }
            }
        };
        // 设置接收广播的类型
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(Intent.ACTION_HEADSET_PLUG);
        registerReceiver(headsetReceiver, intentFilter);
    }

    /**
     * The cache check uses the same music value and id as onNoDoubleClick, so the label agrees
     * with what a tap on the button will do.
     */
    private void updateStartButton() {
        if (!presenter.hasCache(breathBean.getBack_music(),breathBean.getId()+"",getApplicationContext())){
            startButton.setText("下载<2m");
        }else{
            startButton.setText("开始");
        }
    }

    /**
     * Reveals the session views, shows the full duration on the time label, and starts the session
     * after 300 ms through startHandler, so onDestroy can still cancel a start that has not run
     * yet.
     */
    private void showAndStartBreathDelayed() {
        circleView.setVisibility(View.VISIBLE);
        loopCountText.setVisibility(View.VISIBLE);
        progressBar.setVisibility(View.VISIBLE);
        timeText.setVisibility(View.VISIBLE);
        startLayer.setVisibility(View.INVISIBLE);
        timeText.setText(secToTime((int)totalDuration));
        startHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                starBreath();
            }
        },300);
    }

    /**
     * The presenter set here is replaced when initData creates its own BreathPlayerPresenter.
     */
    @Override
    public void setPresenter(IBreathPlayerContract.IBreathPlayerPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public int getContentViewName() {
        return R.layout.presurre_activity_breath_player;
    }

    /**
     * Returns 0 for the header layout.
     */
    @Override
    public int getHeaderViewName() {
        return 0;
    }

    @Override
    public void showTips(String msg) {

    }

    @Override
    protected boolean isTooltipTitleBar() {
        return true;
    }
}
