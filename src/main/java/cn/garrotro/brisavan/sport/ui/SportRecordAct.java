/*
 * Records a GPS-tracked workout on a map, showing live time, kcal, distance and speed, with
 * buttons to pause, continue, end and take a photo. Button taps are turned into broadcasts of a
 * LocationEnum state under Common.ACTION_BTN_STATE, and the presenter feeds SportData back through
 * onDataBack, which refreshes the dashboard. The fields sportState and startSent tie together the
 * click handlers, onResume and the back key. Ending opens a confirmation dialog; only a run of at
 * least a minute, ended while a network is available, opens SportSave on confirm. A receiver for
 * location provider changes pauses the run when GPS goes off, and a partial wake lock is held
 * between onPause and onResume.
 */
package cn.garrotro.brisavan.sport.ui;

import android.Manifest;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.content.res.AssetFileDescriptor;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.location.LocationManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Parcelable;
import android.os.PowerManager;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import cn.garrotro.brisavan.sport.Common;
import cn.garrotro.brisavan.sport.bean.SportData;
import cn.garrotro.brisavan.sport.bean.SportWayDetail;
import cn.garrotro.brisavan.sport.cache.SharedPreferencesManager;
import cn.garrotro.brisavan.sport.cache.SharedPreferencesUtil;
import cn.garrotro.brisavan.sport.map.GaodeLocation;
import cn.garrotro.brisavan.sport.map.LocatonTool;
import cn.garrotro.brisavan.sport.map.eume.LocationEnum;
import cn.garrotro.brisavan.sport.mvp.BaseMvpActivity;
import cn.garrotro.brisavan.sport.mvp.base.MvpInteface;
import cn.garrotro.brisavan.sport.mvp.sportrecord.SportRecordModel;
import cn.garrotro.brisavan.sport.mvp.sportrecord.SportRecordPresent;
import cn.garrotro.brisavan.sport.net.MiaoSportImpl;
import cn.garrotro.brisavan.sport.net.MiaoSportUploadListener;
import cn.garrotro.brisavan.sport.service.location.LocationService;
import cn.garrotro.brisavan.sport.utils.AnimUtil;
import cn.garrotro.brisavan.sport.utils.BitmapUtil;
import cn.garrotro.brisavan.sport.utils.DensityUtil;
import cn.garrotro.brisavan.sport.utils.MToast;
import cn.garrotro.brisavan.sport.utils.NetUtil;
import cn.garrotro.brisavan.sport.utils.SportUtils;
import cn.garrotro.brisavan.sport.utils.TUtils;
import cn.garrotro.brisavan.sport.view.ButtonCircleView;

import com.amap.api.maps.MapView;
import com.brisavan.util.sign.MiaoUtil;
import com.brisavan.util.Standardization;
import com.miaopuls1.util.R;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 用于记录地图信息，数据，并上传服务器保存。
 */

public class SportRecordAct extends BaseMvpActivity<SportRecordPresent, SportRecordModel> implements MvpInteface.View, View.OnClickListener, ActivityCompat.OnRequestPermissionsResultCallback {
    /**
     * Request code used with startActivityForResult for the camera page; onActivityResult acts
     * only on results that carry this code.
     */
    private int photoRequestCode = 1000;//拍照requestCode
    /**
     * Compared with sportData.getSportTime() as time minus this value >= 0, so a run of exactly 60
     * s already counts as long enough to save.
     */
    private long minDurationSeconds = 60;/// 运动的最短时间(秒) 提醒用户是否需要保存
    /**
     * Path returned by the camera page; it goes to SportSave as "photoFile" unchanged, even when a
     * compressed copy is what gets uploaded.
     */
    private String photoPath; //存放拍照之后的图片
    /**
     * True only when the end dialog opens for a long enough run with a network connection; on
     * confirm it decides whether SportSave is started.
     */
    private boolean dataSaved = false;

    private TextView titleView;//标题文字
    private ImageButton leftButton;//返回键
    private SharedPreferencesUtil sportWaySp;
    private MapView mapView;
    private TextView timeView, kcalView, distanceView, speedView;//运动时间,卡路里、运动距离，速度
    private ToggleButton startButton, pauseButton;
    private ButtonCircleView suspendButton;
    private ImageView takePhotoView;
    private LocatonTool locationTool;//导航定位类
    private SportData sportData;

