/*
 * Scans a device QR code with the camera to bind a blood-pressure meter. onResume opens the camera
 * at once if the preview surface already exists, or later from surfaceCreated. Opening maps the
 * on-screen crop frame into preview coordinates and creates the capture handler. handleDecode
 * beeps or vibrates and then either restarts the preview after an empty result or starts a thread
 * that validates the code with the server. onPause stops the capture handler and closes the camera
 * so the next onResume starts clean, and onDestroy releases the timer and the beep player.
 */
package net.torvero.app.ui;

import android.app.Activity;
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
import cn.garrotro.kangwei.DomCallBackListener;
import cn.garrotro.kangwei.IBarCodeable;
import cn.garrotro.kangwei.InactivityTimer;
import cn.garrotro.miao.R;

import com.belvetia.open.sdk.MhealthApplication;

import java.io.IOException;

import net.velsaro.app.widget.HeaderView;
import net.torvero.app.AppContext;

public class BP_SIM_Binding extends BaseActivity implements SurfaceHolder.Callback, View.OnClickListener, DomCallBackListener,IBarCodeable,HeaderView.OnHeaderViewListener {

	/**
	 * Beep volume for the left and right channels, on a scale from 0 to 1.
	 */
	private static final float BEEP_VOLUME = 0.50f;
	/**
	 * Vibration length in milliseconds for each decode.
	 */
	private static final long VIBRATE_MS = 200L;
	/**
	 * True only between surfaceCreated and surfaceDestroyed. It decides whether startCamera opens
	 * the camera directly or waits for the callback.
	 */
	private boolean hasSurface;
	private boolean isActive = true;
	private boolean ready = true;
	private MediaPlayer mediaPlayer;
	private MhealthApplication sdkApp;
	/**
	 * Crop frame in camera preview pixels, filled by openCamera and read back through the
	 * IBarCodeable getters.
	 */
	private int cropX = 0, cropY = 0, cropWidth = 0, cropHeight = 0;
	private RelativeLayout containerLayout = null, cropLayout = null;
	/**
	 * Null until the camera opens and set back to null in onPause, so getHandler returns null in
	 * between.
	 */
	CaptureActivityHandler captureHandler;
	private String scanResult;
	private InactivityTimer inactivityTimer;

	private boolean playBeep;
	private boolean vibrate;
	private HeaderView headerView;
	public static String scannedCode;
	private SurfaceView previewView;
	AppContext appContext;
	
