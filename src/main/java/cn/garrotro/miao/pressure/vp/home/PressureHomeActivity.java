/*
 * Shows the pressure home screen and renders whatever the presenter reports about the user's last
 * test. Startup builds the presenter, sets up the title bar, wave animation and test button,
 * initialises the two music players, broadcasts a music pause and takes transient audio focus.
 * Every onResume requests the test state again and, when showPop allows, shows an ads popup whose
 * Disposable is kept. The presenter answers through showPressView or showTest, which swap a
 * fragment into the container and size the wave, and through onComplete; only these callbacks
 * attach the three entry listeners. onDestroy releases audio focus, the popup, the Disposables and
 * the presenter.
 */
package cn.garrotro.miao.pressure.vp.home;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.media.AudioManager;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import cn.garrotro.data.entity.ModuleAdsBean;
import cn.garrotro.data.entity.PressStateBean;
import cn.garrotro.miao.R;
import cn.garrotro.miao.baseview.MToast;
import cn.garrotro.miao.baseview.utils.AutoUtils;
import cn.garrotro.miao.custom.activity.MiaoActivity;
import cn.garrotro.miao.dataswap.marketing.AdsWindow;
import cn.garrotro.miao.dataswap.route.ModuleJumpUtil_New;
import cn.garrotro.miao.dataswap.weburl.H5Urls;
import cn.garrotro.miao.player.multiplay.MpartMusicPlayer;
import cn.garrotro.miao.player.player.MusicPlayer;
import cn.garrotro.miao.player.utils.ScreenUtils;
import cn.garrotro.miao.pressure.vp.breathe.BreathListActiivity;
import cn.garrotro.miao.pressure.vp.music_spring.MusicSpringListActivity;
import cn.garrotro.miao.pressure.vp.naturemusic.NatureMusicAcitivity;
import cn.garrotro.miao.pressure.vp.pressure_test.PressureTestActivity;
import cn.garrotro.miao.pressure.widget.WaveView;
import cn.garrotro.miao.statistis.StatisticsUtil;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

public class PressureHomeActivity extends MiaoActivity implements IPressHomeContract.IPresenterHomeView {

    private FrameLayout mainLayout;
    private WaveView waveView;
    private FragmentManager fragmentManager;
    private FrameLayout container;
    private TextView musicVoiceView, breathView, natureMusicView;
    // 用于存储所有的Disposable对象
    private List<Disposable> disposables;
    private IPressHomeContract.IPressHomePresenter presenter;
    private MyOnAudioFocusChangeListener audioFocusListener;
    /**
     * Read from the "dex" extra (default true) and passed to the next fragment built; both show
     * methods clear it afterwards.
     */
    private boolean firstEntry;
    /**
     * Score from the previous showPressView, used as the wave's starting height; showTest resets
     * it to 0.
     */
    private int lastScore = 0;
    /**
     * Read from the "showPop" extra (default true); decides in onResume whether the ads popup is
     * requested or the current one is dismissed.
     */
    private boolean showPopup;
    /**
     * Latest popup handed over by AdsWindow; onShow dismisses the previous one before replacing
     * it, and onDestroy dismisses it if still showing.
     */
    public PopupWindow popwindow;