    private Button yesButton, noButton;
    private SportDialog sportDialog;//结束运动提示框
    private TextView dataSourceView;

    /**
     * END from the moment the end dialog opens, START again if it is cancelled; back navigation is
     * refused unless this is END.
     */
    private LocationEnum sportState = LocationEnum.START;
    /**
     * Records whether a START broadcast has gone out, so the continue button and onResume can send
     * START for a run that never began because GPS was off.
     */
    private boolean startSent = false;
    /**
     * Name of the compressed photo under the external storage root; each new photo deletes and
     * replaces the previous file.
     */
    private String photoFileName = "mps_sport_photo.png";
    private RelativeLayout titleLayout;

    //获得gps打开状态的Recevicer
    private GpsStatusReceiver gpsReceiver;
    private boolean gpsEnabled = false;
    private GpsDialog gpsDialog;
    private AlertDialog permissionDialog;
    protected String[] locationPermissions = {Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION};

    /**
     * One player serves every prompt; each play resets it first, so a new prompt cuts off
     * whichever one is sounding.
     */
    private MediaPlayer mediaPlayer = new MediaPlayer();//语音提示
    /**
     * Order must match the target numbers that playSound is given.
     */
    private String[] musicPaths = {"sportmusic/sportcontinue.mp3", "sportmusic/sportpause.mp3", "sportmusic/sportend.mp3"};
    /**
     * Set by the upload callback: the server response, or empty when the response is empty or
     * "unsuccessful"; stays null if no upload answered before confirming.
     */
    private String photoUrl;
    /**
     * Opens the system app-details page for this package, where the user can grant the location
     * permission that was refused.
     */
    private void openAppSettings() {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        Uri uri = Uri.parse("package:" + getPackageName());
        intent.setData(uri);
        startActivity(intent);
    }

    /**
     * Held only while the page is in the background: taken in onPause, released in onResume and in
     * onDestroy.
     */
    PowerManager.WakeLock wakeLock;

