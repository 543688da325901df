/*
 * Runs a timed workout screen that records no location: the presenter supplies SportData through
 * onDataBack, which drives the elapsed-time and kcal display and the per-minute voice clips.
 * Start, pause, continue and end taps are broadcast as LocationEnum extras, and a shared
 * MediaPlayer plays the matching sound. A photo taken through CustomCameraActivity is compressed
 * and uploaded on a worker thread, which fills photoUrl and photoPath for the save screen. Ending
 * opens a confirmation dialog; canSave, chosen when the dialog opens, decides whether confirming
 * opens SportSave or just finishes. sportState gates back navigation, and a partial wake lock is
 * held only while the activity is paused.
 */
package cn.garrotro.brisavan.sport.ui;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.AssetFileDescriptor;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.media.MediaPlayer;
import android.os.Environment;
import android.os.Parcelable;
import android.os.PowerManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import cn.garrotro.brisavan.sport.Common;
import cn.garrotro.brisavan.sport.bean.SportData;
import cn.garrotro.brisavan.sport.bean.SportWayDetail;
import cn.garrotro.brisavan.sport.cache.SharedPreferencesManager;
import cn.garrotro.brisavan.sport.cache.SharedPreferencesUtil;
import cn.garrotro.brisavan.sport.map.NoLocationState;
import cn.garrotro.brisavan.sport.map.eume.LocationEnum;
import cn.garrotro.brisavan.sport.mvp.BaseMvpActivity;
import cn.garrotro.brisavan.sport.mvp.base.MvpInteface;
import cn.garrotro.brisavan.sport.mvp.sportnorecord.SportNoRecordModel;
import cn.garrotro.brisavan.sport.mvp.sportnorecord.SportNoRecordPresent;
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

import com.brisavan.util.Standardization;
import com.brisavan.util.sign.MiaoUtil;
import com.miaopuls1.util.R;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Serves as the MVP view for SportNoRecordPresent and as the click listener for every button,
 * including those inside the end dialog.
 */
public class SportNoRecordAct extends BaseMvpActivity<SportNoRecordPresent, SportNoRecordModel> implements MvpInteface.View, View.OnClickListener, CompoundButton.OnCheckedChangeListener {

    private TextView titleText;
    private RelativeLayout titleLayout;
    private ImageButton backButton;
    private ButtonCircleView suspendButton;


    private TextView timeText;
    private TextView kcalText;

    private ToggleButton startToggle;
    private ToggleButton pauseToggle;
    private ImageView takePhotoView;

    /**
     * Created lazily in acquireWakeLock and set back to null by releaseWakeLock, so each pause
     * gets a fresh lock.
     */
    PowerManager.WakeLock wakeLock;
    /**
     * 申明 request code
     */
    private int takePhotoRequest = 1000;

    /**
     * 申明拍照后照片url
     */
    private String photoUrl;

    /**
     * 申明拍照后照片保存地址
     */
    private String photoPath;

    /**
     * 申明是否能够保存数据标志
     */
    private boolean canSave = false;

    private SportData sportData;

    private NoLocationState locationState;

    /**
     * Compared with SportData.getSportTime(), which the rest of the class treats as seconds (it
     * divides by 60 for minutes), so 60 is the one-minute save threshold.
     */
    private long minSportTime = 60;

    /**
     * Anything other than END makes the back key and the title back button show a toast instead of
     * leaving.
     */
    private LocationEnum sportState = LocationEnum.START;

    /**
     * Fixed file name, so each new photo overwrites the previous compressed copy.
     */
    private String photoFileName = "mps_sport_photo.png";

    private SharedPreferencesUtil sportWaySp;

    /**
     * Shared by playMusic and playStateSound; each call resets it, so a new clip cuts off whatever
     * was playing.
     */
    private MediaPlayer mediaPlayer = new MediaPlayer();

    /**
     * Indexed by playStateSound: 0 for continue, 1 for pause, 2 for end.
     */
    private String[] soundPaths = {"sportmusic/sportcontinue.mp3", "sportmusic/sportpause.mp3", "sportmusic/sportend.mp3"};

    /**
     * Built once in finishDialog and reused on later end taps.
     */
    private SportDialog dialog;
    private Button confirmButton;
    private Button cancelButton;
    private TextView dataSourceText;

