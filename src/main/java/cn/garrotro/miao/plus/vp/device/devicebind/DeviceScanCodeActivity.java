/*
 * Camera scan screen for adding a device. CaptureActivity decodes frames and calls handleDecode,
 * which beeps and vibrates, then routes the text through handleScanResult. When the network is up
 * and type is 3, the code is bound via MPModel and parseBindData opens DeviceBindActivity with a
 * bind_result flag. Other types return the code as the "scanCode" extra with result code 1. The
 * manual-entry button opens DeviceInputSNActivity with the same four extras under request code
 * 10001, and its result code 1 is passed straight up. The beep MediaPlayer is prepared in initView
 * and released in onDestroy.
 */
package cn.garrotro.miao.plus.vp.device.devicebind;

import android.content.Context;
import android.content.Intent;
import android.content.res.AssetFileDescriptor;
import android.graphics.Bitmap;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Message;
import android.os.Vibrator;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import cn.garrotro.data.entity.MPDeviceBean;
import cn.garrotro.data.repository.net.subscribers.ProgressSuscriber;
import cn.garrotro.miao.R;
import cn.garrotro.miao.baseview.MToast;
import cn.garrotro.miao.cache.sharedPreferences.SharedPreferencesUtil;
import cn.garrotro.miao.dataswap.zxing2.CaptureActivity;
import cn.garrotro.miao.plus.model.MPModel;
import cn.garrotro.miao.plus.vp.device.bind.DeviceBindActivity;
import cn.garrotro.miao.utils.CommonNetUtil;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import io.reactivex.disposables.CompositeDisposable;

import java.io.IOException;
import java.util.HashMap;

import org.json.JSONObject;

/**
 * 描述:设备添加，扫描二维码界面
 */
public class DeviceScanCodeActivity extends CaptureActivity implements View.OnClickListener {
    private RelativeLayout captureContainer = null;
    private RelativeLayout cropLayout = null;
    /**
     * Left and right channel volume of the beep, on a 0 to 1 scale.
     */
    private static final float BEEP_VOLUME = 0.5f;
    /**
     * Turned off in initView whenever the ringer is not in normal mode, so silent and vibrate
     * modes get no beep.
     */
    private boolean beepEnabled;
    /**
     * Vibration length in milliseconds for each successful decode.
     */
    private static final long VIBRATE_DURATION = 200L;
    private boolean vibrateEnabled;
    private MediaPlayer mediaPlayer;
    private Context context;
    private MPDeviceBean deviceBean;
    private String type;
    private DeviceBindDialog bindDialog;
    private CompositeDisposable disposables;
    /**
     * Last decoded text. The bind dialog's confirm button reuses it, so handleScanResult stores it
     * before anything else.
     */
    private String scanCode = "";
    private String bindType;
    private String followProfileId;//守护下默认使用的，非主profile的id.

    @Override
    public int getContentViewName() {
        return R.layout.mp_activity_scan_code;
    }

    
    @Override
    public void initData() {
        // These four extras are forwarded unchanged to DeviceInputSNActivity in onClick.
        Intent intent = getIntent();
        deviceBean = intent.getParcelableExtra("deviceInfo");
        followProfileId = intent.getStringExtra("follow_profile_id");
        type = intent.getStringExtra("type");
        bindType = intent.getStringExtra("bind_type");
    }

    @Override
    public void initView() {
        setHeaderTitleName(R.string.qr_code_title);
        disposables=new CompositeDisposable();
        bindDialog = new DeviceBindDialog(this, R.style.unbindDialog, clickListener);
        findViewById(R.id.btn_inpu_sn).setOnClickListener(this);
        captureContainer = (RelativeLayout) findViewById(R.id.capture_containter);
        cropLayout = (RelativeLayout) findViewById(R.id.capture_crop_layout);

        /**
         * 设置相机播放的bp声音
         */
        beepEnabled = true;
        AudioManager audioService = (AudioManager) getSystemService(AUDIO_SERVICE);
        // Any mode other than RINGER_MODE_NORMAL disables the beep. initBeep reads the flag
        // afterwards, so this check must run first.
        if (audioService.getRingerMode() != AudioManager.RINGER_MODE_NORMAL) {
            beepEnabled = false;
        }
        initBeep();
        vibrateEnabled = true;//是否设置震动

        //扫描线的上下滚动动画
        ImageView scanLine = (ImageView) findViewById(R.id.capture_scan_line);
        scanLine.setVisibility(View.VISIBLE);
        scanLine.setVisibility(View.VISIBLE);
        // Moves the line from the top of its parent to 0.9 of the parent's height.
        TranslateAnimation mAnimation = new TranslateAnimation(
                TranslateAnimation.ABSOLUTE, 0f, TranslateAnimation.ABSOLUTE,
                0f, TranslateAnimation.RELATIVE_TO_PARENT, 0f,
                TranslateAnimation.RELATIVE_TO_PARENT, 0.9f);
        mAnimation.setDuration(1500);
        // -1 repeats forever, and REVERSE makes the line sweep down and back up. A full cycle
        // takes 2 × 1500 = 3000 ms.
        mAnimation.setRepeatCount(-1);
        mAnimation.setRepeatMode(Animation.REVERSE);
        mAnimation.setFillAfter(true);
        mAnimation.setInterpolator(new LinearInterpolator());
        scanLine.setAnimation(mAnimation);
        context = getApplication();
        findViewById(R.id.btn_inpu_sn).setOnClickListener(this);
    }