    @Override
    public int getContentViewName() {
        return R.layout.presurre_activity_pressure_home;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The presenter exists before super.onCreate runs, and mainLayout, which initView assigns,
        // is only read after super.onCreate returns.
        presenter = new PressHomePresenter(this);
        AutoUtils.setSize(this, false, 750, 1334);
        super.onCreate(savedInstanceState);
        AutoUtils.auto(mainLayout);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cleanup runs on every destroy, including a configuration change, because the old
        // instance is discarded then.
        if (audioFocusListener != null) {
            AudioManager audioManager = (AudioManager) getApplicationContext().getSystemService(Context.AUDIO_SERVICE);
            audioManager.abandonAudioFocus(audioFocusListener);
            audioFocusListener = null;
        }
        // presenter is set to null at the end of this block, so the popup, Disposable and unBind
        // cleanup runs at most once.
        if (presenter != null) {
            if (popwindow != null && popwindow.isShowing()) {
                popwindow.dismiss();
            }
            for(int i=0;i<disposables.size();i++){
                Disposable disposable = disposables.get(i);
                if(!disposable.isDisposed()){
                    disposable.dispose();
                }
            }
            presenter.unBind();
            presenter = null;
        }

    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Only the flags are updated, not the stored Intent; the onResume that follows uses the
        // new showPopup value.
        firstEntry = intent.getBooleanExtra("dex", true);
        showPopup = intent.getBooleanExtra("showPop", true);
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        statistisTag = "压力首页";
        super.onResume();
        // A new state request starts on each resume, so the result and fragment are rebuilt every
        // time the screen comes back to the foreground.
        presenter.getPressState(getApplicationContext());
        if (showPopup) {
            Disposable disposable = AdsWindow.showAtLocation(new AdsWindow.AdsInter() {
                @Override
                public void onClick(int pool, int position, ModuleAdsBean adsBean) {
                    // site counts back from the pool size: with pool 3, position 0 gives site 3
                    // and position 2 gives site 1; any site outside 1 to 3 logs nothing.
                    int site = pool - position;
                    if (site == 1) {
                        StatisticsUtil.statisticsOnEvent(PressureHomeActivity.this, getString(R.string.in1), "点击活动1入口的点击量");
                    }
                    if (site == 2) {
                        StatisticsUtil.statisticsOnEvent(PressureHomeActivity.this, getString(R.string.in2), "点击活动2入口的点击量");
                    }
                    if (site == 3) {
                        StatisticsUtil.statisticsOnEvent(PressureHomeActivity.this, getString(R.string.in3), "点击活动3入口的点击量");
                    }
                }

                @Override
                public void onShow(PopupWindow pop) {
                    // Only one popup is tracked, so an older one is dismissed before the new
                    // reference replaces it.
                    if (popwindow != null) {
                        popwindow.dismiss();
                    }
                    popwindow = pop;
                }
            }, "25", mainLayout, Gravity.TOP | Gravity.RIGHT, ScreenUtils.dp2px(15), ScreenUtils.dp2px(70));
            disposables.add(disposable);
        }else{
            // With showPop false, any popup left from an earlier resume is closed.
            if (popwindow != null) {
                popwindow.dismiss();
            }
        }
    }

    /**
     * 暂停播放音乐
     */
    public void pause() {
        // Broadcasts a "music_pause" action, then requests transient focus on the music stream;
        // the listener is stored so onDestroy can abandon the same focus request.
        Intent intent = new Intent();
        intent.setAction("music_pause");
        intent.addFlags(16777216);
        sendBroadcast(intent);
        audioFocusListener = new MyOnAudioFocusChangeListener();
        AudioManager audioManager = (AudioManager) getApplicationContext().getSystemService(Context.AUDIO_SERVICE);
        //请求音频焦点，
        audioManager.requestAudioFocus(audioFocusListener, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN_TRANSIENT);
    }

