package net.torvero.app.ui;

import android.os.Handler;
import android.os.Message;

import java.util.List;

import net.velsaro.app.bean.CommentItem;

/**
 * A page of the sleep history came (what 3 adds to the records, others replace them; 0 only
 * shows again what there is): the chart values and the list rows follow the records.
 */
class SleepHandler2 extends Handler {

	private final History_Sleep fragment;

	SleepHandler2(History_Sleep fragment) {
		this.fragment = fragment;
	}

	@Override
	public void handleMessage(Message msg) {
		fragment.pullListView.onRefreshComplete();
		if (msg.what != 0) {
			List<CommentItem> page = HistoryRecords.take(fragment.getActivity(), msg, fragment.monthData);
			HistoryRecords.footer(fragment.footMoreText, fragment.footProgress, page);
		}
		List<CommentItem> records = HistoryRecords.filled(fragment.monthData);
		fragment.scores = HistoryRecords.floats(records, "score");
		fragment.ratios = HistoryRecords.floats(records, "deep_ratio");
		fragment.startTimes = HistoryRecords.ints(records, "start");
		fragment.endTimes = HistoryRecords.ints(records, "end");
		fragment.durations = HistoryRecords.ints(records, "duration");
		fragment.dayIndexes = HistoryRecords.ints(records, "day");
		fragment.dates = HistoryRecords.dates(records, "date");
		HistoryRecords.rows(fragment.monthData, fragment.dataList, "date", "score", "duration", "quality");
		if (fragment.listAdapter != null) {
			fragment.listAdapter.notifyDataSetChanged();
		}
		if (fragment.timeAdapter != null) {
			fragment.timeAdapter.notifyDataSetChanged();
		}
	}
}
