/*
 * Copies one health answer's fields onto NewMyHealth3 and redraws through bindHealthData(0). The
 * live handler and the cache reader both use it, and cacheKey ties the saved copy to the user.
 */
package net.torvero.app.ui;

import org.json.JSONObject;

/** Puts the health data of an answer (or of its cache) into the health screen and shows it. */
final class MyHealth3Data {

	private MyHealth3Data() {
	}

	static void show(NewMyHealth3 activity, JSONObject json) {
		// Readings default to null when absent, while the time, period and note fields fall back
		// to optString's empty string.
		activity.baseScore = json.optString("base_score", null);
		activity.healthStatus = json.optString("health_status", null);
		activity.sportSteps = json.optString("steps", null);
		activity.sportTime = json.optString("sport_time");
		activity.sleepHours = json.optString("sleep_hours", null);
		activity.sleepTime = json.optString("sleep_time");
		activity.weight = json.optString("weight", null);
		activity.weightTime = json.optString("weight_time");
		activity.bloodSugar = json.optString("xuetang", null);
		activity.bloodSugarPeriod = json.optString("xuetang_period");
		activity.bloodSugarTime = json.optString("xuetang_time");
		activity.systolicPressure = json.optString("high", null);
		activity.diastolicPressure = json.optString("low", null);
		activity.bloodPressureTime = json.optString("xueya_time");
		activity.userName = json.optString("nickname", null);
		activity.recordTime = json.optString("record_time");
		activity.recordNote = json.optString("record_note");
		// score keeps the previous count when it is absent or not a number.
		activity.count = json.optInt("score", activity.count);
		// The Value fields read the same keys again but default to "0", so no "steps" leaves
		// sportSteps null and sportValue "0".
		activity.sportValue = json.optString("steps", "0");
		activity.sleepValue = json.optString("sleep_hours", "0");
		activity.weightValue = json.optString("weight", "0");
		activity.sugarValue = json.optString("xuetang", "0");
		activity.highPressureValue = json.optString("high", "0");
		activity.lowPressureValue = json.optString("low", "0");
		activity.bindHealthData(0);
	}

	static String cacheKey(NewMyHealth3 activity) {
		// The key includes the user id, so each user's data has its own cache entry.
		return "JSON_twohealthcodedata_" + activity.user.getUid();
	}
}
