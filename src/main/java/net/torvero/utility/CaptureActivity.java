/*
 * Runs the barcode scanning screen: it opens the camera through CameraManager2 and, once the
 * camera is open, creates a CaptureHandler that reports each decode back through
 * handleDecodeResult. The hasSurface flag is shared between onResume and the SurfaceHolder
 * callbacks. It decides whether the camera opens at once or waits for surfaceCreated. onPause
 * stops and drops the handler and closes the camera driver, so each resume builds them again. A
 * decoded result is shown in the ViewfinderView overlay, followed by a beep if allowed and a
 * vibration, and its a() value is handed to MedDetail as the "code" extra.
 */
package net.torvero.utility;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.AssetFileDescriptor;
import android.graphics.Bitmap;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.os.Vibrator;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.widget.TextView;

import cn.garrotro.miao.R;

import com.baidu.mobstat.StatService;
import com.testin.agent.TestinAgent;
import com.umeng.analytics.MobclickAgent;

import java.io.IOException;
import java.util.Vector;

/**
 * 二维码扫描界面
 */
public class CaptureActivity extends Activity implements SurfaceHolder.Callback {
	/**
	 * Null whenever the camera is not running: it is set only after openDriver succeeds and
	 * cleared in onPause, so getHandler can return null.
	 */
	private CaptureHandler handler;
	private ViewfinderView viewfinderView;
	private boolean hasSurface;
	/**
	 * Both are reset to null on every resume and passed unchanged into each new CaptureHandler.
	 */
	private Vector<com.google.a.a_2> decodeFormats;
	private String characterSet;
	private InactivityTimer2 inactivityTimer;
	private MediaPlayer mediaPlayer;
	private boolean playBeep;
	private TextView resultView;
	private boolean vibrate;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.tmsm);
		// 初始化 CameraManager
		CameraManager2.init(getApplication());
		viewfinderView = (ViewfinderView) findViewById(R.id.viewfinder_view);
		resultView = (TextView) findViewById(R.id.txtResult);
		hasSurface = false;
		// One timer per activity instance; it is poked on each decode and shut down only in
		// onDestroy.
		inactivityTimer = new InactivityTimer2(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// 百度MTJ统计代码
		StatService.onResume(this);
		SurfaceView surfaceView = (SurfaceView) findViewById(R.id.preview_view);
		SurfaceHolder surfaceHolder = surfaceView.getHolder();
		if (hasSurface) {
			// activity在paused时但不会stopped,因此surface仍旧存在；
			// surfaceCreated()不会调用,因此在这里初始化camera
			initCamera(surfaceHolder);
		} else {
			// 重置callback，等待surfaceCreated()来初始化camera
			surfaceHolder.addCallback(this);
			// Push-buffer type is what camera previews required on older Android releases; newer
			// releases set it automatically and ignore this call.
			surfaceHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
		}
		decodeFormats = null;
		characterSet = null;

		// Re-evaluated on each resume: any ringer mode other than normal (silent or vibrate)
		// suppresses the beep, even if a player was prepared on an earlier resume.
		playBeep = true;
		// 判断系统是否设置为静音
		AudioManager audioService = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
		if (audioService.getRingerMode() != AudioManager.RINGER_MODE_NORMAL) {
			playBeep = false;
		}
		initBeepSound();
		vibrate = true;
		MobclickAgent.onResume(this);
	}

	@Override
	protected void onStop() {
		super.onStop();
		TestinAgent.onStop(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		StatService.onPause(this);
		// The handler is stopped before the camera driver closes, and nulling it lets initCamera
		// create a fresh one after the next resume.
		if (handler != null) {
			handler.quitSynchronously();
			handler = null;
		}
		CameraManager2.get().closeDriver();
		MobclickAgent.onPause(this);
	}

	@Override
	protected void onDestroy() {
		inactivityTimer.shutdown();
		super.onDestroy();
	}

	/**
	 * 初始化相机
	 * 
	 * @param surfaceHolder
	 */
	private void initCamera(SurfaceHolder surfaceHolder) {
		// If openDriver throws an IOException or RuntimeException, the method returns without a
		// handler, so no decoding starts and getHandler stays null.
		try {
			CameraManager2.get().openDriver(surfaceHolder);
		} catch (IOException ioException) {
			return;
		} catch (RuntimeException e) {
			return;
		}
		// Guards against creating a second handler if initCamera runs again before onPause has
		// cleared the first.
		if (handler == null) {
			handler = new CaptureHandler(this, decodeFormats, characterSet);
		}
	}

	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width,
			int height) {

	}

	@Override
	public void surfaceCreated(SurfaceHolder holder) {
		// Only the first surfaceCreated after a destroy opens the camera; the flag also tells
		// onResume that the surface already exists.
		if (!hasSurface) {
			hasSurface = true;
			initCamera(holder);
		}
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
		// Makes the next onResume register the callback and wait for a new surface, instead of
		// opening the camera on a dead holder.
		hasSurface = false;
	}

	public ViewfinderView getViewfinderView() {
		return viewfinderView;
	}

	public Handler getHandler() {
		return handler;
	}

	/**
	 * Clearing the result bitmap puts the overlay back into its animated live-scan mode.
	 */
	public void drawViewfinder() {
		viewfinderView.clearResultBitmap();
	}

	/**
	 * 处理扫描结果
	 * 
	 * @param rawResult
	 * @param bitmap
	 */
	public void handleDecodeResult(com.google.a.n rawResult, Bitmap bitmap) {
		inactivityTimer.onActivity();

		viewfinderView.setResultBitmap(bitmap);
		playBeepSoundAndVibrate();

		// The same a() value shown after ":===" is the one sent to MedDetail below.
		resultView.setText(rawResult.d().toString() + ":===" + rawResult.a());

		Intent intent = new Intent(this, MedDetail.class);
		intent.putExtra("code", rawResult.a());
		startActivity(intent);
	}

	/**
	 * 初始化声音效果
	 */
	private void initBeepSound() {
		// The player is built only once per activity and then reused; a failed prepare leaves it
		// null, so a later resume tries again.
		if (playBeep && mediaPlayer == null) {
			// Points the hardware volume keys at the music stream that the beep plays on.
			setVolumeControlStream(AudioManager.STREAM_MUSIC);
			mediaPlayer = new MediaPlayer();
			mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
			mediaPlayer.setOnCompletionListener(beepListener);

			AssetFileDescriptor file = getResources().openRawResourceFd(
					R.raw.beep);
			try {
				mediaPlayer.setDataSource(file.getFileDescriptor(),
						file.getStartOffset(), file.getLength());
				file.close();
				// Plays at 10% (0.10) of the stream volume on both the left and right channels.
				mediaPlayer.setVolume(BEEP_VOLUME, BEEP_VOLUME);
				mediaPlayer.prepare();
			} catch (IOException e) {
				// With the player null, playBeepSoundAndVibrate skips the sound but still
				// vibrates.
				mediaPlayer = null;
			}
		}
	}

	/**
	 * Each successful decode vibrates for 200 ms.
	 */
	private static final long VIBRATE_DURATION_MS = 200L;

	private void playBeepSoundAndVibrate() {
		if (playBeep && mediaPlayer != null) {
			mediaPlayer.start();
		}
		if (vibrate) {
			Vibrator vibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);
			vibrator.vibrate(VIBRATE_DURATION_MS);
		}
	}

	private static final float BEEP_VOLUME = 0.10F;

	private final MediaPlayer.OnCompletionListener beepListener = new BeepCompletionListener(
			this);
}