    @Override
    public void initView() {
        setStatusBarBackgroundColor(Color.WHITE);
        fragmentManager = getSupportFragmentManager();
        titleBarView.setBackgroundColor(Color.WHITE);
        titleBarView.setDividerHeight(0);
        titleBarView.setTitleText("压力");
        titleBarView.addRightImg(R.mipmap.press_ic_info, new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View view) {
                Intent intent = new Intent();
                // The explanation page URL is the H5 host plus a fixed path, opened through the
                // "AllH5V" route.
                intent.putExtra("url", H5Urls.getH5_HOST() + "index/stress/explain.html");
                ModuleJumpUtil_New.toJump(PressureHomeActivity.this, "AllH5V", intent, false);
                StatisticsUtil.statisticsOnEvent(PressureHomeActivity.this, getString(R.string.pressure_introduction), "点击首页右上角说明图标按钮");
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });
        mainLayout = (FrameLayout) findViewById(R.id.main);
        waveView = (WaveView) findViewById(R.id.waveview);
        // This container id comes from another package's R class; the fragment transactions below
        // replace into the same id.
        container = (FrameLayout) findViewById(com.lxj.xpopup.R.id.container);
        musicVoiceView = (TextView) findViewById(R.id.tv_music_voice);
        breathView = (TextView) findViewById(R.id.tv_breath);
        natureMusicView = (TextView) findViewById(R.id.tv_nature_music);
        findViewById(R.id.test).setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                Intent intent = new Intent(PressureHomeActivity.this, PressureTestActivity.class);
                startActivity(intent);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        // The wave animates from the start, before any state arrives.
        waveView.startAnim();
    }

    @Override
    public void backClick(View view) {
        super.backClick(view);
        // finish runs before the back event is logged, with the same event that onBackPressed
        // records.
        finish();
        StatisticsUtil.statisticsOnEvent(this, getString(R.string.home_page_back), "页面返回");
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        StatisticsUtil.statisticsOnEvent(this, getString(R.string.home_page_back), "页面返回");
    }

    /**
     * 传递压力测试结束结果给首页
     *
     * @param success
     * @param msg
     */
    @Override
    public void onComplete(boolean success, String msg) {
        // The presenter passes success false on both its paths, so in this flow no toast appears;
        // the progress bar is hidden and the entry listeners are set either way.
        hideProgressBar();
        if (success) {
            MToast.showToast(msg);
        }
        setEntryClickListeners();
    }

    @Override
    public void initData() {
        Intent param = getIntent();
        firstEntry = param.getBooleanExtra("dex", true);
        showPopup = param.getBooleanExtra("showPop", true);
        // 用于存储所有的Disposable对象
        disposables = new ArrayList<Disposable>();
        MusicPlayer.init(getApplication());
        MpartMusicPlayer.init(getApplication());
        // Runs once per creation, after both players are initialised.
        pause();
    }


    /**
     * Each call installs fresh listeners on the three entry views, replacing earlier ones, so
     * repeated calls from the presenter callbacks still leave one listener per view.
     */
    private void setEntryClickListeners() {
        musicVoiceView.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                Intent intent = new Intent(PressureHomeActivity.this, MusicSpringListActivity.class);
                startActivity(intent);
                StatisticsUtil.statisticsOnEvent(PressureHomeActivity.this, getString(R.string.music_spring_in), "音乐泉水入口");
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        breathView.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                Intent intent = new Intent(PressureHomeActivity.this, BreathListActiivity.class);
                startActivity(intent);
                StatisticsUtil.statisticsOnEvent(PressureHomeActivity.this, getString(R.string.music_breath_in), "呼吸法入口");
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        natureMusicView.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                Intent intent = new Intent(PressureHomeActivity.this, NatureMusicAcitivity.class);
                startActivity(intent);
                StatisticsUtil.statisticsOnEvent(PressureHomeActivity.this, getString(R.string.music_nature_in), "自然之声入口");
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    /**
     * 展示上次测试结果页面
     * @param score
     */
    @Override
    public void showPressView(int score, PressStateBean bean) {
        // Heights are percentages of 80% of the screen. On a 2000 px screen maxHeight is 1600, so
        // a score of 60 targets 960 px, and with lastScore 40 the wave starts at 640 px. The score
        // argument is not read; both the height and the fragment use bean.getScore().
        float maxHeight = ScreenUtils.getScreenHeight() * 0.8f;
        int animView = (int) (maxHeight * bean.getScore() / 100);
        int lastviewHeight = (int) (maxHeight * lastScore / 100);
        waveView.setHeight(lastviewHeight, animView);
        ToTestFragment fragment = ToTestFragment.newInstance(false,bean.getGrade(),false, bean,lastScore, bean.getScore(), firstEntry);
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        transaction.replace(com.lxj.xpopup.R.id.container, fragment);
        // The state arrives from an asynchronous request, possibly after onSaveInstanceState,
        // where a plain commit would throw IllegalStateException.
        transaction.commitAllowingStateLoss();
        // Stored after use so the next showPressView animates from this score.
        lastScore = bean.getScore();
        firstEntry = false;
        setEntryClickListeners();
    }

    /**
     * 引导进行压力测试
     */
    @Override
    public void showTest(boolean needTest, PressStateBean bean) {
        // Resetting makes a later result animate up from the bottom.
        lastScore = 0;
        waveView.startAnim();
        // bean can be null here when the presenter finds neither network data nor cache.
        ToTestFragment fragment = ToTestFragment.newInstance(true,"需测试",needTest, bean,0,0, firstEntry);
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        transaction.replace(com.lxj.xpopup.R.id.container, fragment);
        transaction.commitAllowingStateLoss();
        firstEntry = false;
        setEntryClickListeners();
    }

    @Override
    public void setPresenter(IPressHomeContract.IPressHomePresenter presenter) {
        this.presenter = presenter;
    }

    /**
     * Does nothing on focus changes; it only serves as the handle passed to requestAudioFocus and
     * abandonAudioFocus.
     */
    public class MyOnAudioFocusChangeListener implements AudioManager.OnAudioFocusChangeListener {
        @Override
        public void onAudioFocusChange(int focusChange) {
        }
    }
}
