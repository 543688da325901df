package net.torvero.app.ui;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.View;

import net.tellatra.util.DensityUtils;

import org.json.JSONObject;

/**
 * The certification's answers: the SMS code sent (1) starts the 60 s countdown; the patient
 * registered (131087) goes on to confirm the reservation. The health assessment's data (10) fills
 * its risk, guidance and completeness.
 */
class UiHandler extends Handler {

	private final Object owner;

	UiHandler(Certification activity) {
		this.owner = activity;
	}

	UiHandler(Healthassessment activity) {
		this.owner = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		if (owner instanceof Healthassessment) {
			showAssessment((Healthassessment) owner, msg);
			return;
		}
		Certification activity = (Certification) owner;
		activity.loadingDialog.dismiss();
		if (!ServerRequest.succeeded(msg)) {
			DensityUtils.showToast(activity, ServerRequest.message(msg, "提交失败"));
			return;
		}
		if (msg.what == 1) {
			DensityUtils.showToast(activity, "验证码发送成功");
			activity.timer.start();
		} else {
			activity.startActivity(new Intent(activity, ConfirmReservation.class));
			activity.finish();
		}
	}

	private static void showAssessment(Healthassessment activity, Message msg) {
		if (activity.loadingDialog.isShowing()) {
			activity.loadingDialog.dismiss();
		}
		JSONObject json = ServerRequest.answer(msg);
		if (json == null) {
			return;
		}
		activity.assessmentData = json;
		activity.riskLevel = json.optInt("risk", 0);
		activity.riskText.setText(json.optString("risk_text", String.valueOf(activity.riskLevel)));
		activity.shareStatus = json.optInt("share_status", -1);
		activity.exerciseStatus = json.optInt("sport_status", -1);
		activity.foodStatus = json.optInt("food_status", -1);
		activity.completenessPercent = json.optInt("completeness", -1);
		String tip = json.optString("important_tip");
		activity.importantTipText.setText(tip);
		activity.importantTipLayout.setVisibility(tip.length() == 0 ? View.GONE : View.VISIBLE);
		activity.updateStatusViews();
	}
}
