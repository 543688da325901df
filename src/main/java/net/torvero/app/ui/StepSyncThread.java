package net.torvero.app.ui;

import android.os.Message;

import java.util.HashMap;
import java.util.Map;

import net.torvero.app.ApiException;
import net.velsaro.app.common.DateUtil;

import stepsensor.StepCounter;
import stepsensor.StepCounterCallback;

/**
 * Sends the steps the phone counted on the date to the server (mode 1: then the day loads
 * afresh); with isUiModify the page shows the count first (what 4 on its update handler).
 */
class StepSyncThread implements Runnable {

	private final MovementState fragment;
	private final int mode;
	private final String date;
	private final boolean isUiModify;

	StepSyncThread(MovementState fragment, int mode, String date, boolean isUiModify) {
		this.fragment = fragment;
		this.mode = mode;
		this.date = date == null || date.length() == 0 ? DateUtil.getDate("now", "YY04-MM-DD") : date;
		this.isUiModify = isUiModify;
	}

	@Override
	public void run() {
		int uid = fragment.appContext.getLoginUid();
		int steps = StepCounter.getInstance(new StepCounterCallback(fragment.appContext)).getSteps(uid, date, 25);
		if (isUiModify) {
			Message.obtain(fragment.updateHandler, 4, Math.max(steps, 0), 0).sendToTarget();
		}
		try {
			Map<String, Object> params = new HashMap<String, Object>();
			params.put("action", "uploadsteps");
			params.put("userid", uid);
			params.put("date", date);
			params.put("steps", Math.max(steps, 0));
			fragment.appContext.request("json/sports.jsp", params);
		} catch (ApiException e) {
			android.util.Log.w("MovementState", "steps not sent: " + e.getMessage());
		}
		if (mode == 1) {
			fragment.requestDayList("daysportlist", 0, fragment.refreshHandler, 2, 0);
		}
	}
}