    /**
     * 获取WakeLock
     */
    public void acquireWakeLock() {
        // Skips creation while a lock object already exists, so repeated onPause calls do not
        // stack locks.
        if (wakeLock == null) {
            PowerManager powerManager = (PowerManager)getApplicationContext().getSystemService(Context.POWER_SERVICE);
            wakeLock = powerManager.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK | PowerManager.ON_AFTER_RELEASE,
                    SportNoRecordAct.class.getCanonicalName());
            if (null != wakeLock) {
                wakeLock.acquire();
                // With reference counting off, one release() frees the lock no matter how often
                // acquire() ran.
                wakeLock.setReferenceCounted(false);
            }
        }
    }

    /**
     * 申明结束运动dialog监听
     */
    private DialogInterface.OnKeyListener dialogKeyListener = new DialogInterface.OnKeyListener() {
        @Override
        public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
            // Consuming the first back-key event keeps the end dialog open; the only ways out are
            // its two buttons.
            if (keyCode == KeyEvent.KEYCODE_BACK
                    && event.getRepeatCount() == 0) {
                return true;
            } else {
                return false;
            }
        }
    };

    /**
     * 结束运动弹窗
     */
    public void finishDialog() {
        // Only construction is guarded; the view lookups, texts and listeners below run on every
        // show, so onClick can then override the message and its visibility for each case.
        if (dialog == null) {
            dialog = new SportDialog(this, R.layout.mps_sport_blooth_device, 300, 200);
            dialog.setCanceledOnTouchOutside(false);
            dialog.setOnKeyListener(dialogKeyListener);
        }
        dialog.show();
        confirmButton = (Button) dialog.findViewById(R.id.btn_yes);
        cancelButton = (Button) dialog.findViewById(R.id.btn_no);
        TextView titleText = (TextView) dialog.findViewById(R.id.title);
        titleText.setText("确认结束运动");
        confirmButton.setText("确认");
        cancelButton.setText("取消");
        confirmButton.setTextColor(Standardization.THEME_COLOR);
        dataSourceText = (TextView) dialog.findViewById(R.id.tv_data_source);
        dataSourceText.setText("运动时长小于1分钟将不会保存数据");
        confirmButton.setOnClickListener(this);
        cancelButton.setOnClickListener(this);
    }

    @Override
    public int getContentViewName() {
        return R.layout.mps_sport_no_record;
    }

    @Override
    public void initData() {
        //获取运动数据
        mPresenter.getData(this, Common.DATA_RECORD);
    }

    @Override
    public void initView() {
        titleText = (TextView) findViewById(R.id.tv_title);
        backButton = (ImageButton) findViewById(R.id.btn_left);
        backButton.setOnClickListener(this);

        kcalText = (TextView) findViewById(R.id.tv_kcal);
        timeText = (TextView) findViewById(R.id.tv_time);
        Typeface typeface = Typeface.createFromAsset(getAssets(), "fonts/League_Gothic.ttf");
        timeText.setTypeface(typeface);
        kcalText.setTypeface(typeface);

        startToggle = (ToggleButton) findViewById(R.id.btn_start);
        pauseToggle = (ToggleButton) findViewById(R.id.btn_pause);
        takePhotoView = (ImageView) findViewById(R.id.iv_take_photo);
        // Kept so onDestroy can tear it down.
        locationState = new NoLocationState(this);

        startToggle.setOnClickListener(this);
        pauseToggle.setOnClickListener(this);
        takePhotoView.setOnClickListener(this);
        // callOnClick runs onClick without toggling, so the toggle stays checked and the start
        // branch sets START and broadcasts it: the workout starts as soon as the view is built.
        startToggle.setChecked(true);
        startToggle.callOnClick();

        sportWaySp = SharedPreferencesManager.getInstance().getSharedPreferencesUtil(mContext, Common.SP_SPORT_WAY);

        titleLayout = (RelativeLayout) findViewById(R.id.title_layout);
        // The title bar is fixed at 50dp and pushed below the status bar, since onResume makes the
        // status bar transparent.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, DensityUtil.dip2px(this, 50));
        params.setMargins(0, MiaoUtil.getStatusBarHeight(this), 0, 0);
        titleLayout.setLayoutParams(params);

        // Shown while the workout runs; tapping it pauses, and the pause/continue toggles replace
        // it.
        suspendButton = (ButtonCircleView) findViewById(R.id.btn_suspend);
        suspendButton.setOnClickListener(this);
        suspendButton.setColor(Standardization.THEME_COLOR);
        suspendButton.setImgResource(R.drawable.hold_on);
        suspendButton.setText("暂停");

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Cancelled camera results are ignored; only request code 1000 with data goes on to
        // upload.
        if (resultCode != RESULT_CANCELED) {
            if (requestCode == takePhotoRequest && data != null) {
                final String savedPath = data.getStringExtra("pathSavePhoto");
                // Keeps the camera's original path; this, not the compressed copy, is what
                // SportSave receives as photoFile.
                photoPath = savedPath;
                if (TextUtils.isEmpty(savedPath)){
                    MToast.showToast("上传图片失败");
                    return;
                }

                // Decoding, compressing and uploading run off the UI thread; the listener
                // callbacks only set photoUrl and show toasts.
                new Thread(new Runnable() {
                    @Override public void run() {
                        //压缩图片，失败时上传原图
                        String path;
                        try {
                            Bitmap bitmap = BitmapUtil.getBitmapByPath(savedPath);
                            // The compressed copy goes in the external storage root under
                            // photoFileName; any old copy is deleted first.
                            path = Environment.getExternalStorageDirectory() + "/" + photoFileName;
                            File photoFile = new File(path);
                            if (photoFile.exists()) {
                                photoFile.delete();
                            }

                            FileOutputStream outStream = new FileOutputStream(photoFile);
                            try {
                                ByteArrayOutputStream baos = new ByteArrayOutputStream();
                                // Re-encodes as JPEG at quality 80 in memory, then writes the
                                // bytes in one call; the finally block closes the stream even if
                                // the write fails.
                                bitmap.compress(Bitmap.CompressFormat.JPEG, 80, baos);
                                outStream.write(baos.toByteArray());
                            } finally {
                                outStream.close();
                            }
                        } catch (Exception e) {
                            Log.e(className, e.getMessage());
                            path = savedPath;
                        } catch (OutOfMemoryError oom) {
                            Log.e(className, oom.getMessage());
                            path = savedPath;
                            System.gc();
                        }
                        File imgFile = new File(path);

                        // Uploads whichever file path ended up holding the image, compressed or
                        // original.
                        MiaoSportImpl.getInstance().uploadFile(new MiaoSportUploadListener() {
                            @Override
                            public void onError(int code, String message) {
                                Log.e(className, "onError ===== " + message);
                                MToast.showToast("图片上传失败");
                            }

                            @Override
                            public void onUploadResponse(String imgUrl) {
                                photoUrl = imgUrl;
                                // An empty reply or the literal "unsuccessful" counts as failure;
                                // photoUrl is then set to an empty string rather than left as the
                                // reply.
                                if (TextUtils.isEmpty(photoUrl) || photoUrl.equals("unsuccessful")) {
                                    photoUrl = "";
                                    MToast.showToast("图片上传失败");
                                }
                            }
                        }, path, imgFile);
                    }
                }).start();
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onBackPressed() {
        // Once the end dialog has shown, sportState is END and back works; cancelling the dialog
        // puts it back to START.
        if (sportState != LocationEnum.END) {
            MToast.showToast("请先结束运动");
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        switch (buttonView.getId()) {

        }
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.btn_start) {
            // A tap on the checked toggle unchecks it, so the else branch is the end request; the
            // checked branch runs only through the callOnClick in initView.
            if (startToggle.isChecked()) {//开始运动
                sportState = LocationEnum.START;
                sendMsg(Common.ACTION_BTN_STATE, LocationEnum.START);
            } else {//结束运动

                // Broadcasts a pause first so the workout stops while the dialog is up, then
                // re-checks the toggle so a later tap is again read as an end request.
                sendMsg(Common.ACTION_BTN_STATE, LocationEnum.PAUST);
                startToggle.setChecked(true);
                // For example, 75 s gives 75 - 60 = 15 ≥ 0 and takes the long-enough path; 59 s
                // gives -1 and falls to the too-short branch. A null sportData also counts as too
                // short.
                if (sportData != null && sportData.getSportTime() - minSportTime >= 0) {
                    // canSave becomes true only here, when the workout is long enough and the
                    // network is up; the offline case still ends but without saving.
                    if (NetUtil.chackNetStatus(mContext)) {/**有网**/
                        finishDialog();
                        canSave = true;
                        // sportState becomes END as soon as the dialog shows; "取消" sets it back.
                        sportState = LocationEnum.END;
                        dataSourceText.setVisibility(View.GONE);
                        confirmButton.setText("确认");
                    } else {/**没网**/
                        finishDialog();
                        sportState = LocationEnum.END;
                        canSave = false;
                        dataSourceText.setText("当前网络不给力，数据无法保存，确认结束吗？");
                        dataSourceText.setVisibility(View.VISIBLE);
                        confirmButton.setText("确认");
                    }
                } else {/**运动时间过短**/
                    finishDialog();
                    canSave = false;
                    dataSourceText.setText("运动时长小于1分钟将不会保存数据");
                    dataSourceText.setVisibility(View.VISIBLE);
                    sportState = LocationEnum.END;
                    confirmButton.setText("确认");
                }
            }
        } else if (id == R.id.btn_pause) {//继续
            // Continue: hides the start and continue toggles, brings back the pause button, plays
            // sound 0 and broadcasts CONTINUE.
            AnimUtil.setAlphaAnimationOut(startToggle);
            AnimUtil.setAlphaAnimationOut(pauseToggle);
            AnimUtil.setAlphaAnimationIn(suspendButton);
            playStateSound(0);
            sendMsg(Common.ACTION_BTN_STATE, LocationEnum.CONTINUE);
        } else if (id == R.id.btn_suspend) {//暂停
            // Pause: the reverse of the continue branch, with sound 1 and a PAUST broadcast.
            AnimUtil.setAlphaAnimationIn(startToggle);
            AnimUtil.setAlphaAnimationIn(pauseToggle);
            AnimUtil.setAlphaAnimationOut(suspendButton);
            playStateSound(1);
            sendMsg(Common.ACTION_BTN_STATE, LocationEnum.PAUST);
        } else if (id == R.id.iv_take_photo) {
            Intent intent = new Intent();
            intent.setClass(getApplicationContext(), CustomCameraActivity.class);
            // The result arrives in onActivityResult under takePhotoRequest.
            startActivityForResult(intent, takePhotoRequest);
        } else if (id == R.id.btn_yes) {
            // Both branches broadcast END, dismiss the dialog, play the end sound and finish; only
            // the save branch also opens SportSave with the sport type, uploaded URL and original
            // photo path.
            if (canSave) {//保存
                sendMsg(Common.ACTION_BTN_STATE, LocationEnum.END);
                dialog.dismiss();
                openSportSave(sportWayBean, photoUrl, photoPath);
                playStateSound(2);
                this.finish();
            } else {//不保存
                sendMsg(Common.ACTION_BTN_STATE, LocationEnum.END);
                dialog.dismiss();
                playStateSound(2);
                this.finish();
            }
        } else if (id == R.id.btn_no) {
            // Only the dialog and sportState change here; no broadcast is sent.
            dialog.dismiss();
            sportState = LocationEnum.START;
        } else if (id == R.id.btn_left) {
            if (sportState != LocationEnum.END) {
                MToast.showToast("请先结束运动");
            } else {
                super.onBackPressed();
            }
        }
    }

    @Override
    public void onDataBack(String loadType, Object o) {
        // Only DATA_RECORD results are handled; other load types are ignored.
        if (loadType == Common.DATA_RECORD) {
            sportData = (SportData) o;
            // Marks the record as one taken without GPS before it is shown or passed on to
            // SportSave.
            sportData.setNeedGps(false);
            // A sport type stored in preferences takes precedence over the "SportWayData" extra
            // the activity was started with.
            if (SportUtils.GetDataToSp(sportWaySp) != null) {//先判断sp中是否有自定义运动
                sportWayBean = (SportWayDetail) SportUtils.GetDataToSp(sportWaySp);
            } else {//如果没有，再判断其他运动
                sportWayBean = (SportWayDetail) getIntent().getParcelableExtra("SportWayData");
            }

            titleText.setText(sportWayBean.getName() + "");

            if (sportData != null) {
                // A clip plays on each whole minute: at 120 s this plays "sportmusic/sport2.mp3",
                // and at 0 s it asks for "sport0.mp3".
                if (sportData.getSportTime() % 60 == 0) {
                    playMusic("sportmusic/sport" + sportData.getSportTime() / 60 + ".mp3");
                }
                String time = TUtils.formatDate(sportData.getSportTime(), TUtils.format);
                timeText.setText(time);
                if (sportWayBean != null) {
                    // Minutes come from integer division, so 150 s counts as 2; the result is
                    // truncated to int and also stored back into sportData for the save screen.
                    int kcal = (int) SportUtils.getKcal(sportWayBean.getMei_degreasing(), userManager.getWeight(), sportData.getSportTime() / 60);
                    kcalText.setText("" + kcal);
                    sportData.setKcal(kcal);
                }
            }
        }

    }

    @Override
    public void onDataError(String loadType, String msg) {

    }

    @Override
    public void pageIntent(int source, Intent intent) {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        releaseWakeLock();
        // If a clip, such as the end sound played just before finish(), is still playing, release
        // is deferred to its completion so it is not cut off.
        if (mediaPlayer.isPlaying()) {
            mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override public void onCompletion(MediaPlayer mp) {
                    mp.release();
                }
            });
        } else {
            mediaPlayer.release();
        }
        // Teardown failures from the presenter, the location state or stopping LocationService are
        // swallowed so destruction finishes.
        try {
            mPresenter.onDestory();

            locationState.onDestory();
            stopService(new Intent(this, LocationService.class));
        } catch (Exception e) {

        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Holds a partial wake lock while the activity is in the background so the CPU keeps
        // running during the workout; onResume releases it.
        acquireWakeLock();
    }

    @Override
    public void permissionCustomRationale(int requestCode) {

    }

    @Override
    public void permissionRationale(int requestCode) {

    }

    @Override
    protected void onResume() {
        super.onResume();
        MiaoUtil.transparentStatusBar(this, -12369844);
        MiaoUtil.setDarkMode(this);
        // Drops the lock taken in onPause now that the activity is in front again.
        releaseWakeLock();

    }


    /**
     * 释放wake锁
     */
    public void releaseWakeLock() {
        // Only a held lock is released and cleared; a null or unheld lock is left as it is.
        if (null != wakeLock && wakeLock.isHeld()) {
            wakeLock.release();
            wakeLock = null;
        }
    }

    public void sendMsg(String action, Parcelable extra) {
        Intent intent = new Intent();
        intent.setAction(action);
        // The extra is stored under the action string itself, so receivers read it with the same
        // key they filter on.
        intent.putExtra(action, extra);
        // 0x01000000: also deliver to receivers in the background
        intent.addFlags(16777216);
        sendBroadcast(intent);
    }


    private void playMusic(final String path) {
        // Posted to the handler so MediaPlayer calls run one after another with playStateSound's;
        // reset() must come before setDataSource, or reusing the player fails.
        handler.post(new Runnable() {
            @Override public void run() {
                try {
                    mediaPlayer.reset();
                    AssetFileDescriptor afd = getAssets().openFd(path);
                    try {
                        // Plays the asset straight from the APK through its offset and length; the
                        // descriptor is closed once the player has it.
                        mediaPlayer.setDataSource(afd.getFileDescriptor(), afd.getStartOffset(), afd.getLength());
                    } finally {
                        afd.close();
                    }
                    mediaPlayer.prepare();
                    mediaPlayer.start();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    private void playStateSound(final int state) {
        handler.post(new Runnable() {
            @Override public void run() {
                try {
                    // Negative states are ignored, but only IOException is caught, so an index
                    // above 2 would throw from soundPaths.
                    if (state < 0) {
                        return;
                    }
                    mediaPlayer.reset();
                    AssetFileDescriptor afd = getAssets().openFd(soundPaths[state]);
                    try {
                        mediaPlayer.setDataSource(afd.getFileDescriptor(), afd.getStartOffset(), afd.getLength());
                    } finally {
                        afd.close();
                    }
                    // prepare() is synchronous, so start() runs only after the clip has loaded.
                    mediaPlayer.prepare();
                    mediaPlayer.start();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * 打开运动完成界面
     */
    private void openSportSave(SportWayDetail wayDetail, String url, String photoPath){
        // SportSave reads the sport type, uploaded URL, original photo path and sport record under
        // these keys.
        Intent saveIntent = new Intent(this, SportSave.class);
        saveIntent.putExtra("SportWayData", wayDetail);
        saveIntent.putExtra("photoUrl", url);
        saveIntent.putExtra("photoFile", photoPath);
        saveIntent.putExtra(Common.DATA_RECORD, sportData);
        startActivity(saveIntent);
    }
}
