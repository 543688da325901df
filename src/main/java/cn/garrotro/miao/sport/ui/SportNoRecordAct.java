/*
 * Runs a workout timer screen that does not use GPS. It tells the location service to start,
 * pause, continue or end tracking through broadcasts. Timed data comes back from the presenter
 * through onDataBack, which shows elapsed time and calories and plays a voice cue each whole
 * minute. A photo can be attached and is uploaded on a worker thread, with the result returned
 * through the handler. When the user ends the workout, locationState, canSave, photoUrl and
 * photoPath decide whether the save screen opens with the collected data.
 */
package cn.garrotro.miao.sport.ui;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.AssetFileDescriptor;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.os.Environment;
import android.os.Message;
import android.os.Parcelable;
import android.os.PowerManager;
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

import cn.garrotro.miao.storage.prefs.AppPrefs;
import cn.garrotro.miao.storage.prefs.ConfigStore;
import cn.garrotro.miao.baseview.ToastUtil;
import cn.garrotro.miao.dataswap.photo.PhotoPicker;
import cn.garrotro.miao.dataswap.utils.DataSwapUtil;
import cn.garrotro.miao.upload.ImageUploader;
import cn.garrotro.miao.sport.SportConstants;
import cn.garrotro.miao.sport.R;
import cn.garrotro.brisavan.sport.bean.SportData;
import cn.garrotro.brisavan.sport.bean.SportWayDetail;
import cn.garrotro.miao.sport.map.LocationHelper;
import cn.garrotro.miao.sport.map.eume.LocationEnum;
import cn.garrotro.miao.sport.mvp.BaseMvpActivity;
import cn.garrotro.miao.sport.mvp.base.MvpInteface;
import cn.garrotro.miao.sport.mvp.record.SportModel;
import cn.garrotro.miao.sport.mvp.record.SportPresenter;
import cn.garrotro.miao.sport.service.location.LocationService;
import cn.garrotro.miao.sport.service.receiver.PowerReceiver;
import cn.garrotro.miao.sport.utils.SportCalcUtil;
import cn.garrotro.miao.sport.utils.TimeFormatUtil;
import cn.garrotro.miao.utils.BitmapUtil;
import cn.garrotro.miao.utils.LogUtil;
import cn.garrotro.miao.utils.NetworkUtil;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 非gps的运动记录界面
 */
public class SportNoRecordAct extends BaseMvpActivity<SportPresenter, SportModel> implements View.OnClickListener ,MvpInteface.View {
    /**
     * startToggle stays checked while the workout runs; tapping it unchecks it, which starts the
     * finish flow, and the code checks it again. pauseToggle is checked while the workout is
     * paused.
     */
    private ToggleButton startToggle, pauseToggle;
    private TextView kcalText, timeText;
    /**
     * Held only while the activity is in the background, and null whenever it is not held.
     */
    PowerManager.WakeLock wakeLock;
    /**
     * Latest snapshot from the presenter; null until the first onDataBack, and handed to the save
     * screen on finish.
     */
    private SportData sportData;
    private LocationHelper locationHelper;
    private ImageView takePhotoView;
    private Dialog finishDialog;
    private Button finishButton, cancelButton;
    private TextView hintText;
    private AppPrefs sportDataStore;

    @Override
    public int getContentViewName() {
        return R.layout.sport_no_record;
    }

