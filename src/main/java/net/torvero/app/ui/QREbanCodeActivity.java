/*
 * Scans a QR code with the camera, then binds the device it names. On resume the camera opens at
 * once if the preview surface already exists, or later from surfaceCreated. openCamera maps the
 * on-screen crop box to camera resolution and creates the CaptureActivityHandler, which delivers
 * decoded text to handleDecode. That beeps and vibrates, then handleScanResult starts a background
 * bind task and, if initialised, sends "a@b" codes to DomFactory.bindMachine; replies come back
 * through onCallBack to bindResultHandler. onPause stops the capture handler and closes the camera
 * driver.
 */
package net.torvero.app.ui;

import android.app.Activity;
import android.content.Intent;
import android.content.res.AssetFileDescriptor;
import android.graphics.Point;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.os.Vibrator;
import android.text.TextUtils;
import android.util.Log;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import cn.garrotro.kangwei.CameraManager;
import cn.garrotro.kangwei.CaptureActivityHandler;
import cn.garrotro.kangwei.ConfigDataManager;
import cn.garrotro.kangwei.DomCallBackListener;
import cn.garrotro.kangwei.DomFactory;
import cn.garrotro.kangwei.IBarCodeable;
import cn.garrotro.kangwei.InactivityTimer;
import cn.garrotro.miao.R;

import java.io.IOException;

import net.velsaro.app.widget.HeaderView;
import net.torvero.app.AppContext;

/**
 * 扫描码界面.
 */
