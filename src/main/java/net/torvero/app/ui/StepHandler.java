/*
 * Handles a day's sport answer on the main thread. It stops the pull-to-refresh spinner first, so
 * the spinner ends even when the load failed. When the answer parsed and the chart view exists, it
 * updates the target, derives distance and calories, stores a fresh StepInfo and redraws the step
 * count and views.
 */
package net.torvero.app.ui;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import org.json.JSONObject;

import stepsensor.StepInfo;

/**
 * The day's sport came (1, 2): its target, and its steps, distance and calories, shown; a day
 * entered by hand keeps them for the page.
 */
class StepHandler extends Handler {

	private final MovementState fragment;

	StepHandler(MovementState fragment) {
		this.fragment = fragment;
	}

	@Override
	public void handleMessage(Message msg) {
		if (fragment.refreshView != null) {
			fragment.refreshView.onRefreshComplete();
		}
		JSONObject json = ServerRequest.answer(msg);
		if (json == null) {
			if (fragment.getActivity() != null) {
				Toast.makeText(fragment.getActivity(), "网络连接错误", Toast.LENGTH_SHORT).show();
			}
			return;
		}
		if (fragment.stepChart == null) {
			return;
		}
		fragment.targetSteps = json.optInt("target", fragment.targetSteps);
		int steps = json.optInt("steps");
		// A missing distance falls back to steps*3/5 in integer math, so 1000 steps give 600; a
		// missing calorie value falls back to steps/22, so 1000 steps give 45.
		MovementState.distanceValue = json.optString("distance", String.valueOf(steps * 3 / 5));
		MovementState.calorieValue = json.optString("calorie", String.valueOf(steps / 22));
		MovementState.stepsLoaded = true;
		fragment.stepManager = new StepInfo(steps, MovementState.distanceValue, MovementState.calorieValue);
		fragment.showStepCount(steps);
		fragment.updateStepViews(steps);
	}
}
