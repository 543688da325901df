package net.torvero.app.ui;

import java.util.HashMap;
import java.util.Map;

import net.torvero.app.ApiException;

import stepsensor.StepCounter;
import stepsensor.StepCounterCallback;

/**
 * Sends the steps the phone counted on the date to the server; then the page of the index loads
 * afresh (what 2 on the refresh handler), when the page's state is to be recovered.
 */
class SyncThread implements Runnable {

	private final MovementMain activity;
	private final int index;
	private final String date;
	private final boolean recover;

	SyncThread(MovementMain activity, int index, String date, boolean recover) {
		this.activity = activity;
		this.index = index;
		this.date = date;
		this.recover = recover;
	}

	@Override
	public void run() {
		int uid = activity.appContext.getLoginUid();
		int steps = StepCounter.getInstance(new StepCounterCallback(activity)).getSteps(uid, date, 25);
		try {
			Map<String, Object> params = new HashMap<String, Object>();
			params.put("action", "uploadsteps");
			params.put("userid", uid);
			params.put("date", date);
			params.put("steps", Math.max(steps, 0));
			activity.appContext.request("json/sports.jsp", params);
		} catch (ApiException e) {
			android.util.Log.w("MovementMain", "steps not sent: " + e.getMessage());
		}
		if (recover) {
			android.os.Message.obtain(activity.refreshHandler, 2, index, 0).sendToTarget();
		}
	}
}
