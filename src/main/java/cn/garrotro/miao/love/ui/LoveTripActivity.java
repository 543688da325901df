/*
 * Hosts the libGDX love-trip map game inside an Android activity: the GL view sits beneath native
 * overlay views, and actor taps from the game are turned into analytics events, activity launches
 * and server requests. One main-thread Handler serializes UI work such as the shared loading
 * dialog, toasts, guide steps, box opening, piece loading and the delayed exit check. Network
 * callbacks send messages to it, while changes to the map screen are posted to the game thread
 * with Gdx.app.postRunnable. Energy values are cached in LovePrefs from the map data and read back
 * when an advance is requested. guideStep picks which guide tip is visible and is pushed into the
 * game through setLevel. Map mode follows login state, and the game is rebuilt whenever that
 * changes.
 */
package cn.garrotro.miao.love.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.AudioManager;
import android.opengl.GLSurfaceView;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.TextView;

import cn.garrotro.miao.account.AccountManager;
import cn.garrotro.miao.baseview.ToastUtils;
import cn.garrotro.miao.baseview.screen.ScreenAdapter;
import cn.garrotro.miao.custom.dialog.MLoading;
import cn.garrotro.miao.dataswap.router.RouterNavigator;
import cn.garrotro.miao.dataswap.push.PushManager;
import cn.garrotro.miao.love.R;
import cn.garrotro.miao.love.bean.LoveMapBaseBean;
import cn.garrotro.miao.love.bean.LoveMapBoxBean;
import cn.garrotro.miao.love.bean.LoveMapCityAndBoxBen;
import cn.garrotro.miao.love.bean.LoveMapScrollDataBean;
import cn.garrotro.miao.love.map.IActorClickListener;
import cn.garrotro.miao.love.map.MainGame;
import cn.garrotro.miao.love.map.actor.BoxActor;
import cn.garrotro.miao.love.map.actor.CityActor;
import cn.garrotro.miao.love.map.actor.base.TypedMapActor;
import cn.garrotro.miao.love.net.ApiManager;
import cn.garrotro.miao.love.util.LoveBgmController;
import cn.garrotro.miao.love.util.LovePrefs;
import cn.garrotro.miao.love.view.BoxRewardDialog;
import cn.garrotro.miao.love.view.FullEnergyDialog;
import cn.garrotro.miao.love.view.PieceManager;
import cn.garrotro.miao.statistis.Analytics;
import cn.garrotro.miao.utils.LogUtil;
import cn.garrotro.miao.utils.NetworkUtils;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.backends.android.AndroidApplication;
import com.badlogic.gdx.scenes.scene2d.Actor;

import java.lang.reflect.Field;
import java.util.ArrayList;

/**
 * MainGame is built in rebuildGame with this activity passed twice, so the game can report actor
 * taps through onClickActor and trigger loadData through the load callback.
 */
public class LoveTripActivity extends AndroidApplication implements View.OnClickListener, IActorClickListener, MainGame.CommonLoadCallback {

    private static final String TAG="LoveTripActivity";
    private FrameLayout rootLayout;
    /**
     * Created lazily by the first MSG_SHOW_LOADING and shared by every request, so whichever
     * MSG_HIDE_LOADING arrives first cancels it, even while other requests are still pending.
     */
    private MLoading loadingDialog;
    /**
     * Replaced on each rebuildGame and disposed in onDestroy; map-screen calls on it are posted to
     * the game thread.
     */
    private MainGame mainGame;
    //游戏状态,0:首页,1:北京出发,2:visible第二步,3:visible第三步
    private int guideStep;
    //标记是否有邀请记录
    private boolean hasInviteRecord;
    //标记地图数据已返回且未邀请
    private boolean mapDataNotInvited;
    /**
     * Read from the "agreenmont" extra. When it is non-empty, the first map-data reply opens
     * another page and finishes this one, and then the field is cleared.
     */
    private String agreeMonthExtra;
    /**
     * Mirrors login state. It is passed to the game as its ready flag, hides the start button, and
     * gates home-data loading and the rolling ticker.
     */
    private boolean isMapMode = false;
    /**
     * Kept so that onDestroy can abandon the same audio-focus request it made.
     */
    private AudioFocusListener audioFocusListener;
    //滚动弹幕
    private TextView danmuText;
    /**
     * Filled from getRollData and requested again only while it is null or empty.
     */
    private ArrayList<LoveMapScrollDataBean> scrollDataList;
    /**
     * Replaced on every ticker pass; its end listener starts the next pass.
     */
    private Animation danmuAnim;



    /**
     * Set in onCreate. Exits requested within minShowMillis of this time are postponed until the
     * window has passed.
     */
    private long startTime;//loading退出机制
    /**
     * 3000 ms. For example, a back press at 1200 ms shows the loading dialog and schedules the
     * exit check 1800 ms later.
     */
    private int minShowMillis = 3 * 1000;//loading退出机制


