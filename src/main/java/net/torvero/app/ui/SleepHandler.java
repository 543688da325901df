/*
 * Fills the sleep page's fields from the night's JSON answer and redraws its chart, or reports a
 * network error.
 */
package net.torvero.app.ui;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import org.json.JSONObject;

/** The night's sleep came: its effective and total hours and its quality, shown on the chart. */
class SleepHandler extends Handler {

	private final MovementSleepState fragment;

	SleepHandler(MovementSleepState fragment) {
		this.fragment = fragment;
	}

	@Override
	public void handleMessage(Message msg) {
		// The pull indicator is ended first, so it also stops when the load failed.
		if (fragment.refreshView != null) {
			fragment.refreshView.onRefreshComplete();
		}
		JSONObject json = ServerRequest.answer(msg);
		if (json == null) {
			// A detached fragment has no activity to show a toast on, so in that case the error is
			// dropped without a message.
			if (fragment.getActivity() != null) {
				Toast.makeText(fragment.getActivity(), "网络连接错误", Toast.LENGTH_SHORT).show();
			}
			return;
		}
		// loadCount counts only the answers that could be read.
		fragment.loadCount++;
		fragment.effectiveSleep = json.optDouble("effective", 0);
		fragment.totalSleep = json.optDouble("total", 0);
		// A missing quality keeps the previous value, while missing hours fall back to 0.
		fragment.qualityLevel = json.optString("quality", fragment.qualityLevel);
		fragment.sleepTag = json.optString("tag");
		fragment.sleepNote = json.optString("note");
		if (fragment.chart != null) {
			fragment.updateChart();
		}
	}
}
