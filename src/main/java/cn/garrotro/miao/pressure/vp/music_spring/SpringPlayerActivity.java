/*
 * Plays a list of tracks passed in the launching intent and shows a title, a subtitle, a spinning
 * round cover, a blurred background and a circular bar. The bar's main progress is the playback
 * position and its second progress is how much of the track the proxy cache has downloaded.
 * onCreate reads the list and start index, builds the presenter and listens for connectivity
 * changes. initData turns the beans into Music objects and asks the presenter to play, and the
 * presenter answers with play(index) or showWifiWarn. MusicPlayer then drives the screen through
 * OnPlayerEventListener callbacks, which share currentIndex, duration, savedPosition and several
 * flags that decide whether a track change on mobile data goes ahead.
 */
package cn.garrotro.miao.pressure.vp.music_spring;

import android.animation.ObjectAnimator;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.MediaPlayer;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.TextView;

import cn.garrotro.data.entity.MusicListBean;
import cn.garrotro.miao.R;
import cn.garrotro.miao.baseview.MToast;
import cn.garrotro.miao.baseview.utils.AutoUtils;
import cn.garrotro.miao.custom.activity.MiaoActivity;
import cn.garrotro.miao.custom.dialog.CommonMsgDialog;
import cn.garrotro.miao.custom.utils.DensityUtil;
import cn.garrotro.miao.image2.ImageLoader;
import cn.garrotro.miao.player.player.Music;
import cn.garrotro.miao.player.player.MusicPlayer;
import cn.garrotro.miao.player.service.OnPlayerEventListener;
import cn.garrotro.miao.player.utils.CacheProxy;
import cn.garrotro.miao.pressure.utils.NetBroadcastReceiver;
import cn.garrotro.miao.pressure.widget.CircularSeekBar;
import cn.garrotro.miao.statistis.StatisticsUtil;
import cn.garrotro.miao.utils.CommonLog;
import cn.garrotro.miao.utils.CommonNetUtil;
import cn.garrotro.miao.utils.OssImageUtil;

import com.danikula.videocache.CacheListener;
import com.danikula.videocache.HttpProxyCacheServer;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.io.File;
import java.util.ArrayList;

/**
 * 功能:音乐播放页面
 */
public class SpringPlayerActivity extends MiaoActivity implements CacheListener, OnPlayerEventListener, ISpringPlayerContact.ISpringPlayerView {
    private TextView titleView;
    private TextView subtitleView;
    private ImageView backButton;
    private ImageView playButton;
    private ImageView blurBackground;
    private ImageView coverImage;
    private CircularSeekBar circularSeekBar;
    /**
     * Starts at 1, not 0, so the percentage divisions in onPublish and onPlayerStart cannot divide
     * by zero before onPlayerStart reads the real duration.
     */
    private int duration = 1;
    /**
     * Latest cache percentage from progress(); when it equals fullProgress the track is fully
     * cached and network changes are ignored.
     */
    private int cacheProgress = 0;
    private int fullProgress = 100;
    private View prevButton;
    private View nextButton;
    private String songTitle;
    private ArrayList<Music> playlist;
    /**
     * Set by the connectivity callback so that the next onPlayerStart seeks back to savedPosition
     * instead of treating the start as a new track.
     */
    private boolean restoreSeek = false;
    /**
     * True when a network change restarted a track that was not playing at the time; onPlayerStart
     * clears it and switches the button icon.
     */
    private boolean pausedByNet = false;
    private HttpProxyCacheServer proxyCache;
    private ArrayList<MusicListBean> musicBeans;
    private int currentIndex;
    private Music currentMusic;
    private NetBroadcastReceiver netReceiver;
    ObjectAnimator rotationAnimator;
    private String album;
    private String imgPath;
    /**
     * Last position reported by onPublish, in the same units as MusicPlayer.getDuration; reset to
     * 0 when a track completes.
     */
    private int savedPosition = 0;
    /**
     * Shared by the previous and next buttons, so one 500 ms window covers both.
     */
    private long lastClickTime;
    /**
     * Throttles only the play-button statistics event to one per 1000 ms; the play/pause toggle
     * itself is not throttled.
     */
    private long lastPlayClickTime;
    private String songSubtitle;
    /**
     * Stays true until the first onPlayerStart, so connectivity changes during the first load do
     * not restart playback.
     */
    private boolean initialLoad = true;
    /**
     * Once the user picks "直接下载" in either data-warning dialog this stays true for the life of the
     * activity, and later uncached tracks play on mobile data without asking.
     */
    private boolean allowMobileData = false;
    /**
     * True from onCreate or onResume until onPause; onChange uses it to tell foreground track
     * changes from background ones.
     */
    private boolean resumed = false;
    /**
     * True after a pause or a completed track, false once playback starts; onChange reads it when
     * the screen is in the background.
     */
    private boolean paused = false;
    private ISpringPlayerContact.ISpringPresenter presenter;
    private boolean playerStarted = false;

