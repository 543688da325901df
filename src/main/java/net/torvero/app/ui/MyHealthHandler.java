/*
 * Takes NewMyHealth2's health answer, stores each reading with its date and time on the activity,
 * and passes the message's what on to updateTextViews. Building one registers it as the static
 * NewMyHealth2.sharedHandler, so whichever instance was built last receives what is sent there.
 */
package net.torvero.app.ui;

import android.os.Handler;
import android.os.Message;

import java.util.Date;

import org.json.JSONObject;

/**
 * The personal centre's health data came: the latest sport, sleep, weight, blood sugar and
 * pressure, with their times, shown. It is the screen's shared handler (NewMyHealth2.sharedHandler).
 */
class MyHealthHandler extends Handler {

	private final NewMyHealth2 activity;

	MyHealthHandler(NewMyHealth2 activity) {
		this.activity = activity;
		NewMyHealth2.sharedHandler = this;
	}

	@Override
	public void handleMessage(Message msg) {
		// The flag is cleared and the spinner ended before the answer is checked, so a failed load
		// leaves neither one set.
		NewMyHealth2.isRefreshing = false;
		activity.pullRefreshView.onPullDownRefreshComplete();
		JSONObject json = ServerRequest.answer(msg);
		if (json == null) {
			// A failed answer keeps the previous readings and the old update label.
			return;
		}
		// The whole answer is kept so other code on the screen can read fields not copied below.
		activity.healthJson = json;
		// score keeps its previous value when absent, while the string fields become "" when
		// absent.
		activity.score = json.optInt("score", activity.score);
		activity.baseScore = json.optString("base_score");
		activity.steps = json.optString("steps");
		activity.exerciseDate = json.optString("sport_date");
		activity.exerciseTime = json.optString("sport_time");
		activity.sleepHours = json.optString("sleep_hours");
		activity.sleepDate = json.optString("sleep_date");
		activity.sleepTime = json.optString("sleep_time");
		activity.weight = json.optString("weight");
		activity.weightDate = json.optString("weight_date");
		activity.weightTime = json.optString("weight_time");
		activity.bloodSugar = json.optString("xuetang");
		activity.bloodSugarDate = json.optString("xuetang_date");
		activity.bloodSugarTime = json.optString("xuetang_time");
		activity.systolic = json.optString("high");
		activity.diastolic = json.optString("low");
		activity.bloodPressureDate = json.optString("xueya_date");
		activity.bloodPressureTime = json.optString("xueya_time");
		activity.lastRefreshTime = new Date().getTime();
		activity.pullRefreshView.setLastUpdatedLabel(activity.dateFormat.format(new Date(activity.lastRefreshTime)));
		// The message's what is passed through unchanged, so the sender decides which update
		// updateTextViews makes.
		activity.updateTextViews(msg.what);
	}
}
