package cn.garrotro.miao.pressure;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import cn.garrotro.miao.R;

import cn.garrotro.miao.player.multiplay.MpartMusicPlayer;
import cn.garrotro.miao.player.multiplay.MultiPlayService;
import cn.garrotro.miao.player.player.Music;
import cn.garrotro.miao.player.player.MusicPlayer;
import cn.garrotro.miao.player.service.PlayService;
import cn.garrotro.miao.player.utils.CacheProxy;
import cn.garrotro.miao.player.utils.Preferences;
import cn.garrotro.miao.pressure.widget.CircularSeekBar;
import cn.garrotro.miao.tools.Driver;
import cn.garrotro.miao.ui.AppStartTest;


import java.io.File;
import java.io.OutputStream;
import java.io.PrintStream;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowMediaPlayer;

import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** 免费减压's music, as a user reaches it from the service tab: a track of the list plays on the stand-in's. */
@RunWith(RobolectricTestRunner.class)
@Config(application = AppStartTest.LoggedIn.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class FreeReliefMusicTest {

    private static StubServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = AppStartTest.loggedInServer("13900000061");
    }

    @AfterClass
    public static void stopServer() throws Exception {
        AppStartTest.stop(server);
    }

    @After
    public void forgetThePlayer() throws Exception {
        // the next test's app has a player and a music cache of its own, as in a new process: this one's stop and are
        // let go (a track cached here would play from this app's files, which the next one does not have)
        MusicPlayer.stop();
        Field player = Class.forName(MusicPlayer.class.getName() + "$MusicPlayerHolder").getDeclaredField("instance");
        player.setAccessible(true);
        player.set(null, null);
        Field cache = CacheProxy.class.getDeclaredField("proxy");
        cache.setAccessible(true);
        cache.set(null, null);
        Field sounds = Class.forName(MpartMusicPlayer.class.getName() + "$InstanceHolder").getDeclaredField("instance");
        sounds.setAccessible(true);
        sounds.set(null, null);
    }

    @Test
    public void aTrackOfTheMusicListPlaysOnceMobileDataIsAllowed() throws Exception {
        Driver driver = new Driver(new PrintStream(OutputStream.nullOutputStream()));
        try {
            playTheSpring(driver);
            driver.step("wait 5");

            assertTrue(MusicPlayer.isPlaying());
            assertEquals("山间泉水", ((TextView) driver.findById("tv_title")).getText().toString());
            // five seconds into the stand-in's twenty-second track: a quarter of the ring
            int ring = ((CircularSeekBar) driver.findById("song_progress_circular")).getProgress();
            assertTrue("ring at " + ring, ring >= 20 && ring <= 35);
        } finally {
            driver.end(() -> server.quietFor(1000));
        }
    }

    /** A track played to its end is reported (uploadUserBehaviorData), which does the seed's 减压放松 job. */
    @Test
    public void aTrackPlayedToItsEndLeavesTheRelaxationsCoinsInTheBank() throws Exception {
        Driver driver = new Driver(new PrintStream(OutputStream.nullOutputStream()));
        try {
            playTheSpring(driver);
            // the stand-in's track lasts twenty seconds
            driver.until(() -> !server.store().find("coin_rewards", row -> row.get("profileId").getAsLong() == AppStartTest.PROFILE
                    && "relieve_pressure".equals(row.get("jobCode").getAsString())).isEmpty());
        } finally {
            driver.end(() -> server.quietFor(1000));
        }
    }

    /** A breathing track's music downloaded from the player (下载, mobile data allowed): the button reads 开始. */
    @Test
    public void aBreathingTracksMusicDownloadsAndItsButtonReadsStart() throws Exception {
        Driver driver = new Driver(new PrintStream(OutputStream.nullOutputStream()));
        try {
            openFreeRelief(driver);
            driver.until(() -> driver.findByText("跟随节奏呼吸，抚平涌动的心绪") != null);
            driver.step("click text 跟随节奏呼吸，抚平涌动的心绪");
            driver.until(() -> driver.findById("img") != null);
            driver.step("click id img");
            driver.until(() -> driver.findById("btn_start") != null);
            driver.step("click id btn_start");
            driver.until(() -> driver.findByText("直接下载") != null);
            driver.step("click text 直接下载");
            driver.until(() -> "开始".equals(driver.text("btn_start")));
        } finally {
            driver.end(() -> server.quietFor(1000));
        }
    }

    /** A breathing track's player left (back) within the 300 ms between 开始 and the run's start: no music plays after it. */
    @Test
    public void aBreathingRunLeftAsItStartsPlaysNoMusic() throws Exception {
        Driver driver = new Driver(new PrintStream(OutputStream.nullOutputStream()));
        try {
            openFreeRelief(driver);
            driver.until(() -> driver.findByText("跟随节奏呼吸，抚平涌动的心绪") != null);
            driver.step("click text 跟随节奏呼吸，抚平涌动的心绪");
            driver.until(() -> driver.findById("img") != null);
            driver.step("click id img");
            driver.until(() -> driver.findById("btn_start") != null);
            driver.step("click id btn_start");
            driver.until(() -> driver.findByText("直接下载") != null);
            driver.step("click text 直接下载");
            driver.until(() -> "开始".equals(driver.text("btn_start")));
            driver.step("wait 2");
            // 开始 and at once the back key, before the run's delayed start
            driver.findById("btn_start").performClick();
            driver.step("back");
            driver.step("wait 2");
            assertFalse(MusicPlayer.isPlaying());
        } finally {
            driver.end(() -> server.quietFor(1000));
        }
    }

    /** 免费减压's third row, 自然之声 (its sounds the app's asset naturelist): a sound downloaded (mobile data allowed), then tapped, plays. */
    @Test
    public void aNatureSoundDownloadsAndATapPlaysIt() throws Exception {
        Driver driver = new Driver(new PrintStream(OutputStream.nullOutputStream()));
        try {
            openFreeRelief(driver);
            driver.until(() -> driver.findByText("聆听自然之音，治愈躁动的心灵") != null);
            driver.step("click text 聆听自然之音，治愈躁动的心灵");
            driver.until(() -> driver.findByText("海浪") != null && driver.findByText("助眠") != null);
            driver.step("click text 海浪");
            driver.until(() -> driver.findByText("直接下载") != null);
            driver.step("click text 直接下载");
            // the stand-in's track downloaded: the sound's download mark goes
            driver.until(() -> ((View) driver.findByText("海浪").getParent()).findViewById(R.id.im_check).getVisibility() != View.VISIBLE);
            // the list drops a tap on a row within 1.5 s of the last one (ClickUtil.isDoubleClick): a user's pause
            driver.step("wait 2");
            driver.step("click text 海浪");
            driver.until(MpartMusicPlayer::isPlaying);
            assertEquals("海浪", MpartMusicPlayer.getMusicList().get(0).getTitle());
        } finally {
            driver.end(() -> server.quietFor(1000));
        }
    }

    /** The music player's next, twice while a track plays: its progress is still told once every 100 ms. */
    @Test
    public void aTrackChangedWhileOnePlaysTellsItsProgressOnceATick() throws Exception {
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(20000, 0));
        Preferences.init(RuntimeEnvironment.getApplication());
        PlayService player = Robolectric.buildService(PlayService.class).create().get();
        MusicPlayer.getMusicList().addAll(tracks("山间泉水", "林间鸟鸣"));
        player.play(0);
        shadowOf(Looper.getMainLooper()).idle();
        player.next();
        shadowOf(Looper.getMainLooper()).idle();
        player.next();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(player.isPlaying());
        AtomicInteger told = new AtomicInteger();
        RuntimeEnvironment.getApplication().registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                told.incrementAndGet();
            }
        }, new IntentFilter(PlayService.UPDATE_SEEKBAR));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue(told.get() + " in a second", told.get() <= 11);
    }

    /** 自然之声's two sounds paused together and played again together (as the player does after a call): both play. */
    @Test
    public void twoSoundsPausedTogetherBothPlayAgain() throws Exception {
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(20000, 0));
        MultiPlayService sounds = Robolectric.buildService(MultiPlayService.class).create().get();
        List<Music> chosen = tracks("海浪", "雨声");
        sounds.setMusicList(chosen);
        for (Music sound : chosen) {
            sounds.play(sound, false);
        }
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(sounds.isAllPlaying());
        sounds.playPause();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(sounds.isPausing());
        sounds.playPause();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(sounds.isAllPlaying());
    }

    /** Tracks of these titles, each a file on the phone. */
    private static List<Music> tracks(String... titles) throws Exception {
        List<Music> tracks = new ArrayList<>();
        for (String title : titles) {
            Music track = new Music();
            track.setId(tracks.size() + 1);
            track.setTitle(title);
            File file = File.createTempFile("track", ".wav");
            file.deleteOnExit();
            track.setPath(file.getPath());
            tracks.add(track);
        }
        return tracks;
    }

    /** From the service tab: 心理减压, the music list, 山间泉水 with mobile data allowed, until it plays. */
    private static void playTheSpring(Driver driver) throws Exception {
        openFreeRelief(driver);
        driver.until(() -> driver.findById("fl_click") != null);
        driver.step("click id fl_click");
        driver.until(() -> driver.findByText("山间泉水") != null);
        driver.step("click text 山间泉水");
        driver.until(() -> driver.findByText("直接下载") != null);
        driver.step("click text 直接下载");
        driver.until(MusicPlayer::isPlaying);
    }

    /** From the service tab: 心理减压, its 更多 (免费减压's lists). */
    private static void openFreeRelief(Driver driver) throws Exception {
        AppStartTest.openTab(driver, "服务");
        driver.until(() -> driver.findByText("心理减压") != null);
        driver.step("click text 心理减压");
        driver.until(() -> driver.findById("tv_more") != null);
        driver.step("click id tv_more");
    }
}
