/*
 * Copies the fields of a health JSON object into the screen's state, fills the sport, sleep and
 * blood pressure labels, and rebinds the data. It also builds the cache key under which that JSON
 * is stored.
 */
package net.torvero.app.ui;

import org.json.JSONObject;

/** Puts the health data of an answer (or of its cache) into the health index screen and shows it. */
final class MyhealthData {

	private MyhealthData() {
	}

	static void show(NewMyhealth activity, JSONObject json) {
		// A missing base_score keeps the old value, and a missing score falls back to the base
		// score as text; for example, base 80 with no score gives "80".
		activity.baseScore = json.optInt("base_score", activity.baseScore);
		activity.score = json.optString("score", String.valueOf(activity.baseScore));
		activity.healthStatus = json.optString("health_status", "未知");
		activity.sportSteps = json.optString("steps", "0");
		activity.sportTime = json.optString("sport_time", "0");
		activity.sleepHours = json.optString("sleep_hours", "0");
		activity.sleepTime = json.optString("sleep_time", "0");
		activity.weight = json.optString("weight", "0");
		activity.weightTime = json.optString("weight_time", "0");
		activity.date = json.optString("date", "");
		activity.sportText.setText(activity.sportSteps + "步");
		activity.sleepText.setText(activity.sleepHours + "小时");
		activity.bloodPressureText.setText(json.optString("high", "0") + "/" + json.optString("low", "0"));
		activity.bindHealthData(0);
	}

	static String cacheKey(NewMyhealth activity) {
		// The key is per user and member; for example, uid 7 and member 3 give
		// JSON_healthcodedata_7_3.
		return "JSON_healthcodedata_" + activity.user.getUid() + "_" + activity.user.getMemberId();
	}
}
