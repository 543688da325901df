/*
 * The sensor reports a running total through Step. The service turns each total into the steps
 * added since the previous one and files them under the login user, the date and the hour. It then
 * broadcasts that day's sum. The accelerometer sensor is used only when the first sensor's
 * registerStep returns false.
 */
package stepsensor;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.privaro.step.StepSensorAcceleration;
import com.privaro.step.StepSensorBase;
import com.privaro.step.StepSensorPedometer;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import net.torvero.app.AppContext;

/**
 * Counts steps with the phone's step sensor (the accelerometer where there is none), adds them to
 * the login user's count of the hour (StepCounter) and broadcasts the day's total
 * ("com.cuijingyi.mystep.action", extra "steps").
 */
public class StepService extends Service implements StepSensorBase.StepCallBack {

	public static final String ACTION_STEPS = "com.cuijingyi.mystep.action";

	private StepSensorBase sensor;
	/**
	 * The sensor's last reported total, or -1 before its first report.
	 */
	private int lastTotal = -1;

	@Override
	public void onCreate() {
		super.onCreate();
		sensor = new StepSensorPedometer(this, this);
		if (!sensor.registerStep()) {
			sensor = new StepSensorAcceleration(this, this);
			sensor.registerStep();
		}
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		// START_STICKY asks the system to re-create the service after it is killed.
		return START_STICKY;
	}

	@Override
	public void Step(int totalStep) {
		// The first report only sets the baseline: totals 500 then 520 give 0, then 20. A total
		// below the last one, as in 520 then 8, counts as 8 steps.
		int added = lastTotal < 0 ? 0 : totalStep >= lastTotal ? totalStep - lastTotal : totalStep;
		lastTotal = totalStep;
		if (added <= 0) {
			return;
		}
		// The uid is 0 when the application is not an AppContext.
		int uid = getApplication() instanceof AppContext ? ((AppContext) getApplication()).getLoginUid() : 0;
		String date = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(new Date());
		StepCounter.add(this, uid, date, StepClock.getHour(), added);
		Intent intent = new Intent(ACTION_STEPS);
		// An untilHour of 25 is capped at 24, so the sum covers every hour of the day.
		intent.putExtra("steps", StepCounter.create(new StepCounterCallback(this)).getSteps(uid, date, 25));
		sendBroadcast(intent);
	}

	@Override
	public void onDestroy() {
		if (sensor != null) {
			sensor.unregisterStep();
		}
		super.onDestroy();
	}

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}
}