    /**
     * Creates and takes the lock only when none exists, so repeated onPause calls do nothing; with
     * reference counting off, a single release frees it.
     */
    public void acquireWakeLock() {
        if (null == wakeLock) {
            PowerManager pm = (PowerManager) getApplicationContext()
                    .getSystemService(Context.POWER_SERVICE);
            wakeLock = pm.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK
                    | PowerManager.ON_AFTER_RELEASE, SportRecordAct.class.getCanonicalName());
            if (null != wakeLock) {
                wakeLock.acquire();
                wakeLock.setReferenceCounted(false);
            }
        }
    }


    /**
     * The dialog is built once and reused, but every call looks up its views again and resets
     * their texts and listeners, so callers change dataSourceView and yesButton only after this
     * returns; the buttons report to onClick as btn_yes and btn_no.
     */
    public void finishDialog() {
        if (sportDialog == null) {
            sportDialog = new SportDialog(this, R.layout.mps_sport_blooth_device, 300, 200);
            sportDialog.setCanceledOnTouchOutside(false);
            // The dialog can't be cancelled by touching outside it or by the back key, so it
            // closes only through its two buttons.
            sportDialog.setOnKeyListener(keyListener);
        }

        sportDialog.show();

        yesButton = (Button) sportDialog.findViewById((R.id.btn_yes));
        noButton = (Button) sportDialog.findViewById((R.id.btn_no));//取消按钮
        TextView title = (TextView) sportDialog.findViewById((R.id.title));
        title.setText("确认结束运动");
        yesButton.setText("确认");
        noButton.setText("取消");
        yesButton.setTextColor(Standardization.THEME_COLOR);
        dataSourceView = (TextView) sportDialog.findViewById((R.id.tv_data_source));
        // Default hint; onClick afterwards hides it or rewrites it according to duration and
        // network.
        dataSourceView.setText("运动时长小于1分钟将不会保存数据");
        yesButton.setOnClickListener(this);
        noButton.setOnClickListener(this);
    }

    @Override
    public int getContentViewName() {
        return R.layout.mps_sport_location;
    }

    @Override
    public void initData() {
        // The presenter answers through onDataBack with a Common.DATA_RECORD message carrying
        // SportData.
        mPresenter.getData(this, Common.DATA_RECORD);
        GaodeLocation gaodeLocation = new GaodeLocation(this, mapView);
        locationTool = new LocatonTool(gaodeLocation);
        // Depends on mapView having been found in initView before this runs.
        locationTool.startLocation(true);
        //进入页面自动开始运动
        startButton.setChecked(true);
        // callOnClick does not flip the toggle, so it reaches the checked branch of btn_start: it
        // sends START, or shows the GPS dialog when GPS is off.
        startButton.callOnClick();
    }

    @Override
    public void initView() {
        titleView = (TextView) findViewById(R.id.tv_title);
        titleView.setText("运动追踪");
        leftButton = (ImageButton) findViewById(R.id.btn_left);
        leftButton.setOnClickListener(this);

        mapView = (MapView) findViewById(R.id.map);
        kcalView = (TextView) findViewById(R.id.tv_kcal);
        timeView = (TextView) findViewById(R.id.tv_time);
        speedView = (TextView) findViewById(R.id.tv_speed);
        distanceView = (TextView) findViewById(R.id.tv_distance);

        startButton = (ToggleButton) findViewById(R.id.btn_start);
        pauseButton = (ToggleButton) findViewById(R.id.btn_pause);
        suspendButton = (ButtonCircleView) findViewById(R.id.btn_suspend);

        takePhotoView = (ImageView) findViewById(R.id.iv_take_photo);

        Typeface typeFace = Typeface.createFromAsset(getAssets(), "fonts/League_Gothic.ttf");
        timeView.setTypeface(typeFace);
        kcalView.setTypeface(typeFace);
        speedView.setTypeface(typeFace);
        distanceView.setTypeface(typeFace);

        startButton.setOnClickListener(this);
        pauseButton.setOnClickListener(this);
        suspendButton.setOnClickListener(this);
        takePhotoView.setOnClickListener(this);

        // Stored route detail; onDataBack prefers it over the "SportWayData" extra of the intent.
        sportWaySp = SharedPreferencesManager.getInstance().getSharedPreferencesUtil(mContext, Common.SP_SPORT_WAY);

        // Starts listening for GPS switches; onDestroy unregisters the receiver.
        ready(SportRecordAct.this.mContext);
        suspendButton.setColor(Standardization.THEME_COLOR);
        suspendButton.setImgResource(R.drawable.hold_on);
        suspendButton.setText("暂停");

        titleLayout = findViewById(R.id.title_layout);
        // Fixes the title bar at 50 dp and pushes it down by the status bar height.
        LinearLayout.LayoutParams titleParamsLayout = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, DensityUtil.dip2px(this, 50));
        titleParamsLayout.setMargins(0, MiaoUtil.getStatusBarHeight(this), 0, 0);
        titleLayout.setLayoutParams(titleParamsLayout);

        // At first only the pause button shows; the start (end) and continue toggles appear after
        // a pause.
        startButton.setVisibility(View.GONE);
        pauseButton.setVisibility(View.GONE);
        suspendButton.setVisibility(View.VISIBLE);
    }

    @Override
    protected void onActivityResult(int requestCode, final int resultCode, Intent data) {
        // Cancelled results, other request codes and results without data fall through to super
        // untouched.
        if (resultCode != RESULT_CANCELED && requestCode == photoRequestCode && null != data) {
            //保存图片的路径
            final String savedPath = data.getStringExtra("pathSavePhoto");
            this.photoPath = savedPath;
            if (TextUtils.isEmpty(savedPath)) {
                MToast.showToast("上传图片失败");
                return;
            }

            // Compression and upload run on a worker thread; the callbacks set photoUrl, which is
            // read later when the end is confirmed.
            new Thread(new Runnable() {
                @Override
                public void run() {
                    String path;
                    try {
                        Bitmap bitmap = BitmapUtil.getBitmapByPath(savedPath);
                        // The compressed copy is a quality-80 JPEG written to the fixed
                        // photoFileName; on any exception or OutOfMemoryError the path falls back
                        // to the original photo.
                        path = Environment.getExternalStorageDirectory() + "/" + photoFileName;
                        File file = new File(path);
                        if (file.exists()) {
                            file.delete();
                        }
                        FileOutputStream out = new FileOutputStream(file);
                        try {
                            ByteArrayOutputStream baos = new ByteArrayOutputStream();
                            int quality = 80;
                            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, baos);
                            byte[] data = baos.toByteArray();
                            out.write(data);
                        } finally {
                            out.close();
                        }

                    } catch (Exception e) {
                        //压缩失败时上传原图
                        path = savedPath;
                    } catch (OutOfMemoryError outOfMemoryError) {
                        path = savedPath;
                        System.gc();
                    }
                    File f = new File(path);

                    // onError leaves photoUrl as it was and only shows a toast; onUploadResponse
                    // stores the response or clears it.
                    MiaoSportImpl.getInstance().uploadFile(new MiaoSportUploadListener() {
                        @Override
                        public void onError(int errorCode, String desc) {
                            Log.e(className, "onError ===== " + desc);
                            MToast.showToast("图片上传失败");
                        }

                        @Override
                        public void onUploadResponse(String response) {
                            photoUrl = response;
                            if (TextUtils.isEmpty(photoUrl) || photoUrl.equals("unsuccessful")) {
                                photoUrl = "";
                                MToast.showToast("图片上传失败");
                            }
                        }
                    }, path, f);

                }
            }).start();
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onBackPressed() {
        // Back is allowed only after the end dialog has set sportState to END.
        if (sportState != LocationEnum.END) {
            MToast.showToast("请先结束运动");
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onClick(View v) {
        // A user tap on the checked start toggle unchecks it, so the unchecked branch is the end
        // request; initData reaches the checked branch with setChecked(true) and callOnClick,
        // which does not toggle.
        if (v.getId() == R.id.btn_start) {
            if (startButton.isChecked()) {
                if (!SportUtils.isOPen(mContext)) {
                    showGpsDialog();
                } else {
                    Log.e(className, "发送开始广播");
                    startSent = true;
                    sendMsg(Common.ACTION_BTN_STATE, LocationEnum.START);
                }
            } else {
                // Pauses the run first, then puts the toggle back to checked so that a later tap
                // again means end.
                sendMsg(Common.ACTION_BTN_STATE, LocationEnum.PAUST);
                startButton.setChecked(true);
                // Picks one of three dialogs: at least 60 s with a network saves on confirm, at
                // least 60 s without a network warns and drops the data, anything shorter warns
                // and drops it. A null sportData takes the short branch; for example 59 s gives 59
                // - 60 = -1, which is below 0.
                if (sportData != null && (sportData.getSportTime() - minDurationSeconds >= 0)) {
                    if (NetUtil.chackNetStatus(mContext)) {
                        finishDialog();
                        dataSaved = true;
                        // The state becomes END as soon as the dialog shows, before the user
                        // confirms; choosing cancel sets it back.
                        sportState = LocationEnum.END;
                        // Hidden because there is nothing to warn about when the data will be
                        // saved.
                        dataSourceView.setVisibility(View.GONE);
                        yesButton.setText("确认");
                    } else {
                        finishDialog();
                        sportState = LocationEnum.END;
                        dataSaved = false;
                        dataSourceView.setVisibility(View.GONE);
                        dataSourceView.setText("当前网络不给力，数据无法保存，确认结束吗？");
                        dataSourceView.setVisibility(View.VISIBLE);
                        yesButton.setText("确认");
                    }
                } else {
                    finishDialog();
                    sportState = LocationEnum.END;
                    dataSaved = false;
                    dataSourceView.setText("运动时长小于1分钟将不会保存数据");
                    dataSourceView.setVisibility(View.VISIBLE);
                    yesButton.setText("确认");
                }
            }
        } else if (v.getId() == R.id.btn_pause) {
            // Continue swaps the buttons: start and continue fade out and pause fades in.
            AnimUtil.setAlphaAnimationOut(startButton);
            AnimUtil.setAlphaAnimationOut(pauseButton);
            AnimUtil.setAlphaAnimationIn(suspendButton);
            // With GPS off no broadcast goes out; the continue toggle is set back to checked and
            // the dialog asks the user to turn GPS on.
            if (!SportUtils.isOPen(mContext)) {
                showGpsDialog();
                pauseButton.setChecked(true);
            } else {
                playSound(0);
                // A run that never started (GPS was off) starts here instead of continuing.
                sendMsg(Common.ACTION_BTN_STATE, startSent ? LocationEnum.CONTINUE : LocationEnum.START);
                startSent = true;
            }
        } else if (v.getId() == R.id.btn_suspend) {
            // Pause does the reverse swap: start and continue fade in and pause fades out.
            AnimUtil.setAlphaAnimationIn(startButton);
            AnimUtil.setAlphaAnimationIn(pauseButton);
            AnimUtil.setAlphaAnimationOut(suspendButton);
            playSound(1);
            sendMsg(Common.ACTION_BTN_STATE, LocationEnum.PAUST);
        } else if (v.getId() == R.id.iv_take_photo) {
            Intent intentPhoto = new Intent();
            intentPhoto.setClass(getApplicationContext(), CustomCameraActivity.class);
            startActivityForResult(intentPhoto, photoRequestCode);
        } else if (v.getId() == R.id.btn_yes) {
            // Both branches broadcast END, play the end prompt and close the page; dataSaved only
            // decides whether SportSave opens.
            if (dataSaved) {
                sendMsg(Common.ACTION_BTN_STATE, LocationEnum.END);
                sportDialog.dismiss();
                // Passes the route detail, the uploaded photo URL (possibly empty or null), the
                // local photo path and the current sportData to SportSave.
                startSportSave(sportWayBean, photoUrl,photoPath);
                playSound(2);
                finish();
            } else {
                sendMsg(Common.ACTION_BTN_STATE, LocationEnum.END);
                sportDialog.dismiss();
                playSound(2);
                finish();
            }
        } else if (v.getId() == R.id.btn_no) {
            sportDialog.dismiss();
            // Undoes the END set when the dialog opened; the run stays paused, because PAUST went
            // out before the dialog showed.
            sportState = LocationEnum.START;
        } else if (v.getId() == R.id.btn_left) {
            // Same rule as onBackPressed for the title bar's back button.
            if (sportState != LocationEnum.END) {
                MToast.showToast("请先结束运动");
            } else {
                super.onBackPressed();
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Each lifecycle callback is forwarded to the map view (here, onResume, onPause,
        // onSaveInstanceState and onDestroy), as the map SDK expects.
        mapView.onCreate(savedInstanceState);
    }

    @Override
    public void onDataBack(String MessageType, Object data) {
        if (MessageType == Common.DATA_RECORD) {
            sportData = (SportData) data;
            sportData.setNeedGps(true);
            // The stored route is read twice; only when it is null does the intent's parcelable
            // extra supply the route.
            if (SportUtils.GetDataToSp(sportWaySp) != null) {
                sportWayBean = SportUtils.GetDataToSp(sportWaySp);
            } else {
                sportWayBean = getIntent().getParcelableExtra("SportWayData");
            }
            titleView.setText(sportWayBean.getName() + "");
            if (sportData != null) {
                String datetime = TUtils.formatDate((sportData.getSportTime()), TUtils.format);
                // A voice prompt plays on each whole minute: at 120 s, 120 % 60 == 0 and the file
                // is sportmusic/sport2.mp3.
                if (sportData.getSportTime() % 60 == 0) {
                    playMusic("sportmusic/sport" + (sportData.getSportTime() / 60) + ".mp3");
                }
                timeView.setText(datetime);
                if (sportWayBean != null) {
                    double meiDegreasing = sportWayBean.getMei_degreasing();
                    // A route with a zero value falls back to 3.5 before kcal is computed from it,
                    // the user's weight and the elapsed minutes.
                    meiDegreasing = meiDegreasing == 0 ? 3.5 : meiDegreasing;
                    float kcal = SportUtils.getKcal(meiDegreasing, userManager.getWeight(),
                            sportData.getSportTime() / 60);
                    sportData.setKcal(kcal);
                    kcalView.setText((int) kcal + "");
                }
                // Distance and average speed are shown with one decimal place.
                distanceView.setText(String.format("%.1f", sportData.getDistance()));
                speedView.setText(String.format("%.1f", sportData.getAvSpeed()));
            }
        }
    }

    @Override
    public void onDataError(String MessageType, String value) {

    }

    @Override
    public void pageIntent(int from, Intent data) {
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mapView.onDestroy();
        mPresenter.onDestory();
        locationTool.onDestroy();
        releaseWakeLock();
        // The end prompt may still be playing when the page goes, so the player is freed once it
        // finishes.
        if (mediaPlayer.isPlaying()) {
            mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    mp.release();
                }
            });
        } else {
            mediaPlayer.release();
        }

        // Stopping the location service and unregistering the receiver are wrapped so that a
        // failure in either is only logged and does not break destruction.
        try {
            Intent locationIntent = new Intent(SportRecordAct.this, LocationService.class);
            stopService(locationIntent);
            if (gpsReceiver != null)
                unregisterReceiver(gpsReceiver);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        Log.e(className, "onPause");
        mapView.onPause();
        // Keeps the CPU running while the page is in the background so that tracking carries on.
        acquireWakeLock();
    }

    @Override
    protected void onResume() {
        super.onResume();
        Log.e(className, "onResume");
        mapView.onResume();
        // Checked every time the page comes to the front, which includes returning from the
        // settings page.
        checkLocationPermission();
        // A run opened with GPS off starts when the page comes back with GPS on and still running.
        if (!startSent && sportState == LocationEnum.START && suspendButton.getVisibility() == View.VISIBLE
                && SportUtils.isOPen(mContext)) {
            startSent = true;
            sendMsg(Common.ACTION_BTN_STATE, LocationEnum.START);
        }
        // The page is in front again, so the background wake lock is no longer needed.
        releaseWakeLock();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        mapView.onSaveInstanceState(outState);
    }

    /**
     * Registers on the given context for location provider changes; GpsStatusReceiver handles
     * them.
     */
    public void ready(Context context) {
        gpsReceiver = new GpsStatusReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction(LocationManager.PROVIDERS_CHANGED_ACTION);
        context.registerReceiver(gpsReceiver, filter);
    }

    public void releaseWakeLock() {
        if (null != wakeLock && wakeLock.isHeld()) {
            wakeLock.release();
            // Cleared so that the next acquireWakeLock creates and takes a fresh lock.
            wakeLock = null;
        }
    }

    /**
     * The state is broadcast under the action name and also stored as an extra keyed by that same
     * name, so receivers read it with the action string.
     */
    public void sendMsg(String action, Parcelable p) {
        Intent intent = new Intent();
        intent.setAction(action);
        intent.putExtra(action, p);
        // 0x01000000: also deliver to receivers of apps in the background
        intent.addFlags(16777216);
        sendBroadcast(intent);
    }

    /**
     * Consumes back-key events with repeat count 0 and passes every other key through unhandled.
     */
    private DialogInterface.OnKeyListener keyListener = new DialogInterface.OnKeyListener() {

        @Override
        public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
            if (keyCode == KeyEvent.KEYCODE_BACK
                    && event.getRepeatCount() == 0) {
                return true;
            } else {
                return false;
            }
        }
    };
    /**
     * Plays an asset file on the handler; when handler is null nothing plays and no error is
     * raised.
     */
    private void playMusic(final String path) {
        if (handler == null) {
            return;
        }
        handler.post(new Runnable() {
            @Override
            public void run() {
                try {
                    // The reset puts the player back to idle so it accepts a new data source, even
                    // in the middle of playback.
                    mediaPlayer.reset();
                    AssetFileDescriptor assetFileDescriptor = getAssets().openFd(path);
                    mediaPlayer.setDataSource(assetFileDescriptor.getFileDescriptor(), assetFileDescriptor.getStartOffset(), assetFileDescriptor.getLength());
                    assetFileDescriptor.close();
                    mediaPlayer.prepare();
                    mediaPlayer.start();
                } catch (IOException e) {
                    e.printStackTrace();
                }

            }
        });
    }

    //target  0:继续  1:暂停  2:结束
    private void playSound(final int target) {
        if (handler == null) {
            return;
        }
        handler.post(new Runnable() {
            @Override
            public void run() {
                try {
                    // A negative target plays nothing; the index is otherwise used directly on
                    // musicPaths.
                    if (target < 0) {
                        return;
                    }
                    mediaPlayer.reset();
                    AssetFileDescriptor assetFileDescriptor = getAssets().openFd(musicPaths[target]);
                    mediaPlayer.setDataSource(assetFileDescriptor.getFileDescriptor(), assetFileDescriptor.getStartOffset(), assetFileDescriptor.getLength());
                    assetFileDescriptor.close();
                    mediaPlayer.prepare();
                    mediaPlayer.start();
                } catch (IOException e) {
                    e.printStackTrace();
                }

            }
        });
    }


    /**
     * Runs only on Android 6.0 and later; only coarse location is checked, but both permissions
     * are requested, and the dialog is not stacked when one is already showing.
     */
    private void checkLocationPermission() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) !=
                    PackageManager.PERMISSION_GRANTED
                    && (permissionDialog == null || !permissionDialog.isShowing())) {
                // 没有权限，申请权限。
                ActivityCompat.requestPermissions(this, locationPermissions,
                        1);
                showPermissionDialog();
            }
        }
    }

    /**
     * A dialog that can't be cancelled: Cancel finishes the page and Settings opens the app
     * details; onResume checks the permission again on return.
     */
    private void showPermissionDialog() {
        AlertDialog.Builder dialog = new AlertDialog.Builder(this);
        dialog.setTitle("提示");
        dialog.setMessage("当前应用缺少必要权限。\\n\\n请点击\\\"设置\\\"-\\\"权限\\\"-打开所需权限。");
        dialog.setNegativeButton("取消",
                new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        SportRecordAct.this.finish();
                    }
                });

        dialog.setPositiveButton("设置", new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                openAppSettings();
            }
        });
        dialog.setCancelable(false);
        permissionDialog = dialog.show();
    }


    /**
     * Built once and reused: the go button dismisses it and opens the GPS settings, and the other
     * button dismisses it and shows a reminder toast.
     */
    protected void showGpsDialog() {
        if (gpsDialog == null) {
            gpsDialog = new GpsDialog(this, R.layout.mps_sport_gps_hint_dialog, 300, 300);
            gpsDialog.findViewById(R.id.bt_go).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    gpsDialog.dismiss();
                    SportUtils.gotoSetGPS(mContext);
                }
            });
            gpsDialog.findViewById(R.id.bt_dis).setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    gpsDialog.dismiss();
                    MToast.showToast("请开启GPS定位功能");
                }
            });
        }
        gpsDialog.show();
    }

    /**
     * 接收定位开关状态的变化，GPS关闭时暂停运动
     */
    private class GpsStatusReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {

            // Any change to the location providers reaches here; only GPS being off acts, by
            // tapping the suspend button.
            if (intent.getAction().equals(LocationManager.PROVIDERS_CHANGED_ACTION)) {
                gpsEnabled = isGpsEnabled(context);
                if (!gpsEnabled) {
                    // This goes through the btn_suspend handler, which pauses the run.
                    suspendButton.callOnClick();
                }
            }
        }
    }


    /**
     * Reports only the GPS provider, so having only network location on counts as GPS off.
     */
    private boolean isGpsEnabled(Context context) {
        LocationManager locationManager = ((LocationManager) context
                .getSystemService(Context.LOCATION_SERVICE));
        return locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
    }

    /**
     * Starts SportSave but does not close this page; the btn_yes handler calls finish right after.
     */
    private void startSportSave(SportWayDetail sportWayData,String photoUrl,String photoFile) {
        Intent sportSaveIntent=new Intent(this, SportSave.class);
        sportSaveIntent.putExtra("SportWayData",sportWayData);
        sportSaveIntent.putExtra("photoUrl",photoUrl);
        sportSaveIntent.putExtra("photoFile",photoFile);
        sportSaveIntent.putExtra(Common.DATA_RECORD,sportData);
        startActivity(sportSaveIntent);
    }

    @Override
    public void permissionCustomRationale(int requestCode) {

    }

    @Override
    public void permissionRationale(int requestCode) {

    }
}
