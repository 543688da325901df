package net.torvero.app.ui;

import android.os.Handler;
import android.os.Message;

import java.util.List;

import net.velsaro.app.bean.CommentItem;

/**
 * A page of the weight history came (what 3 adds to the records, others replace them; 0 only
 * shows again what there is): the chart values and the list rows follow the records.
 */
class TizhongHandler extends Handler {

	private final History_Tizhong fragment;

	TizhongHandler(History_Tizhong fragment) {
		this.fragment = fragment;
	}

	@Override
	public void handleMessage(Message msg) {
		fragment.pullListView.onRefreshComplete();
		if (msg.what != 0) {
			List<CommentItem> page = HistoryRecords.take(fragment.getActivity(), msg, fragment.weightList);
			HistoryRecords.footer(fragment.footMoreText, fragment.footProgress, page);
		}
		List<CommentItem> records = HistoryRecords.filled(fragment.weightList);
		fragment.weights = HistoryRecords.floats(records, "weight");
		fragment.weightDates = HistoryRecords.dates(records, "time");
		fragment.fatRates = HistoryRecords.floats(records, "fat");
		fragment.fatDates = fragment.weightDates;
		fragment.bmis = HistoryRecords.floats(records, "bmi");
		fragment.bmiDates = fragment.weightDates;
		fragment.fatList.clear();
		fragment.fatList.addAll(HistoryRecords.filled(fragment.weightList));
		if (fragment.weightAdapter != null) {
			fragment.weightAdapter.notifyDataSetChanged();
		}
		if (fragment.listAdapter != null) {
			fragment.listAdapter.notifyDataSetChanged();
		}
	}
}
