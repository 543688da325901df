package net.torvero.app.ui;

import java.util.HashMap;
import java.util.Map;

import net.torvero.app.ApiException;

import org.json.JSONObject;

/**
 * Saves a measurement for the user; the server's grading of it (pressure level "bl", pulse level
 * "hl", trend "bt") is kept and the service's handler gets MSG_MEASURE_RESULT, or
 * MSG_MEASURE_ERROR when it could not be saved.
 */
class SaveMeasureTask implements Runnable {

	private final Bluetooth37Service service;
	private final String type;
	private final String time;
	private final int systolic;
	private final int diastolic;
	private final int heartRate;

	SaveMeasureTask(Bluetooth37Service service, String type, String time, int systolic, int diastolic, int heartRate) {
		this.service = service;
		this.type = type;
		this.time = time;
		this.systolic = systolic;
		this.diastolic = diastolic;
		this.heartRate = heartRate;
	}

	@Override
	public void run() {
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("action", "addXueya");
		params.put("userid", service.appContext.getLoginUid());
		params.put("device_userid", Bluetooth37Service.deviceUserId);
		params.put("type", type);
		params.put("time", time);
		params.put("hight", systolic);
		params.put("low", diastolic);
		params.put("speed", heartRate);
		try {
			JSONObject json = service.appContext.request("json/xueya.jsp", params);
			Bluetooth37Service.pressureLevel = json.optInt("bl");
			Bluetooth37Service.pulseLevel = json.optInt("hl");
			Bluetooth37Service.trendLevel = json.optInt("bt");
			service.handler.sendEmptyMessage(Bluetooth37Service.MSG_MEASURE_RESULT);
		} catch (ApiException e) {
			service.handler.obtainMessage(Bluetooth37Service.MSG_MEASURE_ERROR, "保存失败").sendToTarget();
		}
	}
}
