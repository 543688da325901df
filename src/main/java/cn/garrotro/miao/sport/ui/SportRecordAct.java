/*
 * Runs a GPS sport-recording screen: it shows a map, elapsed time, calories, distance and speed,
 * and lets the user pause, continue, attach a photo and finish. On create it asks the presenter
 * for SportData and clicks the start toggle itself. Start, pause, continue and end are sent as a
 * LocationEnum extra in a broadcast with ACTION_LOCATION_STATE, and updated SportData returns
 * through onDataBack. Stopping opens a bottom dialog whose finish button either opens SportSave or
 * just closes the screen. A chosen photo is compressed and uploaded on a worker thread, and the
 * result comes back through handleMessages. A partial wake lock is held only between onPause and
 * the next onResume.
 */
package cn.garrotro.miao.sport.ui;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.AssetFileDescriptor;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.location.LocationManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Message;
import android.os.Parcelable;
import android.os.PowerManager;
import android.provider.Settings;
import androidx.core.app.ActivityCompat;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ToggleButton;

import cn.garrotro.miao.baseview.ToastUtil;
import cn.garrotro.miao.custom.dialog.CommonMsgDialog;
import cn.garrotro.miao.dataswap.photo.PhotoPicker;
import cn.garrotro.miao.dataswap.utils.DataSwapUtil;
import cn.garrotro.miao.sport.SportConstants;
import cn.garrotro.miao.sport.R;
import cn.garrotro.brisavan.sport.bean.SportData;
import cn.garrotro.brisavan.sport.bean.SportWayDetail;
import cn.garrotro.miao.sport.map.MapPresenter;
import cn.garrotro.miao.sport.map.SportMapHelper;
import cn.garrotro.miao.sport.map.eume.LocationEnum;
import cn.garrotro.miao.sport.mvp.BaseMvpActivity;
import cn.garrotro.miao.sport.mvp.base.MvpInteface;
import cn.garrotro.miao.sport.mvp.record.SportRecordModel;
import cn.garrotro.miao.sport.mvp.record.SportRecordPresenter;
import cn.garrotro.miao.sport.service.location.LocationService;
import cn.garrotro.miao.sport.service.receiver.PowerReceiver;
import cn.garrotro.miao.sport.utils.SportCalcUtil;
import cn.garrotro.miao.sport.utils.TimeFormatUtil;
import cn.garrotro.miao.statistis.StatisticsAgent;
import cn.garrotro.miao.storage.prefs.AppPrefs;
import cn.garrotro.miao.storage.prefs.ConfigStore;
import cn.garrotro.miao.upload.ImageUploader;
import cn.garrotro.miao.utils.BitmapUtil;
import cn.garrotro.miao.utils.LogUtil;
import cn.garrotro.miao.utils.NetworkUtil;

import com.amap.api.maps.MapView;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 运动记录页（GPS）
 * <p/>
 * 运动类型：GPS
 * 用户进入页面时，默认会立即开始运动纪录
 */
