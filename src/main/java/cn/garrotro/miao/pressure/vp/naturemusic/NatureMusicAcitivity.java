/*
 * Runs a screen where the user picks up to three nature sound tracks to play together, either one
 * at a time from a grid or as preset groups of three, and opens volume and sleep-timer panels over
 * it. The presenter delivers the track list, saved history and groups through listData, onHistory
 * and onNatureGroup, and tapping a track either hands its cached file to MpartMusicPlayer or asks
 * the presenter to download it. The player reports back through onChange, onPlayerStart and
 * onPlayerPause, which refill the shared selectedMusic and players lists, redraw the three slot
 * icons and the play button, and save the selection as history. A once-per-second ticker reports
 * the selected track ids after about five minutes of playback, and a static reference lets a
 * broadcast toggle playback from outside the screen.
 */
package cn.garrotro.miao.pressure.vp.naturemusic;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.garrotro.data.entity.NatureBean;
import cn.garrotro.data.entity.NatureGroup;
import cn.garrotro.miao.R;
import cn.garrotro.miao.baseview.MToast;
import cn.garrotro.miao.baseview.utils.AutoUtils;
import cn.garrotro.miao.cache.sharedPreferences.SharedPreferencesUtil;
import cn.garrotro.miao.custom.activity.MiaoActivity;
import cn.garrotro.miao.custom.dialog.CommonMsgDialog;
import cn.garrotro.miao.player.multiplay.MpartMusicPlayer;
import cn.garrotro.miao.player.multiplay.MultiMediaPlayer;
import cn.garrotro.miao.player.multiplay.OnMPlayerEventListener;
import cn.garrotro.miao.player.player.Music;
import cn.garrotro.miao.player.service.QuitTimer;
import cn.garrotro.miao.pressure.vp.naturemusic.adapter.NatureGroupAdapter;
import cn.garrotro.miao.pressure.widget.AutoRecyclerViewAdapter;
import cn.garrotro.miao.statistis.StatisticsUtil;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class NatureMusicAcitivity extends MiaoActivity implements INatureContract.INatureView, OnMPlayerEventListener {
    private RecyclerView groupRecycler;
    private RecyclerView natureRecycler;
    private ImageView volButton;
    private TextView timerText;
    private ImageView timerButton;
    private ImageView playButton;
    private TextView guideConfirm;
    private FrameLayout guideLayout;
    private NatureRecAdapter recAdapter;
    private NatureGroupAdapter groupAdapter;
    /**
     * Players last reported by onChange, or null before the first report; index i matches index i
     * of selectedMusic because both are built from the same list in onChange.
     */
    private List<MultiMediaPlayer> players;

    /**
     * Minutes chosen for the sleep timer, where -1 means no timer is set; TimerFragment receives
     * it so the panel can show the current choice.
     */
    private int timerMinutes = -1;

    /**
     * True while at least one player is reported playing; only player callbacks and startPlayback
     * change it, not pausePlayback.
     */
    private boolean isPlaying = false;

    /**
     * The same list object is handed to both adapters in initView, so it is only cleared and
     * refilled in place and never reassigned, or the adapters would keep showing a stale list.
     */
    private List<Music> selectedMusic = new ArrayList<>();
    private List<NatureGroup> groups = new ArrayList<>();
    /**
     * Also shared with recAdapter, so listData refills it in place; onHistory uses its emptiness
     * to tell whether the track list has arrived yet.
     */
    private List<NatureBean> natures = new ArrayList<>();
    private INatureContract.INaturePresenter presenter;
    /**
     * Created along with the activity on the main thread, so delayed tasks posted here run on the
     * UI thread; onDestroy removes any still pending.
     */
    Handler handler = new Handler();
    private ImageView titleIcon1;
    private ImageView titleIcon2;
    private ImageView titleIcon3;
    private ImageView playIcon1;
    private ImageView closeButton1;
    private ImageView playIcon2;
    private ImageView closeButton2;
    private ImageView closeButton3;
    private ImageView playIcon3;
    /**
     * Set in onCreate and cleared in onDestroy, so the static splayPause reaches only a screen
     * that is still alive.
     */
    private static NatureMusicAcitivity activeInstance;
    /**
     * Seconds counted only while isPlaying is true; it is not reset on pause, so a report comes
     * after about five minutes of playback in total.
     */
    private int reportSeconds = 0;

    /**
     * Handle of the reporting ticker, disposed in onDestroy so the ticker stops calling back into
     * a destroyed screen.
     */
    private Disposable historyDisposable;

    private BroadcastReceiver playPauseReceiver;

    @Override
    public int getContentViewName() {
        return R.layout.pressure_activity_nature_music_acitivity;
    }

    @Override
    protected boolean isTooltipTitleBar() {
        return true;
    }

    @Override
    public void setPresenter(INatureContract.INaturePresenter presenter) {
        this.presenter = presenter;

    }

    /**
     * Quits the shared player and unbinds the presenter before finishing, so the sounds stop when
     * the screen is left through finish.
     */
    @Override
    public void finish() {

        MpartMusicPlayer.quit();
        presenter.unBind();
        super.finish();
    }

    /**
     * Asks for the track list before the history; onHistory retries on its own until the list has
     * arrived, so history can be restored either way.
     */
    @Override
    public void initData() {
        isPlaying = false;
        presenter.list(getApplicationContext());
        presenter.getHis();
        presenter.getNatureGroup();
        startReporting();
        registerPlayPauseReceiver();
    }

    /**
     * 控制音效的播放和暂停
     */
    private void registerPlayPauseReceiver() {
        IntentFilter filter = new IntentFilter();
        // The action string has to match the one checked in onReceive below and the one used by
        // whatever sends the broadcast.
        filter.addAction("NatureMusicAcitivity_playPause");

        playPauseReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                if (intent.getAction().equals("NatureMusicAcitivity_playPause")) {

                    NatureMusicAcitivity.splayPause();
                }
            }
        };
        registerReceiver(playPauseReceiver, filter);
    }

    /**
     * Toggles on isPlaying: if any player is playing everything is stopped, otherwise each paused
     * selected track is started; it does nothing when no screen is alive.
     */
    public static void splayPause() {
        if (activeInstance == null) return;
        if (activeInstance.isPlaying)
            activeInstance.pausePlayback();
        else
            activeInstance.startPlayback();
    }

    /**
     * 上报用户收听
     */
    private void startReporting() {
        // The first tick fires at once and then once per second; ticks are delivered on the main
        // thread, so reading isPlaying and selectedMusic here does not race the UI.
        Observable.interval(0, 1, TimeUnit.SECONDS).subscribeOn(Schedulers.computation()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<Long>() {

            @Override
            public void onSubscribe(@NonNull Disposable d) {

                historyDisposable = d;
            }

            @Override
            public void onNext(@NonNull Long aLong) {
                if (isPlaying) {
                    // The counter goes 0 to 300 and the report happens on the following playing
                    // tick, so reports arrive roughly every 301 seconds of playback.
                    if (reportSeconds < 300) {
                        reportSeconds++;
                    } else {
                        reportSeconds = 0;
                        // Ids are joined with a trailing comma, so tracks 4 and 9 give "4,9," and
                        // an empty selection gives an empty string; the same string goes to both
                        // report calls.
                        StringBuffer stringBuffer = new StringBuffer();
                        for (int i = 0; i < selectedMusic.size(); i++) {
                            stringBuffer.append(selectedMusic.get(i).getId() + ",");
                        }
                        presenter.reportScore(stringBuffer.toString());
                        presenter.reportMScore(stringBuffer.toString());
                    }
                }
            }

            @Override
            public void onError(@NonNull Throwable e) {

            }

            @Override
            public void onComplete() {

            }
        });
    }

    @Override
    public void initView() {
        titleBarView.setBackgroundColor(Color.TRANSPARENT);
        titleBarView.setDividerHeight(0);
        setBackButtonImageResource(R.drawable.base_back_white);
        titleBarView.setTitleText("自然之音");
        TextView titleText = (TextView) titleBarView.getCenterViewAt(0);
        titleText.setTextColor(Color.WHITE);
        // The outer class's super.onBackPressed is called directly so the onBackPressed override,
        // which also logs, is skipped and the back event is logged only once here.
        titleBarView.getLeftViewAt(0).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                 NatureMusicAcitivity.super.onBackPressed();
                StatisticsUtil.statisticsOnEvent(NatureMusicAcitivity.this, getString(R.string.nature_back), "自然之声页面返回按钮");
            }
        });

        titleIcon1 = (ImageView) findViewById(R.id.im1t);
        titleIcon2 = (ImageView) findViewById(R.id.im2t);
        titleIcon3 = (ImageView) findViewById(R.id.im3t);
        playIcon1 = (ImageView) findViewById(R.id.im1);
        closeButton1 = (ImageView) findViewById(R.id.imclose1);
        playIcon2 = (ImageView) findViewById(R.id.im2);
        closeButton2 = (ImageView) findViewById(R.id.imclose2);
        closeButton3 = (ImageView) findViewById(R.id.imclose3);
        playIcon3 = (ImageView) findViewById(R.id.im3);
        timerButton = (ImageView) findViewById(R.id.bt_timer);
        timerText = (TextView) findViewById(R.id.tv_timer);
        playButton = (ImageView) findViewById(R.id.btn_play);
        guideLayout = (FrameLayout) findViewById(R.id.fl_guide);
        guideConfirm = (TextView) findViewById(R.id.tv_ikonw);

        // This id comes from the library module's R rather than the app's, so the layout must
        // contain a view with that library id.
        natureRecycler = (RecyclerView) findViewById(cn.garrotro.miao.mlib.R.id.recyclerview);


        groupRecycler = (RecyclerView) findViewById(R.id.rvNatureGroup);

        ((DefaultItemAnimator) natureRecycler.getItemAnimator()).setSupportsChangeAnimations(false);
        volButton = (ImageView) findViewById(R.id.im_vol);

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        groupRecycler.setLayoutManager(linearLayoutManager);
        // Both adapters get the shared selectedMusic and presenter so they can mark selected
        // tracks and start downloads themselves.
        groupAdapter = new NatureGroupAdapter(context, groups, selectedMusic, presenter);
        groupRecycler.setAdapter(groupAdapter);

        // Tracks are laid out three per row.
        GridLayoutManager linearLayoutManager1 = new GridLayoutManager(this, 3);
        natureRecycler.setLayoutManager(linearLayoutManager1);
        natureRecycler.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                // Leaves a one-pixel gap on the left, right and bottom of each cell and none on
                // top.
                outRect.left = 1;
                outRect.right = 1;
                outRect.bottom = 1;
                outRect.top = 0;
            }
        });
        recAdapter = new NatureRecAdapter(context, natures, selectedMusic, presenter);
        natureRecycler.setAdapter(recAdapter);


        // Hides the title bar while either the timer panel or the volume panel is on the back
        // stack and shows it again once both are gone; the tags must match the ones used when
        // those panels are added.
        getSupportFragmentManager().addOnBackStackChangedListener(new FragmentManager.OnBackStackChangedListener() {
            @Override
            public void onBackStackChanged() {

                Fragment btTimer = getSupportFragmentManager().findFragmentByTag("btTimer");
                Fragment setVolFragment = getSupportFragmentManager().findFragmentByTag("setVolFragment");
                if (btTimer != null || setVolFragment != null) {
                    titleBarView.setVisibility(View.INVISIBLE);
                } else {
                    titleBarView.setVisibility(View.VISIBLE);
                }

            }
        });
    }

    @Override
    public void listData(List<NatureBean> data) {

        natures.clear();
        natures.addAll(data);
        recAdapter.notifyDataSetChanged();
        recAdapter.setOnItemClickListener(new AutoRecyclerViewAdapter.OnItemClickListener<NatureBean>() {
            @Override
            public void onItemClick(int position, NatureBean mt) {
                // Taps on a track that is still downloading are ignored.
                if (mt.isDowning()) return;
                // A non-null uri means the file is cached locally; its path is written into the
                // track's Music before any player call so the player plays the local copy.
                Uri uri = presenter.hasCache(getApplicationContext(), "" + mt.getId(), mt.getFile_url());
                if (uri != null && !mt.isDowning()) {
                    mt.getMusic().setPath(uri.toString());
                    // A selected track is toggled, a new track is added and played while fewer
                    // than three are selected, and with three already selected replce is tried;
                    // its RuntimeException message is shown as a toast.
                    if (selectedMusic.contains(mt.getMusic())) {
                        MpartMusicPlayer.playPause(mt.getMusic());
                    } else {
                        if (selectedMusic.size() < 3) {
                            MpartMusicPlayer.add(mt.getMusic());
                            MpartMusicPlayer.play(mt.getMusic());
                        } else {
                            try {
                                MpartMusicPlayer.replce(mt.getMusic());
                            } catch (RuntimeException e) {
                                MToast.showToast(e.getMessage());
                            }
                        }
                    }
                } else {
                    // An uncached track is handed to the presenter to download, and progress comes
                    // back through notifydata.
                    presenter.down(getApplicationContext(), mt);
                }
                recAdapter.notifyDataSetChanged();
                groupAdapter.notifyDataSetChanged();

            }
        });

        // From here on, player events arrive in onChange, onPlayerStart and onPlayerPause.
        MpartMusicPlayer.setMusicEventListener(this);

        // Slots one to three map to selectedMusic indices 0 to 2, and each size check keeps a tap
        // on an empty slot from reading past the end of the list.
        playIcon1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (selectedMusic.size() > 0)
                    MpartMusicPlayer.playPause(selectedMusic.get(0));

            }
        });
        closeButton1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (selectedMusic.size() > 0)
                    MpartMusicPlayer.remove(selectedMusic.get(0));
                // The close icon is hidden at once whether or not a track was removed; the slot
                // image itself is redrawn when onChange arrives.
                closeButton1.setVisibility(View.INVISIBLE);
            }
        });

        playIcon2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (selectedMusic.size() > 1)
                    MpartMusicPlayer.playPause(selectedMusic.get(1));
            }
        });
        closeButton2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (selectedMusic.size() > 1)
                    MpartMusicPlayer.remove(selectedMusic.get(1));
                closeButton2.setVisibility(View.INVISIBLE);
            }
        });

        playIcon3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (selectedMusic.size() > 2)
                    MpartMusicPlayer.playPause(selectedMusic.get(2));
            }
        });

        closeButton3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (selectedMusic.size() > 2)
                    MpartMusicPlayer.remove(selectedMusic.get(2));
                closeButton3.setVisibility(View.INVISIBLE);
            }
        });


        // The volume panel gets the players list as it is at the moment it opens, and is put on
        // the back stack so back closes it.
        volButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                titleBarView.setVisibility(View.INVISIBLE);
                SetVolFragment setVolFragment = new SetVolFragment();
                setVolFragment.setPlayers(players);
                // The container id comes from the xpopup library's R, so the layout must hold a
                // view with that id.
                getSupportFragmentManager().beginTransaction().replace(com.lxj.xpopup.R.id.container, setVolFragment, "setVolFragment").show(setVolFragment).addToBackStack("setVolFragment").commit();
                StatisticsUtil.statisticsOnEvent(NatureMusicAcitivity.this, getString(R.string.nature_vol), "自然之声页面\\调节音量\\按钮");
            }
        });

        timerButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                titleBarView.setVisibility(View.INVISIBLE);
                // The panel receives the current timerMinutes, so -1 tells it that no timer is
                // running.
                TimerFragment newInstance = TimerFragment.newInstance(timerMinutes);
                getSupportFragmentManager().beginTransaction().replace(com.lxj.xpopup.R.id.container, newInstance, "btTimer").show(newInstance).addToBackStack("btTimer").commit();
                StatisticsUtil.statisticsOnEvent(NatureMusicAcitivity.this, getString(R.string.nature_timer), "自然之声页面\\定时关闭\\按钮");
            }
        });
        // Unlike timerButton, this does not hide the title bar itself; the back stack listener
        // hides it once the transaction commits.
        timerText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TimerFragment newInstance = TimerFragment.newInstance(timerMinutes);
                getSupportFragmentManager().beginTransaction().replace(com.lxj.xpopup.R.id.container, newInstance, "btTimer").show(newInstance).addToBackStack("btTimer").commit();
                StatisticsUtil.statisticsOnEvent(NatureMusicAcitivity.this, getString(R.string.nature_timer), "自然之声页面\\定时关闭\\按钮");
            }
        });

        playButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Chooses pause or play from isPlaying and logs a separate event for each.
                if (isPlaying) {
                    pausePlayback();
                    StatisticsUtil.statisticsOnEvent(NatureMusicAcitivity.this, getString(R.string.nature_pause), "自然之声页面\\暂停\\按钮");
                } else {
                    startPlayback();
                    StatisticsUtil.statisticsOnEvent(NatureMusicAcitivity.this, getString(R.string.nature_play), "自然之声页面\\播放\\按钮");
                }

            }
        });
    }

    @Override
    public void notifydata(final NatureBean nature) {
        runOnUiThread(new Runnable() {

            @Override
            public void run() {
                int position = natures.indexOf(nature);
                recAdapter.notifyItemChanged(position);
                groupAdapter.notifyItemChanged(nature.getParentPositon());
            }
        });

    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        StatisticsUtil.statisticsOnEvent(NatureMusicAcitivity.this, getString(R.string.nature_back), "自然之声页面返回按钮");
    }

    /**
     * Converts minutes to milliseconds for QuitTimer, for example 15 becomes 900000; when nothing
     * is playing the timer is paused before it is started.
     */
    protected void startTimer(int minute) {
        timerMinutes = minute;
        if (!isPlaying)
            QuitTimer.getInstance().pause();
        QuitTimer.getInstance().start(minute * 60 * 1000);
    }

    /**
     * Clears the stored choice and stops QuitTimer, then swaps the countdown text back for the
     * timer button.
     */
    protected void resetTimer() {
        timerMinutes = -1;
        QuitTimer.getInstance().stop();
        timerText.setVisibility(View.GONE);
        timerButton.setVisibility(View.VISIBLE);
    }

    /**
     * Carries a history list into a delayed retry of onHistory, used while the track list has not
     * arrived yet.
     */
    class HisRunable implements Runnable {
        List<NatureBean> history;

        public HisRunable(List<NatureBean> history) {
            this.history = history;
        }

        @Override
        public void run() {
            onHistory(history);
        }
    }

    /**
     * Copies mList into the shared selectedMusic in place, refreshes both adapters and keeps
     * _players, then draws each filled slot with the track's image and each empty slot with a
     * placeholder.
     */
    private void refreshPlayingIcons(List<Music> mList, List<MultiMediaPlayer> _players) {
        selectedMusic.clear();
        selectedMusic.addAll(mList);
        recAdapter.notifyDataSetChanged();
        groupAdapter.notifyDataSetChanged();
        players = _players;
        // With nothing selected, all three slots show placeholders and the three title icons are
        // made visible.
        if (mList.size() == 0) {
            playIcon1.setImageResource(R.mipmap.press_ic_yinfu1);
            playIcon2.setImageResource(R.mipmap.press_ic_yinfu);
            playIcon3.setImageResource(R.mipmap.press_ic_yinfu1);
            titleIcon1.setVisibility(View.VISIBLE);
            titleIcon2.setVisibility(View.VISIBLE);
            titleIcon3.setVisibility(View.VISIBLE);
        }
        if (mList.size() == 1) {
            recAdapter.solveimg(playIcon1, mList.get(0).getTitle(), true);
            // A filled slot is drawn at alpha 127, about half opacity, when its player is paused
            // and at 255 when it plays; _players.get(i) belongs to mList.get(i).
            if (!_players.get(0).isPlaying())
                playIcon1.setAlpha(127);
            else
                playIcon1.setAlpha(255);

            playIcon2.setImageResource(R.mipmap.press_ic_yinfu);

            playIcon3.setImageResource(R.mipmap.press_ic_yinfu1);
        }
        // With two tracks, for example, slots one and two show their track images with alpha set
        // by their own player, and slot three keeps its placeholder.
        if (mList.size() == 2) {
            recAdapter.solveimg(playIcon1, mList.get(0).getTitle(), true);
            if (!_players.get(0).isPlaying())
                playIcon1.setAlpha(127);
            else
                playIcon1.setAlpha(255);


            recAdapter.solveimg(playIcon2, mList.get(1).getTitle(), true);
            if (!_players.get(1).isPlaying())
                playIcon2.setAlpha(127);
            else
                playIcon2.setAlpha(255);

            playIcon3.setImageResource(R.mipmap.press_ic_yinfu1);
        }
        if (mList.size() == 3) {
            recAdapter.solveimg(playIcon1, mList.get(0).getTitle(), true);
            if (!_players.get(0).isPlaying())
                playIcon1.setAlpha(127);
            else
                playIcon1.setAlpha(255);

            recAdapter.solveimg(playIcon2, mList.get(1).getTitle(), true);
            if (!_players.get(1).isPlaying())
                playIcon2.setAlpha(127);
            else
                playIcon2.setAlpha(255);

            recAdapter.solveimg(playIcon3, mList.get(2).getTitle(), true);
            if (!_players.get(2).isPlaying())
                playIcon3.setAlpha(127);
            else
                playIcon3.setAlpha(255);

        }

    }

    @Override
    public void showMsg(String msg) {
        MToast.showToast(msg);
    }

    /**
     * 显示警告
     *
     * @param data
     */
    @Override
    public void showWifiWarn(final List<NatureBean> data) {
        CommonMsgDialog.Builder b = new CommonMsgDialog.Builder(NatureMusicAcitivity.this, "流量提醒", "您正在使用非WiFi网络，继续下载可能会产生流量费用", null);
        b.setCanCancel(false).setPositiveButton("直接下载", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                for (int i = 0; i < data.size(); i++) {
                    presenter.continueDown(getApplicationContext(), data.get(i));
                }
            }
        }).setNegativeButton("去更换网络", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

                dialog.dismiss();

            }
        });
        b.create().show();
    }

    @Override
    protected void onPause() {
        super.onPause();

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        activeInstance = this;
        presenter = new NaturePresenter(this, getApplicationContext());
        AutoUtils.setSize(this, false, 750, 1334);
        super.onCreate(savedInstanceState);
        AutoUtils.auto(findViewById(R.id.flpartent));

    }

    @Override
    public void onHistory(List<NatureBean> history) {
        if (natures.size() == 0) {
            handler.postDelayed(new HisRunable(history), 300);

        } else {

            for (int i = 0; i < history.size(); i++) {
                NatureBean his = history.get(i);
                for (int j = 0; j < natures.size(); j++) {
                    if (his.getId() == natures.get(j).getId()) {
                        NatureBean fromlist = natures.get(j);
                        Uri uri = presenter.hasCache(getApplicationContext(), "" + fromlist.getId(), fromlist.getFile_url());
                        // Tracks in history that are not cached are skipped here rather than
                        // downloaded.
                        if (uri != null) {
                            fromlist.getMusic().setPath(uri.toString());
                            if (!selectedMusic.contains(fromlist.getMusic())) {
                                // Up to three tracks are added; any more history entries go
                                // through replce, and its RuntimeException message is shown as a
                                // toast.
                                if (selectedMusic.size() < 3) {
                                    MpartMusicPlayer.add(fromlist.getMusic());

                                } else {
                                    try {
                                        MpartMusicPlayer.replce(fromlist.getMusic());
                                    } catch (RuntimeException e) {
                                        MToast.showToast(e.getMessage());
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    @Override
    public void onNatureGroup(final List<NatureGroup> data) {
        if (data != null) {
            groups.clear();
            groups.addAll(data);
            groupAdapter.setOnItemClickListener(new AutoRecyclerViewAdapter.OnItemClickListener<NatureGroup>() {
                @Override
                public void onItemClick(int position, NatureGroup mt) {
                    if (mt.isDowning()) return;
                    List<NatureBean> musics = mt.getMusicList();
                    // Each track remembers its group row so notifydata can redraw that row while
                    // the track downloads.
                    musics.get(0).setParentPositon(position);
                    musics.get(1).setParentPositon(position);
                    musics.get(2).setParentPositon(position);
                    mt.setPosition(position);

                    Uri uri1 = presenter.hasCache(getApplicationContext(), "" + musics.get(0).getId(), musics.get(0).getFile_url());

                    Uri uri2 = presenter.hasCache(getApplicationContext(), "" + musics.get(1).getId(), musics.get(1).getFile_url());

                    Uri uri3 = presenter.hasCache(getApplicationContext(), "" + musics.get(2).getId(), musics.get(2).getFile_url());

                    // If any of the three files is missing, the whole group is handed to the
                    // presenter to download.
                    if (uri1 == null || uri2 == null || uri3 == null) {
                        presenter.downGroup(context, mt);
                    }
                    // True only when all three tracks of the group are already selected.
                    boolean isSel = selectedMusic.contains(musics.get(0).getMusic()) && selectedMusic.contains(musics.get(1).getMusic()) && selectedMusic.contains(musics.get(2).getMusic());

                    // Runs only when all three files are cached and none is downloading: a new
                    // group pauses playback first and then taps each track through the grid
                    // listener, so each one is added, or replaced once three are selected.
                    if (uri1 != null && uri2 != null && uri3 != null && !musics.get(0).isDowning() && !musics.get(1).isDowning() && !musics.get(2).isDowning()) {
                       if(!isSel)
                            pausePlayback();

                        for (int i = 0; i < musics.size(); i++) {
                            if (natures == null) continue;

                            // When the whole group is already selected, one press of the play
                            // button toggles it, for example pausing a group that is playing, and
                            // the loop stops.
                            if (isSel) {

                                playButton.callOnClick();
                                break;
                            } else
                                recAdapter.getOnItemClickListener().onItemClick(natures.indexOf(musics.get(i)), musics.get(i));
                        }
                    }
                    recAdapter.notifyDataSetChanged();
                    groupAdapter.notifyDataSetChanged();

                }
            });
            groupAdapter.notifyDataSetChanged();
            // Waits 500 ms, then, if the screen was opened with a NatureGroup extra, taps the
            // group at index groupId minus one; groupId 2 selects position 1.
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    NatureGroup natureGroup = (NatureGroup) getIntent().getSerializableExtra("NatureGroup");
                    if (natureGroup != null) {
                        int selected_position = natureGroup.getGroupId() - 1;
                        groupAdapter.getOnItemClickListener().onItemClick(selected_position, data.get(selected_position));
                    }
                }
            }, 500);

        }
    }

    @Override
    public void onMusicListUpdate() {

    }

    /**
     * Returns early while any player is still playing, so the button, isPlaying and the timer
     * change only once every player is paused.
     */
    @Override
    public void onPlayerPause() {
        for (int i = 0; i < players.size(); i++) {
            if (players.get(i).isPlaying()) return;
        }
        isPlaying = false;
        QuitTimer.getInstance().pause();
        playButton.setImageResource(R.mipmap.press_bt_bofang);
    }

    @Override
    public void onPlayerStart() {
        if (!isPlaying) {
            playButton.setImageResource(R.mipmap.press_bt_pause);
        }
        isPlaying = true;
        QuitTimer.getInstance().resume();

    }

    @Override
    public void onPublish(int progress) {

    }

    @Override
    public void onChange(List<MultiMediaPlayer> players) {

        if(players.size()>3)
            return;

        List<Music> ms = new ArrayList<>();
        for (int i = 0; i < players.size(); i++) {
            ms.add(players.get(i).getmMusic());
        }
        if(ms.size() !=0){
            boolean plyingTag = false;
            for (int i = 0; i < players.size(); i++) {
                if (players.get(i).isPlaying()) {
                    plyingTag = true;
                    break;
                }
            }
            if (plyingTag) {
                isPlaying = true;
                playButton.setImageResource(R.mipmap.press_bt_zanting);
            } else {
                isPlaying = false;
                playButton.setImageResource(R.mipmap.press_bt_bofang);
            }
        }else{
            isPlaying = false;
            playButton.setImageResource(R.mipmap.press_bt_bofang);
        }
        refreshPlayingIcons(ms, players);


        // Selected tracks are matched to loaded tracks by id to build the history; a track id that
        // appears twice in natures would be saved twice.
        List<NatureBean> his = new ArrayList<>();

        for (int i = 0; i < selectedMusic.size(); i++) {
            for (int j = 0; j < natures.size(); j++) {
                if (selectedMusic.get(i).getId() == natures.get(j).getId()) {
                    his.add(natures.get(j));
                }
            }
        }
        presenter.saveHistory(his);
    }

    @Override
    public void onBufferingUpdate(int percent) {

    }

    @Override
    public void onComplete(MultiMediaPlayer player) {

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
    protected void onResume() {
        statistisTag = "自然之音页面";
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        activeInstance = null;
        if (!historyDisposable.isDisposed()) {
            historyDisposable.dispose();
        }
        QuitTimer.getInstance().stop();
        if (playPauseReceiver != null) {
            unregisterReceiver(playPauseReceiver);
        }

        handler.removeCallbacksAndMessages(null);
        presenter = null;
    }

    /**
     * Stops the player and pauses the quit timer; isPlaying is left for the player callbacks to
     * update.
     */
    private void pausePlayback() {
        MpartMusicPlayer.stop();
        QuitTimer.getInstance().pause();
    }

    /**
     * With no players a toast asks for at least one track; otherwise each paused player is toggled
     * through the track at the same index in selectedMusic, and the quit timer is resumed.
     */
    private void startPlayback() {
        if (players == null || players.size() == 0) {
            MToast.showToast(context, "至少选择一种音效，才能播放");
            isPlaying = false;
        }
        if (players == null) return;
        for (int i = 0; i < players.size(); i++) {
            if (!players.get(i).isPlaying())
                MpartMusicPlayer.playPause(selectedMusic.get(i));
        }
        QuitTimer.getInstance().resume();
    }

    @Override
    public void onTimer(long remain) {
        long time = remain - 1000;
        if (time > 0) {
            timerText.setVisibility(View.VISIBLE);
            timerButton.setVisibility(View.GONE);

            long f = (time / 1000);

            long sec = f % 60;

            long min = f / 60;


            String minStr = min < 10 ? "0" + min : min + "";
            String secStr = sec < 10 ? "0" + sec : sec + "";


            timerText.setText(minStr + ":" + secStr);
        } else {
            timerMinutes = -1;
            timerText.setVisibility(View.GONE);
            timerButton.setVisibility(View.VISIBLE);


        }
    }

    /**
     * Shows the guide overlay only while the "nature_guide" flag in the "pressure" preferences is
     * false; confirming hides it and saves true, so it is not shown again.
     */
    private void showGuideIfNeeded() {
        final SharedPreferencesUtil read = SharedPreferencesUtil.getSharedPreferencesUtil(NatureMusicAcitivity.this, "pressure");
        boolean isGuided = read.read("nature_guide", false);
        if (isGuided) return;

        guideLayout.setVisibility(View.VISIBLE);
        guideConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                guideLayout.setVisibility(View.GONE);
                read.save("nature_guide", true);
            }
        });

    }
}
