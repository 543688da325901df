/*
 * Runs a screen that either starts a live sport session after a spoken count down or records a
 * finished session by hand. On creation it reads the chosen sport way from the intent, caches the
 * user's weight from the first slimming record, asks for fine location and fills the hour and
 * minute picker lists. A sport way with is_gps 1 shows the map; any other value shows a plain
 * background. Tapping GO asks for location again, and permissionGranted then runs CountDownDialog,
 * which ends with the presenter's jumpTo. Manual entry runs from the input dialog to
 * fetchDataSource, then either saves straight away or opens device dialogs that connect and sync.
 * The fields syncing and keyLocked and the idle timer are shared across that dialog chain, and
 * setConnectState resets them.
 */
package cn.garrotro.brisavan.sport.ui;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.AssetFileDescriptor;
import android.graphics.Rect;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.GradientDrawable;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.RequiresApi;

import cn.garrotro.brisavan.sport.Common;
import cn.garrotro.brisavan.sport.account.UserManager;
import cn.garrotro.brisavan.sport.bean.SportWayDetail;
import cn.garrotro.brisavan.sport.bean.SportWayItem;
import cn.garrotro.brisavan.sport.cache.SharedPreferencesManager;
import cn.garrotro.brisavan.sport.cache.SharedPreferencesUtil;
import cn.garrotro.brisavan.sport.map.GaodeLocationOnce;
import cn.garrotro.brisavan.sport.map.LocatonTool;
import cn.garrotro.brisavan.sport.mvp.BaseMvpActivity;
import cn.garrotro.brisavan.sport.mvp.base.MvpInteface;
import cn.garrotro.brisavan.sport.mvp.sportselectway.SportSelectWayPresent;
import cn.garrotro.brisavan.sport.mvp.sportway.SportWayModel;
import cn.garrotro.brisavan.sport.net.MiaoDataSourceListener;
import cn.garrotro.brisavan.sport.net.MiaoSportImpl;
import cn.garrotro.brisavan.sport.net.MiaoSportSaveListener;
import cn.garrotro.brisavan.sport.permissions.MiaoPermissionBean;
import cn.garrotro.brisavan.sport.utils.DensityUtil;
import cn.garrotro.brisavan.sport.utils.MToast;
import cn.garrotro.brisavan.sport.utils.NetUtil;
import cn.garrotro.brisavan.sport.utils.NetworkUtil;
import cn.garrotro.brisavan.sport.utils.SportUtils;
import cn.garrotro.brisavan.sport.utils.Util;
import cn.garrotro.miao.utils.timer.MUnlimitedCountDownTimer;
import cn.garrotro.brisavan.sport.view.TextCircleView;
import cn.garrotro.brisavan.sport.weight.LoadingDialog;
import cn.jalvovio.lib.MiaoApplication;
import cn.jalvovio.lib.enums.DataTypeEnum;
import cn.jalvovio.lib.listeners.MiaoConnectBleListener;
import cn.jalvovio.lib.listeners.MiaoLocalDataListener;
import cn.jalvovio.lib.listeners.MiaoQueryApiDataListener;
import cn.jalvovio.lib.model.DataBean;
import cn.jalvovio.lib.model.SlimmingBean;

import com.amap.api.maps.MapView;
import com.brisavan.util.sign.MiaoUtil;
import com.brisavan.pickerview.builder.OptionsPickerBuilder;
import com.brisavan.pickerview.builder.TimePickerBuilder;
import com.brisavan.pickerview.listener.OnOptionsSelectChangeListener;
import com.brisavan.pickerview.listener.OnOptionsSelectListener;
import com.brisavan.pickerview.listener.OnTimeSelectListener;
import com.brisavan.pickerview.view.OptionsPickerView;
import com.brisavan.pickerview.view.TimePickerView;
import com.brisavan.util.Standardization;
import com.brisavan.util.utils.StandardizationLog;
import com.miaopuls1.util.R;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.io.IOException;
import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;

/**
 * View side of the SportSelectWayPresent / SportWayModel pair; sport way lists arrive through
 * onDataBack. mPresenter, mContext, handler, sportWayBean, sportWay and userManager are used here
 * but not declared here, so they are inherited.
 */
