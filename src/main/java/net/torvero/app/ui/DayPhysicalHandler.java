/*
 * Handles the weight reply on the main thread. It ends the pull-to-refresh, copies the reply's
 * weight fields into the fragment, and redraws the fragment only while its view exists.
 */
package net.torvero.app.ui;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import org.json.JSONObject;

/** The day's weight came: the first and target weights, the current one, its time and the height; shown. */
class DayPhysicalHandler extends Handler {

	private final SlimmingState fragment;

	DayPhysicalHandler(SlimmingState fragment) {
		this.fragment = fragment;
	}

	@Override
	public void handleMessage(Message msg) {
		// The spinner is stopped before the reply is checked, so it also ends when the request
		// failed.
		if (fragment.scrollView != null) {
			fragment.scrollView.onRefreshComplete();
		}
		JSONObject json = ServerRequest.answer(msg);
		if (json == null) {
			if (fragment.getActivity() != null) {
				Toast.makeText(fragment.getActivity(), "网络连接错误", Toast.LENGTH_SHORT).show();
			}
			return;
		}
		// Each opt call keeps the fragment's old value when the key is absent, so a partial reply
		// changes only the fields it carries.
		fragment.initialWeight = (float) json.optDouble("initial_weight", fragment.initialWeight);
		fragment.targetWeight = (float) json.optDouble("target_weight", fragment.targetWeight);
		fragment.currentWeight = json.optDouble("weight", fragment.currentWeight);
		fragment.height = json.optDouble("height", fragment.height);
		fragment.weighTime = json.optString("weigh_time", fragment.weighTime);
		// The loss is the initial weight minus the current one: 80 and 76.5 give 3.5, and a gain
		// comes out negative.
		fragment.weightDelta = (float) (fragment.initialWeight - fragment.currentWeight);
		fragment.lastDate = json.optString("last_date", fragment.lastDate);
		if (fragment.getView() != null) {
			fragment.refreshView();
		}
	}
}
