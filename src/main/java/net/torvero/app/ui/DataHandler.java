package net.torvero.app.ui;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Toast;

import java.util.List;

import net.velsaro.app.bean.CommentItem;

/**
 * Shows the day's glucose records on the state page's chart: one bar a time slot (its label from
 * timeSlots by "time_slot", its "value"); the hint to ask a doctor shows when a value is above
 * 7.0 mmol/L.
 */
class DataHandler extends Handler {

	private static final float HIGH = 7.0f;

	private final BloodglucoseState fragment;

	DataHandler(BloodglucoseState fragment) {
		this.fragment = fragment;
	}

	@Override
	public void handleMessage(Message msg) {
		if (fragment.refreshView != null) {
			fragment.refreshView.onRefreshComplete();
		}
		if (fragment.getActivity() == null) {
			return;
		}
		if (msg.what == -1 || !(msg.obj instanceof CommentList)) {
			Toast.makeText(fragment.getActivity(), "网络连接错误", Toast.LENGTH_SHORT).show();
			return;
		}
		List<CommentItem> rows = ((CommentList) msg.obj).getItems();
		if (rows.isEmpty()) {
			fragment.hintLayout.setVisibility(View.GONE);
			fragment.initChart();
			return;
		}
		float[] values = new float[rows.size()];
		String[] labels = new String[rows.size()];
		boolean high = false;
		fragment.maxValue = 0;
		for (int i = 0; i < rows.size(); i++) {
			CommentItem row = rows.get(i);
			try {
				values[i] = Float.parseFloat(row.getValue("value"));
			} catch (NumberFormatException e) {
				values[i] = 0;
			}
			int slot;
			try {
				slot = Integer.parseInt(row.getValue("time_slot"));
			} catch (NumberFormatException e) {
				slot = 0;
			}
			labels[i] = slot > 0 && slot < fragment.timeSlots.length ? fragment.timeSlots[slot] : row.getValue("time");
			fragment.maxValue = Math.max(fragment.maxValue, values[i]);
			high |= values[i] > HIGH;
		}
		fragment.chartValues = values;
		fragment.blockLabels = labels;
		fragment.selectedIndex = rows.size() - 1;
		fragment.hintLayout.setVisibility(high ? View.VISIBLE : View.GONE);
		fragment.drawChart();
		fragment.showChartBlock();
	}
}
