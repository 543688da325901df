/*
 * Reward screen that submits the task id on a background thread at start and then lets a shake of
 * the device load a reward. onCreate shows the points and experience from the intent, gets the
 * sensor and vibrator services, then starts a Task thread for the id. The accelerometer listener
 * is registered in onResume and removed in onPause and onStop, so shakes count only while the
 * screen is in front. A qualifying shake starts one LoadTask thread and hides the image;
 * RewardsHandler is built with this activity.
 */
package net.torvero.app.ui;

import android.app.Activity;
import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Vibrator;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import cn.garrotro.miao.R;

import net.velsaro.app.widget.HeaderView;
import net.torvero.app.AppContext;

/**
 * 获取积分，经验
 * 
 */
public class TaskGetRewards extends Activity implements SensorEventListener,
		View.OnClickListener, HeaderView.OnHeaderViewListener {

	private HeaderView headerView;
	private TextView jifenView;
	private TextView jingyanView;
	private ImageView imageView;
	/**
	 * Starts empty and is replaced in onCreate by the task_id extra, which is null if the extra is
	 * missing.
	 */
	String taskId = "";
	AppContext appContext;
	Handler handler = new RewardsHandler(this);
	net.torvero.util.ImageHelper rewardRequest;

	SensorManager sensorManager = null;
	private Vibrator vibrator = null;
	int rewardCount = 0;
	int rewardLimit = 0;
	// True from a shake's load until its answer reaches RewardsHandler.
	boolean rewardLoading = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.get_rewards);
		appContext = (AppContext) getApplication();
		initViews();
		taskId = getIntent().getStringExtra("task_id");
		submitReward(taskId);
	}

	private void initViews() {
		headerView = (HeaderView) findViewById(R.id.headview);
		headerView.setTitleText("领取奖励");
		headerView.setHeaderViewListener(this);
		jifenView = (TextView) findViewById(R.id.tv_jifen);
		jingyanView = (TextView) findViewById(R.id.tv_jingyan);
		imageView = (ImageView) findViewById(R.id.iv_img);
		jifenView.setText(getIntent().getStringExtra("jifen"));
		jingyanView.setText(getIntent().getStringExtra("jingyan"));

		sensorManager = (SensorManager) getSystemService(Context.SENSOR_SERVICE);
		vibrator = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
	}

	@Override
	public void onMenuClick() {

	}

	@Override
	public void onReturnClick() {
		finish();
	}

	@Override
	public void onClick(View v) {

	}

	/**
	 * Readings are in m/s², so a device at rest, showing about 9.8 on one axis from gravity, stays
	 * under 13, while a reading such as 14.5 on any single axis counts as a shake.
	 */
	@Override
	public void onSensorChanged(SensorEvent event) {
		int sensorType = event.sensor.getType();

		// values[0]:X轴，values[1]：Y轴，values[2]：Z轴
		float[] values = event.values;
		if (sensorType == Sensor.TYPE_ACCELEROMETER) {
			if ((Math.abs(values[0]) > 13 || Math.abs(values[1]) > 13 || Math
					.abs(values[2]) > 13) && !rewardLoading) {
				// Events over the threshold vibrate while no load is running. Where the network
				// is up, such an event starts one load thread; events before its answer are ignored.
				vibrator.vibrate(100);

				if (appContext.isNetworkConnected()) {
					// Set before the thread starts so that events arriving while it runs fail the
					// check above.
					rewardLoading = true;
					loadReward(true, 1);
					imageView.setVisibility(View.INVISIBLE);
				} else {
					// Without a network nothing is set, so the next strong event vibrates and
					// shows this message again.
					Toast.makeText(getApplicationContext(), "网络连接错误！",
							Toast.LENGTH_SHORT).show();
				}

			}
		}

	}

	private void submitReward(String taskId) {
		Task task = new Task(this, taskId);
		new Thread(task).start();
	}

	private void loadReward(boolean bCache, int msg) {
		LoadTask task = new LoadTask(this, msg, bCache);
		new Thread(task).start();
	}

	@Override
	public void onAccuracyChanged(Sensor sensor, int accuracy) {

	}

	@Override
	protected void onResume() {
		super.onResume();
		// Registered again on every resume because onPause removes it.
		sensorManager.registerListener(this, sensorManager
				.getDefaultSensor(Sensor.TYPE_ACCELEROMETER),
				SensorManager.SENSOR_DELAY_NORMAL);
	}

	@Override
	protected void onStop() {
		sensorManager.unregisterListener(this);
		super.onStop();
	}

	@Override
	protected void onPause() {
		sensorManager.unregisterListener(this);
		super.onPause();
	}
}