    @Override
    public int getContentViewName() {
        return R.layout.pressure_activity_spring_player_2;
    }

    @Override
    public int getHeaderViewName() {
        return 0;
    }

    @Override
    protected boolean isTooltipTitleBar() {
        return true;
    }

    @Override
    public void initData() {
        // Must be set before loadPlaylist, because the presenter can call back into play(),
        // startPlayback and bindMusic, which use proxyCache.
        proxyCache = CacheProxy.getProxy(this.getApplication());
        restoreSeek = false;
        pausedByNet = false;
        // currentIndex here is still the "position" extra read in onCreate; the prev and next
        // buttons used below are found in initView, which must have run first.
        loadPlaylist(currentIndex);
        lastClickTime = 0;
        prevButton.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                // A tap within 500 ms of the last previous/next tap is ignored but still reported
                // to the analytics helper.
                if (System.currentTimeMillis() - lastClickTime < 500) {
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                }
                lastClickTime = System.currentTimeMillis();
                try {
                    // currentIndex is not changed here; it is updated when MusicPlayer calls
                    // onChange for the new track. If play throws, the exception is caught and the
                    // rotation and progress reset below are skipped.
                    MusicPlayer.play(playlist, currentIndex - 1);
                    startRotation();
                    circularSeekBar.setSecondProgress(0);
                    circularSeekBar.setProgress(0);
                } catch (Exception e) {

                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        nextButton.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                if (System.currentTimeMillis() - lastClickTime < 500) {
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                }
                lastClickTime = System.currentTimeMillis();
                try {
                    MusicPlayer.play(playlist, currentIndex + 1);
                    startRotation();
                    circularSeekBar.setSecondProgress(0);
                    circularSeekBar.setProgress(0);
                } catch (Exception e) {

                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    @Override
    public void initView() {
        // Pads the header by the status bar height so it starts below the status bar.
        findViewById(R.id.rlHeader).setPadding(0, getStatusHeight(context), 0, 0);
        backButton = (ImageView) findViewById(R.id.im_back);
        titleView = (TextView) findViewById(cn.garrotro.clean.data.R.id.tv_title);
        subtitleView = (TextView) findViewById(R.id.tv_sub_title);
        blurBackground = (ImageView) findViewById(R.id.im_blur_bg);
        circularSeekBar = (CircularSeekBar) findViewById(R.id.song_progress_circular);
        // Max 100 makes both progress values percentages: playback position in setProgress and
        // cache in setSecondProgress.
        circularSeekBar.setMax(100);
        // Seeking stays off until startPlayback turns it on, once a track has been handed to the
        // player.
        circularSeekBar.setCanTouch(false);
        playButton = (ImageView) findViewById(R.id.im_playbtn);
        prevButton = findViewById(R.id.im_prebtn);
        nextButton = findViewById(R.id.im_nextbtn);
        coverImage = (ImageView) findViewById(R.id.fresco_center_im);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                finish();
                StatisticsUtil.statisticsOnEvent(SpringPlayerActivity.this, getString(R.string.spring_play_back), "音乐播放页面\"返回\"按钮");  //统计
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        initEvents();
    }

    @Override
    public void onCacheAvailable(File cacheFile, String url, int percentsAvailable) {
        // The activity is registered in bindMusic as cache listener for the current track's URL
        // only, so this percentage belongs to that track.
        progress(percentsAvailable);
    }

    @Override
    public boolean onChange(final Music music) {
        String path = music.getPath();
        boolean cached = proxyCache.isCached(path);
        if (resumed) {
            if (cached || allowMobileData || !CommonNetUtil.chackNetStatus(this.getApplication())) {
                // ArrayList.indexOf compares with equals and gives -1 when the track is not in the
                // playlist.
                currentIndex = playlist.indexOf(music);
                bindMusic(music);
                return true;
            } else {
                if ("wifi".equals(CommonNetUtil.getNetworkStateStr(this.getApplication()))) {
                    currentIndex = playlist.indexOf(music);
                    bindMusic(music);
                    return true;
                } else {

                    if (resumed) {
                        bindMusic(music);
                        CommonMsgDialog.Builder builder = new CommonMsgDialog.Builder(this, "流量提醒", "您正在使用非WiFi网络，继续下载可能会产生流量费用", null);
                        builder.setCanCancel(false).setPositiveButton("直接下载", new DialogInterface.OnClickListener() {
                            @Override
                            @SensorsDataInstrumented
                            public void onClick(DialogInterface dialog, int which) {
                                // Accepting sets allowMobileData for the rest of the activity and
                                // restarts the chosen track, so the next onChange for it is
                                // accepted straight away.
                                dialog.dismiss();
                                allowMobileData = true;
                                currentIndex = playlist.indexOf(music);
                                MusicPlayer.play(playlist, currentIndex);
                                resumeRotation();
                                SensorsDataAutoTrackHelper.trackDialog(dialog, which);
                            }
                        }).setNegativeButton("去更换网络", new DialogInterface.OnClickListener() {
                            @Override
                            @SensorsDataInstrumented
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                                currentIndex = playlist.indexOf(music);
                                // Declining stops playback but keeps the new index, so the play
                                // button (already rebound by bindMusic above) refers to the chosen
                                // track.
                                MusicPlayer.stop();
                                pauseRotation();

                                SensorsDataAutoTrackHelper.trackDialog(dialog, which);
                            }
                        });

                        builder.create().show();
                        return false;
                    } else {
                        MusicPlayer.play(playlist, this.currentIndex);
                        resumeRotation();
                        return false;
                    }
                }
            }
        } else {
            // Example: in the background on mobile data, not paused, the player moves from index 2
            // to 3; the index differs and paused is false, so false is returned and currentIndex
            // stays 2.
            if (CommonNetUtil.chackNetStatus(this.getApplication())) {
                if ("wifi".equals(CommonNetUtil.getNetworkStateStr(this.getApplication()))) {
                    currentIndex = playlist.indexOf(music);
                    bindMusic(music);
                    return true;
                } else {
                    if (playlist.indexOf(music) == this.currentIndex) {
                        if (paused) {
                            bindMusic(music);
                            return true;
                        } else {
                            return false;
                        }
                    } else {
                        if (paused) {
                            // While paused in the background, a change to another track is turned
                            // back into playing the current index again.
                            MusicPlayer.play(playlist, this.currentIndex);
                            resumeRotation();
                            return false;
                        } else {
                            return false;
                        }
                    }

                }
            } else {
                currentIndex = playlist.indexOf(music);
                bindMusic(music);
                return true;
            }


        }
    }

    @Override
    public void onBufferingUpdate(int percent) {

    }

    @Override
    public void onComplete(MediaPlayer mediaPlayer) {

        // Marks the screen as paused so background track changes follow the paused rules in
        // onChange.
        paused = true;

        // presenter is null after onDestroy, so late completions are not reported.
        if (presenter != null) {
            presenter.report(currentMusic.getId() + "");
            presenter.reportM(currentMusic.getId() + "");
        }
        playButton.setImageResource(R.mipmap.press_bt_start);
        // end() followed by start() resets the cover angle to 0 and starts a fresh spin.
        stopRotation();
        startRotation();
        // Zeroing cacheProgress means a later network change is no longer ignored as "fully
        // cached", and zeroing savedPosition makes any restart seek to the start.
        cacheProgress = 0;
        savedPosition = 0;
    }

    @Override
    public boolean onFocusLossForever() {
        return false;
    }

    @Override
    public boolean onFocusLossInstant() {
        return false;
    }

    @Override
    public boolean onFocusLossMoment() {
        return false;
    }

    @Override
    public boolean onFocuseGain() {
        return false;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Set before super.onCreate so callbacks fired during setup count as foreground.
        resumed = true;
        // The listener, musicBeans, currentIndex and presenter are all set before super.onCreate
        // because initData reads them.
        MusicPlayer.setMusicEventListener(this);
        Intent intent = getIntent();
        // The intent must carry the "music" list; loadPlaylist iterates it without a null check.
        musicBeans = (ArrayList<MusicListBean>) intent.getSerializableExtra("music");
        currentIndex = intent.getIntExtra("position", 0);
        presenter = new SpringPlayerPresenter(this, this.getApplicationContext());
        // Sets the 750 x 1334 design size that AutoUtils.auto scales the layout against after it
        // is inflated.
        AutoUtils.setSize(this, false, 750, 1334);
        super.onCreate(savedInstanceState);
        AutoUtils.auto(this);
        netReceiver = new NetBroadcastReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);// 添加Action
        this.registerReceiver(netReceiver, filter);
        netReceiver.setEvevt(new NetBroadcastReceiver.NetEvevt() {
            @Override
            public void onNetChange(int netStatus) {
                // Ignores the event when there is no network (-1), before the first track has
                // started, or when the track is fully cached. Otherwise it restarts the current
                // track with restoreSeek set; for example, at position 42000 with 60 % cached, a
                // switch to Wi-Fi replays the track and onPlayerStart seeks back to 42000.
                if (netStatus == -1 || initialLoad || cacheProgress == fullProgress) {
                    return;
                }
                restoreSeek = true;
                if (MusicPlayer.isPlaying()) {
                    pausedByNet = false;
                    MusicPlayer.play(playlist, currentIndex);
                } else {
                    MusicPlayer.play(playlist, currentIndex);
                    pausedByNet = true;
                }
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cleanup runs only when the activity is really finishing, so a recreated instance does
        // not stop playback or drop the receiver.
        if (this.isFinishing()) {
            try {
                if (proxyCache != null) {
                    proxyCache.unregisterCacheListener(SpringPlayerActivity.this);
                }
            } catch (Exception e) {

            }
            unregisterReceiver(netReceiver);
            MusicPlayer.stop();
            stopRotation();
            // The presenter is nulled after unBind so onComplete no longer reports.
            presenter.unBind();
            presenter = null;
        }
    }

    @Override
    public void onDownError(String urlString) {
        onError("下载失败，请您在稳定的网络情况下进行下载");
        // Clears the cache ring because the download did not finish.
        circularSeekBar.setSecondProgress(0);
    }

    @Override
    public void onError(String message) {
        MToast.showToast(message);
    }

    @Override
    protected void onPause() {
        // From now on onChange treats track changes as background changes.
        resumed = false;
        super.onPause();
    }

    @Override
    public void onPlayerPause() {

        paused = true;
        playButton.setImageResource(R.mipmap.press_bt_start);
        pauseRotation();
        StatisticsUtil.statisticsOnEvent(this, getString(R.string.spring_play_pause), "音乐播放页面\"暂停\"按钮");  //统计
    }

    @Override
    public void onPlayerStart() {

        paused = false;
        initialLoad = false;

        if (restoreSeek) {
            // Restart branch: seeks to the saved position and redraws the ring with the old
            // duration; for example, savedPosition 50000 with duration 200000 gives 25.
            MusicPlayer.seekTo(savedPosition);
            circularSeekBar.setProgress(savedPosition * 100 / duration);
            if (pausedByNet) {
                pausedByNet = false;
                playButton.setImageResource(R.mipmap.press_bt_pause);
            }

            restoreSeek = false;
        } else {
            // New-track branch: reads the duration used by all later percentage maths, then loads
            // the blurred background (375 dp wide) and the round cover (260 dp) from the paths
            // bindMusic stored.
            duration = MusicPlayer.getDuration();
            playButton.setImageResource(R.mipmap.press_bt_pause);
            try {
                String backImg = OssImageUtil.handleImagePath(blurBackground, imgPath, DensityUtil.dip2px(this, 375));
                loadBlurBackground(blurBackground, backImg);
                backImg = OssImageUtil.handleImagePath(coverImage, album, DensityUtil.dip2px(this, 260), false);
                loadCoverImage(coverImage, backImg);
            } catch (Exception e) {

            }

        }

    }

    @Override
    public void onPublish(int progress) {
        // Example: progress 30000 of duration 120000 gives 30000 * 100 / 120000 = 25. The int
        // product stays in range while progress is at most 21474836.
        circularSeekBar.setProgress(progress * 100 / duration);
        savedPosition = progress;
    }

    @Override
    public void onTimer(long remain) {

    }

    @Override
    public void onMusicListUpdate() {

    }

    @Override
    protected void onResume() {
        resumed = true;
        statistisTag = "音乐播放页面";
        super.onResume();
        try {
            // A NullPointerException here is taken to mean the player is not set up yet, and it is
            // initialised with the application instead.
            MusicPlayer.setCanLockScreen(true);
        } catch (NullPointerException n) {
            MusicPlayer.init(this.getApplication());
        }
    }

    public void pauseRotation() {
        if (rotationAnimator != null) {
            rotationAnimator.pause();
        }
    }

    @Override
    public void play(int index) {
        currentIndex = index;
        CommonLog.e("spring_dev", "play");
        startPlayback();
    }

    @Override
    public void progress(int progress) {
        // Kept so the connectivity callback can skip restarts when the track is already fully
        // cached.
        cacheProgress = progress;
        circularSeekBar.setSecondProgress(progress);
    }

    public void resumeRotation() {
        // Falls back to creating and starting the animator when none exists yet.
        if (rotationAnimator != null) {
            rotationAnimator.resume();
        } else {
            startRotation();
        }
    }

    @Override
    public void setPresenter(ISpringPlayerContact.ISpringPresenter presenter) {

    }

    @Override
    public void showWifiWarn() {
        // Shows the non-cancellable data warning only if the user has not already allowed mobile
        // data.
        if (!allowMobileData) {
            CommonMsgDialog.Builder builder = new CommonMsgDialog.Builder(this, "流量提醒", "您正在使用非WiFi网络，继续下载可能会产生流量费用", null);
            builder.setCanCancel(false).setPositiveButton("直接下载", new DialogInterface.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                    allowMobileData = true;
                    // continueDown calls back play(), whose bindMusic sets a play-button listener;
                    // the listener set just after replaces it, dropping the throttled statistics
                    // event.
                    presenter.continueDown(currentIndex, playlist);
                    playButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        @SensorsDataInstrumented
                        public void onClick(View v) {
                            if (MusicPlayer.isPlaying()) {
                                pauseRotation();
                            } else {
                                resumeRotation();
                            }
                            MusicPlayer.playPause();
                            SensorsDataAutoTrackHelper.trackViewOnClick(v);
                        }
                    });
                    SensorsDataAutoTrackHelper.trackDialog(dialog, which);
                }
            }).setNegativeButton("去更换网络", new DialogInterface.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                    // After declining, a tap on play runs the presenter's checks again, so on
                    // mobile data the warning is shown again.
                    playButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        @SensorsDataInstrumented
                        public void onClick(View v) {
                            presenter.play(playlist, currentIndex);
                            pauseRotation();
                            SensorsDataAutoTrackHelper.trackViewOnClick(v);
                        }
                    });
                    SensorsDataAutoTrackHelper.trackDialog(dialog, which);
                }
            });
            builder.create().show();
        } else {
            // Mobile data was already allowed, so playback starts without asking.
            presenter.continueDown(currentIndex, playlist);
            playButton.setOnClickListener(new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View v) {
                    MusicPlayer.playPause();
                    resumeRotation();
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
        }
    }

    public void startRotation() {
        // The animator is built once and reused: one turn per 20 seconds at constant speed,
        // repeating forever.
        if (rotationAnimator == null) {
            rotationAnimator = ObjectAnimator.ofFloat(coverImage, "rotation", 0, 360);
            rotationAnimator.setDuration(20000);

            rotationAnimator.setInterpolator(new LinearInterpolator());
            rotationAnimator.setRepeatCount(ObjectAnimator.INFINITE);
        }
        rotationAnimator.start();
    }

    public void stopRotation() {
        if (rotationAnimator != null) {
            // end() jumps the animation to its final value and stops it, unlike pause(), which
            // keeps the angle.
            rotationAnimator.end();
        }
    }

    private void bindMusic(final Music music) {
        // Both rings and the blurred background are reset because they belong to the previous
        // track until onPlayerStart and the cache callbacks fill them in again.
        circularSeekBar.setSecondProgress(0);
        circularSeekBar.setProgress(0);
        blurBackground.setImageResource(R.mipmap.press_bg_player);
        currentMusic = music;
        songTitle = music.getTitle();
        songSubtitle = music.getSubtitle();
        // These fields are read by onPlayerStart to load the images for the new track.
        imgPath = music.getCoverPath();
        album = music.getAlbum();
        playButton.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                // The statistics event is sent at most once per second; the toggle below runs on
                // every tap.
                if (System.currentTimeMillis() - lastPlayClickTime > 1000) {
                    lastPlayClickTime = System.currentTimeMillis();
                    StatisticsUtil.statisticsOnEvent(SpringPlayerActivity.this,
                            getString(R.string.spring_play_play), "音乐播放页面\"播放\"按钮");  //统计
                }
                // The rotation is switched from the state before playPause, so a playing track
                // pauses the spin and a stopped one resumes it.
                if (MusicPlayer.isPlaying()) {
                    pauseRotation();
                } else {
                    resumeRotation();
                }
                MusicPlayer.playPause();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        titleView.setText(songTitle);
        subtitleView.setText(songSubtitle);
        // Unregistering first stops cache updates for the previous track from reaching the ring.
        proxyCache.unregisterCacheListener(SpringPlayerActivity.this);
        proxyCache.registerCacheListener(SpringPlayerActivity.this, music.getPath());
        try {
            // Only the round cover loads now; the blurred background waits for onPlayerStart.
            String backImg = OssImageUtil.handleImagePath(coverImage, music.getAlbum(), DensityUtil.dip2px(this, 260), false);
            loadCoverImage(coverImage, backImg);
        } catch (Exception e) {

        }
    }

    private void initEvents() {

    }


    private void loadBlurBackground(ImageView blurBackground, String backImg) {
        // With an empty path the placeholder set by bindMusic stays in place.
        if (TextUtils.isEmpty(backImg)) {
            return;
        }
        if (TextUtils.isEmpty(backImg)) {
            return;
        }

        ImageLoader.with(context).url(backImg).error(R.mipmap.press_bg_player).placeHolder(R.mipmap.press_bg_player).into(blurBackground);
    }

    private void loadCoverImage(ImageView coverImage, String backImg) {
        // With an empty path the current cover image stays as it is.
        if (TextUtils.isEmpty(backImg)) {
            return;
        }
        ImageLoader.with(context).url(backImg).asCircle(0xffffff).error(R.mipmap.press_spring_music_default).placeHolder(R.mipmap.press_spring_music_default).into(coverImage);
    }

    private void loadPlaylist(int index) {
        // Builds a new list on each call. back_img_url becomes the blurred-background path,
        // little_img_url the round-cover path and file_url the stream URL used for caching and
        // playback.
        playlist = new ArrayList<>();

        for (int i = 0; i < musicBeans.size(); i++) {
            MusicListBean musicBean = musicBeans.get(i);
            Music music = new Music();
            music.setId(musicBean.getId());
            music.setCoverPath(musicBean.getBack_img_url());
            music.setSubtitle(musicBean.getDescription());
            music.setAlbum(musicBean.getLittle_img_url());
            music.setTitle(musicBean.getTitle());
            music.setPath(musicBean.getFile_url());
            playlist.add(music);
        }
        // An index past the end shows nothing and does not play; an index inside the list shows
        // its title and cover before the presenter decides whether to play.
        if (index > playlist.size() - 1) {
            return;
        }

        Music music = playlist.get(index);
        titleView.setText(music.getTitle());
        subtitleView.setText(music.getSubtitle());
        String backImg = OssImageUtil.handleImagePath(coverImage, music.getAlbum(), DensityUtil.dip2px(this, 260), false);
        loadCoverImage(coverImage, backImg);
        presenter.play(playlist, index);
    }

    private void startPlayback() {
        // Seeking is enabled only from here on, after a track has been handed to the player.
        playerStarted = true;
        circularSeekBar.setCanTouch(true);
        MusicPlayer.play(playlist, currentIndex);
        resumeRotation();
        // bindMusic runs after play, so the cache listener is registered for the track that was
        // just started.
        bindMusic(playlist.get(currentIndex));
        MusicPlayer.setMusicEventListener(this);
        circularSeekBar.setOnSeekBarChangeListener(new CircularSeekBar.OnCircularSeekBarChangeListener() {
                                                       @Override
                                                       public void onProgressChanged(CircularSeekBar circularSeekBar, int progress, boolean fromUser) {

                                                       }

                                                       @Override
                                                       public void onStopTrackingTouch(CircularSeekBar seekBar) {
                                                           // Converts the ring's percentage back to a position;
                                                           // for example, 50 % of a 180000 duration seeks to
                                                           // 90000.
                                                           MusicPlayer.seekTo(seekBar.getProgress() * duration / 100);
                                                       }

                                                       @Override
                                                       public void onStartTrackingTouch(CircularSeekBar seekBar) {

                                                       }
                                                   }
        );
    }
}
