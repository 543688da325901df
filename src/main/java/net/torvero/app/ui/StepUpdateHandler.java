/*
 * Dispatches the page's update messages on the main thread by what. Target answers refresh the
 * target and summary texts, a save result shows a toast, and a counted-step message redraws the
 * chart. Nothing runs once the chart view is gone.
 */
package net.torvero.app.ui;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import org.json.JSONObject;

/**
 * The page's other answers: the target (1, from the server or as set; 3, kept on the server),
 * today's summary (2), the counted steps (4, arg1).
 */
class StepUpdateHandler extends Handler {

	private final MovementState fragment;

	StepUpdateHandler(MovementState fragment) {
		this.fragment = fragment;
	}

	@Override
	public void handleMessage(Message msg) {
		if (fragment.stepChart == null) {
			return;
		}
		switch (msg.what) {
		case 1:
		case 2:
			JSONObject json = ServerRequest.answer(msg);
			if (json != null) {
				fragment.targetSteps = json.optInt("target", fragment.targetSteps);
				if (fragment.targetSummaryText != null) {
					fragment.targetSummaryText.setText(json.optString("summary", ""));
				}
			}
			// This runs even when the answer failed, so the title then keeps showing the previous
			// target.
			fragment.stepTitleText.setText(String.valueOf(fragment.targetSteps));
			break;
		case 3:
			if (fragment.getActivity() != null) {
				Toast.makeText(fragment.getActivity(), ServerRequest.succeeded(msg) ? "运动目标已保存"
						: ServerRequest.message(msg, "保存失败"), Toast.LENGTH_SHORT).show();
			}
			fragment.stepTitleText.setText(String.valueOf(fragment.targetSteps));
			break;
		case 4:
			// arg1 carries the counted steps; StepSyncThread sends them clamped to zero or more.
			fragment.refreshChart(msg.arg1);
			fragment.updateStepViews(msg.arg1);
			break;
		default:
			break;
		}
	}
}
