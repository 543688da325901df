package net.torvero.app.ui;

import android.os.Handler;
import android.os.Message;

import java.util.List;

import net.velsaro.app.bean.CommentItem;

/**
 * A page of the blood sugar history came (what 3 adds to the records, others replace them; 0 only
 * shows again what there is): the chart values and the list rows follow the records.
 */
class XuetangHandler extends Handler {

	private final History_Xuetang fragment;

	XuetangHandler(History_Xuetang fragment) {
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
		fragment.sugars = HistoryRecords.floats(records, "xuetang");
		fragment.sugarTimeTypes = HistoryRecords.ints(records, "timetype");
		fragment.sugarDates = HistoryRecords.dates(records, "time");
		fragment.groupByWeekday();
		HistoryRecords.rows(fragment.monthData, fragment.dataList, "time", "timename", "xuetang", "status");
		if (fragment.adapter != null) {
			fragment.adapter.notifyDataSetChanged();
		}
		if (fragment.listAdapter != null) {
			fragment.listAdapter.notifyDataSetChanged();
		}
	}
}