    @Override
    public void initView() {
        setStatusBarBackgroundColor(Color.parseColor("#9880e6"));
        setHeaderTitleName("运动追踪",getResources().getColor(R.color.white));
        titleBarView.setRightVisibility(0);
        titleBarView.setBackgroundColor(getResources().getColor(R.color.c9880e6));
        titleBarView.setDividerHeight(0);
        kcalText = (TextView) getViewById(R.id.tv_kcal);
        timeText = (TextView) getViewById(R.id.tv_time);
        startToggle = (ToggleButton) getViewById(R.id.btn_start);
        pauseToggle = (ToggleButton) getViewById(R.id.btn_pause);
        takePhotoView = (ImageView) getViewById(R.id.iv_take_photo);
        locationHelper = new LocationHelper(this);
        startToggle.setOnClickListener(this);
        pauseToggle.setOnClickListener(this);
        takePhotoView.setOnClickListener(this);
        // Checking the toggle and then calling callOnClick makes onClick take its start branch, so
        // START is broadcast and locationState is set as soon as the view is built, without a tap.
        startToggle.setChecked(true);
        startToggle.callOnClick();
        //获取运动数据缓存对象
        sportDataStore = ConfigStore.getInstance().getAppPrefs(context, SportConstants.PREF_NAME);
        powerManager = (PowerManager) getSystemService(Context.POWER_SERVICE);
    }

    @Override
    public void initData() {
        // The presenter answers under the SPORT_DATA tag, which onDataBack checks before reading
        // the object.
        presenter.getData(this, SportConstants.SPORT_DATA);
    }

    /**
     * Set by the start-toggle finish flow; btn_finish opens the save screen only when this is
     * true.
     */
    private boolean canSave = false;
    /**
     * Sport time is compared in seconds: at 59 seconds, 59 - 60 = -1 < 0, so saving is refused; at
     * 60 seconds the result is 0 and saving is allowed.
     */
    private long minSeconds = 60;
    /**
     * Becomes END as soon as the finish dialog is shown, which is what lets onBackPressed through;
     * cancelling the dialog sets it to CONTINUE.
     */
    private LocationEnum locationState = LocationEnum.START;