    private final int stateOne = 1;
    /**
     * Drives the bind dialog that parseCheckData opens. Confirm binds the stored scanCode, cancel
     * and "i_know" finish, and every click dismisses the dialog and is tracked.
     */
    private View.OnClickListener clickListener = new View.OnClickListener() {
        @SensorsDataInstrumented
        @Override
        public void onClick(View v) {
            int id = v.getId();
            if (id == R.id.button_sure) {
                bindDevice("to_bind_device", scanCode);
            } else if (id == R.id.button_cancel) {
                finish();
            } else if (id == R.id.i_know) {
                finish();
            }
            bindDialog.dismiss();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        }
    };

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        // Request 10001 is the manual-entry screen, and code 1 means it returned a code instead of
        // binding, so the intent with "scanCode" is passed to this screen's caller. Any other
        // result, such as a back press, goes to the base class, and scanning continues.
        if (requestCode == 10001 && resultCode == 1) {
            setResult(1, intent);
            finish();
        } else {
            super.onActivityResult(requestCode, resultCode, intent);
        }
    }

    /**
     * The null check keeps a second call from creating another player. On an IOException the
     * player is dropped to null, so playBeepAndVibrate plays no sound but still vibrates.
     */
    private void initBeep() {
        if (beepEnabled && mediaPlayer == null) {
            // Makes the hardware volume keys control the music stream that the beep plays on while
            // this screen is visible.
            setVolumeControlStream(AudioManager.STREAM_MUSIC);
            mediaPlayer = new MediaPlayer();
            mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
            mediaPlayer.setOnCompletionListener(completionListener);
            AssetFileDescriptor file = getResources().openRawResourceFd(
                    R.raw.beep);
            try {
                mediaPlayer.setDataSource(file.getFileDescriptor(),
                        file.getStartOffset(), file.getLength());
                // The descriptor can be closed once setDataSource has taken its offset and length.
                file.close();
                mediaPlayer.setVolume(BEEP_VOLUME, BEEP_VOLUME);
                mediaPlayer.prepare();
            } catch (IOException error) {
                mediaPlayer = null;
            }
        }
    }

    private void playBeepAndVibrate() {
        if (beepEnabled && mediaPlayer != null) {
            mediaPlayer.start();
        }
        if (vibrateEnabled) {
            Vibrator vibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);
            vibrator.vibrate(VIBRATE_DURATION);
        }
    }

    private final MediaPlayer.OnCompletionListener completionListener = new MediaPlayer.OnCompletionListener() {
        @Override
        public void onCompletion(MediaPlayer mediaPlayer) {
            // When the beep has finished playing, rewind to queue up another one.
            mediaPlayer.seekTo(0);
        }
    };

    /**
     * Called by the base scanner with the decoded text. The bitmap is not used.
     */
    @Override
    public void handleDecode(String result, Bitmap barcode) {
        playBeepAndVibrate();
        handleScanResult(result);
    }

    /**
     * When offline, only a toast is shown and the activity is not finished. With a network, type 3
     * binds on the server and any other type returns the code with result code 1.
     */
    private void handleScanResult(String result) {
        scanCode = result;
        if (CommonNetUtil.chackNetStatus(context)) {
            int deviceType = -1;
            if (!TextUtils.isEmpty(type)) {
                deviceType = Integer.parseInt(type);
            }
            if(deviceType == 3){
                bindDevice("to_bind_device", scanCode);
            } else {
                Intent intent = new Intent();
                intent.putExtra("scanCode", scanCode);
                setResult(1, intent);
                finish();
            }
        } else {
            MToast.showNetToast();
        }

    }

    /**
     * Passes the same four extras so the manual screen makes the same bind-or-return choice. The
     * 10001 request code ties its result to onActivityResult.
     */
    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        if (v.getId() == R.id.btn_inpu_sn) {
            Intent intent = new Intent(this, DeviceInputSNActivity.class);
            intent.putExtra("deviceInfo", deviceBean);
            intent.putExtra("type", type);
            intent.putExtra("bind_type", bindType);
            intent.putExtra("follow_profile_id", followProfileId);
            startActivityForResult(intent, 10001);
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * Calls the base class's reset before the toast.
     */
    @Override
    public void handleError(String errorMsg) {
        reset();
        MToast.showToast("识别失败");
    }
    @Override
    public void handleMessages(Message msg){
        super.handleMessages(msg);
        switch (msg.what){
            case 1:
                parseBindData((String)msg.obj);
                break;
            case 0:
                MToast.showToast((String)msg.obj);
                finish();
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Released here and set to null, so the player cannot be started after the screen is gone.
        if (mediaPlayer != null) {
            mediaPlayer.release();
        }
        mediaPlayer = null;
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * Uses the same success test as the manual screen's parseData. A 200 reply opens
     * DeviceBindActivity with the device bean and bind_result true or false. Statuses 10090, 40005
     * and any others only show a toast and finish. A null reply is ignored, and malformed JSON is
     * caught without finishing.
     */
    public void parseBindData(String bindStr) {
        if (bindStr != null) {
            try {
                JSONObject object = new JSONObject(bindStr);
                int status = object.optInt("status");
                if (status == 200) {
                    Intent intent = new Intent(this, DeviceBindActivity.class);
                    intent.putExtra("data", deviceBean);
                    JSONObject data = object.optJSONObject("data");
                    if (data != null && (data.has("usr_device_ref_id") || data.optInt("status") == 1)) {
                        MToast.showToast("绑定成功");

                        Intent i = new Intent();
                        i.setAction("device_bind_success_aciton_" + bindType);
                        i.putExtra("device_sn", deviceBean.getDevice_sn());
                        // 0x01000000: also deliver to receivers of background apps
                        i.addFlags(16777216);
                        sendBroadcast(i);

                        // Stores MiaoPulsMainActivityRefresh = true in the "common" preferences,
                        // only on a successful bind.
                        SharedPreferencesUtil.getSharedPreferencesUtil(DeviceScanCodeActivity.this, "common").save("MiaoPulsMainActivityRefresh", true);

                        Intent iw = new Intent("device_bind_success_finish_activity");
                        iw.addFlags(16777216);
                        sendBroadcast(iw);

                        intent.putExtra("bind_result", true);
                        startActivity(intent);
                        finish();
                    } else {
                        MToast.showToast("绑定失败");
                        intent.putExtra("bind_result", false);
                        startActivity(intent);
                        finish();
                    }
                } else if (status == 10090) {
                    MToast.showToast("SN码不正确");
                    finish();
                } else if (status == 40005) {
                    MToast.showToast("手机号不能为空");
                    finish();
                } else {
                    MToast.showToast("绑定失败");
                    finish();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Reads the nested data.status. A value of 1 binds at once, 2 and 3 open the bind dialog with
     * type 1 or 2, and any other value does nothing. The dialog's confirm button later binds the
     * same scanCode through clickListener.
     */
    public void parseCheckData(String checkStr) {
        if (checkStr != null) {
            try {
                JSONObject object = new JSONObject(checkStr);
                int status = object.optInt("status");
                if (status == 200) {
                    JSONObject data = object.optJSONObject("data");
                    status = data.optInt("status");
                    if (status == 1) {
                        bindDevice("to_bind_device", scanCode);
                    } else if (status == 2) {
                        // The dialog is shown before its type is set, for both states.
                        bindDialog.show();
                        bindDialog.setType(stateOne);
                    } else if (status == 3) {
                        bindDialog.show();
                        bindDialog.setType(2);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Shows the progress dialog first. For type 3, the onErro and onNext callbacks each hide it.
     * The scanned code is sent as device_no next to the bean's own SN.
     */
    private void bindDevice(final String sn, final String barcode) {
        showProgressBarDialog();
        int deviceType = -1;
        if (!TextUtils.isEmpty(type)) {
            deviceType = Integer.parseInt(type);
        }
        if(deviceType == 3){
            HashMap<String, String> params = new HashMap<String, String>() {{
                put("follow_profile_id", followProfileId);
                put("appid", "1");
                put("device_sn", deviceBean.getDevice_sn());
                put("device_no", barcode);
            }};

            MPModel.getInstance().bindDeviceInputSN(params, new ProgressSuscriber<String>() {
                @Override
                protected void onErro(int code, String errorMsg) {
                    // The server's error text is toasted, and the screen stays open.
                    super.onErro(code, errorMsg);
                    hideProgressBar();
                    MToast.showToast(errorMsg);
                }

                @Override
                public void onNext(String value) {
                    super.onNext(value);
                    hideProgressBar();
                    // The progress dialog is hidden before parsing, since every status branch in
                    // parseBindData finishes the activity.
                    parseBindData(value);
                }
            });
        }
    }
}
