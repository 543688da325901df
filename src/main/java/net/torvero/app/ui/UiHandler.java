/*
 * Dismisses the loading dialog on any message. When ServerRequest.answer yields JSON, it stores
 * the JSON and its risk, status and completeness fields on the activity. It then fills the risk
 * and tip texts and lets updateStatusViews redraw.
 */
package net.torvero.app.ui;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import org.json.JSONObject;

/** The health assessment's data (10) fills its risk, guidance and completeness. */
class UiHandler extends Handler {

	private final Healthassessment activity;

	UiHandler(Healthassessment activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		showAssessment(activity, msg);
	}

	private static void showAssessment(Healthassessment activity, Message msg) {
		if (activity.loadingDialog.isShowing()) {
			activity.loadingDialog.dismiss();
		}
		JSONObject json = ServerRequest.answer(msg);
		// No answer leaves the earlier values and views as they were.
		if (json == null) {
			return;
		}
		activity.assessmentData = json;
		activity.riskLevel = json.optInt("risk", 0);
		// Without risk_text the risk number itself shows, e.g. 0 when risk is missing too.
		activity.riskText.setText(json.optString("risk_text", String.valueOf(activity.riskLevel)));
		activity.shareStatus = json.optInt("share_status", -1);
		activity.exerciseStatus = json.optInt("sport_status", -1);
		activity.foodStatus = json.optInt("food_status", -1);
		activity.completenessPercent = json.optInt("completeness", -1);
		String tip = json.optString("important_tip");
		activity.importantTipText.setText(tip);
		// An empty or missing important_tip hides its whole layout.
		activity.importantTipLayout.setVisibility(tip.length() == 0 ? View.GONE : View.VISIBLE);
		activity.updateStatusViews();
	}
}