public class SportRecordAct extends BaseMvpActivity<SportRecordPresenter, SportRecordModel> implements
        ActivityCompat.OnRequestPermissionsResultCallback, View.OnClickListener, MvpInteface.View {

    /**
     * Partial wake lock held while the screen is in the background; acquireWakeLock creates it
     * only when null and releaseWakeLock nulls it, so each pause builds a fresh lock.
     */
    PowerManager.WakeLock wakeLock;

    protected String[] permissions = new String[]{"android.permission.ACCESS_COARSE_LOCATION", "android.permission.ACCESS_FINE_LOCATION"};
    private ToggleButton btnStart;
    private ToggleButton btnPause;
    private TextView tvTime;
    private TextView tvKcal;
    private MapView mapView;
    private TextView tvSpeed;
    private TextView tvDistance;
    private MapPresenter mapManager;
    private SportData sportData;
    private ImageView ivTakePhoto;
    /**
     * Request code passed to PhotoPicker.open and matched again in onActivityResult to recognise
     * the picker's answer.
     */
    private int photoRequestCode = 1000;
    private Button btnFinish;
    private Button btnCancel;
    private Dialog finishDialog;
    private AppPrefs appPrefs;
    /**
     * Minimum sport time, in the same unit as SportData.getSportTime(), needed before a session
     * may be saved; with a time of 45 the check 45 - 60 < 0 marks the session as too short.
     */
    private long recordInterval = 60;
    private TextView tvHint;
    private String photoPath;
    private String photoUrl;
    /**
     * Set by the stop branch of onClick before the finish dialog appears; it decides whether the
     * finish button opens SportSave or only ends the session.
     */
    private boolean canSave = false;
    /**
     * Screen-side copy of the session state: START at first, END once the finish dialog is shown
     * and CONTINUE after cancelling it; onBackPressed only lets the user leave in END.
     */
    private LocationEnum locationState = LocationEnum.START;
    private String photoFileName = "sport_photo";
    /**
     * Message code that the upload thread uses to hand its result string to handleMessages.
     */
    private final int photoUploadWhat = 1002;
    private boolean gpsEnabled = false;
    /**
     * Becomes true once START or CONTINUE has been broadcast, so onResume does not broadcast START
     * a second time.
     */
    private boolean startSent = false;
    private GpsStateReceiver gpsReceiver;
    private PowerReceiver powerReceiver = null;
    private boolean powerFlag = false;
    private PowerManager.WakeLock powerWakeLock = null;//电源锁
    private PowerManager powerManager = null;


    @Override
    public int getContentViewName() {
        return R.layout.sport_location;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Forwards the saved state so the map view can restore itself before initMap uses it.
        mapView.onCreate(savedInstanceState);
        initMap();
    }

    private void initMap() {
        // The result arrives later in onDataBack under the SportConstants.SPORT_DATA key.
        presenter.getData(this, SportConstants.SPORT_DATA);
        SportMapHelper sportMapHelper = new SportMapHelper(this, mapView);
        mapManager = new MapPresenter<>(sportMapHelper);
        mapManager.setLocationEnabled(true);

        // 进入页面后立即开始记录
        btnStart.setChecked(true);
        // With the toggle already checked, callOnClick runs the start branch of onClick, which
        // broadcasts START or, when GPS is off, shows the GPS dialog.
        btnStart.callOnClick();
    }

    @Override
    public void initView() {

        setStatusBarBackgroundColor(Color.WHITE);
        setHeaderTitleName("运动追踪");

        titleBarView.setStyle(0);
        mapView = (MapView) getViewById(R.id.map);
        tvKcal = (TextView) getViewById(R.id.tv_kcal);
        tvTime = (TextView) getViewById(R.id.tv_time);
        tvSpeed = (TextView) getViewById(R.id.tv_speed);
        tvDistance = (TextView) getViewById(R.id.tv_distance);
        btnStart = (ToggleButton) getViewById(R.id.btn_start);
        btnPause = (ToggleButton) getViewById(R.id.btn_pause);
        ivTakePhoto = (ImageView) getViewById(R.id.iv_take_photo);
        btnStart.setOnClickListener(this);
        btnPause.setOnClickListener(this);
        ivTakePhoto.setOnClickListener(this);
        // Preferences read in onDataBack to find a stored SportWayDetail before falling back to
        // the intent extra.
        appPrefs = ConfigStore.getInstance().getPrefs(context, SportConstants.SPORT_PREFS);
        powerManager = (PowerManager) getSystemService(POWER_SERVICE);
        // Registered here and unregistered in onDestroy.
        registerGpsReceiver(context);
    }

    @Override
    public void handleMessages(Message msg) {
        super.handleMessages(msg);
        // Only the upload result is handled; other messages go only to the superclass.
        if (msg.what == photoUploadWhat) {
            photoUrl = (String) msg.obj;
            // The event is sent only for a successful upload. A null, empty
            // or "unsuccessful" result counts as a failure and leaves photoUrl empty.
            if (TextUtils.isEmpty(photoUrl) || photoUrl.equals("unsuccessful")) {
                photoUrl = "";
                ToastUtil.show("图片上传失败");
            } else {
                StatisticsAgent.onEvent(this, "33_06_005", "成功上传照片");
            }
        }

    }

    @Override
    public void initData() {
    }

    @Override
    public void onDataError(String callbackKey, String message) {
    }

    /**
     * Posts playback to the handler so the shared player is reset and restarted there; each call
     * cuts off any clip already playing, and an IOException such as a missing asset is only
     * printed.
     */
    private void playAssetMusic(final String assetPath) {
        if (handler == null) {
            return;
        }

        handler.post(new Runnable() {
            @Override
            public void run() {
                try {
                    player.reset();
                    AssetFileDescriptor afd = getAssets().openFd(assetPath);
                    player.setDataSource(afd.getFileDescriptor(), afd.getStartOffset(), afd.getLength());
                    afd.close();
                    player.prepare();
                    player.start();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Single player shared by playAssetMusic and playMusicIndex and released in onDestroy.
     */
    private MediaPlayer player = new MediaPlayer();
    /**
     * Index 0 is the continue sound, 1 the pause sound and 2 the end sound, matching the callers
     * of playMusicIndex.
     */
    private String[] musicFiles = {"sportmusic/sportcontinue.mp3", "sportmusic/sportpause.mp3", "sportmusic/sportend.mp3"};

    /**
     * The index must be within musicFiles; a negative value plays nothing, and the check runs
     * inside the posted runnable.
     */
    private void playMusicIndex(final int index) {
        if (handler == null) {
            return;
        }

        handler.post(new Runnable() {
            @Override
            public void run() {
                try {
                    if (index < 0) {
                        return;
                    }

                    player.reset();
                    AssetFileDescriptor afd = getAssets().openFd(musicFiles[index]);
                    player.setDataSource(afd.getFileDescriptor(), afd.getStartOffset(), afd.getLength());
                    afd.close();
                    player.prepare();
                    player.start();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        });


    }


    @Override
    public void onDataBack(String callbackKey, Object object) {
        if (callbackKey == SportConstants.SPORT_DATA) {
            sportData = (SportData) object;
            sportData.setNeedGps(true);
            // A route detail kept in preferences wins; otherwise the "SportWayData" extra is used,
            // the same key openSaveActivity writes for SportSave.
            if (SportCalcUtil.getSportWayDetail(appPrefs) != null) {
                sportWayDetail = SportCalcUtil.getSportWayDetail(appPrefs);
            } else {
                sportWayDetail = getIntent().getParcelableExtra("SportWayData");
            }

            if (sportData != null) {
                String sportTime = TimeFormatUtil.format(sportData.getSportTime(), TimeFormatUtil.TIME_FORMAT);
                // Plays a per-minute announcement on whole minutes: a time of 180 gives 180 % 60
                // == 0 and plays sportmusic/sport3.mp3, and a time of 0 plays sport0.mp3.
                if (sportData.getSportTime() % 60 == 0) {
                    playAssetMusic("sportmusic/sport" + sportData.getSportTime() / 60 + ".mp3");
                }
                tvTime.setText(sportTime);
                if (sportWayDetail != null) {
                    double mei_degreasing = sportWayDetail.getMei_degreasing();

                    // A zero value from the route detail is replaced by 3.5, and the minutes
                    // argument uses integer division, so a time of 119 is passed as 1.
                    float kcal = SportCalcUtil.calculateKcal(mei_degreasing == 0 ? 3.5 : mei_degreasing, accountManager.getWeight(), sportData.getSportTime() / 60);

                    // The calories are stored back into sportData so SportSave receives them; the
                    // label shows the value cut to a whole number.
                    sportData.setKcal(kcal);
                    tvKcal.setText((int) kcal + "");
                }

                // One decimal place, formatted with the default locale.
                tvDistance.setText(String.format("%.1f", sportData.getDistance()));
                tvSpeed.setText(String.format("%.1f", sportData.getAvSpeed()));
            }

        }
    }

    /**
     * Hands everything SportSave needs: the route detail, the upload URL (still null if no upload
     * has returned), the local photo path and the current SportData.
     */
    private void openSaveActivity(SportWayDetail sportWayDetail, String photoUrl, String photoPath) {
        Intent intent = new Intent(this, SportSave.class);
        intent.putExtra("SportWayData", sportWayDetail);
        intent.putExtra("photoUrl", photoUrl);
        intent.putExtra("photoFile", photoPath);
        intent.putExtra(SportConstants.SPORT_DATA, sportData);
        startActivity(intent);

    }

    @Override
    protected void onResume() {
        statistisTag = "运动追踪（gps）页面";
        super.onResume();
        LogUtil.debug("sportdev", "onResume");
        mapView.onResume();
        clearState();
        // Catches the case where the first start click found GPS off: after GPS is turned on in
        // settings and the user comes back, START is sent once, provided the session is neither
        // paused nor ended.
        if (!startSent && btnStart.isChecked() && !btnPause.isChecked() && locationState == LocationEnum.START
                && SportCalcUtil.isGpsOpen(context)) {
            startSent = true;
            sendActionBroadcast(SportConstants.ACTION_LOCATION_STATE, LocationEnum.START);
        }

        // Pairs with acquireWakeLock in onPause, so the CPU stays awake only while the screen is
        // hidden.
        releaseWakeLock();
    }


    private void clearState() {

    }



    @Override
    protected void onPause() {
        super.onPause();

        LogUtil.debug("sportdev", "onPause");
        mapView.onPause();

        // Keeps recording alive while the activity is in the background.
        acquireWakeLock();
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        mapView.onDestroy();
        presenter.detach();
        // Tears down the map wrapper after the MapView itself is destroyed.
        mapManager.destroy();
        releaseWakeLock();
        player.release();
        // Any Throwable from stopping the service or unregistering the receiver is printed, so a
        // failure there does not interrupt destruction.
        try {
            stopService(new Intent(this, LocationService.class));
            if (gpsReceiver != null) {
                unregisterReceiver(gpsReceiver);
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        mapView.onSaveInstanceState(outState);
    }

    /**
     * The action string also serves as the extra key, so a receiver reads the LocationEnum with
     * the same name it filtered on.
     */
    public void sendActionBroadcast(String action, Parcelable parcelableExtra) {
        Intent intent = new Intent();
        intent.setAction(action);
        intent.putExtra(action, parcelableExtra);
        // 0x01000000：让广播也能送达后台的清单注册接收者
        intent.addFlags(16777216);

        this.sendBroadcast(intent);

    }


    @Override
    public void onBackPressed() {
        // Back is refused until the finish dialog has set the state to END.
        if (locationState != LocationEnum.END) {
            ToastUtil.show("请结束运动");
        } else {
            super.onBackPressed();
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, final Intent data) {
        // The picker returns the chosen path under "pathSavePhoto".
        if (resultCode != RESULT_CANCELED && requestCode == photoRequestCode && data != null) {
            // Both the field and a final local copy are set, because the worker thread below reads
            // the local copy.
            final String selectedPath = data.getStringExtra("pathSavePhoto");
            photoPath = selectedPath;
            if (TextUtils.isEmpty(photoPath)) {
                ToastUtil.show("上传图片失败");
                return;
            }

            // Compression and upload run on a new thread to keep file and network work off the UI
            // thread; the result goes back through sendHandlerMessage.
            new Thread(new Runnable() {
                @Override
                public void run() {
                    String fileUrl;

                    try {
                        Bitmap bitmap = BitmapUtil.loadBitmap(selectedPath);
                        // The JPEG at quality 80 always goes to the same file name in the external
                        // storage root, so each new photo replaces the previous copy.
                        fileUrl = Environment.getExternalStorageDirectory() + "/" + photoFileName;
                        File file = new File(fileUrl);
                        if (file.exists()) {
                            file.delete();
                        }
                        FileOutputStream fos = new FileOutputStream(file);
                        try {
                            ByteArrayOutputStream baos = new ByteArrayOutputStream();
                            bitmap.compress(Bitmap.CompressFormat.JPEG, 80, baos);
                            fos.write(baos.toByteArray());
                        } finally {
                            fos.close();
                        }
                    } catch (Exception e) {
                        // 压缩失败时上传原图
                        fileUrl = selectedPath;
                    } catch (OutOfMemoryError oomError) {
                        // Running out of memory while decoding or compressing also falls back to
                        // uploading the original file.
                        fileUrl = selectedPath;
                        System.gc();
                    }

                    // Uploads either the compressed copy or the original path; handleMessages
                    // treats an empty result or "unsuccessful" as a failure.
                    String result = new ImageUploader(context, DataSwapUtil.getUploadPath(0L), "imagebucket", "http://img.sportapp.example", "https://api.sportapp.example/aliyun/ststoken").upload(fileUrl);
                    LogUtil.info(TAG, "upload==>result" + result);
                    sendHandlerMessage(photoUploadWhat, 0, 0, result);
                }
            }).start();

        }
        // Called for every result, including ones that are not from the photo picker.
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onClick(View view) {
        int i = view.getId();
        if (i == R.id.btn_start) {

            // A checked toggle means start; an unchecked one means the user tapped to stop, which
            // pauses the service and then opens the finish dialog.
            if (btnStart.isChecked()) {
                if (!SportCalcUtil.isGpsOpen(context)) {
                    showGpsDialog();
                } else {
                    LogUtil.debug(TAG, "发送开始广播");
                    startSent = true;
                    sendActionBroadcast(SportConstants.ACTION_LOCATION_STATE, LocationEnum.START);
                }

            } else {
                sendActionBroadcast(SportConstants.ACTION_LOCATION_STATE, LocationEnum.PAUST);
                StatisticsAgent.onEvent(this, "33_06_001", "点击暂停按钮");
                // The toggle is checked again so that cancelling the dialog leaves the button
                // showing a running session.
                btnStart.setChecked(true);
                // A null sportData or a time below recordInterval means the session cannot be
                // saved; for example a time of 30 gives 30 - 60 = -30.
                if ((sportData == null) || (sportData.getSportTime() - recordInterval) < 0) {
                    // showFinishDialog must run first, because it looks up tvHint and btnFinish
                    // again each time it shows the dialog.
                    showFinishDialog();
                    locationState = LocationEnum.END;
                    canSave = false;
                    tvHint.setText("本次运动时间太短，无法保存，确定要结束吗？");
                    tvHint.setVisibility(View.VISIBLE);
                    btnFinish.setText("结束");
                } else {
                    // Saving needs the network, so without it the dialog offers only to end.
                    if (NetworkUtil.isNetworkAvailable(context)) {
                        showFinishDialog();
                        canSave = true;
                        locationState = LocationEnum.END;
                        tvHint.setVisibility(View.GONE);
                        btnFinish.setText("结束并保存");
                    } else {
                        showFinishDialog();
                        locationState = LocationEnum.END;
                        canSave = false;
                        tvHint.setText("当前网络不给力，数据无法保存，确认结束吗？");
                        tvHint.setVisibility(View.VISIBLE);
                        btnFinish.setText("结束");
                    }
                }


            }

        } else if (i == R.id.btn_pause) {
            // A checked pause toggle means pause; unchecking it means continue, which is only
            // allowed while GPS is on.
            if (btnPause.isChecked()) {
                playMusicIndex(1);
                StatisticsAgent.onEvent(this, "33_06_001", "点击暂停按钮");
                sendActionBroadcast(SportConstants.ACTION_LOCATION_STATE, LocationEnum.PAUST);

            } else {
                if (!SportCalcUtil.isGpsOpen(context)) {
                    showGpsDialog();
                    // With GPS off the toggle is checked again, so the session stays paused while
                    // the GPS dialog is shown.
                    btnPause.setChecked(true);
                } else {
                    playMusicIndex(0);
                    startSent = true;
                    StatisticsAgent.onEvent(this, "33_06_002", "点击继续按钮");
                    sendActionBroadcast(SportConstants.ACTION_LOCATION_STATE, LocationEnum.CONTINUE);
                }
            }
        } else if (i == R.id.iv_take_photo) {
            // The picker answers through onActivityResult with photoRequestCode.
            PhotoPicker.open(this, photoRequestCode);

        } else if (i == R.id.btn_finish) {
            // Both branches broadcast END and close the screen; only the saving branch opens
            // SportSave first, using whatever photoUrl the upload has delivered so far.
            if (canSave) {
                StatisticsAgent.onEvent(this, "33_06_003", "点击结束运动按钮并进运动记录页面");
                sendActionBroadcast(SportConstants.ACTION_LOCATION_STATE, LocationEnum.END);
                finishDialog.dismiss();
                openSaveActivity(sportWayDetail, photoUrl, photoPath);
                playMusicIndex(2);
                finish();

            } else {
                StatisticsAgent.onEvent(this, "33_06_004", "点击结束运动按钮");
                sendActionBroadcast(SportConstants.ACTION_LOCATION_STATE, LocationEnum.END);
                finishDialog.dismiss();
                playMusicIndex(2);
                finish();
            }


        } else if (i == R.id.btn_cancle) {
            // Cancelling resumes the session locally, and in the service through CONTINUE unless it
            // was paused before.
            locationState = LocationEnum.CONTINUE;
            StatisticsAgent.onEvent(this, "33_06_002", "点击继续按钮");
            // If the user had paused before stopping, no CONTINUE is sent and the service stays
            // paused.
            if (!btnPause.isChecked()) {
                sendActionBroadcast(SportConstants.ACTION_LOCATION_STATE, LocationEnum.CONTINUE);
            }
            finishDialog.dismiss();

        }
    }

    /**
     * Consumes the first back key press, so back cannot dismiss the finish dialog; other keys and
     * repeats are passed on.
     */
    DialogInterface.OnKeyListener dialogKeyListener = new DialogInterface.OnKeyListener() {
        @Override
        public boolean onKey(DialogInterface dialogInterface, int keyCode, KeyEvent keyEvent) {
            if (keyCode == KeyEvent.KEYCODE_BACK && keyEvent.getRepeatCount() == 0) {
                return true;
            } else {
                return false;
            }
        }
    };

    /**
     * The dialog is built once and reused, but its content view is set and its buttons and hint
     * are looked up again on every show, so the fields always refer to the views currently shown.
     */
    public void showFinishDialog() {
        if (finishDialog == null) {
            finishDialog = new Dialog(this, R.style.sport_dialog_c);
            finishDialog.setCanceledOnTouchOutside(false);
            finishDialog.setOnKeyListener(dialogKeyListener);
        }
        finishDialog.show();
        Window dialogWindow = finishDialog.getWindow();
        // With zero padding, full width and bottom gravity the dialog spans the whole width at the
        // bottom of the screen.
        dialogWindow.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        lp.gravity = Gravity.BOTTOM;
        finishDialog.getWindow().setAttributes(lp);
        finishDialog.getWindow().setContentView(R.layout.sport_dialog);
        btnFinish = (Button) finishDialog.findViewById(R.id.btn_finish);
        btnCancel = (Button) finishDialog.findViewById(R.id.btn_cancle);
        tvHint = (TextView) finishDialog.findViewById(R.id.tv_hint);
        btnFinish.setOnClickListener(this);
        btnCancel.setOnClickListener(this);


    }

    //检测GPS是否打开
    private boolean isGpsEnabled(final Context context) {
        // Checks only the GPS provider; network-based location does not count as enabled.
        LocationManager locationManager = ((LocationManager) context.getSystemService(Context.LOCATION_SERVICE));
        boolean enabled = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
        return enabled;
    }

    /**
     * Listens for location provider changes so GpsStateReceiver can react when GPS is switched
     * off.
     */
    public void registerGpsReceiver(Context context) {
        gpsReceiver = new GpsStateReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction("android.location.PROVIDERS_CHANGED");
        context.registerReceiver(gpsReceiver, filter);
    }

    /**
     * Checks the pause toggle and triggers its click, so the pause branch of onClick runs: pause
     * sound, statistics event and a PAUST broadcast.
     */
    private class GpsStateReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals("android.location.PROVIDERS_CHANGED")) {
                gpsEnabled = isGpsEnabled(context);
                if (!gpsEnabled) {
                    // GPS 被关闭时自动暂停
                    btnPause.setChecked(true);
                    btnPause.callOnClick();

                }
            }

        }
    }


    // 显示GPS设置dialog对话框
    protected void showGpsDialog() {

        // Neither button sends START; it is sent when the page resumes with GPS on, or recording
        // begins after a later continue action.
        CommonMsgDialog commonMsgDialog = new CommonMsgDialog.Builder(this, "提示", "请开启GPS定位功能", null)
                .setPositiveButton("开启", new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which1) {
                        dialog.dismiss();
                        // After the user returns from settings with GPS on, onResume can send the
                        // pending START.
                        SportCalcUtil.openGpsSettings(context);
                    }
                })
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        ToastUtil.show("请开启GPS定位功能");
                    }
                }).create();

        commonMsgDialog.show();
    }

    /**
     * The dialog cannot be cancelled by itself: "取消" closes the activity and "设置" opens this app's
     * system settings page.
     */
    private void showPermissionDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("提示");
        builder.setMessage("当前应用缺少必要权限。\\n\\n请点击\\\"设置\\\"-\\\"权限\\\"-打开所需权限。");
        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                finish();
            }
        });
        builder.setPositiveButton("设置", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                openAppSettings();
            }
        });
        builder.setCancelable(false);
        builder.show();
    }

    private void openAppSettings() {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        // A "package:" URI with this app's package name opens its application details screen.
        Uri uri = Uri.parse("package:" + getPackageName());
        intent.setData(uri);
        startActivity(intent);
    }

    /**
     * 获得电源锁
     */
    public void acquireWakeLock() {
        if (null == wakeLock) {
            PowerManager pm = (PowerManager) getApplicationContext().getSystemService(Context.POWER_SERVICE);
            // A partial lock keeps the CPU running with the screen off; the lock is tagged with
            // the class name.
            wakeLock = pm.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK | PowerManager.ON_AFTER_RELEASE, getClass()
                    .getCanonicalName());
            if (null != wakeLock) {
                wakeLock.acquire();
                // With reference counting off, one release frees the lock however many times it
                // was acquired.
                wakeLock.setReferenceCounted(false);
            }
        }
    }

    /**
     * 释放电源锁
     */
    public void releaseWakeLock() {
        // Releases only a lock that is held and then clears the field, so the next acquireWakeLock
        // creates a new one.
        if (null != wakeLock && wakeLock.isHeld()) {
            wakeLock.release();
            wakeLock = null;
        }
    }
}