public class SportChangeWayAct extends BaseMvpActivity<SportSelectWayPresent, SportWayModel> implements View.OnClickListener, MvpInteface.View {
    private MapView mapView;
    private TextCircleView goButton;
    private LinearLayout changeWayLayout;
    private LinearLayout inputLayout;
    private LinearLayout bindLayout;
    private TextView sportWayTextView;
    private ImageView sportIconView;
    /**
     * Request code passed to the presenter when the sport way chooser is opened from the
     * change-way row.
     */
    public int mRequestCode = 1;
    /**
     * Read by applyWayDetail to pick map or plain background, and by permissionGranted to decide
     * whether GPS must be switched on before counting down; true until a sport way with an is_gps
     * other than 1 arrives.
     */
    private boolean isGpsSport = true;
    //是否GPS运动
    private int countDownValue = 3;
    private MUnlimitedCountDownTimer countDownTimer;
    /**
     * Rebuilt by startIdleTimer for every sync attempt; when remainingSeconds drops below zero it
     * reports state -1 to setConnectState.
     */
    private MUnlimitedCountDownTimer idleTimer;// 无操作
    /**
     * One player reused for every count down sound; onDestroy releases and nulls it, and queued
     * playSound runnables check for that null.
     */
    private MediaPlayer mediaPlayer = new MediaPlayer();
    /**
     * Tracks whether moreLayout is open; the menu handlers flip it, and a GO tap reads it back
     * from the real visibility.
     */
    private boolean moreVisible = false;
    private ImageButton backButton;
    private ImageButton moreButton;
    private TextView titleView;
    private TextView bindTextView;
    private LinearLayout moreLayout;
    private RelativeLayout gpsLayout;
    private LocatonTool locationTool;
    /**
     * Picker columns: hours "0" to "3" and minutes "0" to "59", filled in loadIntentData before
     * any duration picker is built.
     */
    private ArrayList<String> durationHours = new ArrayList<>();
    private ArrayList<String> durationMinutes = new ArrayList<>();
    private SharedPreferencesUtil sportWayPrefs;
    /**
     * Also put back to 15 by cancelIdleTimer and by connect state 1, so a successful connection
     * gives the sync a fresh window.
     */
    private int remainingSeconds = 15; //无操作剩余秒数/15
    private ImageView bottomLayer;
    /**
     * The value "-1" sends startDataSync down the local step count path; any other value is passed
     * on as the BLE device address. Set only when the data source reports a non-zero type.
     */
    private String deviceAddress;
    private String deviceModel;
    private String deviceKey;
    /**
     * 0 means no device source, so the manual record is saved directly; 1 with an address other
     * than "-1" leads to the sync dialog; any other non-zero case leads to the not-bluetooth
     * dialog.
     */
    private int dataSourceType;
    private String dataSourceName;
    private SportWayItem sportWayItem;
    /**
     * Type number to preselect from the fetched sport way list; "0" takes the first item, and
     * empty falls back to the saved or first item.
     */
    private String itemId;
    private OptionsPickerView durationPicker;
    private TimePickerView timePicker;
    /**
     * Chosen day only, as yyyy-MM-dd; the picked hour and minute are shown to the user but not
     * stored here.
     */
    private String selectedDate;
    /**
     * Chosen length in minutes (hours × 60 + minutes); 0 means nothing has been picked yet.
     */
    private int selectedDuration;
    private TextView timeView;
    private TextView durationView;
    private Button submitButton;
    /**
     * inputDialog and haveDeviceDialog are rebuilt on every show; the sync, not-bluetooth, connect
     * and reconnect dialogs are built once and then reused.
     */
    private InputDialog inputDialog;
    private GpsDialog haveDeviceDialog;
    private LoadingDialog loadingDialog;
    private GpsDialog syncDialog;
    private GpsDialog notBluetoothDialog;
    private GpsDialog connectDialog;
    private GpsDialog reconnectDialog;
    private TextView connectTextView;
    private ImageView connectImage;
    /**
     * Taken from the intent's "input" extra; when true, the input dialog opens at the end of
     * loadIntentData.
     */
    private boolean showInputOnStart = false;
    /**
     * True while a device sync runs. setConnectState reads it to choose between the reconnect
     * dialog and the success toast, so every caller clears it only after calling setConnectState.
     */
    private boolean syncing = false;
    /**
     * While true, onKeyDown swallows the back key; showConnectDialog sets it, and connect states
     * 0, -1 and 2 clear it.
     */
    private boolean keyLocked = false;
    private RelativeLayout titleLayout;
    /**
     * Indexed by the count down value: 3, 2 and 1 play their digit files, and 0 plays go.mp3.
     */
    private String[] countDownSounds = {"sportmusic/go.mp3",
            "sportmusic/1.mp3", "sportmusic/2.mp3", "sportmusic/3.mp3"};
    /**
     * Gate for CountDownDialog: a call made while it is false only sets it to true, and a GO tap
     * sets it to true before asking for permission.
     */
    private boolean countDownSkipped = false;