	@Override
	protected void onStop() {
		super.onStop();
		isActive = false;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.qr_code_acticity);
		appContext=(AppContext)getApplication();
		initViews();
		
}	

	private void initViews(){
		headerView = (HeaderView) findViewById(R.id.headview);
		headerView.setTitleText("绑定康康血压计");
		headerView.setHeaderViewListener(this);
		CameraManager.init(getApplicationContext());
		hasSurface = false;
		inactivityTimer = new InactivityTimer(this);
		containerLayout = (RelativeLayout) findViewById(R.id.capture_containter);
		cropLayout = (RelativeLayout) findViewById(R.id.capture_crop_layout);
		
		ImageView scanLine = (ImageView) findViewById(R.id.capture_scan_line);
		// Moves the scan line from the top of its parent down to 90% of the parent's height and
		// back, 1.5 seconds each way, forever, at constant speed.
		TranslateAnimation mAnimation = new TranslateAnimation(
				Animation.ABSOLUTE, 0f, Animation.ABSOLUTE, 0f,
				Animation.RELATIVE_TO_PARENT, 0f,
				Animation.RELATIVE_TO_PARENT, 0.90f);
		mAnimation.setDuration(1500);
		mAnimation.setRepeatCount(Animation.INFINITE);
		mAnimation.setRepeatMode(Animation.REVERSE);
		mAnimation.setInterpolator(new LinearInterpolator());
		scanLine.setAnimation(mAnimation);
	}
	
	/**
	 * Created while the activity is constructed, so it is bound to the main thread's looper.
	 */
	Handler uiHandler = new BpSimBindingUiHandler(this);

	public static final int MODE_101=101;
	public static final int MODE_102=102;
	public static final int MODE_103=103;
	private final MediaPlayer.OnCompletionListener beepCompletionListener=new BpSimBindingBeepCompletionListener(this);

	private void startCamera(){
		previewView = (SurfaceView) findViewById(R.id.capture_preview);
		SurfaceHolder surfaceHolder = previewView.getHolder();
		if (hasSurface) {
			openCamera(surfaceHolder);
		} else {
			// Without a surface yet, the camera is opened later, from surfaceCreated.
			surfaceHolder.addCallback(this);
			surfaceHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
		}
		playBeep = true;
		AudioManager audioService = (AudioManager) getActivity().getSystemService(AUDIO_SERVICE);
		// A silent or vibrate ringer mode turns the beep off; vibration stays on regardless.
		if (audioService.getRingerMode() != AudioManager.RINGER_MODE_NORMAL) {
			playBeep = false;
		}
		initBeep();
		vibrate = true;
	}
    
    @Override
    protected void onResume() {
        super.onResume();
        startCamera();
    }
    
	private void openCamera(SurfaceHolder surfaceHolder) {
		try {
			CameraManager.get().openDriver(surfaceHolder);
			// 按预览分辨率换算扫描框区域
			Point point = CameraManager.get().getCameraResolution();
			// The preview resolution's x and y are swapped, treating the preview as portrait to
			// match the layout.
			int width = point.y;
			int height = point.x;
			
			// Each value scales a layout position by preview size over container size, multiplying
			// first to keep integer precision. With a 1920x1080 resolution (width 1080, height
			// 1920), a 720x1280 container and a 480x480 crop frame at left 120 and top 200, this
			// gives x 180, y 300, width 720 and height 720.
			int x = cropLayout.getLeft() * width / containerLayout.getWidth();
			int y = cropLayout.getTop() * height / containerLayout.getHeight();
					
			int cropWidth = cropLayout.getWidth() * width / containerLayout.getWidth();
			int cropHeight = cropLayout.getHeight() * height / containerLayout.getHeight();
			
			setCropX(x);
			setCropY(y);
			setCropWidth(cropWidth);
			setCropHeight(cropHeight);
		} catch (IOException ioe) {
			Toast.makeText(this, "无法打开相机，请稍后重试~", Toast.LENGTH_SHORT).show();
			return;
		} catch (RuntimeException e) {
			Toast.makeText(this, "无法打开相机，请稍后重试~", Toast.LENGTH_SHORT).show();
			return;
		}
		// Created only after the driver opens, and only if no handler exists yet.
		if (captureHandler == null) {
			captureHandler = new CaptureActivityHandler(this);
		}
	}
	
	
	@Override
	public void onDestroy() {
		// The timer is shut down and the player released before super.onDestroy. The player field
		// is nulled so that initBeep would build a fresh one.
		inactivityTimer.shutdown();
		if (mediaPlayer != null) {
			mediaPlayer.release();
			mediaPlayer = null;
		}
		super.onDestroy();
	}

	@Override
	public void onPause() {
		super.onPause();
		if (captureHandler != null) {
			// Stopped and dropped before the camera closes; the next successful open creates a new
			// handler.
			captureHandler.quitSynchronously();
			captureHandler = null;
		}
		if (!hasSurface) {
			// If no surface appeared, the callback added in startCamera is removed so that a later
			// surfaceCreated does not open the camera while paused.
			previewView.getHolder().removeCallback(this);
		}
		CameraManager.get().closeDriver();
	}


	
	@Override
	public void onClick(View v) {

	}


	private Handler resultHandler=new BpSimBindingResultHandler(this);

	@Override
	public Handler getHandler() {
		return captureHandler;
	}
	@Override
	public Activity getActivity(){
		return this;
	}

	public void setCropY(int cropY) {
		this.cropY = cropY;
	}
	@Override
	public int getY() {
		return cropY;
	}



	public void setCropX(int cropX) {
		this.cropX = cropX;
	}
	@Override
	public int getX() {
		return cropX;
	}

	public void setCropHeight(int cropHeight) {
		this.cropHeight = cropHeight;
	}
	@Override
	public int getCropHeight() {
		return cropHeight;
	}

	public void setCropWidth(int cropWidth) {
		this.cropWidth = cropWidth;
	}
	@Override
	public int getCropWidth() {
		return cropWidth;
	}
	
	@Override
	public void onCallBack(int state,int what, Object... args) throws Exception {
         // Keeps only args[0], as text, and forwards the what code unchanged to resultHandler. At
         // least one argument must be passed.
         scanResult=args[0].toString();
         resultHandler.sendEmptyMessage(what);
		
	}

	@Override
	public void onMenuClick() {
		
	}

	@Override
	public void onReturnClick() {
		finish();
	}

	@Override
	public void handleDecode(String result) {
		// Resets the inactivity timer, gives sound or vibration feedback, then acts on the decoded
		// text.
		inactivityTimer.onActivity();
		playBeepAndVibrate();
		processScanResult(result);
	}
	
	private void processScanResult(String result) {
		if (TextUtils.isEmpty(result)) {
			Toast.makeText(this, "请扫描正确的设备二维码~", Toast.LENGTH_SHORT).show();
			// An empty result sends restart_preview to the capture handler after 2000 ms so that
			// scanning resumes.
			captureHandler.sendEmptyMessageDelayed(R.id.restart_preview, 2000);
		}else{
			Log.i("mmm", "code----"+result);
			sendCodeToServer(result);
		}
			
	}
 private void sendCodeToServer(final String code) {
        // Server validation runs on a new thread; the task receives this activity and the scanned
        // code.
        new Thread(new BpSimBindingValidateTask(this, code)).start();
	}

   
    private void initBeep() {
		// The player is built once, and only when beeping is allowed. A failed load leaves
		// mediaPlayer null, so playBeepAndVibrate skips the sound.
		if (playBeep && mediaPlayer == null) {
			getActivity().setVolumeControlStream(AudioManager.STREAM_MUSIC);
			mediaPlayer = new MediaPlayer();
			mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
			mediaPlayer.setOnCompletionListener(beepCompletionListener);
			AssetFileDescriptor file = getResources().openRawResourceFd(R.raw.beep);
			try {
				mediaPlayer.setDataSource(file.getFileDescriptor(), file.getStartOffset(), file.getLength());
				// The descriptor is closed once the data source is set. prepare completes here so
				// that start can be called directly in playBeepAndVibrate.
				file.close();
				mediaPlayer.setVolume(BEEP_VOLUME, BEEP_VOLUME);
				mediaPlayer.prepare();
			} catch (IOException ioe) {
				mediaPlayer = null;
			}
		}
	}

	private void playBeepAndVibrate() {
		if (playBeep && mediaPlayer != null) {
			mediaPlayer.start();
		}
		if (vibrate) {
			Vibrator vibrator = (Vibrator) getActivity().getSystemService(VIBRATOR_SERVICE);
			vibrator.vibrate(VIBRATE_MS);
		}
	}

	@Override
	public void surfaceChanged(SurfaceHolder arg0, int arg1, int arg2, int arg3) {
		
	}

	@Override
	public void surfaceCreated(SurfaceHolder holder) {
		// Opens the camera only on the first creation; repeat calls before a destroy are ignored.
		if (!hasSurface) {
			hasSurface = true;
			openCamera(holder);
		}
		
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder arg0) {
		// Cleared so that the next startCamera registers the callback again instead of opening a
		// surface that no longer exists.
		hasSurface = false;
		
	}
}