public class QREbanCodeActivity extends BaseActivity implements
		SurfaceHolder.Callback, View.OnClickListener, DomCallBackListener,
		IBarCodeable,HeaderView.OnHeaderViewListener {

	/**
	 * Passed to BindDeviceTask as its message code.
	 */
	public static final int BIND_REQUEST_CODE = 11;

	/**
	 * Starts true, so the first toggleLight call turns the light on.
	 */
	private boolean torchOn = true;
	private HeaderView header;
	String currentId = "";
	String nickName = "";
	/**
	 * Intent action of the broadcast sent by sendBindResultBroadcast.
	 */
	private final String resultAction = "EBBINDRESULTACTION";
	/** true表示当前surface已经创建好 */
	private boolean surfaceReady;
	/**
	 * Null until openCamera succeeds and again after onPause; handleScanResult uses it to restart
	 * the preview.
	 */
	private CaptureActivityHandler captureHandler;
	private InactivityTimer inactivityTimer;
	private MediaPlayer beepPlayer;
	private boolean beepEnabled;
	private boolean vibrateEnabled;
	/** 震动时间. */
	private static final long VIBRATE_MS = 200L;
	/** 播放声音大小. */
	private static final float BEEP_VOLUME = 0.50f;

	private final int mode = 1;
	private int cropX = 0;
	private int cropY = 0;
	private int cropWidth = 0;
	private int cropHeight = 0;
	private SurfaceView previewView = null;
	private RelativeLayout captureContainer = null;
	private RelativeLayout cropLayout = null;
	AppContext appContext;
	Handler scanHandler = new ScanResultHandler(this);
	private String scanResult;
	@Override
	protected void onCreate(Bundle icicle) {
		super.onCreate(icicle);
		Intent i = getIntent();
		currentId = i.getStringExtra("currentId");
		nickName = i.getStringExtra("nickName");
		initViews();
	}

	public void initViews() {
		setContentView(R.layout.qr_eban_code_layout);
		appContext = (AppContext) getApplication();
		// CameraManager.get() in openCamera and onPause relies on this init having run.
		CameraManager.init(getApplicationContext());
		surfaceReady = false;
		inactivityTimer = new InactivityTimer(this);
		header = (HeaderView) findViewById(R.id.headview);
		header.setTitleText("扫描二维码绑定");
		header.setHeaderViewListener(this);
		captureContainer = (RelativeLayout) findViewById(R.id.capture_containter);
		cropLayout = (RelativeLayout) findViewById(R.id.capture_crop_layout_inside);

		// 扫描动画
		ImageView mQrLineView = (ImageView) findViewById(R.id.capture_scan_line);
		// Moves the scan line from the top to 90% of the parent's height over 1500 ms, then back,
		// forever.
		TranslateAnimation mAnimation = new TranslateAnimation(
				TranslateAnimation.ABSOLUTE, 0f, TranslateAnimation.ABSOLUTE,
				0f, TranslateAnimation.RELATIVE_TO_PARENT, 0f,
				TranslateAnimation.RELATIVE_TO_PARENT, 0.9f);
		mAnimation.setDuration(1500);
		mAnimation.setRepeatCount(Animation.INFINITE);
		mAnimation.setRepeatMode(Animation.REVERSE);
		mAnimation.setInterpolator(new LinearInterpolator());
		mQrLineView.setAnimation(mAnimation);
	}

	@Override
	public void onResume() {
		super.onResume();
		startCamera();
	}

	private void startCamera() {
		previewView = (SurfaceView) findViewById(R.id.capture_preview);
		SurfaceHolder surfaceHolder = previewView.getHolder();
		// If the surface survived the pause, the camera reopens now; otherwise this activity waits
		// for surfaceCreated.
		if (surfaceReady) {
			openCamera(surfaceHolder);
		} else {
			surfaceHolder.addCallback(this);
			surfaceHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
		}
		beepEnabled = true;

		AudioManager audioService = (AudioManager) getSystemService(AUDIO_SERVICE);
		// Silent and vibrate ringer modes disable the beep, so initBeep then creates no player.
		if (audioService.getRingerMode() != AudioManager.RINGER_MODE_NORMAL) {
			beepEnabled = false;
		}
		initBeep();
		vibrateEnabled = true;
	}

	@Override
	public void onDestroy() {
		inactivityTimer.shutdown();
		if (beepPlayer != null) {
			beepPlayer.release();
			beepPlayer = null;
		}
		super.onDestroy();
	}

	@Override
	public void onPause() {
		super.onPause();
		// quitSynchronously stops decoding before the reference is cleared, so the next openCamera
		// builds a fresh handler.
		if (captureHandler != null) {
			captureHandler.quitSynchronously();
			captureHandler = null;

		}
		// The callback was registered only while the surface was not ready, so it is removed in
		// that same case.
		if (!surfaceReady) {
			previewView.getHolder().removeCallback(this);
		}
		CameraManager.get().closeDriver();
	}

	@Override
	public void onClick(View view) {
		int viewId = view.getId();
		if (viewId == R.id.btn_title_back) {

		}
	}

	/**
	 * crop图片的y坐标
	 * 
	 * @param cropY
	 */
	public void setCropY(int cropY) {
		this.cropY = cropY;
	}

	public int getY() {
		return cropY;
	}

	/**
	 * crop图片的x坐标
	 * 
	 * @param cropX
	 */
	public void setCropX(int cropX) {
		this.cropX = cropX;
	}

	public int getX() {
		return cropX;
	}

	/**
	 * crop图片的高度
	 * 
	 * @param cropHeight
	 */
	public void setCropHeight(int cropHeight) {
		this.cropHeight = cropHeight;
	}

	public int getCropHeight() {
		return cropHeight;
	}

	/**
	 * crop图片的宽度
	 * 
	 * @param cropWidth
	 */
	public void setCropWidth(int cropWidth) {
		this.cropWidth = cropWidth;
	}

	public int getCropWidth() {
		return cropWidth;
	}

	// 接收扫描结果
	public void handleDecode(final String resultString) {
		inactivityTimer.onActivity();
		// 发出声音警告
		playBeepAndVibrate();
		handleScanResult(resultString);
	}

	public void surfaceChanged(SurfaceHolder holder, int format, int width,
			int height) {

	}

	public void surfaceCreated(SurfaceHolder holder) {
		// The guard keeps the camera from being opened twice for one surface.
		if (!surfaceReady) {
			surfaceReady = true;
			openCamera(holder);
		}
	}

	public void surfaceDestroyed(SurfaceHolder holder) {
		surfaceReady = false;
	}

	@Override
	public Handler getHandler() {
		return captureHandler;
	}

	/**
	 * 
	 * @param surfaceHolder
	 *            surfaceHolder
	 */
	private void openCamera(SurfaceHolder surfaceHolder) {
		try {
			CameraManager.get().openDriver(surfaceHolder);
			Point point = CameraManager.get().getCameraResolution();
			// Camera resolution is reported in landscape, so x and y are swapped to fit the
			// portrait layout.
			int width = point.y;
			int height = point.x;

			// Layout pixels are scaled to camera pixels, multiplying before dividing to keep
			// integer precision. For example, a 1080-wide camera frame, a 720-wide container and a
			// left edge of 120 give 120*1080/720 = 180.
			int x = cropLayout.getLeft() * width / captureContainer.getWidth();
			int y = cropLayout.getTop() * height / captureContainer.getHeight();

			int cropWidth = cropLayout.getWidth() * width
					/ captureContainer.getWidth();
			int cropHeight = cropLayout.getHeight() * height
					/ captureContainer.getHeight();

			setCropX(x);
			setCropY(y);
			setCropWidth(cropWidth);
			setCropHeight(cropHeight);
		} catch (IOException ioe) {
			return;
		} catch (RuntimeException e) {
			return;
		}
		if (captureHandler == null) {
			captureHandler = new CaptureActivityHandler(this);
		}
	}

	protected void toggleLight() {
		// Flips the flag and switches the light to match.
		if (torchOn) {
			torchOn = false;
			CameraManager.get().openLight();
		} else {
			torchOn = true;
			CameraManager.get().offLight();
		}
	}

	private void initBeep() {
		// A player is built only once, and only while beeping is enabled.
		if (beepEnabled && beepPlayer == null) {
			// 在音乐流上播放提示音
			setVolumeControlStream(AudioManager.STREAM_MUSIC);
			beepPlayer = new MediaPlayer();
			beepPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
			beepPlayer.setOnCompletionListener(beepCompletionListener);
			AssetFileDescriptor file = getResources().openRawResourceFd(
					R.raw.beep);
			try {
				beepPlayer.setDataSource(file.getFileDescriptor(),
						file.getStartOffset(), file.getLength());
				file.close();
				beepPlayer.setVolume(BEEP_VOLUME, BEEP_VOLUME);
				beepPlayer.prepare();
			} catch (IOException e) {
				// A failed load leaves beepPlayer null, so playBeepAndVibrate then only vibrates.
				beepPlayer = null;
			}
		}
	}

	/**
	 * Plays beep and vibrates once scan is done.
	 */
	private void playBeepAndVibrate() {
		if (beepEnabled && beepPlayer != null) {
			beepPlayer.start();
		}
		if (vibrateEnabled) {
			Vibrator vibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);
			vibrator.vibrate(VIBRATE_MS);
		}
	}

	@Override
	public Activity getActivity() {
		return null;
	}
	private void handleScanResult(String result) {
		Log.i("test", "----code----" + result);
		// Offline, the result screen opens with result false and this activity finishes; online,
		// the bind thread starts and the checks below still run.
		if (appContext.isNetworkAvailable()) {
			bindDeviceInBackground(true, BIND_REQUEST_CODE, result);
		}else{
			Toast.makeText(this, "网络连接错误", Toast.LENGTH_SHORT).show();
			Intent i = new Intent(this,DeviceScanResultActivity.class);
			i.putExtra("result",false);
			startActivity(i);
			finish();
			return;
		}
		
		// 初始化了可以绑定
		if (!ConfigDataManager.getInitialization(this)) {
			// ConfigDataManager.getInitialization must be true before any bind request is sent.
			Toast.makeText(this, "您未登录状态，无法绑定设备！", Toast.LENGTH_SHORT).show();
		} else {
			// 绑定二维码
			if (!TextUtils.isEmpty(result)
					&& result.contains("@") && result.split("@").length > 1) {
				// 发送绑定机器请求
				DomFactory
						.bindMachine(10001, this, 1, result.split("@")[0],
								result.split("@")[1], this);
			} else {
				// Reached when the text is empty or has nothing after '@'. For example, "x@y"
				// splits into x and y and is bound, while "x@" splits into one element, since
				// split drops trailing empty strings, and lands here.
				Toast.makeText(this, "请扫描正确的设备二维码~", Toast.LENGTH_SHORT).show();
				// Asks the capture handler to restart the preview after 2000 ms so another code
				// can be scanned.
				captureHandler.sendEmptyMessageDelayed(R.id.restart_preview,
						2000);
			}
		}

	}
	public void sendBindResultBroadcast() {
		Intent i = new Intent(resultAction);
		i.putExtra("result", true);
		this.sendBroadcast(i);
	}
	
	private Handler bindResultHandler = new BindResultHandler(this);
	private void bindDeviceInBackground(boolean isFinish, int messageWhat,
			String resultStr) {
		new Thread(new BindDeviceTask(this, resultStr, messageWhat)).start();
	}
	/**
	 * 保存回调结果并交给 bindResultHandler 处理
	 */
	@Override
	public void onCallBack(int requestCode, int requestId, Object... params)
			throws Exception {
		// Expects at least one param; its string form is kept in scanResult before requestId is
		// forwarded as the message code.
		scanResult = params[0].toString();
		bindResultHandler.sendEmptyMessage(requestId);
	}

	/**
	 * When the beep has finished playing, rewind to queue up another one.
	 */
	private final MediaPlayer.OnCompletionListener beepCompletionListener = new MediaPlayer.OnCompletionListener() {
		@Override
		public void onCompletion(MediaPlayer mp) {
			// Rewinding lets the next start() play the beep again from the beginning.
			mp.seekTo(0);
		}
	};

	@Override
	public void onReturnClick() {
		finish();
	}

	@Override
	public void onMenuClick() {
		
	}
}