    /**
     * Shows a full-screen count down, then asks the presenter to jump to the session. Because of
     * the gate, the grant that follows the permission request in loadIntentData only arms it. A
     * later GO tap runs it through.
     */
    public void CountDownDialog() {
        // a call before any GO tap only arms the count down
        if (!countDownSkipped) {
            countDownSkipped = true;
            return;
        }
        Dialog dialog = new Dialog(this, R.style.mps_sport_dialog_c);
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
        // Key listener set so that a back press cannot cancel the count down part way.
        dialog.setOnKeyListener(keyListener);
        // Stretches the dialog window to the display's full width and height in pixels, so it
        // covers the whole screen.
        WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
        DisplayMetrics d = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(d);
        Rect r = new Rect();
        View decorView = getWindow().getDecorView();
        decorView.getWindowVisibleDisplayFrame(r);
        lp.height = d.heightPixels;
        lp.width = d.widthPixels;
        dialog.getWindow().setAttributes(lp);
        dialog.getWindow().setContentView(R.layout.mps_loading_sport_dialog_anim);
        final TextView messageView = (TextView) dialog.findViewById(R.id.loading_msg);
        messageView.setTypeface(Util.getTypeFace(mContext));
        // Trace: the sound for 3 plays before the start, then ticks show 2, 1 and 0 (shown as "GO"
        // with go.mp3). The fourth tick makes the value -1, which plays nothing, stops the timer,
        // closes the dialog, resets to 3 and calls jumpTo with isGpsSport and sportWayBean.
        countDownTimer = new MUnlimitedCountDownTimer(1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                countDownValue--;
                playSound(countDownValue);
                messageView.setText("" + countDownValue);
                if (countDownValue < 1) {
                    messageView.setText("GO");
                }
                if (countDownValue < 0) {
                    if (countDownTimer != null) {
                        countDownTimer.stop();
                    }
                    countDownTimer = null;
                    dialog.cancel();
                    // Reset before jumping so the next GO starts again from 3.
                    countDownValue = 3;
                    mPresenter.jumpTo(isGpsSport, sportWayBean);
                    overridePendingTransition(R.anim.mps_in_sport_righttoleft,
                            R.anim.mps_out_sport_righttoleft);
                }
            }
        };
        // Plays the sound for the starting value here because onTick only plays a value after it
        // has been lowered.
        playSound(countDownValue);
        countDownTimer.start();
    }

    @Override
    public int getContentViewName() {
        return R.layout.mps_sport_record;
    }

    /**
     * Binds views and wires every clickable part to this activity's onClick; onCreate relies on
     * this having run before it touches mapView.
     */
    @RequiresApi(api = Build.VERSION_CODES.M)
    @Override
    public void initView() {
        mapView = (MapView) findViewById(R.id.map);
        goButton = (TextCircleView) findViewById(R.id.tv_go);
        goButton.setOnClickListener(this);
        goButton.setColor(Standardization.THEME_COLOR);
        goButton.setText("GO");
        changeWayLayout = (LinearLayout) findViewById(R.id.ll_change_sport_way);
        inputLayout = (LinearLayout) findViewById(R.id.input_layout);
        bindLayout = (LinearLayout) findViewById(R.id.bind_layout);
        moreLayout = (LinearLayout) findViewById(R.id.more_layout);
        changeWayLayout.setOnClickListener(this);
        inputLayout.setOnClickListener(this);
        bindLayout.setOnClickListener(this);
        sportIconView = (ImageView) this.findViewById(R.id.iv_sprt_icon);
        sportWayTextView = (TextView) this.findViewById(R.id.tv_sport_way);
        // Preference store that SportUtils.GetDataToSp reads in onDataBack when no item id was
        // given.
        sportWayPrefs = SharedPreferencesManager.getInstance().getSharedPreferencesUtil(mContext, Common.SP_SPORT_WAY);
        backButton = findViewById(R.id.btn_left);
        backButton.setOnClickListener(this);
        moreButton = findViewById(R.id.more);
        moreButton.setVisibility(View.VISIBLE);
        moreButton.setOnClickListener(this);
        titleView = findViewById(R.id.tv_title);
        titleView.setText("运动记录");
        bindTextView = findViewById(R.id.tvBind);
        bindTextView.setTextColor(Standardization.THEME_COLOR);
        gpsLayout = findViewById(R.id.rl_gps);
        bottomLayer = findViewById(R.id.layer_bottom);
        titleLayout = findViewById(R.id.title_layout);
        // Title bar is 50dp tall and its top margin equals the status bar height, so it sits just
        // below the status bar.
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, DensityUtil.dip2px(this, 50));
        params.setMargins(0, MiaoUtil.getStatusBarHeight(this), 0, 0);
        titleLayout.setLayoutParams(params);
        // Built once here; only the save callbacks dismiss it.
        loadingDialog = new LoadingDialog(this);
        gpsLayout.setOnClickListener(this);
        mapView.setClickable(true);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @SensorsDataInstrumented
    @Override
    public void onClick(View v) {
        // Fast repeat taps are dropped but still reported to the analytics helper, as every exit
        // of this handler does.
        if (Util.isFastDoubleClick()) {
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
            return;
        }
        int id = v.getId();
        if (id == R.id.tv_go) {
            // Arms CountDownDialog before asking for location, so the grant that comes back runs
            // the full count down instead of only arming it.
            countDownSkipped = true;
            ArrayList<MiaoPermissionBean> permissionsList = new ArrayList<>();
            permissionsList.add(MiaoPermissionBean.ACCESS_FINE_LOCATION());
            requesetPermissions(permissionsList, false, false);
            // Resyncs the flag from the real visibility so a later toggle of the menu starts from
            // the right state.
            moreVisible = moreLayout.getVisibility() == View.VISIBLE;
        } else if (id == R.id.ll_change_sport_way) {
            mPresenter.jumpToChangeSportWay(mRequestCode);
        } else if (id == R.id.btn_left) {
            finish();
        } else if (id == R.id.more) {
            if (!moreVisible) {
                moreLayout.setVisibility(View.VISIBLE);
            } else {
                moreLayout.setVisibility(View.GONE);
            }
            moreVisible = !moreVisible;
        } else if (id == R.id.input_layout) {
            // This entry sits inside the open menu, so hiding it and flipping the flag leaves
            // moreVisible false.
            moreLayout.setVisibility(View.GONE);
            moreVisible = !moreVisible;
            showInputDialog();
        } else if (id == R.id.bind_layout) {
            moreLayout.setVisibility(View.GONE);
            moreVisible = !moreVisible;
            Standardization.getInstance().jumpAction(this, Standardization.URL_LINK_TYPE.DEVICE_LIST);
        } else if (id == R.id.rl_gps || id == R.id.map) {
            // A tap on the GPS area or the map closes the menu if it is open and does nothing
            // else.
            if (moreLayout.getVisibility() == View.VISIBLE) {
                moreLayout.setVisibility(View.GONE);
                moreVisible = !moreVisible;
            }
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // super.onCreate must already have bound the views, since mapView is used right after it;
        // the map view needs its own onCreate with the saved state.
        super.onCreate(savedInstanceState);
        mapView.onCreate(savedInstanceState);
        loadIntentData();
    }

    @Override
    public void initData() {
    }

    @Override
    public void onDataBack(String type, Object obj) {
        // Handles only the sport way action; any other type is ignored.
        if (type == Common.ACTION_SPOR_WAY) {
            sportWayItem = (SportWayItem) obj;
            if (sportWayItem != null) {
                ArrayList<SportWayDetail> items = (ArrayList<SportWayDetail>) sportWayItem.getItems();
                if (items != null && items.size() > 0) {
                    // With an item id, the first item whose type_no as text equals it wins; "0"
                    // matches the first item at once. Example: itemId "5" with type numbers 3 and
                    // 5 picks the second. If nothing matches, sportWayBean keeps the value it had,
                    // such as one from the intent.
                    if (!TextUtils.isEmpty(itemId)) {
                        for (int i = 0; i < items.size(); i++) {
                            SportWayDetail sportWayDetail = items.get(i);
                            if (("" + sportWayDetail.getType_no()).equals(itemId) || "0".equals(itemId)) {
                                sportWayBean = sportWayDetail;
                                break;
                            }
                        }
                    } else {
                        // Without an item id, the full list is kept and the stored sport way is
                        // preferred, with the first item as the fallback.
                        sportWay = items;
                        if (SportUtils.GetDataToSp(sportWayPrefs) != null) {
                            sportWayBean = SportUtils.GetDataToSp(sportWayPrefs);
                        } else {
                            sportWayBean = items.get(0);
                        }
                    }
                    applyWayDetail(sportWayBean);
                }
            }
        }
    }

    @Override
    protected void onDestroy() {
        // Tears down the map, the location helper, both timers and the player in that order; the
        // player is nulled so queued sound runnables skip it.
        super.onDestroy();
        if (mapView != null) {
            mapView.onDestroy();
        }
        if (locationTool != null) {
            locationTool.onDestroy();
        }
        if (countDownTimer != null) {
            countDownTimer.stop();
            countDownTimer = null;
        }
        cancelIdleTimer();
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // While a device connection is running, back presses are swallowed here and do not reach
        // the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK && keyLocked) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onPause() {
        super.onPause();
        mapView.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Each return to the screen forwards onResume to the map and clears anything drawn on it.
        if (mapView != null) {
            mapView.onResume();
            if (mapView.getMap() != null) {
                mapView.getMap().clear();
            }
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        mapView.onSaveInstanceState(outState);
    }

    @Override
    public void pageIntent(int type, Intent intent) {
    }

    @Override
    public void onDataError(String type, String msg) {
    }

    @Override
    public void permissionRationale(int code) {
    }

    @Override
    public void permissionCustomRationale(int code) {
    }

    @Override
    public void permissionDenied(int code) {
        super.permissionDenied(code);
    }

    @Override
    public void permissionGranted(int code) {
        super.permissionGranted(code);
        // Network is checked first; without it only a toast shows, whatever permission was
        // granted.
        if (NetUtil.chackNetStatus(this)) {
            if (code == MiaoPermissionBean.ACCESS_FINE_LOCATION().getPermissionCode()) {
                // A GPS sport with GPS switched off gets the hint dialog instead of a count down,
                // so the user has to tap GO again after turning it on.
                if (isGpsSport) {
                    if (!SportUtils.isOPen(this)) {
                        showGpsHintDialog();
                    } else {
                        CountDownDialog();
                    }
                } else {
                    CountDownDialog();
                }
            } else if (code == 1) {
                startLocation();
            }
        } else {
            MToast.showToast("亲，网络不给力啊～");
        }
    }

    private void applyWayDetail(SportWayDetail bean) {
        // is_gps 1 shows the map and bottom layer. Any other value hides both and shows gpsLayout
        // with the plain background; the GPS branch leaves gpsLayout as it was.
        isGpsSport = bean.getIs_gps() == 1;
        if (isGpsSport) {
            bottomLayer.setVisibility(View.VISIBLE);
            mapView.setVisibility(View.VISIBLE);
        } else {
            gpsLayout.setBackground(getResources().getDrawable(R.drawable.mps_bg_no_record));
            gpsLayout.setVisibility(View.VISIBLE);
            bottomLayer.setVisibility(View.GONE);
            mapView.setVisibility(View.GONE);
        }
    }

    /**
     * Returns true for back key events with repeat count zero, which consumes them so the count
     * down dialog stays open; other keys are not consumed.
     */
    private DialogInterface.OnKeyListener keyListener = new DialogInterface.OnKeyListener() {
        @Override
        public boolean onKey(DialogInterface dialog, int keyCode,
                             KeyEvent event) {
            return keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0;
        }
    };

    /**
     * Playback is posted to the inherited handler and skipped when there is none. Inside, a
     * negative index (the -1 tick) or a released player returns without sound.
     */
    private void playSound(int index) {
        if (handler == null) {
            return;
        }
        handler.post(new Runnable() {
            @Override
            public void run() {
                try {
                    if (index < 0 || mediaPlayer == null)
                        return;
                    // reset puts the player back into the idle state, which setDataSource needs
                    // once an earlier sound has been loaded.
                    mediaPlayer.reset();
                    AssetFileDescriptor afd = getAssets().openFd(countDownSounds[index]);
                    mediaPlayer.setDataSource(afd.getFileDescriptor(),
                            afd.getStartOffset(), afd.getLength());
                    afd.close();
                    mediaPlayer.prepare();
                    mediaPlayer.start();
                } catch (IOException e1) {
                    e1.printStackTrace();
                }
            }
        });
    }

    private void loadIntentData() {
        // Reads the passed sport way; when present it sets the title and layout at once, before
        // any list arrives through onDataBack.
        SportWayDetail bean = getIntent().getParcelableExtra("SportWayData");
        showInputOnStart = getIntent().getBooleanExtra("input", false);
        if (bean != null) {
            sportWayBean = bean;
            titleView.setText("" + sportWayBean.getName());
            applyWayDetail(sportWayBean);
        }
        itemId = getIntent().getStringExtra("item_id");
        // Asks for slimming records and stores the first record's weight for the calorie estimate
        // in saveSportData; an empty result or an error leaves the stored weight unchanged.
        MiaoApplication.getMiaoHealthManager().fetchApiDeviceData("", "",
                0L, 0L, DataTypeEnum.DATA_SLIMMING, new MiaoQueryApiDataListener() {
                    @Override
                    public <T extends DataBean> void onApiDataResponse(DataTypeEnum dataTypeEnum, ArrayList<T> datas) {
                        if (datas != null && datas.size() > 0) {
                            SlimmingBean slimmingBean = (SlimmingBean) datas.get(0);
                            UserManager.getInstance(getApplicationContext()).setWeight(slimmingBean.getWeight());
                        }
                    }

                    @Override
                    public void onError(int code, String msg) {

                    }
                });
        ArrayList<MiaoPermissionBean> permissionsList = new ArrayList<>();
        permissionsList.add(MiaoPermissionBean.ACCESS_FINE_LOCATION());
        // Location request at start-up; its grant reaches CountDownDialog only while the gate is
        // false, so it arms the count down instead of running it.
        requesetPermissions(permissionsList, false, false);
        // Fills the picker columns; they must be filled before showDurationPicker runs, or the
        // picker would have no entries.
        for (int i = 0; i < 4; i++) {
            durationHours.add("" + i);
        }
        for (int i = 0; i < 60; i++) {
            durationMinutes.add("" + i);
        }
        // Opens manual entry at once when the intent asked for it, after the lists above are
        // ready.
        if (showInputOnStart) {
            showInputDialog();
        }
    }

    private void showDurationPicker() {
        // A new picker is built on every call, so it always starts at the default selection below.
        durationPicker = new OptionsPickerBuilder(this, new OnOptionsSelectListener() {

            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                // 0 hours and 0 minutes is refused with a toast, so selectedDuration never becomes
                // 0 through this picker.
                if (options1 == 0 && options2 == 0) {
                    MToast.showToast("您选择的时间不合理");
                } else {
                    // Example: 1 hour and 30 minutes gives 90 and shows "1小时30分钟"; 0 hours and 45
                    // minutes gives 45 and shows only the minute part.
                    selectedDuration = options1 * 60 + options2;
                    durationView.setText((options1 == 0 ? "" :
                            (options1 + "小时")) + (options2 == 0 ? "" : (options2 + "分钟")));
                    durationView.setTextColor(getResources().getColor(R.color.mps_535353));
                    updateSubmitButton();
                }
            }
        }).setLabels("  小时", "  分钟", null)
                .setContentTextSize(16)
                .setCancelColor(getResources().getColor(R.color.mps_7D7D7D))
                .setSubmitColor(getResources().getColor(R.color.mps_7D7D7D))
                .isDialog(true)
                .setTitleText("请选择运动的时长")
                .isCenterLabel(true)
                .setOptionsSelectChangeListener(new OnOptionsSelectChangeListener() {
                    @Override
                    public void onOptionsSelectChanged(int options1, int options2, int options3) {
                        // Scrolling onto 0 hours 0 minutes snaps the wheels to 0 hours 1 minute,
                        // so an empty duration cannot stay selected.
                        if (options1 == 0 && options2 == 0) {
                            durationPicker.setSelectOptions(0, 1);
                        }
                    }
                }).build();
        durationPicker.setNPicker(durationHours, durationMinutes, null);//二级选择器
        // Default selection is 0 hours and 30 minutes.
        durationPicker.setSelectOptions(0, 30);//添加默认选项
        durationPicker.show();
    }

    private void showTimePicker() {
        // A cached picker keeps the range it was built with; dismissInputDialog nulls it so the
        // next input dialog builds a new one.
        if (timePicker != null) {
            timePicker.show();
            return;
        }
        Calendar currentDate = Calendar.getInstance();
        Calendar startDate = Calendar.getInstance();
        // Selectable range runs from two calendar years before now up to the current minute.
        startDate.set(currentDate.get(Calendar.YEAR) - 2, currentDate.get(Calendar.MONTH),
                currentDate.get(Calendar.DAY_OF_MONTH), currentDate.get(Calendar.HOUR_OF_DAY),
                currentDate.get(Calendar.MINUTE));
        Calendar endDate = Calendar.getInstance();
        endDate.set(currentDate.get(Calendar.YEAR), currentDate.get(Calendar.MONTH),
                currentDate.get(Calendar.DAY_OF_MONTH), currentDate.get(Calendar.HOUR_OF_DAY),
                currentDate.get(Calendar.MINUTE));
        timePicker = new TimePickerBuilder(this, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                // A moment later than now is refused with a toast and leaves selectedDate
                // unchanged.
                if (date.getTime() > System.currentTimeMillis()) {
                    MToast.showToast("您选择的时间太超前啦");
                } else {
                    SimpleDateFormat formatDisplay = new SimpleDateFormat("yyyy-MM-dd HH:mm");
                    // Only the day is kept for saving; the display text also shows hour and
                    // minute.
                    selectedDate = new SimpleDateFormat("yyyy-MM-dd").format(date);
                    timeView.setText(formatDisplay.format(date));
                    timeView.setTextColor(getResources().getColor(R.color.mps_535353));
                    updateSubmitButton();
                }
            }
        }).setDate(currentDate).setRangDate(startDate, endDate)
                .setCancelColor(getResources().getColor(R.color.mps_7D7D7D))
                .setSubmitColor(getResources().getColor(R.color.mps_7D7D7D))
                .setContentTextSize(16).isDialog(true)
                .setTitleText("请选择运动的时间")
                .setGravity(Gravity.CENTER)
                .setType(new boolean[]{true, true, true, true, true, false})
                .setLabel("年", "月", "日", "", "", "秒").setTextXOffset(0, 0,
                        0, 0, 0, -40)
                .isCenterLabel(true).setDividerColor(getResources().getColor(R.color.mps_535353))
                .build();
        timePicker.show();
    }

    private void updateSubmitButton() {
        // Submit is enabled only when both a duration above 0 and a date are set; otherwise it
        // stays grey and disabled.
        GradientDrawable drawable = (GradientDrawable) getResources().getDrawable(R.drawable.mps_bg_fillet);
        if (selectedDuration > 0 && !TextUtils.isEmpty(selectedDate)) {
            drawable.setColor(Standardization.THEME_COLOR);
            submitButton.setEnabled(true);
        } else {
            drawable.setColor(0xffb0b0b0);
            submitButton.setEnabled(false);
        }
        submitButton.setBackground(drawable);
    }

    private void startLocation() {
        // One-shot location drawn on mapView; the helper is kept in locationTool so onDestroy can
        // release it.
        GaodeLocationOnce gaodeLocationImpl = new GaodeLocationOnce(this, mapView);
        locationTool = new LocatonTool(gaodeLocationImpl);
        locationTool.startLocation(false);
    }

    /**
     * Resets the remaining seconds only when a timer existed, so a second call changes nothing.
     */
    private void cancelIdleTimer() {
        if (idleTimer != null) {
            idleTimer.stop();
            idleTimer = null;
            remainingSeconds = 15;
        }
    }

    /**
     * Trace: 15 ticks bring the count to 0 with no action; the 16th makes it -1. That tick stops
     * the timer, resets to 15 and reports state -1 while syncing is still true, so the reconnect
     * dialog shows before syncing is cleared.
     */
    private void startIdleTimer() {
        cancelIdleTimer();
        idleTimer = new MUnlimitedCountDownTimer(1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                remainingSeconds--;
                if (remainingSeconds < 1) {
                    if (remainingSeconds < 0) {
                        if (idleTimer != null) {
                            idleTimer.stop();
                        }
                        idleTimer = null;
                        remainingSeconds = 15;
                        setConnectState(-1);
                        syncing = false;
                    }
                }
            }
        };
        idleTimer.start();
    }

    /**
     * Called only from showConnectDialog, after connectDialog has been built and fetchDataSource
     * has set deviceAddress; both are dereferenced here. Each result is moved to the UI thread
     * because it touches dialogs and views.
     */
    private void startDataSync() {
        syncing = true;
        startIdleTimer();
        // Local step path: any data counts as a finished sync (state 2). An error with code -1 is
        // also treated as finished; any other code is a failure (state 0).
        if (deviceAddress.equals("-1")) {
            //stepCount
            MiaoApplication.getMiaoHealthManager().getCurrentSteps(new MiaoLocalDataListener() {
                @Override
                public <T extends DataBean> void onLocalDataResponse(T dataBean) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            //data received
                            setConnectState(2);
                            syncing = false;
                        }
                    });
                }

                @Override
                public void onError(final int code, final String msg) {
                    StandardizationLog.d("sportWayItem==========" + code + "        " + msg);
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (code == -1) {
                                setConnectState(2);
                            } else {
                                setConnectState(0);
                            }
                            syncing = false;
                        }
                    });
                }
            });
        } else {
            //ble
            StandardizationLog.d("fetchBLEConnect=====" + connectDialog.isShowing());
            // BLE path: data ends the sync as state 2; status 2 reports connected (state 1);
            // status 3, onError and device message type 0 report failure (state 0). Other status
            // values and message types change nothing.
            MiaoApplication.getMiaoHealthManager().fetchBLEConnect(deviceKey, deviceAddress, deviceModel,
                    new HashMap(), 0, null, null, new MiaoConnectBleListener() {
                        @Override
                        public <T extends DataBean> void onBleDataResponse(DataTypeEnum sourceType, final T bleDataBean) {
                            StandardizationLog.d("onBleDataResponse===" + sourceType + "    bleDataBean===" + bleDataBean);
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    //data received
                                    setConnectState(2);
                                    syncing = false;
                                }
                            });
                        }

                        @Override
                        public void onBleStatusChange(int status, String msg) {
                            if (status == 2) {
                                //connected successfully
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        // On connect the text and animation switch to syncing, and
                                        // the idle timer restarts if the connect dialog is still
                                        // up.
                                        setConnectState(1);
                                        if (connectDialog != null && connectDialog.isShowing()) {
                                            syncing = true;
                                            startIdleTimer();
                                        }
                                    }
                                });
                            } else if (status == 3) {
                                //connect failure
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        setConnectState(0);
                                        syncing = false;
                                    }
                                });
                            }

                        }

                        @Override
                        public void onError(int code, String msg) {
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    setConnectState(0);
                                    syncing = false;
                                }
                            });
                        }

                        @Override
                        public void onBleDeviceMsg(int type, Object msg) {
                            if (type == 0) {
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        setConnectState(0);
                                        syncing = false;
                                    }
                                });
                            }
                        }
                    });
        }
    }

    private void fetchDataSource() {

        // Asks which data source the account uses; on error only a toast shows and the input
        // dialog stays open.
        MiaoSportImpl.getInstance().getDataSource(this, new MiaoDataSourceListener() {
            @Override
            public void onError(int code, String msg) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(SportChangeWayAct.this, "数据保存失败", Toast.LENGTH_LONG).show();
                    }
                });
            }

            @Override
            public void onDataResponse(String address, String model, String source, String key, int type) {
                dataSourceType = type;
                // A non-zero type stores the device details and opens the have-device dialog; type
                // 0 saves the manual record with the current selections.
                if (dataSourceType != 0) {
                    deviceAddress = address;
                    deviceModel = model;
                    deviceKey = key;
                    dataSourceName = source;
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            showHaveDeviceDialog();
                        }
                    });
                } else {
                    saveSportData(SportChangeWayAct.this, selectedDuration, selectedDate);
                }
            }
        });
    }

    private void saveSportData(Context context, final int duration, final String date) {
        // Built with double-brace initialisation, an anonymous HashMap subclass whose initialiser
        // reads sportWayBean and userManager from this activity.
        HashMap<String, Object> pairs = new HashMap<String, Object>() {
            {
                put("type_no", sportWayBean.getType_no());
                // Duration is stored in minutes but sent in seconds: 90 minutes gives 5400.
                put("sport_times", duration * 60);
                // Calories are added only when userManager exists; otherwise the map has no
                // "calories" entry.
                if (userManager != null) {
                    double mei_degreasing = sportWayBean.getMei_degreasing();
                    double weight = userManager.getWeight();
                    // A weight of 0 (nothing stored) is replaced by 50 for the estimate.
                    weight = weight == 0 ? 50 : weight;
                    float degreasing = SportUtils.getKcal(mei_degreasing, weight, duration);
                    BigDecimal bigDecimal = new BigDecimal(degreasing);
                    // Rounds half-up to two decimals from the float's exact binary value; for
                    // example 37.456 becomes 37.46 and 0.125 becomes 0.13.
                    bigDecimal = bigDecimal.setScale(2, BigDecimal.ROUND_HALF_UP);
                    put("calories", "" + bigDecimal.floatValue());
                }
                put("type", "1");
                put("date_time", date);
            }
        };
        MiaoSportImpl.getInstance().sportDataSave(context, "", "", pairs, new MiaoSportSaveListener() {
            @Override
            public void onError(int code, String msg) {
                StandardizationLog.d("code= " + code + "   msg===" + msg);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        loadingDialog.dismiss();
                        Toast.makeText(SportChangeWayAct.this, "数据保存失败", Toast.LENGTH_LONG).show();
                    }
                });
            }

            @Override
            public void onSportSavedResponse(String response) {
                StandardizationLog.d("onSportSavedResponse=====" + response);
                // Only the response "1" counts as saved. Success closes the loading and input
                // dialogs; anything else shows a failure toast.
                if (response.equals("1")) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            //保存成功
                            StandardizationLog.d("保存成功=====loadingDialog");
                            loadingDialog.dismiss();
                            dismissInputDialog();
                            MToast.showToast("已成功保存数据");
                        }
                    });
                } else {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            loadingDialog.dismiss();
                            Toast.makeText(SportChangeWayAct.this, "数据保存失败", Toast.LENGTH_LONG).show();
                        }
                    });
                }
            }
        });
    }

    private void dismissInputDialog() {
        // Nulling timePicker makes the next input dialog build a picker whose range ends at the
        // time it is opened.
        if (inputDialog != null) {
            inputDialog.dismiss();
            timePicker = null;
        }
    }

    protected void showInputDialog() {
        // Clears the previous choices so the new dialog starts empty, with submit disabled.
        selectedDuration = 0;
        selectedDate = "";
        // A new input dialog is built each time; the views found below belong to this instance.
        inputDialog = new InputDialog(this, R.layout.mps_input_dialog, 300, 500);
        inputDialog.show();
        submitButton = (Button) inputDialog.findViewById(R.id.bt_sure);
        TextView title = (TextView) inputDialog.findViewById(R.id.title);
        if (sportWayBean != null) {
            title.setText("" + sportWayBean.getName());
        }
        timeView = (TextView) inputDialog.findViewById(R.id.tv_data_time);
        durationView = (TextView) inputDialog.findViewById(R.id.tv_data_duration);
        submitButton.setOnClickListener(new View.OnClickListener() {
            @SensorsDataInstrumented
            @Override
            public void onClick(View v) {
                if (Util.isFastDoubleClick()) {
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                }
                // Checks run in this order: date, duration, network. Only then does
                // fetchDataSource choose between a direct save and the device dialogs.
                if (TextUtils.isEmpty(selectedDate)) {
                    MToast.showToast("请选择运动时间");
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                }
                if (selectedDuration == 0) {
                    MToast.showToast("请选择运动时长");
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                }
                if (!NetworkUtil.isNetworkAvailable(SportChangeWayAct.this)) {
                    MToast.showToast("无网络连接，请检查网络设置");
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                }
                fetchDataSource();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        // Stays disabled until updateSubmitButton sees both a date and a duration.
        submitButton.setEnabled(false);
        timeView.setOnClickListener(new View.OnClickListener() {
            @SensorsDataInstrumented
            @Override
            public void onClick(View v) {
                if (Util.isFastDoubleClick()) {
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                }
                showTimePicker();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        durationView.setOnClickListener(new View.OnClickListener() {
            @SensorsDataInstrumented
            @Override
            public void onClick(View v) {
                if (Util.isFastDoubleClick()) {
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                }
                showDurationPicker();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        inputDialog.findViewById(R.id.bt_dis).setOnClickListener(new View.OnClickListener() {
            @SensorsDataInstrumented
            @Override
            public void onClick(View v) {
                if (Util.isFastDoubleClick()) {
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                }
                dismissInputDialog();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        GradientDrawable drawable = (GradientDrawable) getResources().getDrawable(R.drawable.mps_bg_fillet);
        drawable.setColor(0xffb0b0b0);
        submitButton.setBackground(drawable);
    }

    protected void showSyncDialog() {
        // Built once; later calls only show it again.
        if (syncDialog == null) {
            syncDialog = new GpsDialog(this, R.layout.mps_sport_blooth_device, 300, 200);
            Button syncButton = (Button) syncDialog.findViewById(R.id.btn_yes);
            Button backButton = (Button) syncDialog.findViewById(R.id.btn_no);
            syncButton.setText("同步数据");
            backButton.setText("我知道了");
            syncButton.setTextColor(Standardization.THEME_COLOR);
            syncButton.setOnClickListener(new View.OnClickListener() {
                @SensorsDataInstrumented
                @Override
                public void onClick(View v) {
                    if (Util.isFastDoubleClick()) {
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                        return;
                    }
                    // Closes this dialog before opening the connect dialog, which starts the sync.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (syncDialog != null && syncDialog.isShowing()) {
                                syncDialog.dismiss();
                            }
                            showConnectDialog();
                        }
                    });
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
            TextView tv_data_source = (TextView) syncDialog.findViewById(R.id.tv_data_source);
            tv_data_source.setText("" + dataSourceName);
            backButton.setOnClickListener(new View.OnClickListener() {
                @SensorsDataInstrumented
                @Override
                public void onClick(View v) {
                    if (Util.isFastDoubleClick()) {
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                        return;
                    }
                    // Back here closes the sync, have-device and input dialogs without saving the
                    // manual record.
                    syncDialog.dismiss();
                    haveDeviceDialog.dismiss();
                    dismissInputDialog();
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
        }
        syncDialog.show();
    }

    protected void showConnectDialog() {
        // The text and animation are set again on reuse because connect state 1 switches them to
        // the syncing text and upload animation.
        if (connectDialog != null) {
            connectTextView = (TextView) connectDialog.findViewById(R.id.connect_tv);
            connectTextView.setText("正在连接设备...");
            connectImage = (ImageView) connectDialog.findViewById(R.id.device_connect);
            connectImage.setImageResource(R.drawable.mps_connect_device_anim);
            AnimationDrawable drawable = (AnimationDrawable) connectImage.getDrawable();
            drawable.start();
        } else {
            connectDialog = new GpsDialog(this, R.layout.mps_sport_connect_device, 300, 145);
            // Not cancellable; together with keyLocked, back does nothing while connecting.
            connectDialog.setCancelable(false);
            connectTextView = (TextView) connectDialog.findViewById(R.id.connect_tv);
            connectTextView.setText("正在连接设备...");
            connectImage = (ImageView) connectDialog.findViewById(R.id.device_connect);
            connectImage.setImageResource(R.drawable.mps_connect_device_anim);
            AnimationDrawable drawable = (AnimationDrawable) connectImage.getDrawable();
            drawable.start();
        }
        StandardizationLog.d("connect_dialog=====" + connectDialog.isShowing());
        connectDialog.show();
        // Set before startDataSync so that an unlock from a state change reached during that call
        // is not overwritten afterwards.
        keyLocked = true;
        startDataSync();
    }

    protected void showNotBluetoothDialog() {
        // Built once. Its only button closes it together with the have-device and input dialogs,
        // without saving.
        if (notBluetoothDialog == null) {
            notBluetoothDialog = new GpsDialog(this, R.layout.mps_sport_not_blooth_device, 300, 200);
            Button backButton = (Button) notBluetoothDialog.findViewById(R.id.btn_no);
            backButton.setTextColor(Standardization.THEME_COLOR);
            backButton.setOnClickListener(new View.OnClickListener() {
                @SensorsDataInstrumented
                @Override
                public void onClick(View v) {
                    if (Util.isFastDoubleClick()) {
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                        return;
                    }
                    notBluetoothDialog.dismiss();
                    haveDeviceDialog.dismiss();
                    dismissInputDialog();
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
        }
        notBluetoothDialog.show();
    }

    protected void showReconnectDialog() {
        // Built once. Retry closes it and calls showConnectDialog again, which restarts the sync;
        // back closes the reconnect, sync and input dialogs that are showing.
        if (reconnectDialog == null) {
            reconnectDialog = new GpsDialog(this, R.layout.mps_sport_reconnect_device, 300, 150);
            Button syncButton = (Button) reconnectDialog.findViewById(R.id.btn_yes);
            Button backButton = (Button) reconnectDialog.findViewById(R.id.btn_no);
            syncButton.setTextColor(Standardization.THEME_COLOR);
            syncButton.setOnClickListener(new View.OnClickListener() {
                @SensorsDataInstrumented
                @Override
                public void onClick(View v) {
                    if (Util.isFastDoubleClick()) {
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                        return;
                    }
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (reconnectDialog != null && reconnectDialog.isShowing()) {
                                reconnectDialog.dismiss();
                            }
                            showConnectDialog();
                        }
                    });
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
            TextView tv_data_source = (TextView) reconnectDialog.findViewById(R.id.tv_data_source);
            tv_data_source.setText("" + dataSourceName);
            backButton.setOnClickListener(new View.OnClickListener() {
                @SensorsDataInstrumented
                @Override
                public void onClick(View v) {
                    if (Util.isFastDoubleClick()) {
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                        return;
                    }
                    if (reconnectDialog != null && reconnectDialog.isShowing()) {
                        reconnectDialog.dismiss();
                    }
                    if (syncDialog != null && syncDialog.isShowing()) {
                        syncDialog.dismiss();
                    }
                    if (inputDialog != null && inputDialog.isShowing()) {
                        dismissInputDialog();
                    }
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
        }
        reconnectDialog.show();
    }

    protected void showHaveDeviceDialog() {
        // Rebuilt on every call, so haveDeviceDialog always refers to the latest one, which
        // setConnectState may close.
        haveDeviceDialog = new GpsDialog(this, R.layout.mps_sport_have_device, 300, 200);
        haveDeviceDialog.show();
        Button syncButton = (Button) haveDeviceDialog.findViewById(R.id.btn_yes);
        Button backButton = (Button) haveDeviceDialog.findViewById(R.id.btn_no);
        syncButton.setTextColor(Standardization.THEME_COLOR);
        backButton.setTextColor(Standardization.THEME_COLOR);
        syncButton.setOnClickListener(new View.OnClickListener() {
            @SensorsDataInstrumented
            @Override
            public void onClick(View v) {
                if (Util.isFastDoubleClick()) {
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                }
                haveDeviceDialog.dismiss();
                // Sync is offered only for type 1 with an address other than "-1"; every other
                // source gets the not-bluetooth dialog.
                if (dataSourceType == 1 && !deviceAddress.equals("-1")) {
                    showSyncDialog();
                } else {
                    showNotBluetoothDialog();
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        TextView tv_data_source = (TextView) haveDeviceDialog.findViewById(R.id.tv_data_source);
        tv_data_source.setText("" + dataSourceName);
        backButton.setOnClickListener(new View.OnClickListener() {
            @SensorsDataInstrumented
            @Override
            public void onClick(View v) {
                if (Util.isFastDoubleClick()) {
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                }
                haveDeviceDialog.dismiss();
                // Declining the device saves the manual record with the selections made in the
                // input dialog.
                saveSportData(SportChangeWayAct.this, selectedDuration, selectedDate);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    protected void showGpsHintDialog() {
        // Neither button starts the count down. One opens the GPS settings; the other closes the
        // dialog with a toast asking to turn GPS on.
        final GpsDialog gpsHintDialog = new GpsDialog(this, R.layout.mps_sport_gps_hint_dialog, 300, 300);
        gpsHintDialog.show();

        gpsHintDialog.findViewById(R.id.bt_go).setOnClickListener(new View.OnClickListener() {
            @SensorsDataInstrumented
            @Override
            public void onClick(View v) {
                if (Util.isFastDoubleClick()) {
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                }
                gpsHintDialog.dismiss();
                SportUtils.gotoSetGPS(mContext);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        gpsHintDialog.findViewById(R.id.bt_dis).setOnClickListener(new View.OnClickListener() {
            @SensorsDataInstrumented
            @Override
            public void onClick(View v) {
                if (Util.isFastDoubleClick()) {
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                }
                gpsHintDialog.dismiss();
                MToast.showToast("请开启GPS定位功能");
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    /**
     * Single place where connect results change the dialogs: 0 and -1 are failure and timeout, 1
     * is connected, and 2 is sync finished. Other values only log.
     */
    private void setConnectState(int state) {
        StandardizationLog.d("setConnectState=====" + state);
        switch (state) {
            // Failure and timeout are handled the same way: stop the idle timer, close the connect
            // and have-device dialogs, and unlock back.
            case 0:
                cancelIdleTimer();
                if (connectDialog != null && connectDialog.isShowing()) {
                    connectDialog.dismiss();
                }
                keyLocked = false;
                if (haveDeviceDialog != null && haveDeviceDialog.isShowing()) {
                    haveDeviceDialog.dismiss();
                }
                // The reconnect dialog shows only while syncing is still true, which holds because
                // callers clear it after this call.
                if (syncing) {
                    showReconnectDialog();
                }
                break;
            case -1:
                cancelIdleTimer();
                if (connectDialog != null && connectDialog.isShowing()) {
                    connectDialog.dismiss();
                }
                keyLocked = false;
                if (haveDeviceDialog != null && haveDeviceDialog.isShowing()) {
                    haveDeviceDialog.dismiss();
                }
                if (syncing) {
                    showReconnectDialog();
                }
                break;
            case 1:
                // A connection gives another full 15-tick window and switches to the syncing text
                // and upload animation; it leaves the dialogs and the back lock as they are.
                remainingSeconds = 15;
                if (connectTextView != null) {
                    connectTextView.setText("正在进行数据同步");
                }
                if (connectImage != null) {
                    connectImage.setImageResource(R.drawable.mps_upload_anim);
                    AnimationDrawable animDrawable = (AnimationDrawable) connectImage.getDrawable();
                    animDrawable.start();
                }
                break;
            case 2:
                cancelIdleTimer();
                // The success toast shows only while syncing is still true; callers clear it after
                // this call, so a finished sync does show it.
                if (syncing) {
                    Toast.makeText(this, "已完成数据同步", Toast.LENGTH_LONG).show();
                }
                if (connectDialog != null && connectDialog.isShowing()) {
                    connectDialog.dismiss();
                }
                keyLocked = false;
                if (haveDeviceDialog != null && haveDeviceDialog.isShowing()) {
                    haveDeviceDialog.dismiss();
                }
                // A finished sync also closes the input dialog without saving the manual record.
                if (inputDialog != null && inputDialog.isShowing()) {
                    dismissInputDialog();
                }
                break;
        }
    }
}