    /**
     * 接收锁屏、前后台切换及页面创建广播
     */
    private final BroadcastReceiver screenReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // The screen-off check comes first, so that action pauses the music without reading
            // any extra.
            String actionStr = intent.getAction();
            if (Intent.ACTION_SCREEN_OFF.equals(actionStr)) {
                LoveBgmController.getInstance().pause();
            } else {
                // The extra carries the name of the activity being created. Any name containing
                // the love ui package keeps the music playing.
                String currActivityName = intent.getStringExtra("CURRENT_ACTIVITY");
                LogUtil.log(TAG, "actionStr:" + actionStr + ", 当前正要创建的页面：" + currActivityName);
                //如果当前页面是爱情之旅,则播放音乐
                if (actionStr.equals("CURRENT_ACTIVITY")) {
                    // An empty or missing name leaves the music unchanged.
                    if (!TextUtils.isEmpty(currActivityName)) {
                        if (currActivityName.contains("cn.garrotro.miao.love.ui")){
                            LoveBgmController.getInstance().play();
                        }else {
                            // Any other activity coming up pauses the music, so it does not play
                            // behind unrelated pages.
                            LoveBgmController.getInstance().pause();
                        }
                    }
                } else if (actionStr.equals("cn_garrotro_miao_app_on_foreground")) {
                    //前台运行
                } else if (actionStr.equals("cn_garrotro_miao_app_on_background")) {
                    //后台运行
                    LoveBgmController.getInstance().pause();
                } else {
                    LogUtil.log(TAG, "接到的action,当前页面不做处理");
                }
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // On KitKat and L only the translucent flag applies; from M onward the block below
        // replaces it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            //透明状态栏
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS,
                    WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
        // The translucent flag is cleared, the window draws its own transparent status bar (color
        // 0), content is laid out beneath it, and light-status-bar mode gives dark icons.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            //由系统绘制透明的状态栏背景
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.setStatusBarColor(0);
            View decorView = window.getDecorView();
            if (decorView != null) {
                decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                        | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                        | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            }
        }

        // Starts the minimum-display window that is checked by dispatchKeyEvent and
        // MSG_CHECK_EXIT.
        startTime = System.currentTimeMillis();


        if (getIntent() != null) {
            this.agreeMonthExtra = getIntent().getStringExtra("agreenmont");
        }

        // Clears values cached on an earlier visit. Until fresh map data arrives, the advance
        // button reads energy 0 and shows the no-energy toast.
        LovePrefs.remove(this, "cur_map_mode");
        LovePrefs.remove(this, "cur_energy_value");
        LovePrefs.remove(this, "cur_all_energy_value");

        // Passes a 750 by 1334 reference size to the screen adapter before the layout is inflated.
        ScreenAdapter.adapt(this,false,750,1334);
        setContentView(R.layout.activity_love_tirp);

        danmuText= (TextView) findViewById(R.id.love_trip_danmu_tip_text);

        rootLayout= (FrameLayout) findViewById(R.id.root_layout);

        // A logged-in user gets the map; a logged-out user gets the start button, which leads to
        // the login route.
        isMapMode =  AccountManager.getInstance(this).isLogin();

        // These four actions feed screenReceiver. It is unregistered both in finish and in
        // onDestroy.
        IntentFilter filter = new IntentFilter();
        filter.addAction("cn_garrotro_miao_app_on_background");
        filter.addAction("cn_garrotro_miao_app_on_foreground");
        filter.addAction("CURRENT_ACTIVITY");
        filter.addAction(Intent.ACTION_SCREEN_OFF);
        registerReceiver(screenReceiver, filter);

        // This must run after setContentView and the rootLayout lookup, because it inserts the GL
        // view into rootLayout.
        rebuildGame();
        //清空生命周期监听
        lifecycleListeners.clear();