    /**
     * Playback is posted to the handler, and the shared mediaPlayer is reset first, so a new cue
     * cuts off any cue still playing; an IOException, such as a missing asset, is only printed.
     */
    private void playAsset(final String file) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                try {
                    mediaPlayer.reset();
                    AssetFileDescriptor assetFileDescriptor = getAssets().openFd(file);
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

    @Override
    public void onDataBack(String tag, Object obj) {
        if (tag == SportConstants.SPORT_DATA) {
            this.sportData = (SportData) obj;
            // Marks the record as non-GPS before it is shown and later passed to the save screen.
            sportData.setNeedGps(false);
            // A sport way stored in preferences takes priority; the Intent extra is used only when
            // none is stored.
            if (SportCalcUtil.getSelectedSportWay(sportDataStore) != null) {
                sportWayDetail = SportCalcUtil.getSelectedSportWay(sportDataStore);
            } else {
                //获取上个页面传递过来的数据
                sportWayDetail = (SportWayDetail) getIntent().getParcelableExtra("SportWayData");
            }
            if (sportData != null) {
                // At each whole minute, the minute count picks the clip: 180 seconds plays
                // sport3.mp3. Time 0 also matches and asks for sport0.mp3.
                if (sportData.getSportTime() % 60L == 0L) {
                    playAsset("sportmusic/sport" + sportData.getSportTime() / 60L + ".mp3");
                }
                String sportText = TimeFormatUtil.formatSportTime(sportData.getSportTime(), TimeFormatUtil.TIME_FORMAT);
                timeText.setText(sportText);
                if (null != sportWayDetail) {
                    // Minutes come from integer division, so 150 seconds counts as 2 minutes; the
                    // result is cast to int, which truncates the fraction before it is shown and
                    // stored in sportData.
                    int calckcal = (int) SportCalcUtil.calcKcal(sportWayDetail.getMei_degreasing(), accountManager.getWeight(), sportData.getSportTime() / 60L);
                    kcalText.setText("" + calckcal);
                    sportData.setKcal(calckcal);
                }
            }
        }
    }

    /**
     * url is null if no upload finished, or empty after a failed upload; path is whatever the
     * picker returned.
     */
    private void openSaveActivity(SportWayDetail sportWayDetail, String url, String path) {
        Intent intent = new Intent(SportNoRecordAct.this, SportSave.class);
        intent.putExtra("SportWayData", sportWayDetail);
        intent.putExtra("photoUrl", url);
        intent.putExtra("photoFile", path);
        intent.putExtra(SportConstants.SPORT_DATA, sportData);
        startActivity(intent);
    }

    /**
     * 开始 暂停 结束 状态 发送广播到定位服务
     */
    public void sendParcelableBroadcast(String action, Parcelable data) {
        // The action string is also used as the extra key, so a receiver reads the LocationEnum
        // under the same name it filtered on.
        Intent intent = new Intent();
        intent.setAction(action);
        intent.putExtra(action, data);
        // also deliver to receivers of apps in the background
        intent.addFlags(0x01000000);
        sendBroadcast(intent);
    }

    @Override
    public void onBackPressed() {
        // Back is refused until the finish dialog has set locationState to END.
        if (locationState != LocationEnum.END) {
            ToastUtil.show("请结束运动");
            return;
        }
        super.onBackPressed();
    }

    /**
     * Used as msg.what when the upload thread reports back, so handleMessages can tell its result
     * apart from other messages.
     */
    private final int messageUploadPhoto = 1003;

    @Override
    public void handleMessages(Message msg) {
        super.handleMessages(msg);
        if (msg.what == messageUploadPhoto) {
            // The uploader's result is stored as it is; an empty value or the literal
            // "unsuccessful" is turned into "" and a failure toast is shown.
            photoUrl = (String) msg.obj;
            if (TextUtils.isEmpty(photoUrl) || photoUrl.equals("unsuccessful")) {
                photoUrl = "";
                ToastUtil.show("图片上传失败");
            }
        }
    }

    @Override
    protected void onResume() {
        // Set before super.onResume() so the tag is in place when the base class resumes.
        this.statistisTag = "运动追踪（非gps）页面";
        super.onResume();
        // The wake lock is needed only while the screen is away, so returning to the foreground
        // drops it.
        releaseWakeLock();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // A partial wake lock keeps the CPU running in the background so timing can continue with
        // the screen off.
        acquireWakeLock();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        releaseWakeLock();
        mediaPlayer.release();
        // Any exception here is swallowed, so a throw from an earlier call skips the later ones,
        // in the order presenter, location helper, then LocationService.
        try {
            presenter.clear();
            locationHelper.stop();
            stopService(new Intent(this, LocationService.class));
        } catch (Exception e) {
        }
    }

    /**
     * Passed to PhotoPicker and matched in onActivityResult, so only this screen's own photo
     * request is handled.
     */
    private int requestCode = 1000;
    private String photoPath;
    /**
     * A fixed name, so each compressed photo overwrites the previous one in the external storage
     * root.
     */
    private String photoFileName = "sport_photo";
    private String photoUrl;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Any result other than RESULT_CANCELED is accepted, but only for this screen's own
        // photo request.
        if (resultCode != RESULT_CANCELED && requestCode == this.requestCode && data != null) {
            final String savedPath = data.getStringExtra("pathSavePhoto");
            // Stored even when empty, so photoPath reflects the latest picker result.
            photoPath = savedPath;
            if (TextUtils.isEmpty(savedPath)) {
                ToastUtil.show("上传图片失败");
                return;
            } else {
                // Decoding, compressing and uploading run off the UI thread; the URL goes back
                // through sendHandlerMessage so that handleMessages updates photoUrl on the
                // handler's thread.
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        String uploadPath;
                        try {
                            Bitmap bitmap = BitmapUtil.decodeFile(savedPath);
                            File path = Environment.getExternalStorageDirectory();
                            uploadPath = path + "/" + photoFileName;
                            File file = new File(uploadPath);
                            // Deleting first makes sure the output starts from an empty file
                            // rather than an older photo.
                            if (file.exists()) {
                                file.delete();
                            }
                            FileOutputStream fileOutputStream = new FileOutputStream(file);
                            try {
                                ByteArrayOutputStream baos = new ByteArrayOutputStream();
                                bitmap.compress(Bitmap.CompressFormat.JPEG, 80, baos);//quality为压缩的质量
                                byte[] buffer = baos.toByteArray();
                                fileOutputStream.write(buffer);
                            } finally {
                                fileOutputStream.close();
                            }
                        } catch (Exception e) {
                            uploadPath = savedPath;
                        } catch (OutOfMemoryError e) {
                            // Out of memory while decoding a large image also falls back to the
                            // original file, and asks for a collection before the upload runs.
                            uploadPath = savedPath;
                            System.gc();
                        }
                        ImageUploader imageUploader = new ImageUploader(context, DataSwapUtil.getStsToken(0L), "YOUR_OSS_BUCKET", "http://img.app.example", "https://api.app.example/aliyun/ststoken");
                        String url = imageUploader.upload(uploadPath);
                        LogUtil.d(TAG, "upload==>result" + url);
                        // The URL can be null, empty or "unsuccessful"; handleMessages turns the
                        // failure cases into "".
                        sendHandlerMessage(messageUploadPhoto, 0, 0, url);
                    }
                }).start();
            }

        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onClick(View view) {
        if (view.getId()== R.id.iv_go){
            return;
        } else if (view.getId()== R.id.btn_start) {
            // The start toggle is already flipped when the click arrives, so being checked here
            // means it went from unchecked to checked.
            if (startToggle.isChecked()) {
                //开始定位
                locationState = LocationEnum.START;
                sendParcelableBroadcast(SportConstants.LOCATION_ACTION, LocationEnum.START);
            } else {
                //暂停定位
                sendParcelableBroadcast(SportConstants.LOCATION_ACTION, LocationEnum.PAUST);
                startToggle.setChecked(true);
                // There are three outcomes: no data or under minSeconds shows the dialog without
                // saving; enough time with a network connection allows saving; enough time without
                // a network shows a warning and no save. Every branch sets END.
                if (sportData == null || sportData.getSportTime() - minSeconds < 0) {
                    //保存按钮不可点击
                    showFinishDialog();
                    canSave = false;
                    // hintText is valid here because showFinishDialog has just looked it up from
                    // the newly set content view.
                    hintText.setVisibility(View.VISIBLE);
                    locationState = LocationEnum.END;
                    finishButton.setText("结束");
                } else {
                    if (NetworkUtil.isNetworkAvailable(context)) {
                        //可以上传数据
                        showFinishDialog();
                        canSave = true;
                        locationState = LocationEnum.END;
                        hintText.setVisibility(View.GONE);
                        finishButton.setText("结束并保存");
                    } else {
                        //无网络
                        showFinishDialog();
                        locationState = LocationEnum.END;
                        canSave = false;
                        hintText.setText("当前网络不给力，数据无法保存，确认结束吗？");
                        hintText.setVisibility(View.VISIBLE);
                        finishButton.setText("结束");
                    }
                }
            }
        } else if (view.getId()== R.id.btn_pause) {
            if (pauseToggle.isChecked()) {
                //暂停定位
                playMusicByIndex(1);
                sendParcelableBroadcast(SportConstants.LOCATION_ACTION, LocationEnum.PAUST);
            } else {
                //重启定位
                playMusicByIndex(0);
                sendParcelableBroadcast(SportConstants.LOCATION_ACTION, LocationEnum.CONTINUE);
            }
        } else if (view.getId()== R.id.iv_take_photo) {
            // The picked path comes back in onActivityResult under the extra "pathSavePhoto".
            PhotoPicker.pickPhoto(SportNoRecordAct.this, requestCode);
        } else if (view.getId() == R.id.btn_finish) {
            //保存并结束
            if (canSave) {
                sendParcelableBroadcast(SportConstants.LOCATION_ACTION, LocationEnum.END);
                finishDialog.dismiss();
                openSaveActivity(sportWayDetail, photoUrl, photoPath);
                playMusicByIndex(2);
                finish();
            } else {
                //直接结束
                sendParcelableBroadcast(SportConstants.LOCATION_ACTION, LocationEnum.END);
                finishDialog.dismiss();
               playMusicByIndex(2);
                finish();
            }
        } else if (view.getId()== R.id.btn_cancle) {
            //取消结束
            locationState = LocationEnum.CONTINUE;
            if (!pauseToggle.isChecked()) {
                sendParcelableBroadcast(SportConstants.LOCATION_ACTION, LocationEnum.CONTINUE);
            }
            finishDialog.dismiss();
        }
    }

    /**
     * Consumes the first Back press (repeat count 0) so the finish dialog cannot be dismissed with
     * Back; held or repeated presses return false and go on to the default handling.
     */
    private DialogInterface.OnKeyListener keyListener = new DialogInterface.OnKeyListener() {
        @Override
        public boolean onKey(DialogInterface arg0, int keyCode,
                             KeyEvent event) {
            if (keyCode == KeyEvent.KEYCODE_BACK&& event.getRepeatCount()==0){
                return true;
            }
            return false;
        }
    };

    /**
     * 结束运动
     */
    public void showFinishDialog() {
        // The dialog is created once and reused, but its content view is set on every show, so the
        // buttons and hint are looked up again and their listeners reattached each time.
        if (null == finishDialog){
            finishDialog = new Dialog(this, R.style.sport_dialog_c);
            finishDialog.setCanceledOnTouchOutside(false);
            finishDialog.setOnKeyListener(keyListener);
        }
        finishDialog.show();
        Window win = finishDialog.getWindow();
        // Zero padding, full width and bottom gravity together make the dialog a full-width panel
        // at the bottom of the screen.
        win.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams lp = win.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        lp.gravity = Gravity.BOTTOM;
        finishDialog.getWindow().setAttributes(lp);
        finishDialog.getWindow().setContentView(R.layout.sport_dialog);
        finishButton = (Button) finishDialog.findViewById(R.id.btn_finish);
        cancelButton = (Button) finishDialog.findViewById(R.id.btn_cancle);
        hintText = (TextView) finishDialog.findViewById(R.id.tv_hint);
        finishButton.setOnClickListener(this);
        cancelButton.setOnClickListener(this);
    }

    private MediaPlayer mediaPlayer = new MediaPlayer();

    /**
     * Indexes used by playMusicByIndex: 0 continue, 1 pause, 2 end.
     */
    private String[] musicFiles = {"sportmusic/sportcontinue.mp3", "sportmusic/sportpause.mp3", "sportmusic/sportend.mp3"};

    private void playMusicByIndex(final int index) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                try {
                    if (index < 0) {
                        return;
                    }
                    mediaPlayer.reset();
                    AssetFileDescriptor assetFileDescriptor = getAssets().openFd(musicFiles[index]);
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

    private PowerReceiver powerReceiver = null;
    private boolean screenLocked = false;

    @Override
    public void onDataError(String s, String s1) {

    }

    public void acquireWakeLock() {
        // Creating the lock only when the field is null means repeated onPause calls do not stack
        // extra locks.
        if (wakeLock == null) {
            PowerManager pm = (PowerManager)getApplicationContext().getSystemService(Context.POWER_SERVICE);
            wakeLock = pm.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK | PowerManager.ON_AFTER_RELEASE, getClass().getCanonicalName());
            if (null != wakeLock) {
                wakeLock.acquire();
                // Once reference counting is off, one release call frees the lock no matter how
                // often it was acquired.
                wakeLock.setReferenceCounted(false);
            }
        }
    }

    public void releaseWakeLock() {
        // Only a held lock is released, and the field is then cleared so the next acquireWakeLock
        // creates a new one.
        if (wakeLock != null && wakeLock.isHeld()) {
            wakeLock.release();
            wakeLock = null;
        }
    }

    private PowerManager.WakeLock powerWakeLock = null;
    private PowerManager powerManager = null;
}