        //暂停其他应用的音乐播放
        pauseBackgroundMusic();

    }

    /**
     * 暂停后台音乐播放
     */
    public void pauseBackgroundMusic() {
        // Sends the music_pause action as a broadcast to any receiver listening for it.
        Intent intent = new Intent();
        intent.setAction("music_pause");
        sendBroadcast(intent);


        audioFocusListener = new AudioFocusListener();
        // Request audio focus for playback
        AudioManager am = (AudioManager) getApplicationContext().getSystemService(Context.AUDIO_SERVICE);
        // Requests transient focus on the music stream. The listener ignores focus changes, so the
        // request mainly exists so it can be abandoned in onDestroy.
        int result = am.requestAudioFocus(audioFocusListener,
                // Use the music stream.
                AudioManager.STREAM_MUSIC,
                // Request transient focus.
                AudioManager.AUDIOFOCUS_GAIN_TRANSIENT);

        if (result == AudioManager.AUDIOFOCUS_REQUEST_GRANTED) {
        }

    }


    /**
     * Shows loading first; loadData hides it once the new game reports in. The old game is
     * disposed before its replacement takes the current map mode and guide step.
     */
    private void rebuildGame() {
        handler.sendEmptyMessage(MSG_SHOW_LOADING);
        if (mainGame != null) {
            mainGame.dispose();
            mainGame = null;
        }
        mainGame = new MainGame(this, this);
        mainGame.setReady(isMapMode);
        mainGame.setLevel(guideStep);
        //移除旧的游戏视图
        if (rootLayout.getChildCount() > 3) {
            // The GL view is always inserted at index 0, under the overlays. A child count above 3
            // means an earlier GL view still occupies index 0 and is removed first.
            rootLayout.removeViewAt(0);
        }
        GLSurfaceView view = (GLSurfaceView) graphics.getView();
        // Inserted at index 0 and filling the parent, so the native tips, ticker and buttons stay
        // drawn on top of the game.
        rootLayout.addView(view, 0, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
    }

    @Override
    protected void onResume() {
        super.onResume();
        Analytics.onPageStart(this,"爱情之旅首页");
        PushManager.getInstance(getApplicationContext()).bind(this);
        //监控登录和未登录带来的地图模式切换
        boolean mapMode = AccountManager.getInstance(this).isLogin();
        // Covers coming back from the login route. A change in login state rebuilds the game with
        // the new mode; otherwise the current game is kept.
        if (isMapMode != mapMode) {
            isMapMode = mapMode;
            rebuildGame();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        Analytics.onPageEnd(this,"爱情之旅首页");
    }

    @Override
    public void finish() {
        // onDestroy unregisters again. The second call throws IllegalArgumentException because the
        // receiver is already gone, and the catch swallows it.
        try {
            unregisterReceiver(screenReceiver);
        } catch (Throwable e) {
        }
        super.finish();


        // Music is stopped after super.finish, so it ends as soon as the page starts closing
        // rather than at destroy.
        LoveBgmController.getInstance().stop();
    }

    @Override
    protected void onDestroy() {
        try {
            unregisterReceiver(screenReceiver);
        } catch (Throwable e) {
        }
        super.onDestroy();
        LoveBgmController.getInstance().stop();
        // Pending messages are dropped first, so delayed exit checks or loading messages cannot
        // reach a destroyed activity.
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
        if (mainGame != null) {
            mainGame.dispose();
            mainGame = null;
        }
        if (loadingDialog != null) {
            loadingDialog.cancel();
            loadingDialog = null;
        }

        // Releases the singletons that the piece and box dialogs hold for this page.
        PieceManager.getInstance().release();

        BoxRewardDialog.getInstance(this).release();

        // Abandons the focus requested in pauseBackgroundMusic, using the same listener instance.
        if (audioFocusListener != null) {
            AudioManager am = (AudioManager) getApplicationContext().getSystemService(Context.AUDIO_SERVICE);
            am.abandonAudioFocus(audioFocusListener);
            audioFocusListener = null;
        }
    }


    /**
     * Wires the four tip buttons as a chain: tip1 sets step 2, tip2 sets step 3, tip3 advances or
     * jumps to step 4, and tip4 sets step 0. It then sets the initial visibility. It runs from
     * loadData and again on every MSG_SET_GUIDE_STEP, and each run replaces the listeners.
     */
    private void setupGuide() {
        final View parent = findViewById(R.id.love_trip_parent);
        final View tip4 = parent.findViewById(R.id.love_trip_tip4);
        tip4.findViewById(R.id.love_trip_tip_btn4).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Analytics.onEvent(LoveTripActivity.this,"34_01_005","爱情之旅引导页\"邀请TA\"");
                startActivity(new Intent(LoveTripActivity.this, InviteLover.class));
                parent.setVisibility(View.GONE);
                Analytics.onPageEnd(LoveTripActivity.this,"爱情之旅－新手引导页面");
                tip4.setVisibility(View.GONE);
                // Step 0 goes through the Handler, which calls setupGuide again and hides the
                // guide. finishGuide then reports completion to the server.
                Message msg = new Message();
                msg.obj = 0;
                msg.what = MSG_SET_GUIDE_STEP;
                handler.sendMessage(msg);
                ApiManager.finishGuide(LoveTripActivity.this);
            }
        });

        final View tip3 = parent.findViewById(R.id.love_trip_tip3);
        tip3.findViewById(R.id.love_trip_tip_btn3).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Analytics.onEvent(LoveTripActivity.this,"34_01_004","爱情之旅引导页\"前进\"");
                // Both values come from the map-data cache. With energy 500 and total 9000, the
                // sum 9500 exceeds 9300, so the guide moves 300 and 200 is kept.
                final int energy=LovePrefs.getInt(LoveTripActivity.this,"cur_energy_value",0);
                final int allEnergy=LovePrefs.getInt(LoveTripActivity.this,"cur_all_energy_value",0);

                // With no network or no energy, the guide skips the move and jumps straight to
                // tip4.
                if (NetworkUtils.isConnected(LoveTripActivity.this)&&energy>0) {

                    handler.sendEmptyMessage(MSG_SHOW_LOADING);
                    ApiManager.requestAdvance(LoveTripActivity.this, new ApiManager.CommonResponseCallback() {
                        @Override
                        public void responseCallback(Object data) {
                            handler.sendEmptyMessage(MSG_HIDE_LOADING);
                            // prepareGuideMove and startMove touch the map screen, so they run on
                            // the game thread.
                            Gdx.app.postRunnable(new Runnable() {
                                @Override
                                public void run() {

                                    if (energy + allEnergy > 9300) {

                                        // Only when the map screen accepts the move is the cached
                                        // energy reduced and the move started. When the move ends,
                                        // the listener sends MSG_SHOW_TIP4 through the main-thread
                                        // Handler.
                                        if (mainGame.getMapScreen().prepareGuideMove(9300 - allEnergy, new View.OnClickListener() {
                                            @Override
                                            public void onClick(View v) {
                                                Message msg = new Message();
                                                msg.obj = parent;
                                                msg.what = MSG_SHOW_TIP4;
                                                handler.sendMessage(msg);
                                            }
                                        })) {
                                            LovePrefs.putInt(LoveTripActivity.this, "cur_energy_value", energy - (9300 - allEnergy));
                                            mainGame.getMapScreen().startMove();
                                        }

                                    } else {
                                        if (mainGame.getMapScreen().prepareGuideMove(energy, new View.OnClickListener() {
                                            @Override
                                            public void onClick(View v) {
                                                Message msg = new Message();
                                                msg.obj = parent;
                                                msg.what = MSG_SHOW_TIP4;
                                                handler.sendMessage(msg);
                                            }
                                        })) {
                                            // The whole balance fits under the 9300 cap, so all of
                                            // it is spent.
                                            LovePrefs.putInt(LoveTripActivity.this, "cur_energy_value", 0);
                                            mainGame.getMapScreen().startMove();
                                        }
                                    }

                                }
                            });
                        }
                    });


                } else {
                    // Fallback path: the tip overlay and the game level change together to step 4.
                    guideStep = 4;
                    mainGame.setLevel(guideStep);
                    tip3.setVisibility(View.GONE);
                    tip4.setVisibility(View.VISIBLE);
                }
            }
        });

        final View tip2 = parent.findViewById(R.id.love_trip_tip2);
        tip2.findViewById(R.id.love_trip_tip_btn2).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Analytics.onEvent(LoveTripActivity.this,"34_01_003","爱情之旅引导页\"我知道了\"");
                guideStep = 3;
                mainGame.setLevel(guideStep);
                tip2.setVisibility(View.GONE);
                tip3.setVisibility(View.VISIBLE);

            }
        });

        final View tip1 = parent.findViewById(R.id.love_trip_tip1);
        tip1.findViewById(R.id.love_trip_tip_btn1).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Analytics.onEvent(LoveTripActivity.this,"34_01_002","爱情之旅引导页\"北京出发\"");
                guideStep = 2;
                mainGame.setLevel(guideStep);
                tip1.setVisibility(View.GONE);
                tip2.setVisibility(View.VISIBLE);

            }
        });


        // Only steps 0 and 1 are decided here; for steps 2 to 4 the parent stays as the buttons
        // left it. Outside map mode the guide is always hidden.
        if (guideStep == 0 || !isMapMode) {
            parent.setVisibility(View.GONE);
        } else if (guideStep == 1) {
            parent.setVisibility(View.VISIBLE);
            Analytics.onPageStart(this,"爱情之旅－新手引导页面");
            tip1.setVisibility(View.VISIBLE);
            View tipNetError = tip1.findViewById(R.id.love_trip_tip_net_error);
            // The network warning inside tip1 reflects connectivity at the moment the guide opens.
            tipNetError.setVisibility(!NetworkUtils.isConnected(LoveTripActivity.this) ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    public void onClick(View v) {
        // Only the start button is given this listener, in loadData.
        if (v.getId() == R.id.love_trip_star) {
            Analytics.onEvent(this,"34_01_001","未登录页面点击开始爱情之旅");
            // After login, onResume sees the changed login state and rebuilds the game in map
            // mode.
            RouterNavigator.navigate(this, "mjk://login");
        } else {
            showToast("无效");
        }
    }


    @Override
    public void onClickActor(Actor actor) {
        // The instanceof test alone also rejects null. Actors without a type are ignored.
        if (actor == null || !(actor instanceof TypedMapActor)) {
            return;
        }
        Gdx.app.log("activity_log", actor.toString());
        // Type codes: 0 back, 1 world map, 2 guides, 3 pieces, 4 invite, 5 info, 6 cheer, 7
        // advance, 8 city, 9 box, 10 avatar.
        switch (((TypedMapActor) actor).getType()) {
            case 0:
                //返回键
                Analytics.onEvent(this,"34_01_044","爱情之旅首页返回按钮");
                // Goes through MSG_CHECK_EXIT so the minimum loading window is respected, just as
                // for the hardware back key.
                handler.sendEmptyMessage(MSG_CHECK_EXIT);
                break;
            case 1:
                //世界地图
                Analytics.onEvent(this,"34_01_014","爱情之旅首页查看世界地图");
                Intent intent = new Intent(this, WorldPreviewActivity.class);
                intent.putExtra("intent_parmas_world_preview", "x/22");
                startActivity(intent);
                break;
            case 2:
                //旅游攻略
                Analytics.onEvent(this,"34_01_013","爱情之旅首页旅行攻略");
                intent = new Intent(this, TravelRaidersActivity.class);
                startActivity(intent);
                break;
            case 3:
                //碎片
                Analytics.onEvent(this,"34_01_012","爱情之旅首页查看碎片");
                handler.sendEmptyMessage(MSG_LOAD_PIECES);
                break;
            case 4:
                //邀请TA
                Analytics.onEvent(this,"34_01_006","爱情之旅首页\"邀请TA\"");
                startActivity(new Intent(this, InviteLover.class));
                break;
            case 5:
                //信息
                Analytics.onEvent(this,"34_01_011","爱情之旅首页右上角查看信息");
                startActivity(new Intent(this, LoveCenterOur.class));
                break;
            case 6:
                //加油
                Analytics.onEvent(this,"34_01_008","爱情之旅首页\"加油\"");
                startActivity(new Intent(this, FightingActivity.class));
                break;
            case 7:
                //前进
                Analytics.onEvent(this,"34_01_007","爱情之旅首页\"前进\"");
                // A total of 9300 or more means the trip is complete; the full-energy dialog is
                // shown instead of advancing.
                final int allEnergy = LovePrefs.getInt(LoveTripActivity.this, "cur_all_energy_value", 0);
                //最大能量值
                if (allEnergy >= 9300) {
                    // runOnUiThread runs the block at once on the main thread, or posts it there
                    // from any other thread.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            FullEnergyDialog.getInstance().show(LoveTripActivity.this);
                        }
                    });
                    return;
                }

                final int energy = LovePrefs.getInt(LoveTripActivity.this, "cur_energy_value", 0);
                // A zero or negative balance, including the default 0 before map data arrives,
                // stops here with a toast.
                if (energy <= 0) {
                    showToast("没有能量啦，快去做任务吧");
                    return;
                }

                if (!NetworkUtils.isConnected(this)) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            ToastUtils.showNoNetwork();
                        }
                    });
                    return;
                }

                // The advance request is sent to the server first; the map moves only after it
                // replies.
                handler.sendEmptyMessage(MSG_SHOW_LOADING);
                ApiManager.requestAdvance(this, new ApiManager.CommonResponseCallback() {
                    @Override
                    public void responseCallback(Object data) {
                        handler.sendEmptyMessage(MSG_HIDE_LOADING);

                        Gdx.app.postRunnable(new Runnable() {
                            @Override
                            public void run() {

                                // With a total of 9100 and energy 400, the sum 9500 exceeds 9300,
                                // so the map moves 200 and 200 stays in the cache. At exactly 9300
                                // the else branch spends all of it.
                                if (allEnergy + energy > 9300) {

                                    if (mainGame.getMapScreen().prepareMove(9300 - allEnergy)) {
                                        LovePrefs.putInt(LoveTripActivity.this, "cur_energy_value", energy - (9300 - allEnergy));
                                        mainGame.getMapScreen().startMove();
                                    }

                                } else {
                                    if (mainGame.getMapScreen().prepareMove(energy)) {
                                        LovePrefs.putInt(LoveTripActivity.this, "cur_energy_value", 0);
                                        mainGame.getMapScreen().startMove();
                                    }
                                }
                            }
                        });
                    }
                });

                break;
            case 8:
                //城市
                Analytics.onEvent(this,"34_01_015","爱情之旅地图页点击任意已解锁城市");
                CityActor cityActor = (CityActor) actor;
                // State -1 marks a city that has not been reached; no intro page opens for it.
                if (cityActor.getState() == -1) {
                    showToast("您还未到达这里，继续努力哦！");
                    return;
                }
                intent = new Intent(LoveTripActivity.this, CityIntroductionActivity.class);
                intent.putExtra("city_code", cityActor.getCityCode());
                startActivity(intent);
                break;
            case 9:
                //宝箱
                Message msg = new Message();
                msg.what = MSG_OPEN_BOX;
                // The actor travels in the message, and the Handler casts it back to BoxActor to
                // open it.
                msg.obj = actor;
                handler.sendMessage(msg);
                break;
            case 10:
                //头像,名字为空时是自己的头像
                String text = actor.getName();
                if (TextUtils.isEmpty(text)) {
                    Analytics.onEvent(this,"34_01_009","爱情之旅地图我的头像");
                    startActivity(new Intent(this, LoveCenterMy.class));
                } else {
                    Analytics.onEvent(this,"34_01_010","爱情之旅地图伴侣的头像");
                    Intent loveIntent = new Intent(this, LoveCenterHer.class);
                    loveIntent.putExtra("id", Integer.parseInt(text));
                    startActivity(loveIntent);
                }
                break;
            default:
                break;
        }
    }
    /**
     * Codes 300 to 308 are dispatched by the Handler below. The values only need to differ from
     * one another.
     */
    private static final int MSG_TOAST = 300;
    private static final int MSG_SET_GUIDE_STEP = 301;
    private static final int MSG_SHOW_TIP4 = 302;
    private static final int MSG_OPEN_BOX = 303;
    private static final int MSG_LOAD_PIECES = 304;
    private static final int MSG_CHECK_EXIT = 305;
    private static final int MSG_SCROLL_DANMU = 306;
    private static final int MSG_SHOW_LOADING = 307;
    private static final int MSG_HIDE_LOADING = 308;

    @Override
    public void loadData() {
        // Cancels the loading dialog that rebuildGame showed. The new game is ready at this point,
        // so the music starts.
        handler.sendEmptyMessage(MSG_HIDE_LOADING);
        LoveBgmController.getInstance().play();

        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                final View starButton = findViewById(R.id.love_trip_star);
                final View starIcon = findViewById(R.id.love_trip_star_icon);
                starButton.setOnClickListener(LoveTripActivity.this);
                // In map mode the start button is hidden; when logged out, it is the only way to
                // proceed.
                if (isMapMode) {
                    starIcon.setVisibility(View.GONE);
                    starButton.setVisibility(View.GONE);
                } else {
                    starIcon.setVisibility(View.VISIBLE);
                    starButton.setVisibility(View.VISIBLE);
                }
                setupGuide();

                if (!NetworkUtils.isConnected(LoveTripActivity.this)) {
                    ToastUtils.showNoNetwork();

                }
            }
        });

        // Home data loads only in map mode and only when no guide step is active. The 1 s delay
        // uses danmuText's message queue.
        if (isMapMode && guideStep == 0) {
            danmuText.postDelayed(new Runnable() {
                @Override
                public void run() {
                    loadHomeData();
                }
            }, 1 * 1000l);
        }
    }


    /**
     * Opens the new user's guide once both the invite record and the map data have answered.
     */
    private void startGuideOnceBothAnswered() {
        // Each reply sets its own flag and then calls this method. Whichever reply arrives second
        // starts guide step 1. For example, invite true arrives first and does nothing; later, map
        // data with is_invite not equal to 1 sets the other flag and opens the guide.
        if (hasInviteRecord && mapDataNotInvited) {
            Message msg = new Message();
            msg.obj = 1;
            msg.what = MSG_SET_GUIDE_STEP;
            handler.sendMessage(msg);
        }
    }

    /**
     * 加载界面数据
     */
    private void loadHomeData() {
        //判断是否有邀请记录
        hasInviteRecord = false;
        // Both flags are reset so that answers from an earlier load cannot combine with a new one.
        mapDataNotInvited = false;
        // Each of the requests below shows loading and hides it in its own callback.
        handler.sendEmptyMessage(MSG_SHOW_LOADING);
        ApiManager.checkInviteRecord(this, new ApiManager.CommonResponseCallback() {
            @Override
            public void responseCallback(Object data) {
                handler.sendEmptyMessage(MSG_HIDE_LOADING);
                hasInviteRecord = (Boolean) data;
                startGuideOnceBothAnswered();
            }
        });
        handler.sendEmptyMessage(MSG_SHOW_LOADING);
        ApiManager.initLoveMap(this, new ApiManager.CommonResponseCallback() {
            @Override
            public void responseCallback(final Object data) {
                handler.sendEmptyMessage(MSG_HIDE_LOADING);

                // Any reply other than city-and-box data leaves the map without cities and boxes.
                if (data == null || !(data instanceof LoveMapCityAndBoxBen)) {
                    return;
                }
                Gdx.app.postRunnable(new Runnable() {
                    @Override
                    public void run() {
                        mainGame.getMapScreen().setCityAndBoxData((LoveMapCityAndBoxBen) data);
                    }
                });

            }
        });

        handler.sendEmptyMessage(MSG_SHOW_LOADING);
        ApiManager.getLoveMapData(this, new ApiManager.CommonResponseCallback() {
            @Override
            public void responseCallback(Object data) {
                handler.sendEmptyMessage(MSG_HIDE_LOADING);

                if (data == null || !(data instanceof LoveMapBaseBean)) {
                    return;
                }
                final LoveMapBaseBean base = (LoveMapBaseBean) data;
                // is_invite equal to 1 means paired. The balance and the total then drive every
                // later advance.
                int mode = base.getIs_invite();
                LovePrefs.putBoolean(LoveTripActivity.this, "cur_map_mode", mode == 1);
                LovePrefs.putInt(LoveTripActivity.this, "cur_energy_value", base.getM_balance());//目前能量
                LovePrefs.putInt(LoveTripActivity.this, "cur_all_energy_value", base.getM_cost());//总能量
                Gdx.app.postRunnable(new Runnable() {
                    @Override
                    public void run() {
                        mainGame.getMapScreen().setBaseData(base);
                    }
                });

                // A non-empty agreement extra sends the user to the page that matches the pairing
                // state, and this page finishes. The extra is cleared so that a later reply does
                // not redirect again.
                if (!TextUtils.isEmpty(agreeMonthExtra)) {
                    if (mode == 1) {
                        startActivity(new Intent(LoveTripActivity.this, LoveCenterOur.class));
                    } else {
                        startActivity(new Intent(LoveTripActivity.this, InviteLover.class));
                    }
                    finish();
                    agreeMonthExtra = null;
                } else if (mode != 1) {
                    // The guide starts once both replies are in, whichever comes first.
                    mapDataNotInvited = true;
                    startGuideOnceBothAnswered();
                }
            }
        });

        // Rolling data is fetched only once per activity; later loads reuse the list.
        if (scrollDataList == null || scrollDataList.isEmpty()) {//加载滚动弹幕
            handler.sendEmptyMessage(MSG_SHOW_LOADING);
            ApiManager.getRollData(this, new ApiManager.CommonResponseCallback() {
                @Override
                public void responseCallback(Object data) {
                    handler.sendEmptyMessage(MSG_HIDE_LOADING);
                    if (data == null || !(data instanceof ArrayList)) {
                        return;
                    }
                    // On arrival, the ticker loop starts through MSG_SCROLL_DANMU.
                    scrollDataList = (ArrayList<LoveMapScrollDataBean>) data;
                    handler.sendEmptyMessage(MSG_SCROLL_DANMU);
                }
            });
        }


    }

    /**
     * Routed through the Handler so toasts can be raised from callbacks on any thread.
     */
    private void showToast(String text) {
        Message toastMsg = new Message();
        toastMsg.what = MSG_TOAST;
        toastMsg.obj = text;
        handler.sendMessage(toastMsg);
    }

    /**
     * Built on the main thread with the activity, so it is bound to the main looper and every
     * branch may touch views.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Once the page is finishing, all queued work is dropped.
            if (msg == null || isFinishing()) {
                return;
            }
            if (msg.what == MSG_SHOW_TIP4) {
                guideStep = 4;
                mainGame.setLevel(guideStep);
                View vp = (View) msg.obj;
                vp.findViewById(R.id.love_trip_tip3).setVisibility(View.GONE);
                vp.findViewById(R.id.love_trip_tip4).setVisibility(View.VISIBLE);
            } else if (msg.what == MSG_OPEN_BOX) {
                if (!NetworkUtils.isConnected(LoveTripActivity.this)) {
                    ToastUtils.showNoNetwork();

                    return;
                }
                handler.sendEmptyMessage(MSG_SHOW_LOADING);
                final BoxActor box = (BoxActor) msg.obj;

                // Box indexes 1 to 21 map to event ids 34_01_023 to 34_01_043. For example, box 1
                // gives "34_01_0" + 23. Other indexes send no event.
                if(box.getBoxIndex()>=1&&box.getBoxIndex()<=21){
                    String positionId = "34_01_0" + (22 + box.getBoxIndex());
                    Analytics.onEvent(LoveTripActivity.this,positionId,"爱情之旅成功点击宝箱"+box.getBoxIndex()+"领取按钮");
                }

                //打开宝箱
                ApiManager.openBox(LoveTripActivity.this, box.getBoxIndex(), new ApiManager.CommonResponseCallback() {
                    @Override
                    public void responseCallback(Object data) {
                        handler.sendEmptyMessage(MSG_HIDE_LOADING);
                        if (data == null || !(data instanceof LoveMapBoxBean)) {
                            return;
                        }
                        Gdx.app.postRunnable(new Runnable() {
                            @Override
                            public void run() {
                                // State 2 is set on the game thread once the server has confirmed
                                // the opening.
                                box.setState(2);
                            }
                        });
                        BoxRewardDialog.getInstance(LoveTripActivity.this).show(LoveTripActivity.this, (LoveMapBoxBean) data);

                    }
                });
            } else if (msg.what == MSG_LOAD_PIECES) {
                handler.sendEmptyMessage(MSG_SHOW_LOADING);
                //加载碎片
                ApiManager.getPiecesList(LoveTripActivity.this, new ApiManager.CommonResponseCallback() {
                    @Override
                    public void responseCallback(Object data) {
                        handler.sendEmptyMessage(MSG_HIDE_LOADING);
                        if (data == null || !(data instanceof ArrayList)) {
                            return;
                        }
                        // A successful compose shows loading again; a failed one hides it.
                        PieceManager.getInstance().showPieces(LoveTripActivity.this, (ArrayList) data, new PieceManager.ComposeCallback() {
                            @Override
                            public void callback(boolean success) {
                                if (success) {
                                    handler.sendEmptyMessage(MSG_SHOW_LOADING);
                                } else {
                                    handler.sendEmptyMessage(MSG_HIDE_LOADING);
                                }
                            }
                        });
                    }
                });

            } else if (msg.what == MSG_SET_GUIDE_STEP) {
                // obj carries a boxed Integer. setupGuide runs before setLevel, so the overlay and
                // the game switch steps together.
                guideStep = (int) msg.obj;
                setupGuide();
                mainGame.setLevel(guideStep);
            } else if (msg.what == MSG_CHECK_EXIT) {
                // Until 3 s after creation, loading is shown and the check is re-queued for the
                // remaining time. After that, loading is cancelled and the page finishes.
                long time = System.currentTimeMillis() - startTime;
                if (time < minShowMillis) {
                    handler.sendEmptyMessage(MSG_SHOW_LOADING);
                    handler.sendEmptyMessageDelayed(MSG_CHECK_EXIT, minShowMillis - time);
                } else {
                    if (loadingDialog != null && loadingDialog.isShowing()) {
                        loadingDialog.cancel();
                    }
                    finish();
                }
            } else if (msg.what == MSG_SHOW_LOADING) {
                // Created once and reused. A finishing page never shows it.
                if (loadingDialog == null) {
                    loadingDialog = new MLoading(LoveTripActivity.this);
                }
                if (!loadingDialog.isShowing() && !isFinishing()) {
                    loadingDialog.show();
                }
            } else if (msg.what == MSG_HIDE_LOADING) {
                if (loadingDialog != null && loadingDialog.isShowing()) {
                    loadingDialog.cancel();
                }
            } else if (msg.what == MSG_SCROLL_DANMU) {
                scrollDanmu();
            } else if (msg.what == MSG_TOAST) {
                ToastUtils.show(msg.obj.toString());
            }
        }
    };

    /**
     * Incremented before each read, so with more than one entry the first line shown is index 1.
     * With size 3 the order is 1, 2, 0, 1 and so on; with size 1, index 1 wraps to 0.
     */
    private int scrollIndex = 0;

    private void scrollDanmu() {
        // The loop ends here when map mode is lost, a guide step becomes active, or no data
        // exists.
        if (!isMapMode||guideStep!=0||scrollDataList == null || scrollDataList.isEmpty()) {
            return;
        }
        final int size = scrollDataList.size();
        scrollIndex++;
        if (scrollIndex >= size) {
            scrollIndex = 0;
        }

        LoveMapScrollDataBean data = scrollDataList.get(scrollIndex);
        // The profile id is boxed as a Long for %d, followed by the reward name.
        danmuText.setText(String.format("用户 %d刚刚获得了%s",Long.valueOf(data.getProfile_id()),data.getReward_name()));
        ((View) danmuText.getParent()).setVisibility(View.VISIBLE);

        // Each line gets a fresh animation. When it ends, the container is hidden and scrollDanmu
        // runs again, which keeps the ticker cycling until the guard above stops it.
        danmuAnim = AnimationUtils.loadAnimation(this, R.anim.love_trip_tip_translate_anim);
        danmuAnim.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                ((View) danmuText.getParent()).setVisibility(View.GONE);
                scrollDanmu();
            }
        });

        ((View) danmuText.getParent()).setAnimation(danmuAnim);
    }


    /**
     * Only the first down event of a back press inside the 3 s window is consumed, and an exit
     * check is scheduled for when the window ends. Later presses, held repeats and other keys go
     * to the default handling.
     */
    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK
                && event.getAction() == KeyEvent.ACTION_DOWN
                && event.getRepeatCount() == 0) {
            long time = System.currentTimeMillis() - startTime;
            if (time < minShowMillis) {
                handler.sendEmptyMessage(MSG_SHOW_LOADING);
                handler.sendEmptyMessageDelayed(MSG_CHECK_EXIT, minShowMillis - time);
                return true;
            }
        }

        return super.dispatchKeyEvent(event);
    }


    /**
     * 获取状态栏高度
     */
    public int getStatusBarHeight(Context context) {
        // Reads status_bar_height from the platform's internal dimen class by reflection. If any
        // step throws, -1 is returned.
        Class<?> dimenClass = null;
        Object dimen = null;
        Field field = null;
        int resId = 0, statusBarHeight = -1;
        try {
            dimenClass = Class.forName("com.android.internal.R$dimen");
            dimen = dimenClass.newInstance();
            field = dimenClass.getField("status_bar_height");
            resId = Integer.parseInt(field.get(dimen).toString());
            statusBarHeight = context.getResources().getDimensionPixelSize(resId);
        } catch (Exception e1) {
            e1.printStackTrace();
        }
        return statusBarHeight;
    }


    /**
     * Focus changes are deliberately ignored. The instance only gives the focus request an owner
     * that can later be abandoned.
     */
    public class AudioFocusListener implements  AudioManager.OnAudioFocusChangeListener {

        @Override
        public void onAudioFocusChange(int focusChange) {
        }

    }
}
